/*
 * Contract for the task detail data layer: saving child items together with their parent task's
 * status, loading a task's child items by its two keys, and fetching a template.
 */
package cn.com.talvonia.xinjianginnerplugincollect.activity.task.taskdetail.define;

import cn.com.talvonia.xinjianginnerplugincollect.common.db.dao.TaskChildItem;
import cn.com.talvonia.xinjianginnerplugincollect.common.db.dao.TaskItem;

import java.util.List;

public interface IModelTaskDetail
{
    void requestDataSaving(List<TaskChildItem> taskChildItems, TaskItem taskItem);

    void requestData(String rwxh, String rwxmId);

    void requestTemplate(String rwmbId);
}
