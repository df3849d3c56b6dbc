/*
 * Runs the task detail database work as asynchronous DBRequest requests and routes the results to
 * the controller by tag. Saving queues one request per child item, then one request that updates
 * the parent task's status, computed from how many children hold data. Loading child items and
 * fetching a template each queue a single request. onResult receives every request's result, and
 * the tag chooses which controller callback runs; the per-child saves, tagged with an empty
 * string, trigger none.
 */
package cn.com.talvonia.xinjianginnerplugincollect.activity.task.taskdetail.imps;

import cn.com.talvonia.xinjianginnerplugincollect.activity.task.taskdetail.define.ICtrlTaskDetail;
import cn.com.talvonia.xinjianginnerplugincollect.activity.task.taskdetail.define.IModelTaskDetail;
import cn.com.talvonia.xinjianginnerplugincollect.common.db.DBRequest;
import cn.com.talvonia.xinjianginnerplugincollect.common.db.DaoGeneratorManager;
import cn.com.talvonia.xinjianginnerplugincollect.common.db.dao.TaskChildItem;
import cn.com.talvonia.xinjianginnerplugincollect.common.db.dao.TaskItem;
import cn.com.talvonia.xinjianginnerplugincollect.common.db.define.IDBRequestStack;
import cn.com.talvonia.xinjianginnerplugincollect.common.db.define.IDBResultListener;

import com.app.baseframework.util.StringUtil;

import java.util.List;

public class ModelTaskDetail implements IModelTaskDetail, IDBResultListener
{
    private ICtrlTaskDetail mCtrl;
    /**
     * Count of child items with non-empty xmzlData in the current save; it is reset at the start
     * of each save.
     */
    private int status;

    public ModelTaskDetail(ICtrlTaskDetail ctrl)
    {
        this.mCtrl = ctrl;
    }

    /**
     * 执行数据持久化操作
     *
     * @param taskChildItems
     * @param taskItem
     */
    @Override
    public void requestDataSaving(final List<TaskChildItem> taskChildItems, final TaskItem taskItem)
    {
        status = 0;

        for (final TaskChildItem item : taskChildItems) {
            // Each child gets its own asynchronous write; only the later status request has a tag
            // that onResult acts on.
            DBRequest.obtain().doRequestAsyn(new IDBRequestStack()
            {
                @Override
                public Object startRequest()
                {
                    DaoGeneratorManager.getInstance().setTaskChildItem(item);
                    return null;
                }
            }, this, "");

            // Counted on the calling thread while requests are queued, so the total is complete
            // before the status request below is created.
            if (!StringUtil.isEmpty(item.getXmzlData())) {
                status += 1;
            }
        }

        // Queued after all the child writes; its completion is what makes the controller report a
        // successful save.
        DBRequest.obtain().doRequestAsyn(new IDBRequestStack()
        {
            @Override
            public Object startRequest()
            {
                DaoGeneratorManager.getInstance().updateTaskItemStatus(taskItem.getRwxh(), taskItem.getRwxmId(), getStatus(status, taskChildItems.size()));
                return null;
            }
        }, this, "UPDATE_TASK_ITEM_STATUS");
    }

    /**
     * Compares the filled count with the total: none filled gives "0", all filled gives "1",
     * anything else gives "2". For example, 2 of 3 filled yields "2". An empty list yields "0"
     * because the zero check comes first.
     */
    private String getStatus(int status, int i)
    {
        return status == 0 ? "0" : status == i ? "1" : "2";
    }

    @Override
    public void requestData(final String rwxh, final String rwxmId)
    {
        DBRequest.obtain().doRequestAsyn(new IDBRequestStack()
        {
            @Override
            public Object startRequest()
            {
                return DaoGeneratorManager.getInstance().getTaskChildItem(rwxh, rwxmId);
            }
        }, this, "GET_TASK_CHILD_ITEM");
    }

    @Override
    public void requestTemplate(final String rwmbId)
    {
        DBRequest.obtain().doRequestAsyn(new IDBRequestStack()
        {
            @Override
            public Object startRequest()
            {
                return DaoGeneratorManager.getInstance().getTemplate(rwmbId);
            }
        }, this, "GET_TEMPLATE");
    }

    @Override
    public void onResult(String tag, Object object)
    {
        if (tag.equals("GET_TASK_CHILD_ITEM")) {
            // A null or non-List result counts as a failed load, so the view only clears its
            // loading indicator.
            if (object != null && object instanceof List) {
                mCtrl.resultDataInitSuccess((List<TaskChildItem>) object);
            } else {
                mCtrl.resultDataInitFailure();
            }
        } else if (tag.equals("UPDATE_TASK_ITEM_STATUS")) {
            // Fires whatever the object is; the status update request itself always returns null.
            mCtrl.resultDataSavingSuccess();
        } else if (tag.equals("GET_TEMPLATE")) {

        }
    }
}
