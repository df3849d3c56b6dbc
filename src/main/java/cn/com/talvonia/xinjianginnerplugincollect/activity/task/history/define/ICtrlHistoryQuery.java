/*
 * Controller contract for the history query screen: the two request methods start a first-page
 * load or a next-page load, and the other methods are the model's success and failure callbacks.
 */
package cn.com.talvonia.xinjianginnerplugincollect.activity.task.history.define;

import cn.com.talvonia.xinjianginnerplugincollect.common.net.response.GetTaskResponse;

import com.app.baseframework.base.mvp.define.ICtrlBase;

public interface ICtrlHistoryQuery extends ICtrlBase {

    void onHistoryQueryFirst();

    void onHistoryQueryFirstSuccess(GetTaskResponse response);

    void onHistoryQuery();

    void onHistoryQuerySuccess(GetTaskResponse response);

    void onHistoryQueryFailure(String message);

}
