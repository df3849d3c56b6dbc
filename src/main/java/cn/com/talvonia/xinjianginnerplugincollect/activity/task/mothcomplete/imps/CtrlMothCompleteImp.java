/*
 * Controller that turns view requests into model page fetches and routes the results back to a
 * view it holds weakly. It tracks the last loaded page: a first-page success resets it to 1, and a
 * next-page success advances it only when rows come back, so each next request asks for currPage +
 * 1. Each result callback first hides loading and ends the refresh, then posts data or a toast;
 * nothing is posted once the view has been collected. Results from the screen page are unpacked
 * into the view's filter.
 */
package cn.com.talvonia.xinjianginnerplugincollect.activity.task.mothcomplete.imps;

import android.content.Intent;

import cn.com.talvonia.xinjianginnerplugincollect.activity.task.mothcomplete.define.ICtrlMothComplete;
import cn.com.talvonia.xinjianginnerplugincollect.activity.task.mothcomplete.define.IModelMothComplete;
import cn.com.talvonia.xinjianginnerplugincollect.activity.task.mothcomplete.define.IViewMothComplete;
import cn.com.talvonia.xinjianginnerplugincollect.common.base.ConstantValue;
import cn.com.talvonia.xinjianginnerplugincollect.common.net.response.GetTaskResponse;

import com.app.baseframework.base.mvp.imp.SYBaseController;
import com.app.baseframework.util.StringUtil;

import java.lang.ref.WeakReference;

public class CtrlMothCompleteImp extends SYBaseController implements ICtrlMothComplete
{
    /**
     * Weak so that the controller, which the activity creates, does not keep a finished activity
     * alive; every use checks get() for null.
     */
    private WeakReference<IViewMothComplete> mView;
    private IModelMothComplete mModel;
    private final int pageSize = 10;
    /**
     * 0 before any load and set to 1 by the first-page success, so a next-page request made before
     * that asks for page 1.
     */
    private int currPage = 0;

    public CtrlMothCompleteImp(IViewMothComplete mView)
    {
        this.mView = new WeakReference<>(mView);
        mModel = new ModelMothCompleteImp(this);
    }

    @Override
    public void onMothCompleteFirst()
    {
        mModel.requestMothCompleteFirst(pageSize);
    }

    @Override
    public void onMothCompleteFirstSuccess(GetTaskResponse response)
    {
        currPage = 1;
        if (mView != null && mView.get() != null)
        {
            mView.get().iShowLoading(false);
            mView.get().onRefreshEnd();

            mView.get().postMothComplete(response.rwdcjgList,response.swsxs);
        }
    }

    @Override
    public void onMothComplete()
    {
        // Example: after the first page currPage is 1, so this asks for page 2; currPage moves
        // only on success, so after a failure the same page is requested again.
        mModel.requestMothComplete(currPage + 1, pageSize);
    }

    @Override
    public void onMothCompleteSuccess(GetTaskResponse response)
    {
        if (mView != null && mView.get() != null)
        {
           mView.get().iShowLoading(false);
           mView.get().onRefreshEnd();

           // An empty or null page means there are no more rows: currPage stays where it is and a
           // toast is shown instead of appending.
           if(response.rwdcjgList != null && response.rwdcjgList.size() > 0)
           {
               currPage++;
               mView.get().postMothCompleteAdd(response.rwdcjgList,response.swsxs);
           }else
           {
               mView.get().iShowToast("数据已经是最新");
           }
        }
    }

    @Override
    public void onMothCompleteFailure(String info)
    {
        if (mView != null && mView.get() != null)
        {
            mView.get().iShowLoading(false);
            mView.get().onRefreshEnd();
            // An empty failure message falls back to a fixed default text.
            mView.get().iShowToast(StringUtil.isEmpty(info) ? "获取数据失败":info);
        }
    }

    @Override
    public void iStartParserResult(int requestCode, int resultCode, Intent data)
    {
        super.iStartParserResult(requestCode, resultCode, data);
        // result code returned by the task screen page
        if(resultCode == ConstantValue.ACTIVITY_RESULT_CODE_TASK_SCREEN)
        {
            if(data != null && mView != null && mView.get() != null)
            {
                String timeStart = data.getStringExtra("KEY_TASK_SCREEN_TIME_START");
                String timeEnd = data.getStringExtra("KEY_TASK_SCREEN_TIME_END");
                String taskType = data.getStringExtra("KEY_TASK_SCREEN_TASK_TYPE");

                mView.get().screenTask(timeStart,timeEnd,taskType);
            }
        }
    }
}
