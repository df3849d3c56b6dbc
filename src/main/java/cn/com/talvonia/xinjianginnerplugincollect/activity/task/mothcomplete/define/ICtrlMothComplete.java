/*
 * Callback contract that the model and view drive: one request and success pair for the first
 * page, one pair for the next page, and one failure callback the two requests share.
 */
package cn.com.talvonia.xinjianginnerplugincollect.activity.task.mothcomplete.define;

import cn.com.talvonia.xinjianginnerplugincollect.common.net.response.GetTaskResponse;

import com.app.baseframework.base.mvp.define.ICtrlBase;

public interface ICtrlMothComplete extends ICtrlBase
{
    void onMothCompleteFirst();

    void onMothCompleteFirstSuccess(GetTaskResponse response);

    void onMothComplete();

    void onMothCompleteSuccess(GetTaskResponse response);

    void onMothCompleteFailure(String info);
}
