/*
 * Declares what the task-item screen shows for its controller: an address dialog, a warning dialog
 * built from three message parts, the task and its items, an edit mode, and enabling or disabling
 * the collection and djxh controls.
 */
package cn.com.talvonia.xinjianginnerplugincollect.activity.task.taskItem.define;

import cn.com.talvonia.xinjianginnerplugincollect.common.bean.TaskBean;
import cn.com.talvonia.xinjianginnerplugincollect.common.db.dao.TaskItem;

import com.app.baseframework.base.mvp.define.IViewBase;

import java.util.List;

public interface IViewTaskItem extends IViewBase {
    void showAddressDialog(String address, boolean isEnabled);

    void showWarringDialog(String imgWarring, String otherWarring, String collectionMsg);

    void setCollectionEnable(boolean isEnable);

    void onSetEdit(boolean isEdit);

    void refreshLocalInfo(TaskBean bean);

    void refreshTaskItem(List<TaskItem> taskItems);

    void setDJXHEnable(boolean isEnable);
}
