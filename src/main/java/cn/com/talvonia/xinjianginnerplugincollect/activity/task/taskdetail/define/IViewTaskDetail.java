/*
 * Contract the controller uses to drive the task detail screen: first the header information and
 * edit mode, then the list of child items to render.
 */
package cn.com.talvonia.xinjianginnerplugincollect.activity.task.taskdetail.define;

import cn.com.talvonia.xinjianginnerplugincollect.common.db.dao.TaskChildItem;

import com.app.baseframework.base.mvp.define.IViewBase;

import java.util.List;

public interface IViewTaskDetail extends IViewBase
{
    void refreshLocalInfo(String title, String explain, String skfp,boolean isEdit);

    void refreshLocalData(List<TaskChildItem> datas);
}
