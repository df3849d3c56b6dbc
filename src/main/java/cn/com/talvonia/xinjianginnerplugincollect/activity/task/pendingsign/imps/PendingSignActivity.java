/*
 * Shows the tasks waiting to be signed for, and lets the user sign or return one task, or sign the
 * checked tasks in a batch. About 200 ms after the views are built, the controller is asked for
 * the first page. It answers through postPendingSign for a fresh list or postPendingSignAdd for an
 * appended page. Each answer hands the held task and type lists to assemblyData from the tab base
 * class and reposts the shared filter. Changes reach the rest of the program as EventBus posts
 * under the tags TASK_SCREEN, TASK_BATCH_SIGN, TASK_DELETE and REFRESH_END.
 */
package cn.com.talvonia.xinjianginnerplugincollect.activity.task.pendingsign.imps;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.com.talvonia.xinjianginnerplugincollect.R;
import cn.com.talvonia.xinjianginnerplugincollect.activity.show.TaskScreenActivity;
import cn.com.talvonia.xinjianginnerplugincollect.activity.task.base.TaskTabBaseActivity;
import cn.com.talvonia.xinjianginnerplugincollect.activity.task.pendingsign.define.ICtrlPendingSign;
import cn.com.talvonia.xinjianginnerplugincollect.activity.task.pendingsign.define.IViewPendingSign;
import cn.com.talvonia.xinjianginnerplugincollect.activity.task.taskItem.imps.TaskItemActivity;
import cn.com.talvonia.xinjianginnerplugincollect.common.adapter.TaskAdapter;
import cn.com.talvonia.xinjianginnerplugincollect.common.base.ConstantValue;
import cn.com.talvonia.xinjianginnerplugincollect.common.bean.TaskBean;
import cn.com.talvonia.xinjianginnerplugincollect.common.bean.TaskScreenBean;
import cn.com.talvonia.xinjianginnerplugincollect.common.bean.TaskTypeBean;
import cn.com.talvonia.xinjianginnerplugincollect.common.utils.ListUtil;
import cn.com.talvonia.xinjianginnerplugincollect.common.view.SearchView;
import cn.com.talvonia.xinjianginnerplugincollect.common.view.dialog.TalvoniaAlertDialog;
import cn.com.talvonia.xinjianginnerplugincollect.fragment.task.CommonChildTaskFragment;
import cn.com.talvonia.xinjianginnerplugincollect.fragment.task.IChildTaskListener;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.app.baseframework.util.activityswitch.AcSwitchBean;
import com.cn.talvonia.taxtemplatebase.common.title.TitleDirect;
import com.cn.talvonia.taxtemplatebase.common.title.TitleType;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

/**
 * 待签收任务列表 视图
 */
@Route(path = "/task/uncollected")
public class PendingSignActivity extends TaskTabBaseActivity implements IViewPendingSign {

    /**
     * Held task list; it stays null until the controller first answers, so the code that reads it
     * checks for null or emptiness first.
     */
    private List<TaskBean> tasks;
    /**
     * Held task types; new ones are merged in by sxdm when a page is appended.
     */
    private List<TaskTypeBean> types;

    private SearchView searchView;
    private View iv_tab_add;

    /**
     * One filter object is shared by search, the filter screen and every reload, so each
     * TASK_SCREEN post carries the search text and the time and type filter together.
     */
    private TaskScreenBean taskScreenBean = new TaskScreenBean();

    /**
     * The controller is built with this view at field init, so it exists before onCreate runs.
     */
    private ICtrlPendingSign mCtrl = new CtrlPendingSignImp(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.module_collect_activity_pending_sign);

        this.initBaseView();

        this.initView();

