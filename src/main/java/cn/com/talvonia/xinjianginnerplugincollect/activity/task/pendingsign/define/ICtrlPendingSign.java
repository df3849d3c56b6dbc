/*
 * Controller contract for the pending-sign screen. Fetching, signing, returning and saving each
 * have an entry method plus callbacks that the model calls when the request succeeds, fails or
 * finishes.
 */
package cn.com.talvonia.xinjianginnerplugincollect.activity.task.pendingsign.define;

import cn.com.talvonia.xinjianginnerplugincollect.common.bean.ErrorTaskBean;
import cn.com.talvonia.xinjianginnerplugincollect.common.bean.TaskBean;
import cn.com.talvonia.xinjianginnerplugincollect.common.net.response.GetTaskResponse;

import com.app.baseframework.base.mvp.define.ICtrlBase;

import java.util.List;

public interface ICtrlPendingSign extends ICtrlBase {

    /**
     * isAppend chooses whether the fetched page extends or replaces the shown list; offest is
     * passed on as the paging offset.
     */
    void onPendingSign(boolean isAppend, int offest);

    void onPendingSignSuccess(GetTaskResponse response);

    void onPendingSignFailure(String message);

    void onSignTask(List<TaskBean> tasks, boolean isAllSign);

    void onSignTaskSuccess();

    void onSignTaskFailure(String message, List<ErrorTaskBean> failList);

    void onSaveTemplate(GetTaskResponse response);

    void onSaveTemplateEnd();

    void onSaveTask(List<TaskBean> taskBeens);

    void onSaveTaskEnd();

    void onReturnTask(List<TaskBean> tasks);

    void onReturnTaskSuccess();

    void onReturnTaskFailure(String message, List<ErrorTaskBean> failList);
}
