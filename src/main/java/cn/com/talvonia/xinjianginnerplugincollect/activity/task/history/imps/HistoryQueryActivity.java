/*
 * History task screen reached through the "/task/history" route: it shows tasks in the tabbed
 * layout of TaskTabBaseActivity and loads them through CtrlHistoryQueryImp. The first page is
 * requested 200 ms after the views are set up. Pull-down reloads the first page and pull-up
 * appends the next one, both through the child-task listener. Each change rebuilds the tabs with
 * assemblyData from the kept tasks and types, then re-posts the shared TaskScreenBean under the
 * EventBus tag "TASK_SCREEN".
 */
package cn.com.talvonia.xinjianginnerplugincollect.activity.task.history.imps;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.com.talvonia.xinjianginnerplugincollect.R;
import cn.com.talvonia.xinjianginnerplugincollect.activity.show.TaskScreenActivity;
import cn.com.talvonia.xinjianginnerplugincollect.activity.task.base.TaskTabBaseActivity;
import cn.com.talvonia.xinjianginnerplugincollect.activity.task.history.define.ICtrlHistoryQuery;
import cn.com.talvonia.xinjianginnerplugincollect.activity.task.history.define.IViewHistoryQuery;
import cn.com.talvonia.xinjianginnerplugincollect.activity.task.taskItem.imps.TaskItemActivity;
import cn.com.talvonia.xinjianginnerplugincollect.common.adapter.TaskAdapter;
import cn.com.talvonia.xinjianginnerplugincollect.common.base.ConstantValue;
import cn.com.talvonia.xinjianginnerplugincollect.common.bean.TaskBean;
import cn.com.talvonia.xinjianginnerplugincollect.common.bean.TaskScreenBean;
import cn.com.talvonia.xinjianginnerplugincollect.common.bean.TaskTypeBean;
import cn.com.talvonia.xinjianginnerplugincollect.common.view.SearchView;
import cn.com.talvonia.xinjianginnerplugincollect.fragment.task.IChildTaskListener;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.app.baseframework.util.activityswitch.AcSwitchBean;
import com.cn.talvonia.taxtemplatebase.common.title.TitleDirect;
import com.cn.talvonia.taxtemplatebase.common.title.TitleType;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

@Route(path = "/task/history")
public class HistoryQueryActivity extends TaskTabBaseActivity implements IViewHistoryQuery {

    private SearchView searchView;
    private View iv_tab_add;

    private List<TaskBean> tasks;
    private List<TaskTypeBean> types;

    /**
     * A single bean gathers the search text from the search box and the time range and type from
     * the filter screen; every post sends this same object.
     */
    private TaskScreenBean taskScreenBean = new TaskScreenBean();

    //Controller
    private ICtrlHistoryQuery mCtrl = new CtrlHistoryQueryImp(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_collect_activity_history_query);

        // A default title; the controller may replace it while parsing the extras just below.
        this.initTitle(R.string.module_collect_title_history_query);
        this.onShowTitleButton(R.drawable.back_white, TitleDirect.LEFT, TitleType.IMG, "MENU_CLOSE");

