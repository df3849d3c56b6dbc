/*
 * Coordinates the incomplete-task screen between the view and its model. A fetch goes to the
 * network, and a successful reply is kept while its templates and tasks are saved to the database.
 * Only when that save ends are the tasks handed to the view, replacing or appending according to
 * the last request. If a first-page fetch fails, the screen falls back to uncollected tasks from
 * the local database. Load-more is then switched off until a fetch succeeds again.
 */
package cn.com.talvonia.xinjianginnerplugincollect.activity.task.incomplete.imps;

import android.content.Intent;

import cn.com.talvonia.xinjianginnerplugincollect.activity.task.incomplete.define.ICtrlIncomplete;
import cn.com.talvonia.xinjianginnerplugincollect.activity.task.incomplete.define.IModelIncomplete;
import cn.com.talvonia.xinjianginnerplugincollect.activity.task.incomplete.define.IViewIncomplete;
import cn.com.talvonia.xinjianginnerplugincollect.common.base.ConstantValue;
import cn.com.talvonia.xinjianginnerplugincollect.common.bean.TaskBean;
import cn.com.talvonia.xinjianginnerplugincollect.common.db.DBMappingUtil;
import cn.com.talvonia.xinjianginnerplugincollect.common.db.dao.Task;
import cn.com.talvonia.xinjianginnerplugincollect.common.net.response.GetTaskResponse;

import com.app.baseframework.base.mvp.imp.SYBaseController;

import java.lang.ref.WeakReference;
import java.util.List;

import org.simple.eventbus.EventBus;

public class CtrlIncompleteImp extends SYBaseController implements ICtrlIncomplete {

    private IModelIncomplete mModel;

    /**
     * Held weakly so the controller does not keep a closed view alive.
     */
    private WeakReference<IViewIncomplete> mView;

    /**
     * Remembers whether the last request was an append, so the shared success, save-end and
     * failure paths know whether to append or replace.
     */
    private boolean isAppend;
    private int pageSize = 10;
    private GetTaskResponse response;
    /**
     * Set after a first-page failure switched the list to local data; while set, append requests
     * end the refresh at once instead of fetching. Cleared on the next successful reply.
     */
    private boolean isLocal;

    public CtrlIncompleteImp(IViewIncomplete view) {
        mView = new WeakReference<>(view);
        mModel = new ModelIncompleteImp(this);
    }


    @Override
    public void onAlreadySign(boolean isAppend, int offest) {
        this.isAppend = isAppend;
        if (isAppend && isLocal) {
            mView.get().onRefreshEnd();
        } else {
            // The offset and page size are sent as strings; a bottom refresh with 20 tasks listed
            // sends "20" and "10".
            mModel.requestAlreadySign(offest + "", pageSize + "");
        }
    }

    @Override
    public void onAlreadySignSuccess(GetTaskResponse response) {
        // Stored because the view is only updated after the database save ends, when
        // onSaveDBTemplateAndTaskEnd reads this reply.
        this.response = response;
        isLocal = false;
        onSaveDBTemplateAndTask(response);
    }

    @Override
    public void onAlreadySignFailure(String message) {
        // An append failure only stops the loading indicator and the refresh; the list already
        // shown stays as it is.
        if (isAppend) {
            if (mView != null && mView.get() != null) {
                mView.get().iShowLoading(false);
                mView.get().onRefreshEnd();
            }
        } else {
            // 从数据库取未采集的数据
            isLocal = true;
            // Posted under the LOAD_MORE_ENABLED tag with false so subscribers can turn off
            // load-more while the list comes from the database.
            EventBus.getDefault().post(false, "LOAD_MORE_ENABLED");
            if (mView != null && mView.get() != null) {
                mView.get().iShowLoading(false);
                mView.get().onRefreshEnd();
                onGetDBTaskNotCollection();
            }
        }
    }

    @Override
    public void onSaveDBTemplateAndTask(final GetTaskResponse response) {
        if (response.dcrws != null) {
        }
        mModel.requestSaveTemplateAndTask(response.rwmbs, response.dcrws);
    }

    @Override
    public void onSaveDBTemplateAndTaskEnd() {
        if (mView != null && mView.get() != null) {
            mView.get().iShowLoading(false);
            mView.get().onRefreshEnd();
            if (isAppend) {
                // dcrws holds the tasks and swsxs the task types of the stored reply.
                mView.get().postAlreadySignAdd(response.dcrws, response.swsxs);
            } else {
                mView.get().postAlreadySign(response.dcrws, response.swsxs);
            }
        }
    }

    @Override
    public void onGetDBTaskNotCollection() {
        mModel.requestGetDBTaskNotCollection();
    }

    @Override
    public void onGetDBTaskNotCollectionEnd(List<Task> tasks) {
        if (mView != null && mView.get() != null) {
            // A null result is passed on as null, and the view keeps its current tasks when given
            // null; the types argument is always null here.
            if (tasks != null) {
                List<TaskBean> beens = DBMappingUtil.Tas2TaskBean(tasks);
                mView.get().postAlreadySign(beens, null);
            } else {
                mView.get().postAlreadySign(null, null);
            }
        }
    }

    @Override
    public void iStartParserResult(int requestCode, int resultCode, Intent data) {
        super.iStartParserResult(requestCode, resultCode, data);
        // The branch is chosen by resultCode alone, and requestCode only goes to the base class. A
        // screen result carries the new time range and task type. A task-item result carries the
        // task to drop from the list.
        if (resultCode == ConstantValue.ACTIVITY_RESULT_CODE_TASK_SCREEN) {
            if (data != null && mView != null && mView.get() != null) {
                String startTime = data.getStringExtra("KEY_TASK_SCREEN_TIME_START");
                String endTime = data.getStringExtra("KEY_TASK_SCREEN_TIME_END");
                String taskType = data.getStringExtra("KEY_TASK_SCREEN_TASK_TYPE");

                mView.get().screenTask(startTime, endTime, taskType);

            }
        } else if (resultCode == ConstantValue.ACTIVITY_RESULT_CODE_TASK_ITEM) {
            if (data != null) {
                TaskBean task = (TaskBean) data.getSerializableExtra("KEY_TASK_DATA");
                if (task != null && mView != null && mView.get() != null) {
                    mView.get().deleteTask(task);
                }
            }
        }
    }
}
