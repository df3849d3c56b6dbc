/*
 * Builds a tabbed task screen: a row of radio buttons inside a horizontal scroller drives a
 * ViewPager of task-list fragments, and a marker line under the tabs follows the swipe.
 * assemblyData turns a task list and a type list into tab titles and fragments. initTab then
 * rebuilds the buttons, links the group and the pager to each other, and hands the fragments to
 * the adapter. initBaseView must run after the layout is set, because every later step uses the
 * views it looks up. Subclasses supply each fragment's adapter and refresh listener, while a
 * connectivity receiver shows or hides a network warning.
 */
package cn.com.talvonia.xinjianginnerplugincollect.activity.task.base;

import android.animation.ArgbEvaluator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.talvonia.xinjianginnerplugincollect.R;
import cn.com.talvonia.xinjianginnerplugincollect.common.adapter.TaskAdapter;
import cn.com.talvonia.xinjianginnerplugincollect.common.adapter.ViewPagerFragmentAdapter;
import cn.com.talvonia.xinjianginnerplugincollect.common.base.AppBaseActivity;
import cn.com.talvonia.xinjianginnerplugincollect.common.bean.TaskBean;
import cn.com.talvonia.xinjianginnerplugincollect.common.bean.TaskTypeBean;
import cn.com.talvonia.xinjianginnerplugincollect.common.user.UserInfoManagerCollect;
import cn.com.talvonia.xinjianginnerplugincollect.common.utils.NetworkUtil;
import cn.com.talvonia.xinjianginnerplugincollect.fragment.task.CommonChildTaskFragment;
import cn.com.talvonia.xinjianginnerplugincollect.fragment.task.IChildTaskListener;

