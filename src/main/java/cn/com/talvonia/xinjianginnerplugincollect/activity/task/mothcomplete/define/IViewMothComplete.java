/*
 * View contract the controller calls: replace or append the task and type lists, apply the
 * criteria that come back from the screen page, and end the refresh state.
 */
package cn.com.talvonia.xinjianginnerplugincollect.activity.task.mothcomplete.define;

import cn.com.talvonia.xinjianginnerplugincollect.common.bean.TaskBean;
import cn.com.talvonia.xinjianginnerplugincollect.common.bean.TaskTypeBean;

import com.app.baseframework.base.mvp.define.IViewBase;

import java.util.List;

public interface IViewMothComplete extends IViewBase
{
    void postMothComplete(List<TaskBean> taskBeanList, List<TaskTypeBean> taskTypeBeanList);

    void postMothCompleteAdd(List<TaskBean> taskBeanList, List<TaskTypeBean> taskTypeBeanList);

    void screenTask(String timeStart, String timeEnd, String taskType);

    void onRefreshEnd();
}
