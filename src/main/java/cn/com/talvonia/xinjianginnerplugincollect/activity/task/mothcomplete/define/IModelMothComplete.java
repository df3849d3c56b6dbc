/*
 * Paged fetch contract: one request for the first page, one for any page.
 */
package cn.com.talvonia.xinjianginnerplugincollect.activity.task.mothcomplete.define;

public interface IModelMothComplete
{
    void requestMothCompleteFirst(int pageSize);

    void requestMothComplete(int currPage, int pageSize);
}
