/*
 * Sits between the pending-sign view and its model. A fetch runs through onPendingSignSuccess and
 * a template save, ending in onSaveTemplateEnd, which builds the tasks and hands them to the view.
 * Signing sends the selected ids and saves the signed tasks locally before the view removes them.
 * Returning first opens a cause screen and sends the request only when that screen's result
 * arrives. The fields carry the last response, the append flag, the selected tasks and the
 * all-sign flag between these asynchronous steps.
 */
package cn.com.talvonia.xinjianginnerplugincollect.activity.task.pendingsign.imps;

import android.content.Intent;

import cn.com.talvonia.xinjianginnerplugincollect.activity.show.SignSuccessActivity;
import cn.com.talvonia.xinjianginnerplugincollect.activity.show.TaskReturnCauseActivity;
import cn.com.talvonia.xinjianginnerplugincollect.activity.task.pendingsign.define.ICtrlPendingSign;
import cn.com.talvonia.xinjianginnerplugincollect.activity.task.pendingsign.define.IModelPendingSign;
import cn.com.talvonia.xinjianginnerplugincollect.activity.task.pendingsign.define.IViewPendingSign;
import cn.com.talvonia.xinjianginnerplugincollect.activity.task.utils.TaskUtil;
import cn.com.talvonia.xinjianginnerplugincollect.common.base.ConstantValue;
import cn.com.talvonia.xinjianginnerplugincollect.common.bean.ErrorTaskBean;
import cn.com.talvonia.xinjianginnerplugincollect.common.bean.TaskBean;
import cn.com.talvonia.xinjianginnerplugincollect.common.net.response.GetTaskResponse;

