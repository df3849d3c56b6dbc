/*
 * Carries out the incomplete-task model work: one network request for signed tasks and two
 * database jobs, one saving templates with tasks and one reading uncollected tasks. Network
 * replies arrive through onNetSuccess and onNetFailure, and database results through onResult. In
 * each, the string tag given when the work started selects the controller callback.
 */
package cn.com.talvonia.xinjianginnerplugincollect.activity.task.incomplete.imps;

import cn.com.talvonia.xinjianginnerplugincollect.activity.task.incomplete.define.ICtrlIncomplete;
import cn.com.talvonia.xinjianginnerplugincollect.activity.task.incomplete.define.IModelIncomplete;
import cn.com.talvonia.xinjianginnerplugincollect.common.base.AppBaseMvpModel;
import cn.com.talvonia.xinjianginnerplugincollect.common.bean.TaskBean;
import cn.com.talvonia.xinjianginnerplugincollect.common.db.DBRequest;
import cn.com.talvonia.xinjianginnerplugincollect.common.db.DaoGeneratorManager;
import cn.com.talvonia.xinjianginnerplugincollect.common.db.dao.Task;
import cn.com.talvonia.xinjianginnerplugincollect.common.db.define.IDBRequestStack;
import cn.com.talvonia.xinjianginnerplugincollect.common.db.define.IDBResultListener;
import cn.com.talvonia.xinjianginnerplugincollect.common.net.NetMethods;
import cn.com.talvonia.xinjianginnerplugincollect.common.net.response.GetTaskResponse;
import cn.com.talvonia.xinjianginnerplugincollect.common.template.bean.TaskTemplateBean;

import com.app.baseframework.net.bean.NetException;

import java.util.List;

public class ModelIncompleteImp extends AppBaseMvpModel implements IModelIncomplete, IDBResultListener {

    private ICtrlIncomplete mCtrl;

    public ModelIncompleteImp(ICtrlIncomplete ctrl) {
        mCtrl = ctrl;
    }

    @Override
    protected void onNetSuccess(String tag, Object result) {
        if (tag.equals("GET_ALREADY_SIGN")) {
            // A reply that is null or not a GetTaskResponse triggers no callback, so the
            // controller is not told the request ended.
            if (result != null && result instanceof GetTaskResponse) {
                mCtrl.onAlreadySignSuccess((GetTaskResponse) result);
            }
        }
    }

    @Override
    protected void onNetFailure(String tag, NetException ex) {
        if (tag.equals("GET_ALREADY_SIGN")) {
            mCtrl.onAlreadySignFailure(ex.getMsgInfo());
        }
    }

    @Override
    public void onResult(String tag, Object object) {
        if (tag.equals("GET_TASK_NOT_COLLECTION")) {
            // Any result that is not a List is reported as null, which the controller forwards to
            // the view as an empty update.
            if (object != null && object instanceof List) {
                mCtrl.onGetDBTaskNotCollectionEnd((List<Task>) object);
            } else {
                mCtrl.onGetDBTaskNotCollectionEnd(null);
            }
        } else if (tag.equals("SAVE_TEMPLATE_AND_TASK")) {
            // The save job returns nothing; reaching this tag only means the job has ended.
            mCtrl.onSaveDBTemplateAndTaskEnd();
        }
    }

    @Override
    public void requestAlreadySign(String offest, String pageSize) {
        NetMethods.getAlreadySign("GET_ALREADY_SIGN", offest, pageSize, this);
    }

    @Override
    public void requestSaveTemplateAndTask(final List<TaskTemplateBean> templates, final List<TaskBean> tasks) {
        IDBRequestStack dbRequestStack = new IDBRequestStack() {
            @Override
            public Object startRequest() {
                // Templates are stored before tasks within one job, and completion is reported
                // once under SAVE_TEMPLATE_AND_TASK.
                DaoGeneratorManager.getInstance().setTemplate(templates);
                DaoGeneratorManager.getInstance().saveTask(tasks);
                return null;
            }
        };
        DBRequest.obtain().doRequestAsyn(dbRequestStack, this, "SAVE_TEMPLATE_AND_TASK");
    }

    @Override
    public void requestGetDBTaskNotCollection() {
        IDBRequestStack dbRequestStack = new IDBRequestStack() {
            @Override
            public Object startRequest() {
                // The list is delivered through onResult under GET_TASK_NOT_COLLECTION rather than
                // returned to the caller.
                return DaoGeneratorManager.getInstance().getTaskNotCollection();
            }
        };
        DBRequest.obtain().doRequestAsyn(dbRequestStack, this, "GET_TASK_NOT_COLLECTION");
    }
}
