/*
 * Controller for the history query screen: it keeps the paging position and the query parameters,
 * forwards requests to ModelHistoryQueryImp, and turns the model's callbacks into view calls.
 * iStartParserBundle should run before the first query, so type and nsrdzdah come from the
 * caller's extras instead of the defaults. The first query loads a page of 10 and sets currPage to
 * 1; each later query asks for currPage + 1 and only moves forward when that page has rows. The
 * view is held weakly, and the success and failure callbacks do nothing once it is gone.
 */
package cn.com.talvonia.xinjianginnerplugincollect.activity.task.history.imps;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.com.talvonia.xinjianginnerplugincollect.R;
import cn.com.talvonia.xinjianginnerplugincollect.activity.task.history.define.ICtrlHistoryQuery;
import cn.com.talvonia.xinjianginnerplugincollect.activity.task.history.define.IModelHistoryQuery;
import cn.com.talvonia.xinjianginnerplugincollect.activity.task.history.define.IViewHistoryQuery;
import cn.com.talvonia.xinjianginnerplugincollect.common.base.ConstantValue;
import cn.com.talvonia.xinjianginnerplugincollect.common.net.response.GetTaskResponse;

import com.app.baseframework.base.mvp.imp.SYBaseController;
import com.app.baseframework.util.StringUtil;

import java.lang.ref.WeakReference;

public class CtrlHistoryQueryImp extends SYBaseController implements ICtrlHistoryQuery {

    private final int pageSize = 10;
    /**
     * The last page loaded successfully: 0 before any load, reset to 1 by every first-page
     * success.
     */
    private int currPage = 0;

    private String type = "TYPE_TAXER";
    private String nsrdzdah = "";

    /**
     * A weak reference lets the activity be collected even while this controller is still
     * referenced; callbacks check get() before use.
     */
    private WeakReference<IViewHistoryQuery> mView;
    private IModelHistoryQuery mModel;

    public CtrlHistoryQueryImp(IViewHistoryQuery view) {
        mView = new WeakReference<>(view);
        mModel = new ModelHistoryQueryImp(this);
    }

    /**
     * 首次自动拉取历史任务数据
     */
    @Override
    public void onHistoryQueryFirst() {
        mModel.requestHistoryQueryFirst(type, nsrdzdah, pageSize);
    }

    @Override
    public void iStartParserBundle(Bundle bundle) {
        super.iStartParserBundle(bundle);
        if (bundle != null) {
            type = bundle.getString("type", "TYPE_TAXER");
            // nsrdzdah becomes null when the extra is absent. A type other than the two below
            // leaves whatever title the activity already set.
            nsrdzdah = bundle.getString("nsrdzdah");
            //初始化标题
            if (TextUtils.equals(type, "TYPE_TAXER")) {
                mView.get().initTitle(R.string.module_collect_title_history_query);
            } else if (TextUtils.equals(type, "TYPE_NSR")) {
                mView.get().initTitle(R.string.module_collect_title_history_query_nsr);
            }
        }
    }

    @Override
    public void onHistoryQueryFirstSuccess(GetTaskResponse response) {
        // Also runs after a pull-down refresh, so paging restarts from page 1 whatever had been
        // loaded before.
        currPage = 1;
        if (mView != null && mView.get() != null) {
            mView.get().iShowLoading(false);
            mView.get().onRefreshEnd();
            mView.get().postHistoryQuery(response.rwdcjgList, response.swsxs);
        }
    }

    /**
     * 拉取更多历史任务数据
     */
    @Override
    public void onHistoryQuery() {
        // Example: after the first load currPage is 1, so this asks for page 2. If page 2 returns
        // rows currPage becomes 2; if it is empty currPage stays 1 and the next pull asks for page
        // 2 again.
        mModel.requestHistoryQuery(type, nsrdzdah, currPage + 1, pageSize);
    }

    @Override
    public void onHistoryQuerySuccess(GetTaskResponse response) {
        if (mView != null && mView.get() != null) {
            mView.get().iShowLoading(false);
            mView.get().onRefreshEnd();
            if (response.rwdcjgList != null && response.rwdcjgList.size() > 0) {
                currPage++;
                mView.get().postHistoryQueryAdd(response.rwdcjgList, response.swsxs);
            } else {
                // An empty page does not advance currPage and leaves the view's lists untouched.
                mView.get().iShowToast("数据已经是最新");
            }
        }
    }

    @Override
    public void onHistoryQueryFailure(String message) {
        if (mView != null && mView.get() != null) {
            mView.get().iShowLoading(false);
            mView.get().onRefreshEnd();
            mView.get().iShowToast(StringUtil.isEmpty(message) ? "获取数据失败" : message);
        }
    }

    @Override
    public void iStartParserResult(int requestCode, int resultCode, Intent data) {
        super.iStartParserResult(requestCode, resultCode, data);

        // Only the result code and non-null data are checked; any request code is accepted.
        if (resultCode == ConstantValue.ACTIVITY_RESULT_CODE_TASK_SCREEN && data != null) {
            if (mView != null && mView.get() != null) {
                String screenTimeStart = data.getStringExtra("KEY_TASK_SCREEN_TIME_START");
                String screenTimeEnd = data.getStringExtra("KEY_TASK_SCREEN_TIME_END");
                String screenTaskType = data.getStringExtra("KEY_TASK_SCREEN_TASK_TYPE");

                mView.get().screenTask(screenTimeStart, screenTimeEnd, screenTaskType);
            }
        }
    }
}