import com.app.baseframework.util.DevicesResolutionUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class TaskTabBaseActivity extends AppBaseActivity implements ViewPager.OnPageChangeListener {

    public TextView tv_network_connectivity;

    public ViewPager viewPager;
    public HorizontalScrollView hsv_fragment_tab;
    public RadioGroup rg_tab;
    public View line_tab_bottom;

    /**
     * Created on the first rebuild and reused afterwards: later rebuilds pass the new fragment
     * list through setDataFresh instead of building another adapter.
     */
    public ViewPagerFragmentAdapter adapter = null;

    /**
     * tabList and fragmentList run in parallel: the title at index i belongs to fragment i, which
     * is also radio button id i and page i.
     */
    public List<String> tabList;
    public List<Fragment> fragmentList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 初始化基础View
     */
    protected void initBaseView() {
        tv_network_connectivity = (TextView) findViewById(R.id.tv_network_connectivity);
        viewPager = (ViewPager) findViewById(R.id.viewpager_fragment_tab);
        hsv_fragment_tab = (HorizontalScrollView) findViewById(R.id.hsv_fragment_tab);
        rg_tab = (RadioGroup) findViewById(R.id.rg_fragment_tab);
        line_tab_bottom = findViewById(R.id.line_tab_bottom);
        // Sets the warning from the current connection state as soon as the views exist, so the
        // screen does not wait for a broadcast.
        setNetworkConnectivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Paired with the unregister call in onPause, so the receiver is only registered while the
        // activity is in the foreground.
        registerReceiver(mReceiver, mFilter);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Must match the registration in onResume: unregistering a receiver that is not registered
        // throws IllegalArgumentException.
        unregisterReceiver(mReceiver);
    }

    /**
     * 监听网络改变广播接收器
     */
    public BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                setNetworkConnectivity(context);
            }
        }
    };

    /**
     * 更新网络连接状态
     */
    private void setNetworkConnectivity(Context context) {
        // Guards against the receiver running before initBaseView has looked up the view.
        if (tv_network_connectivity != null) {
            boolean isConnected = NetworkUtil.isNetworkAvailable(context);
            if (isConnected) {
                tv_network_connectivity.setVisibility(View.GONE);
            } else {
                tv_network_connectivity.setVisibility(View.VISIBLE);
            }
        }

    }

    public void assemblyData(List<TaskBean> tasks, List<TaskTypeBean> types) {
        // Skips the rebuild when the activity is closing, for example when a load result arrives
        // after the user has left.
        if (!isFinishing()) {
            if (tabList == null) {
                tabList = new ArrayList<>();
            }
            // Both lists are cleared in place, so each rebuild starts from index 0 and titles stay
            // aligned with fragments.
            tabList.clear();

            if (fragmentList == null) {
                fragmentList = new ArrayList<>();
            }
            fragmentList.clear();

            int size = tasks == null ? 0 : tasks.size();

            // The first tab always holds every task, unfiltered. For example, 5 tasks where type A
            // matches 3 and type B matches none give the tabs "全部(5)" and "A(3)".
            tabList.add("全部" + "(" + size + ")");
            fragmentList.add(getChildFragment(tasks, types));

            if (types != null && types.size() > 0) {
                // Kept for the filter screen's type grid.
                UserInfoManagerCollect.getInstance().saveTaskTypes(types);
                for (TaskTypeBean bean : types) {
                    // Matches on equal sxdm values, and each matching task is copied into the
                    // type's list.
                    List<TaskBean> taskBeenList = getTasksByType(bean, tasks);
                    // A type with no matching task gets no tab, so the tab count can be smaller
                    // than the number of types plus one.
                    if (taskBeenList.size() > 0) {
                        tabList.add(bean.sxmc + "(" + taskBeenList.size() + ")");
                        fragmentList.add(getChildFragment(taskBeenList, types));
                    }
                }
            }

            initTab();
        }
    }

    /**
     * 根据任务类型从本地任务中查询相应数据
     */
    private List<TaskBean> getTasksByType(TaskTypeBean bean, List<TaskBean> tasks) {
        List<TaskBean> taskBeenList = new ArrayList<>();
        if (tasks != null && tasks.size() > 0) {
            for (TaskBean taskBean : tasks) {
                if (bean.sxdm.equals(taskBean.sxdm)) {
                    taskBeenList.add(taskBean.copy());
                }
            }
        }
        return taskBeenList;
    }

    /**
     * 获取子任务Fragment
     */
    private Fragment getChildFragment(List<TaskBean> tasks, List<TaskTypeBean> taskTypes) {
        CommonChildTaskFragment fragment = new CommonChildTaskFragment();
        fragment.setAdapter(getTaskAdapter(tasks, taskTypes));
        fragment.setLoadMoreEnabled(getLoadMoreEnabled());
        fragment.setChildTaskListener(getChildTaskListener());
        return fragment;
    }

    /**
     * 是否有加载更多
     */
    public boolean getLoadMoreEnabled() {
        // By default the fragments have no load-more; subclasses return true to enable it.
        return false;
    }

    /**
     * 初始化Tab
     */
    public void initTab() {
        rg_tab.removeAllViews();
        for (int i = 0; i < tabList.size(); i++) {
            RadioButton rb = (RadioButton) LayoutInflater.from(this).inflate(R.layout.module_collect_tab_rb, null);
            // The id equals the index, which lets the group's checkedId be used directly as the
            // ViewPager page index.
            rb.setId(i);
            rb.setText(tabList.get(i));
            rb.setTextColor(getResources().getColor(R.color.module_collect_title_gray_name));

            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.weight = 1;
            rg_tab.addView(rb, params);
        }

        // Child 0 always exists because assemblyData always adds the "全部" tab, so the first tab
        // starts highlighted.
        RadioButton rb = (RadioButton) rg_tab.getChildAt(0);
        rb.setTextColor(getResources().getColor(R.color.module_collect_colorPrimary));

        initTabViewPager();
        initFragment();
    }

    /**
     * 初始化ViewPager
     */
    private void initTabViewPager() {

        rg_tab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                viewPager.setCurrentItem(checkedId);
            }
        });

        viewPager.setOnPageChangeListener(this);
    }

    /**
     * 初始化Fragment
     */
    private void initFragment() {
        if (adapter == null) {
            adapter = new ViewPagerFragmentAdapter(getSupportFragmentManager(), fragmentList);
        } else {
            adapter.setDataFresh(fragmentList);
        }
        // With n fragments, a limit of n - 1 keeps every page alive from any position, so
        // switching tabs does not recreate fragments.
        viewPager.setOffscreenPageLimit(fragmentList.size() - 1);
        viewPager.setAdapter(adapter);
    }

    /**
     * 更新选项卡
     */
    private void updateTab(int position, float positionOffset) {
        // While the last tab is showing there is no tab at position + 1 to blend towards, so the
        // text colors and the marker stay as they are.
        if (position != rg_tab.getChildCount() - 1) {
            updateTabText(position, positionOffset);
            updateTabMarker(position, positionOffset);
        }
    }

    /**
     * 更新选项卡文本
     */
    private void updateTabText(int position, float positionOffset) {
        ArgbEvaluator evaluator = new ArgbEvaluator();

        // As positionOffset goes from 0 to 1, the current tab's text moves from the first color to
        // the second and the next tab's text does the reverse; at 0.5 both are halfway.
        int evaluate1 = (int) evaluator.evaluate(positionOffset, 0xff00a8fd, 0xff333333);
        int evaluate2 = (int) evaluator.evaluate(positionOffset, 0xff333333, 0xff00a8fd);

        ((RadioButton) rg_tab.getChildAt(position)).setTextColor(evaluate1);
        ((RadioButton) rg_tab.getChildAt(position + 1)).setTextColor(evaluate2);
    }

    /**
     * 更新指示条
     */
    private void updateTabMarker(int position, float positionOffset) {
        int frontLenth = 0;
        if (position != 0) {
            // Takes the previous tab's right edge as the current tab's left edge, which assumes
            // the buttons sit side by side. Tab 0 uses 0.
            frontLenth += ((RadioButton) rg_tab.getChildAt(position - 1)).getRight();
        }

        int currentTabWidth = ((RadioButton) rg_tab.getChildAt(position)).getMeasuredWidth();
        int willTabWidth = ((RadioButton) rg_tab.getChildAt(position + 1)).getMeasuredWidth();

        RelativeLayout.LayoutParams markParams = (RelativeLayout.LayoutParams) this.line_tab_bottom.getLayoutParams();
        // Example: the previous tab's right edge is 100, the current width is 80, the next width
        // is 120 and the offset is 0.5. That gives leftMargin 100 + 40 = 140 and width 80 + (40 ×
        // 0.5) = 100.
        markParams.leftMargin = (int) (frontLenth + (currentTabWidth * positionOffset));
        markParams.width = (int) (currentTabWidth + ((willTabWidth - currentTabWidth) * positionOffset));
        this.line_tab_bottom.setLayoutParams(markParams);

    }

    /**
     * 根据滑动的viewPager来显示是哪个tab
     */
    private void setTab(int checkedId) {

        RadioButton rb = (RadioButton) rg_tab.getChildAt(checkedId);
        // Checking the button fires the group listener, which calls setCurrentItem with the same
        // page, so selecting the current page has no further effect.
        rb.setChecked(true);

        for (int i = 0; i < rg_tab.getChildCount(); i++) {
            if (i != checkedId) {
                ((RadioButton) rg_tab.getChildAt(i)).setTextColor(getResources().getColor(R.color.module_collect_title_gray_name));
            } else {
                ((RadioButton) rg_tab.getChildAt(i)).setTextColor(getResources().getColor(R.color.module_collect_colorPrimary));
            }
        }

        int tabLeft = rb.getLeft();
        int tabWidth = rb.getMeasuredWidth();
        int screenWidth = DevicesResolutionUtil.getWidthPixels(this);
        // Scrolls so the tab's center meets the screen's center. Example: left 300, width 100,
        // screen 720 gives 300 + 50 - 360 = -10, and HorizontalScrollView clamps that to 0.
        int len = tabLeft + tabWidth / 2 - screenWidth / 2;
        hsv_fragment_tab.smoothScrollTo(len, 0);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        updateTab(position, positionOffset);
    }

    @Override
    public void onPageSelected(int position) {
        setTab(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Called once for each tab during assemblyData, including the "全部" tab, with that tab's task
     * list and the full type list.
     */
    public abstract TaskAdapter getTaskAdapter(List<TaskBean> tasks, List<TaskTypeBean> taskTypes);

    public abstract IChildTaskListener getChildTaskListener();
}
