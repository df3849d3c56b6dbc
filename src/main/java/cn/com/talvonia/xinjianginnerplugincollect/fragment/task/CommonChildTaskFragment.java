/*
 * Pull-to-refresh task list page: a ListView inside a SwipeToLoadLayout shows a TaskAdapter
 * supplied by the owner, and pull-down or load-more gestures are passed on to an
 * IChildTaskListener. The fragment also listens on EventBus for tagged events that filter rows,
 * delete rows, switch the list into check mode or end the refresh animations. After the data
 * changes it re-evaluates the empty placeholder. setAdapter must be called before the view is
 * created, because the adapter is attached to the ListView only during view setup.
 */
package cn.com.talvonia.xinjianginnerplugincollect.fragment.task;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.talvonia.xinjianginnerplugincollect.R;
import cn.com.talvonia.xinjianginnerplugincollect.common.adapter.TaskAdapter;
import cn.com.talvonia.xinjianginnerplugincollect.common.bean.TaskBean;
import cn.com.talvonia.xinjianginnerplugincollect.common.bean.TaskScreenBean;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.cn.talvonia.taxtemplatebase.common.base.AppBaseFragment;

import java.lang.reflect.Field;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class CommonChildTaskFragment extends AppBaseFragment implements OnLoadMoreListener{

    private SwipeToLoadLayout swipeToLoadLayout;

    private ListView swipe_target;

    private TaskAdapter taskAdapter;

    private View mEmptyView;
    private TextView tv_empty_warning;

    /**
     * Default false: the load-more footer starts disabled and onLoadMore only stops its animation.
     */
    private boolean loadMoreEnabled = false;

    private IChildTaskListener iChildTaskListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState, R.layout.module_collect_fragment_common_child_task);
    }

    @Override
    public void betweenCreateView(View rootView) {
        super.betweenCreateView(rootView);

        // Registered here and unregistered in onDestroy, so tagged events reach this fragment from
        // view setup until destruction.
        EventBus.getDefault().register(this);

        initViews(rootView);

        // taskAdapter is null here unless setAdapter was called earlier; a later setAdapter call
        // never reaches the ListView.
        swipe_target.setAdapter(taskAdapter);

        swipeToLoadLayout.setSwipeStyle(0);
        View headerView = LayoutInflater.from(getContext()).inflate(R.layout.module_collect_layout_twitter_header,
                swipeToLoadLayout, false);
        swipeToLoadLayout.setRefreshHeaderView(headerView);
        swipeToLoadLayout.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh() {
                if(null != iChildTaskListener) {
                    iChildTaskListener.iTopRefresh();
                }

            }
        });
        View footerView = LayoutInflater.from(getContext()).inflate(R.layout.module_collect_layout_twitter_footer,
                swipeToLoadLayout, false);
        swipeToLoadLayout.setLoadMoreFooterView(footerView);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        // Reads the flag as it is at this moment; a later setLoadMoreEnabled call only changes the
        // check inside onLoadMore.
        swipeToLoadLayout.setLoadMoreEnabled(loadMoreEnabled);

        tv_empty_warning.setText("无查询结果");

        // Shows the placeholder when the adapter is missing or has no rows.
        initEmptyView();
    }

    private void initViews(View view) {
        swipeToLoadLayout = (SwipeToLoadLayout) view.findViewById(R.id.swipeToLoadLayout);
        swipe_target = (ListView) view.findViewById(R.id.swipe_target);
        mEmptyView = view.findViewById(R.id.linear_adapter_empty);
        tv_empty_warning = (TextView) view.findViewById(R.id.tv_empty_warning);
    }

    public void setAdapter(TaskAdapter recyclerAdapter) {

        this.taskAdapter = recyclerAdapter;

    }

    public void setLoadMoreEnabled(boolean enabled) {
        this.loadMoreEnabled = enabled;
    }

    public List<TaskBean> getCheckTaskIds() {
        // Delegates to the adapter, so this throws NullPointerException if setAdapter was never
        // called.
        return taskAdapter.getCheckTaskIds();
    }

    public void setChildTaskListener(IChildTaskListener iChildTaskListener) {
        this.iChildTaskListener = iChildTaskListener;
    }

    //查询
    @Subscriber(tag = "TASK_SCREEN")
    private void taskScreen(TaskScreenBean screenBean) {
        // Filtering happens inside the adapter, and the placeholder is then rechecked because the
        // filter may leave zero rows.
        taskAdapter.startScreen(screenBean.getScreenTimeStart(), screenBean.getScreenTimeEnd(), screenBean.getScreenSearch(), screenBean.getScreenTaskType());

        initEmptyView();
    }

    //结束刷新
    @Subscriber(tag = "REFRESH_END")
    private void onRefreshEnd(String refreshViewTag) {
        // The tag argument is ignored: every REFRESH_END event stops both the refresh header and
        // the load-more footer.
        swipeToLoadLayout.setRefreshing(false);

        swipeToLoadLayout.setLoadingMore(false);
    }

    //批量签收
    @Subscriber(tag = "TASK_BATCH_SIGN")
    private void taskBatchSign(boolean isShowCheck) {
        taskAdapter.setShowCheck(isShowCheck);

        // Both gestures are off while check boxes show. Leaving check mode turns load-more on at
        // the layout even when loadMoreEnabled is false, which is why onLoadMore checks the flag
        // again.
        swipeToLoadLayout.setRefreshEnabled(!isShowCheck);

        swipeToLoadLayout.setLoadMoreEnabled(!isShowCheck);
    }

    //删除
    @Subscriber(tag = "TASK_DELETE")
    private void taskdelete(List<TaskBean> taskBeanList) {
        taskAdapter.deleteData(taskBeanList);

        initEmptyView();
    }

    private void initEmptyView() {
        if (taskAdapter != null && taskAdapter.getCount() > 0) {
            mEmptyView.setVisibility(View.GONE);

        } else {
            mEmptyView.setVisibility(View.VISIBLE);

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        try {
            // Uses reflection to set the support Fragment's private mChildFragmentManager to null
            // once the view is destroyed; a missing or inaccessible field is rethrown as
            // RuntimeException.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
        } catch (final NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (final IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onLoadMore() {
        // When disabled, the footer animation started by the gesture is stopped at once instead of
        // waiting for a REFRESH_END event.
        if(loadMoreEnabled) {
            if(null != iChildTaskListener) {
                iChildTaskListener.iBottomRefresh();
            }
        } else {
            swipeToLoadLayout.setLoadingMore(false);
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

}
