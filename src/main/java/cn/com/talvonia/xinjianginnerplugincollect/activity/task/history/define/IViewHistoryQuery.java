/*
 * View contract the history controller calls: set the title, replace or append the loaded tasks
 * and types, apply a time and type filter, and end the refresh indicator.
 */
package cn.com.talvonia.xinjianginnerplugincollect.activity.task.history.define;

import cn.com.talvonia.xinjianginnerplugincollect.common.bean.TaskBean;
import cn.com.talvonia.xinjianginnerplugincollect.common.bean.TaskTypeBean;

import com.app.baseframework.base.mvp.define.IViewBase;

import java.util.List;

public interface IViewHistoryQuery extends IViewBase {

    void initTitle(Object title);

    void postHistoryQuery(List<TaskBean> taskBeanList, List<TaskTypeBean> taskTypeBeanList);

    void postHistoryQueryAdd(List<TaskBean> taskBeanList, List<TaskTypeBean> taskTypeBeanList);

    void screenTask(String screenTimeStart, String screenTimeEnd, String screenTaskType);

    void onRefreshEnd();
}