        this.initTitle();

    }

    /**
     * 初始化 配置 title栏
     */
    private void initTitle() {
        this.onShowCenterTitle(R.string.module_collect_title_pending_sign);

        this.onShowTitleButton(R.drawable.back_white, TitleDirect.LEFT, TitleType.IMG, "MENU_CLOSE");
        this.onShowTitleButton(R.string.module_collect_text_batch_sign, TitleDirect.RIGHT, TitleType.TEXT, "BATCH_SIGN");

        this.onShowTitleButton(R.string.module_collect_text_cancel, TitleDirect.LEFT, TitleType.TEXT, "CANCEL");
        this.onShowTitleButton(R.string.module_collect_text_all_sign, TitleDirect.RIGHT, TitleType.TEXT, "ALL_SIGN");

        titleChange(false);
    }

    /**
     * 初始化 视图
     */
    private void initView() {
        searchView = (SearchView) findViewById(R.id.searchView);

        iv_tab_add = findViewById(R.id.iv_tab_add);
        iv_tab_add.setOnClickListener(this);

        // Both lists are still null here, so the first assembly has no data; the real lists arrive
        // later through postPendingSign.
        this.assemblyData(tasks, types);

        searchView.setSearchViewListener(new SearchView.SearchViewListener() {
            @Override
            public void onSearch(String s) {
                // Only the search text changes; the time range and type already in the shared bean
                // are posted with it.
                taskScreenBean.setScreenSearch(s);
                EventBus.getDefault().post(taskScreenBean, "TASK_SCREEN");
            }
        });

        // The first load waits 200 ms on mHandler and shows the loading state; false with offset 0
        // asks for a fresh list, unlike the offset used by iBottomRefresh.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                iShowLoading(true);
                mCtrl.onPendingSign(false, 0);
            }
        }, 200);

    }

    /**
     * 切换顶部title栏 UI
     * @param isShowCheck 是否可以多选
     */
    private void titleChange(boolean isShowCheck) {
        // Two modes: normal shows only BATCH_SIGN, and select mode shows CANCEL and ALL_SIGN
        // instead; MENU_CLOSE is never toggled here.
        if (isShowCheck) {
            this.onTitleButtonVisible("BATCH_SIGN", false);
            this.onTitleButtonVisible("CANCEL", true);
            this.onTitleButtonVisible("ALL_SIGN", true);
        } else {
            this.onTitleButtonVisible("BATCH_SIGN", true);
            this.onTitleButtonVisible("CANCEL", false);
            this.onTitleButtonVisible("ALL_SIGN", false);
        }
    }

    /**
     * 顶部monu菜单 点击事件
     * @param tag menu视图 tag
     */
    @SuppressWarnings("unchecked")
    @Override
    public void onMenuClick(String tag) {
        super.onMenuClick(tag);
        if (tag.equals("BATCH_SIGN")) { //批量签收
            // Select mode is entered only once at least one task is held; with no tasks the click
            // does nothing.
            if (tasks != null && tasks.size() > 0) {
                this.isShowCheck(true); //可以多选
            }
        } else if (tag.equals("CANCEL")) {
            this.isShowCheck(false); //不可以多选
        } else if (tag.equals("ALL_SIGN")) { //全部签收
            // Only the page now shown in the pager is asked for its checked tasks; this local list
            // hides the field of the same name.
            CommonChildTaskFragment fragment = (CommonChildTaskFragment) this.adapter.getItem(viewPager.getCurrentItem());
            final List<TaskBean> tasks = fragment.getCheckTaskIds();
            if (tasks != null && tasks.size() > 0) {
                new TalvoniaAlertDialog(this, 20483)
                        .setContent("您确定要全部签收吗？")
                        .setNoCancelable().setNoCanceledOnTouchOutside()
                        .setOnTalvoniaDialogClickListener(new TalvoniaAlertDialog.OnTalvoniaDialogClick() {
                            @Override
                            public void onClickPositive() {
                                // Select mode is left before the batch sign is sent; true marks
                                // the call as a batch, while a single sign from the adapter passes
                                // false.
                                isShowCheck(false);
                                mCtrl.onSignTask(tasks, true);
                            }
                        })
                        .show();
            }
        }
    }

    @Override
    public void onClick(View v) { //点击事件
        super.onClick(v);
        if (v.getId() == R.id.iv_tab_add) { //添加筛选项目
            Bundle bundle = new Bundle();
            // The current time range and type are passed on, so the filter screen opens with them.
            bundle.putString("KEY_TASK_SCREEN_TIME_START", taskScreenBean.getScreenTimeStart());
            bundle.putString("KEY_TASK_SCREEN_TIME_END", taskScreenBean.getScreenTimeEnd());
            bundle.putString("KEY_TASK_SCREEN_TASK_TYPE", taskScreenBean.getScreenTaskType());
            // The filter screen is opened for a result, which comes back through onActivityResult
            // to the controller.
            openActivity(AcSwitchBean.obtain()
                    .addActivity(TaskScreenActivity.class)
                    .addRequestCode(ConstantValue.ACTIVITY_REQUEST_CODE_DEFAULT)
                    .addBundle(bundle));
        }
    }

    /**
     * 刷新界面 是否可以批量看签收
     * @param isShowCheck true, false
     */
    private void isShowCheck(boolean isShowCheck) {
        titleChange(isShowCheck);
        // The new mode is posted as a Boolean under TASK_BATCH_SIGN, along with the title change.
        EventBus.getDefault().post(isShowCheck, "TASK_BATCH_SIGN");
    }

    /**
     * activity返回 数据 处理
     * @param requestCode requestCode
     * @param resultCode resultCode
     * @param data data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The filter screen and the detail screen are both opened with
        // ACTIVITY_REQUEST_CODE_DEFAULT, so requestCode alone does not tell their results apart;
        // every result goes to the controller.
        mCtrl.iStartParserResult(requestCode, resultCode, data);
    }

    @Override
    public void deleteTask(List<TaskBean> tasks) {
        // Tasks are removed by equals; the tabs are rebuilt, and then only the removed tasks are
        // posted under TASK_DELETE.
        this.tasks.removeAll(tasks);
        this.assemblyData(this.tasks, this.types);
        EventBus.getDefault().post(tasks, "TASK_DELETE");
    }

    @Override
    public void screenTask(String timeStart, String timeEnd, String taskType) {
        // The new filter replaces the time range and type but keeps any search text already in the
        // bean.
        taskScreenBean.setScreenTimeStart(timeStart);
        taskScreenBean.setScreenTimeEnd(timeEnd);
        taskScreenBean.setScreenTaskType(taskType);
        EventBus.getDefault().post(taskScreenBean, "TASK_SCREEN");
    }

    @Override
    public void onRefreshEnd() {
        EventBus.getDefault().post("", "REFRESH_END");
    }

    @Override
    public void postPendingSign(List<TaskBean> taskBeanList, List<TaskTypeBean> taskTypeBeanList) {
        // A null argument keeps the list already held, so one list can be refreshed without the
        // other; the filter is reposted so the new data is shown filtered.
        if (taskBeanList != null) {
            this.tasks = taskBeanList;
        }
        if (taskTypeBeanList != null) {
            this.types = taskTypeBeanList;
        }
        assemblyData(this.tasks, this.types);
        EventBus.getDefault().post(taskScreenBean, "TASK_SCREEN");
    }

    @Override
    public void postPendingSignAdd(List<TaskBean> taskBeanList, List<TaskTypeBean> taskTypeBeanList) {

        // An appended page is added after the tasks already held; a null list is created first
        // when nothing has loaded yet.
        if (taskBeanList != null) {
            if (this.tasks == null) {
                this.tasks = new ArrayList<TaskBean>();
            }
            this.tasks.addAll(taskBeanList);
        }

        if (taskTypeBeanList != null) {
            if (this.types == null) {
                this.types = new ArrayList<TaskTypeBean>();
            }

            List<TaskTypeBean> addTypes = new ArrayList<TaskTypeBean>();

            // Incoming types are checked only against the types already held, not against each
            // other. For example, held A and B with incoming B and C add only C, but incoming C
            // and C add C twice.
            for (TaskTypeBean taskTypeBean : taskTypeBeanList) {
                boolean isExist = false;
                for (TaskTypeBean type : this.types) {
                    if (type.sxdm.equals(taskTypeBean.sxdm)) {
                        isExist = true;
                    }
                }
                if (!isExist) {
                    addTypes.add(taskTypeBean);
                }
            }

            if (addTypes.size() > 0) {
                this.types.addAll(addTypes);
            }
        }

        this.assemblyData(this.tasks, this.types);
        EventBus.getDefault().post(taskScreenBean, "TASK_SCREEN");
    }

    @Override
    public TaskAdapter getTaskAdapter(List<TaskBean> tasks, List<TaskTypeBean> taskTypes) {
        // Each adapter is built with the item layout and the current types; assemblyData in the
        // base class is assumed to call this for the task lists it builds.
        TaskAdapter mAdapter = new TaskAdapter(this, tasks, R.layout.module_collect_item_task, taskTypes);
        mAdapter.setOnClickTaskListener(new TaskAdapter.OnClickTaskListener() {
            @Override
            public void onSignTask(TaskBean task) {
                // One task is wrapped in a list so the same list-based controller calls serve both
                // single and batch actions.
                List<TaskBean> tasks = new ArrayList<>();
                tasks.add(task);
                mCtrl.onSignTask(tasks, false);
            }

            @Override
            public void onReturnTask(TaskBean task) {
                List<TaskBean> tasks = new ArrayList<>();
                tasks.add(task);
                mCtrl.onReturnTask(tasks);
            }
        }).setOnTaskItemListener(new TaskAdapter.OnTaskItemListener() {
            @Override
            public void onTaskItem(TaskBean bean) { //查看详情
                Bundle bundle = new Bundle();
                // The detail screen opens read-only, because KEY_IS_EDIT is false.
                bundle.putSerializable("KEY_TASK_DATA", bean);
                bundle.putBoolean("KEY_IS_EDIT", false);
                openActivity(AcSwitchBean.obtain()
                        .addActivity(TaskItemActivity.class)
                        .addRequestCode(ConstantValue.ACTIVITY_REQUEST_CODE_DEFAULT)
                        .addBundle(bundle));
            }
        });
        return mAdapter;
    }

    @Override
    public IChildTaskListener getChildTaskListener() {
        IChildTaskListener listener = new IChildTaskListener() {
            @Override
            public void iTopRefresh() {
                // Pulling down reloads from offset 0, the same way as the first load.
                mCtrl.onPendingSign(false, 0);
            }

            @Override
            public void iBottomRefresh() {
                // Pulling up asks for more from an offset equal to the number of tasks held, for
                // example 20 held gives offset 20. With nothing held, the refresh is ended at once
                // so the indicator stops.
                if (ListUtil.isNotEmpty(tasks)) {
                    mCtrl.onPendingSign(true, tasks.size());
                } else {
                    onRefreshEnd();
                }
            }
        };
        return listener;
    }

    @Override
    public boolean getLoadMoreEnabled() {
        // Loading more is reported as on for this list; the paging itself is done in
        // iBottomRefresh.
        return true;
    }

}
