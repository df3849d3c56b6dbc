/*
 * View contract driven by the pending-sign controller. It replaces or extends the task list with
 * fetched tasks and their types, removes handled tasks, applies screening filters and ends the
 * refresh indicator.
 */
package cn.com.talvonia.xinjianginnerplugincollect.activity.task.pendingsign.define;

import cn.com.talvonia.xinjianginnerplugincollect.common.bean.TaskBean;
import cn.com.talvonia.xinjianginnerplugincollect.common.bean.TaskTypeBean;

import com.app.baseframework.base.mvp.define.IViewBase;

import java.util.List;

public interface IViewPendingSign extends IViewBase {

    void postPendingSign(List<TaskBean> tasks, List<TaskTypeBean> types);

    void postPendingSignAdd(List<TaskBean> tasks, List<TaskTypeBean> types);

    void deleteTask(List<TaskBean> tasks);

    void screenTask(String timeStart, String timeEnd, String taskType);

    void onRefreshEnd();
}
