/*
 * Carries out the pending-sign screen's data work and reports each outcome to the controller.
 * Network calls carry a string tag, which onNetSuccess and onNetFailure use to route the result to
 * the matching controller callback. Database saves go through DBRequest's asynchronous request and
 * come back through onResult under their own tags. A null result or one of the wrong type is
 * reported as a failure with an empty message, so the controller falls back to its own text.
 */
package cn.com.talvonia.xinjianginnerplugincollect.activity.task.pendingsign.imps;

import cn.com.talvonia.xinjianginnerplugincollect.activity.task.pendingsign.define.ICtrlPendingSign;
import cn.com.talvonia.xinjianginnerplugincollect.activity.task.pendingsign.define.IModelPendingSign;
import cn.com.talvonia.xinjianginnerplugincollect.common.base.AppBaseMvpModel;
import cn.com.talvonia.xinjianginnerplugincollect.common.bean.TaskBean;
import cn.com.talvonia.xinjianginnerplugincollect.common.db.DBRequest;
import cn.com.talvonia.xinjianginnerplugincollect.common.db.DaoGeneratorManager;
import cn.com.talvonia.xinjianginnerplugincollect.common.db.define.IDBRequestStack;
import cn.com.talvonia.xinjianginnerplugincollect.common.db.define.IDBResultListener;
import cn.com.talvonia.xinjianginnerplugincollect.common.net.NetMethods;
import cn.com.talvonia.xinjianginnerplugincollect.common.net.response.GetTaskResponse;
import cn.com.talvonia.xinjianginnerplugincollect.common.net.response.SignTaskResponse;
import cn.com.talvonia.xinjianginnerplugincollect.common.template.bean.TaskTemplateBean;

import com.app.baseframework.net.bean.NetException;

import java.util.List;

import org.json.JSONObject;

public class ModelPendingSignImp extends AppBaseMvpModel implements IModelPendingSign, IDBResultListener {

    /**
     * Receives every result; it is set once in the constructor.
     */
    private ICtrlPendingSign mCtrl;

    public ModelPendingSignImp(ICtrlPendingSign mCtrl) {
        this.mCtrl = mCtrl;
    }

    @Override
    public void requestPendingSign(String offest, String size) {
        // This tag must match the one checked in onNetSuccess and onNetFailure, or no callback
        // runs.
        NetMethods.getPendingSign("GET_PENDING_SIGN", offest, size, this);
    }

    @Override
    public void requestSignTask(List<String> taskIds) {
        NetMethods.doSignTask("SIGN_TASK", taskIds, this);
    }

    @Override
    public void requestSaveTemplate(final List<TaskTemplateBean> beans) {
        // startRequest returns null because onResult looks only at the tag, not at the returned
        // object.
        DBRequest.obtain().doRequestAsyn(new IDBRequestStack() {
            @Override
            public Object startRequest() {
                DaoGeneratorManager.getInstance().setTemplate(beans);
                return null;
            }
        }, this, "SAVE_TEMPLATE");
    }

    @Override
    public void requestSaveTask(final List<TaskBean> taskBeens) {
        DBRequest.obtain().doRequestAsyn(new IDBRequestStack() {
            @Override
            public Object startRequest() {
                DaoGeneratorManager.getInstance().saveTask(taskBeens);
                return null;
            }
        }, this, "SAVE_TASK");
    }

    @Override
    public void requestReturnTask(List<JSONObject> taskIds) {
        NetMethods.doReturnTask("RETURN_TASK", taskIds, this);
    }

    @Override
    protected void onNetSuccess(String tag, Object result) {
        if (tag.equals("GET_PENDING_SIGN")) {
            if (result != null && result instanceof GetTaskResponse) {
                mCtrl.onPendingSignSuccess((GetTaskResponse) result);
            } else {
                mCtrl.onPendingSignFailure("");
            }

        } else if (tag.equals("SIGN_TASK")) {
            if (result != null && result instanceof SignTaskResponse) {
                SignTaskResponse response = (SignTaskResponse) result;
                if (response.isSuccess()) {
                    mCtrl.onSignTaskSuccess();
                } else {
                    mCtrl.onSignTaskFailure(response.getMsgInfo(), response.failList);
                }
            } else {
                // Without a failList the controller shows only the message and saves or removes
                // nothing.
                mCtrl.onSignTaskFailure("", null);
            }
        } else if (tag.equals("RETURN_TASK")) {
            if (result != null && result instanceof SignTaskResponse) {
                SignTaskResponse response = (SignTaskResponse) result;
                if (response.isSuccess()) {
                    mCtrl.onReturnTaskSuccess();
                } else {
                    mCtrl.onReturnTaskFailure(response.getMsgInfo(), response.failList);
                }
            } else {
                mCtrl.onReturnTaskFailure("", null);
            }
        }
    }

    @Override
    protected void onNetFailure(String tag, NetException ex) {
        if (tag.equals("GET_PENDING_SIGN")) {
            mCtrl.onPendingSignFailure(ex.getMsgInfo());
        } else if (tag.equals("SIGN_TASK")) {
            mCtrl.onSignTaskFailure(ex.getMsgInfo(), null);
        } else if (tag.equals("RETURN_TASK")) {
            mCtrl.onReturnTaskFailure(ex.getMsgInfo(), null);
        }
    }

    @Override
    public void onResult(String tag, Object object) {
        if (tag.equals("SAVE_TEMPLATE")) {
            mCtrl.onSaveTemplateEnd();
        } else if (tag.equals("SAVE_TASK")) {
            mCtrl.onSaveTaskEnd();
        }
    }
}