import com.app.baseframework.base.mvp.imp.SYBaseController;
import com.app.baseframework.util.StringUtil;
import com.app.baseframework.util.activityswitch.AcSwitchBean;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CtrlPendingSignImp extends SYBaseController implements ICtrlPendingSign {

    /**
     * Fixed page size sent with every fetch; the caller supplies only the offset.
     */
    private int pageSize = 10;
    /**
     * Held weakly so the controller does not keep the view alive; callbacks that check it skip
     * view updates once it is cleared.
     */
    private WeakReference<IViewPendingSign> mView;
    private IModelPendingSign mModel;

    /**
     * Last fetched response, read in onSaveTemplateEnd once the template save reports back,
     * together with the isAppend flag set by onPendingSign.
     */
    private GetTaskResponse response;
    private boolean isAppend;
    /**
     * Tasks of the current sign or return request: ids are read from it when sending, and the view
     * removes these same tasks when the request ends. Each new onSignTask or onReturnTask
     * overwrites it.
     */
    private List<TaskBean> SignTasks;
    /**
     * When true, a finished task save opens the sign-success screen; a partial failure clears it.
     */
    private boolean isAllSign;

    public CtrlPendingSignImp(IViewPendingSign mView) {
        this.mView = new WeakReference<IViewPendingSign>(mView);
        mModel = new ModelPendingSignImp(this);
    }

    @Override
    public void iStartParserResult(int mRequestCode, int resCode, Intent data) {
        super.iStartParserResult(mRequestCode, resCode, data);
        if (resCode == ConstantValue.ACTIVITY_RESULT_CODE_TASK_RETURN_CAUSE) {
            if (data != null && mView != null && mView.get() != null) {
                String cause = data.getStringExtra("KEY_TASK_RETURN_CAUSE");
                mView.get().iShowLoading(true);
                // The request is built from SignTasks stored by onReturnTask, so that call must
                // come before this result.
                mModel.requestReturnTask(getRteurnTask(cause));
            }
        } else if (resCode == ConstantValue.ACTIVITY_RESULT_CODE_TASK_SCREEN) {
            if (data != null && mView != null && mView.get() != null) {
                String timeStart = data.getStringExtra("KEY_TASK_SCREEN_TIME_START");
                String timeEnd = data.getStringExtra("KEY_TASK_SCREEN_TIME_END");
                String taskType = data.getStringExtra("KEY_TASK_SCREEN_TASK_TYPE");
                mView.get().screenTask(timeStart, timeEnd, taskType);
            }
        }
    }

    @Override
    public void onPendingSign(boolean isAppend, int offest) {
        this.isAppend = isAppend;
        // Both values are sent as strings, e.g. offest 20 goes out as "20" with size "10".
        mModel.requestPendingSign(offest + "", pageSize + "");
    }

    @Override
    public void onPendingSignSuccess(GetTaskResponse response) {
        this.response = response;
        onSaveTemplate(response);
    }

    @Override
    public void onPendingSignFailure(String message) {
        if (mView != null && mView.get() != null) {
            mView.get().iShowLoading(false);
            mView.get().onRefreshEnd();
            mView.get().iShowToast(StringUtil.isEmpty(message) ? "" : message);
        }
    }

    @Override
    public void onSignTask(List<TaskBean> tasks, boolean isAllSign) {
        // Loading shows until onSaveTaskEnd or onSignTaskFailure hides it.
        mView.get().iShowLoading(true);
        this.SignTasks = tasks;
        this.isAllSign = isAllSign;
        mModel.requestSignTask(getTskIds());
    }

    @Override
    public void onSignTaskSuccess() {
        onSaveTask(SignTasks);
    }

    @Override
    public void onSignTaskFailure(String message, List<ErrorTaskBean> failList) {
        if (mView != null && mView.get() != null) {
            mView.get().iShowLoading(false);
            List<TaskBean> errorTaskBeans = new ArrayList<>();
            String errorMessage = getErrorMessage(failList, errorTaskBeans);
            // A non-empty message means some tasks in failList matched sent tasks. Those are
            // dropped from SignTasks, which is the caller's own list, and the rest are saved and
            // then removed from the view as signed.
            if (errorMessage.length() > 0) {
                errorMessage += "签收失败";
                SignTasks.removeAll(errorTaskBeans);
                isAllSign = false;
                onSaveTask(SignTasks);
                mView.get().iShowToast(errorMessage);
            } else {
                mView.get().iShowToast(StringUtil.isEmpty(message) ? "签收失败" : message);
            }
        }
    }

    @Override
    public void onSaveTemplate(GetTaskResponse response) {
        mModel.requestSaveTemplate(response.rwmbs);
    }

    @Override
    public void onSaveTemplateEnd() {
        if (mView != null && mView.get() != null) {
            mView.get().iShowLoading(false);
            mView.get().onRefreshEnd();
            if (isAppend) {
                // TaskUtil builds the pending tasks from rwmbs and dcrws; swsxs is passed as the
                // type list.
                mView.get().postPendingSignAdd(TaskUtil.getPendingSignTasks(response.rwmbs, response.dcrws), response.swsxs);
            } else {
                mView.get().postPendingSign(TaskUtil.getPendingSignTasks(response.rwmbs, response.dcrws), response.swsxs);
            }
        }
    }

    @Override
    public void onSaveTask(List<TaskBean> taskBeens) {
        mModel.requestSaveTask(taskBeens);
    }

    @Override
    public void onSaveTaskEnd() {
        if (mView != null && mView.get() != null) {
            mView.get().iShowLoading(false);
            // After a partial failure SignTasks no longer holds the failed tasks, so those stay in
            // the list.
            mView.get().deleteTask(SignTasks);
            // The success screen opens only when every task was signed, since onSignTaskFailure
            // clears this flag before saving the rest.
            if (isAllSign) {
                mView.get().openActivity(AcSwitchBean.obtain().addActivity(SignSuccessActivity.class));
            }
        }
    }

    @Override
    public void onReturnTask(List<TaskBean> tasks) {
        // The return request is sent later from iStartParserResult, once the cause screen returns
        // a result.
        this.SignTasks = tasks;
        mView.get().openActivity(AcSwitchBean.obtain().addActivity(TaskReturnCauseActivity.class)
                .addRequestCode(ConstantValue.ACTIVITY_REQUEST_CODE_DEFAULT));
    }

    @Override
    public void onReturnTaskSuccess() {
        if (mView != null && mView.get() != null) {
            mView.get().iShowLoading(false);
            mView.get().deleteTask(SignTasks);
        }
    }

    @Override
    public void onReturnTaskFailure(String message, List<ErrorTaskBean> failList) {
        if (mView != null && mView.get() != null) {
            mView.get().iShowLoading(false);
            // No task is removed; the server message is shown, or a fixed failure text when it is
            // empty.
            mView.get().iShowToast(StringUtil.isEmpty(message) ? "退回失败" : message);
        }
    }

    /**
     * Matches failed entries to sent tasks by rwxh, collects the matches and joins their rwmc with
     * commas. Example: failList A, C against SignTasks A, B, C with rwmc a, b, c gives "a,c" and
     * errorTaskBeans [A, C]. Null or empty lists give "".
     */
    private String getErrorMessage(List<ErrorTaskBean> failList, List<TaskBean> errorTaskBeans) {
        StringBuilder builder = new StringBuilder();
        if (failList != null && failList.size() > 0 && SignTasks != null && SignTasks.size() > 0) {
            for (ErrorTaskBean errorTaskBean : failList) {
                for (TaskBean taskBean : SignTasks) {
                    if (errorTaskBean.rwxh.equals(taskBean.rwxh)) {
                        errorTaskBeans.add(taskBean);
                        if (builder.length() == 0) {
                            builder.append(taskBean.rwmc);
                        } else {
                            builder.append(",").append(taskBean.rwmc);
                        }
                    }
                }
            }
        }
        return builder.toString();
    }

    /**
     * Collects each stored task's rwxh in SignTasks order; the list is empty when no tasks are
     * stored.
     */
    private List<String> getTskIds() {
        List<String> taskIds = new ArrayList<>();
        if (SignTasks != null && SignTasks.size() > 0) {
            for (TaskBean taskBean : SignTasks) {
                taskIds.add(taskBean.rwxh);
            }
        }
        return taskIds;
    }

    /**
     * Builds one JSONObject per stored task, with rwbh set to its rwxh and thyy set to the cause.
     * If a put throws, the exception is printed and the object is still added.
     */
    private List<JSONObject> getRteurnTask(String cause) {
        List<JSONObject> ts = new ArrayList<>();
        if (SignTasks != null && SignTasks.size() > 0) {
            for (TaskBean taskBean : SignTasks) {
                JSONObject json = new JSONObject();
                try {
                    json.put("rwbh", taskBean.rwxh);
                    json.put("thyy", new String(cause.getBytes("UTF-8"), "UTF-8"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ts.add(json);
            }
        }
        return ts;
    }
}
