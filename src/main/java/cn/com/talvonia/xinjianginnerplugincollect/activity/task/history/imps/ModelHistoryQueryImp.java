/*
 * Runs paged history-task queries over the network and passes each reply to the controller given
 * at construction. The request tag picks the callback. First-page and later-page requests use the
 * same network method but reach different success handlers. Failures of either kind go to one
 * shared failure handler.
 */
package cn.com.talvonia.xinjianginnerplugincollect.activity.task.history.imps;

import cn.com.talvonia.xinjianginnerplugincollect.activity.task.history.define.ICtrlHistoryQuery;
import cn.com.talvonia.xinjianginnerplugincollect.activity.task.history.define.IModelHistoryQuery;
import cn.com.talvonia.xinjianginnerplugincollect.common.base.AppBaseMvpModel;
import cn.com.talvonia.xinjianginnerplugincollect.common.net.NetMethods;
import cn.com.talvonia.xinjianginnerplugincollect.common.net.response.GetTaskResponse;

import com.app.baseframework.net.bean.NetException;

public class ModelHistoryQueryImp extends AppBaseMvpModel implements IModelHistoryQuery {

    private ICtrlHistoryQuery mCtrl;

    public ModelHistoryQueryImp(ICtrlHistoryQuery ctrl) {
        mCtrl = ctrl;
    }

    @Override
    protected void onNetSuccess(String tag, Object result) {
        // Replies with any other tag are ignored, so a new request tag needs its own branch here
        // and in the failure handler.
        if (tag.equals("GET_HISTORY_TASK")) {
            mCtrl.onHistoryQuerySuccess((GetTaskResponse) result);
        } else if (tag.equals("GET_HISTORY_TASK_FIRST")) {
            mCtrl.onHistoryQueryFirstSuccess((GetTaskResponse) result);
        }
    }

    @Override
    protected void onNetFailure(String tag, NetException ex) {
        if (tag.equals("GET_HISTORY_TASK") || tag.equals("GET_HISTORY_TASK_FIRST")) {
            mCtrl.onHistoryQueryFailure(ex.getMsgInfo());
        }
    }

    @Override
    public void requestHistoryQueryFirst(String type, String nsrdzdah, int pageSize) {
        // The first-page request always asks for page 1; only the type, the nsrdzdah value and the
        // page size come from the caller.
        NetMethods.getHistoryTask("GET_HISTORY_TASK_FIRST", type, nsrdzdah, 1, pageSize, this);
    }

    @Override
    public void requestHistoryQuery(String type, String nsrdzdah, int currPage, int pageSize) {
        NetMethods.getHistoryTask("GET_HISTORY_TASK", type, nsrdzdah, currPage, pageSize, this);
    }
}
