/*
 * View operations the controller drives: replacing or appending the task and task-type lists,
 * applying a time and type filter, removing one task, and signalling that a refresh has finished.
 */
package cn.com.talvonia.xinjianginnerplugincollect.activity.task.incomplete.define;

import cn.com.talvonia.xinjianginnerplugincollect.common.bean.TaskBean;
import cn.com.talvonia.xinjianginnerplugincollect.common.bean.TaskTypeBean;

import com.app.baseframework.base.mvp.define.IViewBase;

import java.util.List;

public interface IViewIncomplete extends IViewBase {
    void postAlreadySign(List<TaskBean> tasks, List<TaskTypeBean> types);

    void postAlreadySignAdd(List<TaskBean> tasks, List<TaskTypeBean> types);

    void screenTask(String startTime, String endTime, String taskType);

    void deleteTask(TaskBean bean);

    void onRefreshEnd();
}
