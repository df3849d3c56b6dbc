/*
 * Model contract for fetching history tasks, either a first page of a given size or a numbered
 * page of a given size.
 */
package cn.com.talvonia.xinjianginnerplugincollect.activity.task.history.define;

public interface IModelHistoryQuery {

    void requestHistoryQueryFirst(String type, String nsrdzdah, int pageSize);

    void requestHistoryQuery(String type, String nsrdzdah, int currPage, int pageSize);

}
