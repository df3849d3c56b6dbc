/*
 * Coordinates the task detail screen between the activity and ModelTaskDetail. When the screen
 * starts, iStartParserBundle reads the task and edit flag from the launch bundle and pushes header
 * data to the view. It then supplies child items either straight from the bundle, for read-only
 * detail or pending-sign tasks, or by asking the model to load them from the database. Model
 * results come back through the result callbacks, which update the view, and a successful save
 * finishes the activity with RESULT_OK. The task read from the bundle is kept so that later save
 * requests can update its status.
 */
package cn.com.talvonia.xinjianginnerplugincollect.activity.task.taskdetail.imps;

import android.app.Activity;
import android.os.Bundle;

import cn.com.talvonia.xinjianginnerplugincollect.activity.task.taskdetail.define.ICtrlTaskDetail;
import cn.com.talvonia.xinjianginnerplugincollect.activity.task.taskdetail.define.IModelTaskDetail;
import cn.com.talvonia.xinjianginnerplugincollect.activity.task.taskdetail.define.IViewTaskDetail;
import cn.com.talvonia.xinjianginnerplugincollect.activity.task.taskdetail.view.bean.LinkageBean;
import cn.com.talvonia.xinjianginnerplugincollect.common.base.TaskConstant;
import cn.com.talvonia.xinjianginnerplugincollect.common.bean.PendingSignTaskItemBean;
import cn.com.talvonia.xinjianginnerplugincollect.common.bean.TaskDetailChildBean;
import cn.com.talvonia.xinjianginnerplugincollect.common.bean.TaskDetailItemBean;
import cn.com.talvonia.xinjianginnerplugincollect.common.db.DBCopyUtil;
import cn.com.talvonia.xinjianginnerplugincollect.common.db.dao.TaskChildItem;
import cn.com.talvonia.xinjianginnerplugincollect.common.db.dao.TaskItem;
import cn.com.talvonia.xinjianginnerplugincollect.common.utils.ListUtil;

import com.app.baseframework.base.mvp.imp.SYBaseController;
import com.app.baseframework.util.JsonUtil;
import com.app.baseframework.util.StringUtil;
import com.app.baseframework.util.activityswitch.AcFinishBean;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class CtrlTaskDetail extends SYBaseController implements ICtrlTaskDetail
{
    /**
     * Held weakly so the controller does not keep a closed activity alive; every callback checks
     * get() for null before touching the view.
     */
    private WeakReference<IViewTaskDetail> mView;
    private IModelTaskDetail mModel;
    /**
     * Set by iStartParserBundle and passed to the model by requestDataSaving, so saving relies on
     * the bundle having been parsed first.
     */
    private TaskItem taskItem;

    public CtrlTaskDetail(IViewTaskDetail view)
    {
        this.mView = new WeakReference<>(view);
        // The model receives this controller and reports its asynchronous results back through the
        // ICtrlTaskDetail callbacks.
        mModel = new ModelTaskDetail(this);
    }

    @Override
    public void requestDataSaving(List<TaskChildItem> childItemBeans)
    {
        mModel.requestDataSaving(childItemBeans, taskItem);
    }

    @Override
    public void resultDataSavingSuccess()
    {
        if (mView.get() != null) {
            // Reached after the model's status update completes; the activity closes with
            // RESULT_OK so its caller can tell the save went through.
            mView.get().finishActivity(AcFinishBean.obtain()
                    .addResultCode(Activity.RESULT_OK));
        }
    }

    @Override
    public void resultDataSavingFailure()
    {

    }

    @Override
    public void resultDataInitSuccess(List<TaskChildItem> childItems)
    {
        if (mView.get() != null) {
            mView.get().iShowLoading(false);
            // Hides the loading indicator shown before the request and hands the view the result
            // of DBCopyUtil.copyTaskChildItem rather than the list the model returned.
            mView.get().refreshLocalData(DBCopyUtil.copyTaskChildItem(childItems));
        }
    }

    @Override
    public void resultDataInitFailure()
    {
        IViewTaskDetail view = mView.get();
        if (view != null) {
            // Only the loading indicator is cleared; no data reaches the view, so the content area
            // stays empty.
            view.iShowLoading(false);
        }
    }


    @Override
    public void iStartParserBundle(Bundle bundle)
    {
        super.iStartParserBundle(bundle);
        if (bundle != null) {
            taskItem = (TaskItem) bundle.getSerializable("KEY_TASK_DATA");
            // Edit mode is the default when the launcher sets no flag.
            boolean isEdit = bundle.getBoolean("KEY_IS_EDIT", true);
            if (taskItem != null && mView.get() != null) {

                // The header goes first because refreshLocalInfo stores the edit flag that the
                // view's refreshLocalData passes on to the mediator.
                mView.get().refreshLocalInfo(taskItem.getRwxmMc(), taskItem.getFzxx(), taskItem.getBackTwo(), isEdit);
                // Read-only detail tasks carry their child items inline, so those items are
                // rebuilt here instead of read from the database; in edit mode the database copy
                // is always loaded.
                if (taskItem instanceof TaskDetailItemBean && !isEdit) {
                    TaskDetailItemBean bean = (TaskDetailItemBean) taskItem;
                    // When the inline list is null nothing is sent to the view, so the content
                    // stays empty.
                    if (bean.xmzlList != null) {
                        List<TaskChildItem> taskChildItems = new ArrayList<>();
                        for (TaskDetailChildBean taskDetailChildBean : bean.xmzlList) {
                            // Each child is stamped with its parent's rwxh and rwxmId and takes
                            // its xmzlData from xmzlVal, so it has the same shape as an item
                            // loaded from the database.
                            taskDetailChildBean.setRwxh(bean.getRwxh());
                            taskDetailChildBean.setRwxmId(bean.getRwxmId());
                            taskDetailChildBean.setXmzlData(taskDetailChildBean.xmzlVal);
                            // glzl holds a JSON array of LinkageBean entries. For each entry whose
                            // gllx passes TaskConstant.isFile, glval is copied into path, and the
                            // whole list is serialized back into backThree.
                            if (StringUtil.isNotEmpty(taskDetailChildBean.glzl)) {
                                List<LinkageBean> iinkageList = (List<LinkageBean>) JsonUtil.getClazzByGson(taskDetailChildBean.glzl, LinkageBean.class);

                                if (ListUtil.isNotEmpty(iinkageList)) {
                                    for (LinkageBean linkageBean : iinkageList) {
                                        if (TaskConstant.isFile(linkageBean.getGllx())) {
                                            linkageBean.setPath(linkageBean.getGlval());
                                        }
                                    }
                                }

                                taskDetailChildBean.setBackThree(JsonUtil.getJsonStringByGson(iinkageList));
                            }


                            taskChildItems.add(taskDetailChildBean);
                        }
                        mView.get().refreshLocalData(taskChildItems);
                    }
                } else if (taskItem instanceof PendingSignTaskItemBean && !isEdit) {
                    PendingSignTaskItemBean pendingSignTaskItem = (PendingSignTaskItemBean) taskItem;
                    // Pending-sign tasks also carry their child items, which are passed on
                    // unchanged.
                    mView.get().refreshLocalData(pendingSignTaskItem.pendingSignTaskChildItems);
                } else {
                    // Every other case, including every edit-mode task, shows the loading
                    // indicator and loads the children asynchronously; the result arrives in
                    // resultDataInitSuccess or resultDataInitFailure.
                    mView.get().iShowLoading(true);
                    mModel.requestData(taskItem.getRwxh(), taskItem.getRwxmId());
                }
            }
        }
    }


}
