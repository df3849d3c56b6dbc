/*
 * Model that sends task-list requests through NetMethods, with itself as the callback, and routes
 * the replies back to the controller by request tag. The tag keeps first-page replies apart from
 * next-page replies, so each success reaches its own controller callback, while failures under
 * either tag go to the one shared failure callback.
 */
package cn.com.talvonia.xinjianginnerplugincollect.activity.task.mothcomplete.imps;

import cn.com.talvonia.xinjianginnerplugincollect.activity.task.mothcomplete.define.ICtrlMothComplete;
import cn.com.talvonia.xinjianginnerplugincollect.activity.task.mothcomplete.define.IModelMothComplete;
import cn.com.talvonia.xinjianginnerplugincollect.common.base.AppBaseMvpModel;
import cn.com.talvonia.xinjianginnerplugincollect.common.net.NetMethods;
import cn.com.talvonia.xinjianginnerplugincollect.common.net.response.GetTaskResponse;

import com.app.baseframework.net.bean.NetException;

public class ModelMothCompleteImp extends AppBaseMvpModel implements IModelMothComplete
{
    private ICtrlMothComplete mCtrl;

    public ModelMothCompleteImp(ICtrlMothComplete mCtrl)
    {
        this.mCtrl = mCtrl;
    }

    @Override
    protected void onNetSuccess(String tag, Object result)
    {
        // Tags other than these two are ignored; the cast expects both requests to return a
        // GetTaskResponse.
        if (tag.equals("GET_MOTH_COMPLETE"))
        {
            mCtrl.onMothCompleteSuccess((GetTaskResponse) result);
        }else if (tag.equals("GET_MOTH_COMPLETE_FIRST"))
        {
            mCtrl.onMothCompleteFirstSuccess((GetTaskResponse)result);
        }
    }

    @Override
    protected void onNetFailure(String tag, NetException e)
    {
        if (tag.equals("GET_MOTH_COMPLETE") || tag.equals("GET_MOTH_COMPLETE_FIRST"))
        {
            mCtrl.onMothCompleteFailure(e.getMsgInfo());
        }
    }

    @Override
    public void requestMothCompleteFirst(int pageSize)
    {
        // The page is fixed at 1 here, which matches the controller resetting its counter to 1
        // when this reply arrives.
        NetMethods.getMothComplete("GET_MOTH_COMPLETE_FIRST",1,pageSize,this);
    }

    @Override
    public void requestMothComplete(int currPage, int pageSize)
    {
        NetMethods.getMothComplete("GET_MOTH_COMPLETE",currPage,pageSize,this);
    }
}