        if (getIntent() != null) {
            // Parsed before initView, which schedules the first query, so that query uses the type
            // and nsrdzdah from the extras.
            mCtrl.iStartParserBundle(getIntent().getExtras());
        }
        // Must follow setContentView, because the base view lookups need the inflated layout.
        this.initBaseView();
        this.initView();
    }

    @Override
    public void initTitle(Object title) {
        this.onShowCenterTitle(title);
    }

    /**
     * 初始化View
     */
    private void initView() {
        searchView = (SearchView) findViewById(R.id.searchView);

        iv_tab_add = findViewById(R.id.iv_tab_add);
        iv_tab_add.setOnClickListener(this);

        // tasks and types are still null here, so this builds the single tab "全部(0)" until the
        // first load arrives.
        assemblyData(tasks, types);

        // 搜索框的文字变化的监听
        searchView.setSearchViewListener(new SearchView.SearchViewListener() {

            /**
             * 点击搜索按钮时触发该方法
             */
            @Override
            public void onSearch(String text) {
                taskScreenBean.setScreenSearch(text);
                EventBus.getDefault().post(taskScreenBean, "TASK_SCREEN");
            }
        });

        // The first load is delayed by 200 ms and shows the loading indicator until the
        // controller's callback hides it.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                iShowLoading(true);
                mCtrl.onHistoryQueryFirst();
            }
        }, 200);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.iv_tab_add) {
            Bundle bundle = new Bundle();
            // Passes the current time range and type to the screen activity. Its result comes back
            // through onActivityResult.
            bundle.putString("KEY_TASK_SCREEN_TIME_START", taskScreenBean.getScreenTimeStart());
            bundle.putString("KEY_TASK_SCREEN_TIME_END", taskScreenBean.getScreenTimeEnd());
            bundle.putString("KEY_TASK_SCREEN_TASK_TYPE", taskScreenBean.getScreenTaskType());
            openActivity(AcSwitchBean.obtain().addActivity(TaskScreenActivity.class).addRequestCode(ConstantValue.ACTIVITY_REQUEST_CODE_DEFAULT).addBundle(bundle));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mCtrl.iStartParserResult(requestCode, resultCode, data);
    }

    @Override
    public void postHistoryQuery(List<TaskBean> taskBeanList, List<TaskTypeBean> taskTypeBeanList) {
        // A null list keeps the previous value instead of clearing it.
        if (taskBeanList != null) {
            this.tasks = taskBeanList;
        }
        if (taskTypeBeanList != null) {
            this.types = taskTypeBeanList;
        }

        assemblyData(tasks, types);
        // Posted after the rebuild, so whatever listens on that tag receives the current filter
        // together with the new fragments.
        EventBus.getDefault().post(taskScreenBean, "TASK_SCREEN");
    }

    @Override
    public void postHistoryQueryAdd(List<TaskBean> taskBeanList, List<TaskTypeBean> taskTypeBeanList) {
        if (taskBeanList != null) {
            if (tasks == null) {
                tasks = new ArrayList<>();
            }
            // New rows are appended to the full list, and the tabs below are rebuilt from all
            // loaded tasks, not just the new page.
            tasks.addAll(taskBeanList);
        }

        if (taskTypeBeanList != null) {
            if (types == null) {
                types = new ArrayList<>();
            }

            // Types are merged by sxdm against the existing list. Example: existing A, B plus
            // incoming B, C gives A, B, C. Duplicates inside the incoming list itself are not
            // checked against each other.
            List<TaskTypeBean> addTypes = new ArrayList<>();
            for (TaskTypeBean taskTypeBean : taskTypeBeanList) {
                boolean isExist = false;
                for (TaskTypeBean type : types) {
                    if (type.sxdm.equals(taskTypeBean.sxdm)) {
                        isExist = true;
                    }
                }
                if (!isExist) {
                    addTypes.add(taskTypeBean);
                }
            }
            if (addTypes.size() > 0) {
                types.addAll(addTypes);
            }
        }

        assemblyData(tasks, types);
        EventBus.getDefault().post(taskScreenBean, "TASK_SCREEN");
    }

    @Override
    public void screenTask(String screenTimeStart, String screenTimeEnd, String screenTaskType) {
        // The search text held in the bean is kept; the time range and the type are replaced.
        taskScreenBean.setScreenTimeStart(screenTimeStart);
        taskScreenBean.setScreenTimeEnd(screenTimeEnd);
        taskScreenBean.setScreenTaskType(screenTaskType);
        EventBus.getDefault().post(taskScreenBean, "TASK_SCREEN");
    }

    @Override
    public void onRefreshEnd() {
        // Tells listeners on the "REFRESH_END" tag that a load has finished; the payload is an
        // empty string.
        EventBus.getDefault().post("", "REFRESH_END");
    }

    @Override
    public boolean getLoadMoreEnabled() {
        // Turns on pull-up loading in every child fragment, which reaches the controller through
        // iBottomRefresh.
        return true;
    }

    @Override
    public TaskAdapter getTaskAdapter(List<TaskBean> tasks, List<TaskTypeBean> taskTypes) {
        // Built in the TYPE_COMPLETE mode; a tapped task opens TaskItemActivity with KEY_IS_EDIT
        // set to false.
        TaskAdapter mAdapter = new TaskAdapter(HistoryQueryActivity.this, tasks, R.layout.module_collect_item_task, taskTypes, TaskAdapter.TYPE_COMPLETE);
        mAdapter.setOnTaskItemListener(new TaskAdapter.OnTaskItemListener() {
            @Override
            public void onTaskItem(TaskBean bean) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("KEY_TASK_DATA", bean);
                bundle.putBoolean("KEY_IS_EDIT", false);
                openActivity(AcSwitchBean.obtain().addActivity(TaskItemActivity.class).addRequestCode(ConstantValue.ACTIVITY_REQUEST_CODE_DEFAULT).addBundle(bundle));
            }
        });
        mAdapter.setOnTaskFilterListener(new TaskAdapter.OnTaskFilterListener() {
            @Override
            public void onTaskFilterResult(List<TaskBean> datas) {
                // Rebuilds the tabs from the filtered list only; the tasks field keeps the full
                // list, so the next load or refresh rebuilds from all tasks.
                assemblyData(datas, types);
            }
        });
        return mAdapter;
    }

    @Override
    public IChildTaskListener getChildTaskListener() {
        IChildTaskListener listener = new IChildTaskListener() {
            @Override
            public void iTopRefresh() {
                // Pull-down reloads page 1, which resets the controller's page counter when it
                // succeeds.
                mCtrl.onHistoryQueryFirst();
            }

            @Override
            public void iBottomRefresh() {
                // Pull-up asks for the page after the last one loaded successfully.
                mCtrl.onHistoryQuery();
            }
        };
        return listener;
    }
}
