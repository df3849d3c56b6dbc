/*
 * Contract the task detail view and model use to reach the controller: the view asks it to save
 * edited child items, and the model reports save and load outcomes back.
 */
package cn.com.talvonia.xinjianginnerplugincollect.activity.task.taskdetail.define;

import cn.com.talvonia.xinjianginnerplugincollect.common.db.dao.TaskChildItem;

import com.app.baseframework.base.mvp.define.ICtrlBase;

import java.util.List;

public interface ICtrlTaskDetail extends ICtrlBase
{
    void requestDataSaving(List<TaskChildItem> childItemBeans);

    void resultDataSavingSuccess();

    void resultDataSavingFailure();

    void resultDataInitSuccess(List<TaskChildItem> childItems);

    void resultDataInitFailure();
}
