/*
 * Shows the user's incomplete tasks as a tab screen and implements the view side of the
 * controller. On creation it builds the title and search box, then requests the first page after a
 * short delay. Lists from the controller replace or extend the held tasks and types, which are
 * rebuilt into the adapter. Each list change, search or filter change posts the shared screen bean
 * on the event bus under TASK_SCREEN, and deletions go out under TASK_DELETE. Top refresh maps to
 * a first-page fetch; bottom refresh appends from the current task count.
 */
package cn.com.talvonia.xinjianginnerplugincollect.activity.task.incomplete.imps;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import cn.com.talvonia.xinjianginnerplugincollect.R;
import cn.com.talvonia.xinjianginnerplugincollect.activity.show.TaskScreenActivity;
import cn.com.talvonia.xinjianginnerplugincollect.activity.task.base.TaskTabBaseActivity;
import cn.com.talvonia.xinjianginnerplugincollect.activity.task.incomplete.define.ICtrlIncomplete;
import cn.com.talvonia.xinjianginnerplugincollect.activity.task.incomplete.define.IViewIncomplete;
import cn.com.talvonia.xinjianginnerplugincollect.activity.task.taskItem.imps.TaskItemActivity;
import cn.com.talvonia.xinjianginnerplugincollect.common.adapter.TaskAdapter;
import cn.com.talvonia.xinjianginnerplugincollect.common.base.ConstantValue;
import cn.com.talvonia.xinjianginnerplugincollect.common.bean.TaskBean;
import cn.com.talvonia.xinjianginnerplugincollect.common.bean.TaskScreenBean;
import cn.com.talvonia.xinjianginnerplugincollect.common.bean.TaskTypeBean;
import cn.com.talvonia.xinjianginnerplugincollect.common.utils.ListUtil;
import cn.com.talvonia.xinjianginnerplugincollect.common.view.SearchView;
import cn.com.talvonia.xinjianginnerplugincollect.fragment.task.IChildTaskListener;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.app.baseframework.util.activityswitch.AcSwitchBean;
import com.cn.talvonia.taxtemplatebase.common.title.TitleDirect;
import com.cn.talvonia.taxtemplatebase.common.title.TitleType;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

@Route(path = "/task/collecting")
public class IncompleteActivity extends TaskTabBaseActivity implements IViewIncomplete {

    private View iv_tab_add;
    private SearchView searchView;

    /**
     * Holds the current search text, time range and task type; the same instance is posted on
     * every TASK_SCREEN event.
     */
    private TaskScreenBean taskScreenBean = new TaskScreenBean();


    /**
     * Null until the first list arrives; postAlreadySign keeps the held list when given null.
     */
    private List<TaskBean> tasks;
    private List<TaskTypeBean> types;
    private boolean isFirst = true;

    /**
     * Created by the field initialiser, so the controller exists before onCreate runs.
     */
    private ICtrlIncomplete mCtrl = new CtrlIncompleteImp(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_collect_activity_incomplete);

        initBaseView();
        initTitle();
        initView();
    }

    private void initTitle() {
        // 头部标题
        onShowCenterTitle(R.string.module_collect_title_my_task);
        // 头部左按钮
        onShowTitleButton(R.drawable.back_white, TitleDirect.LEFT, TitleType.IMG, "MENU_CLOSE");
    }

    private void initView() {
        searchView = (SearchView) findViewById(R.id.searchView);
        iv_tab_add = findViewById(R.id.iv_tab_add);
        iv_tab_add.setOnClickListener(this);

        // Runs before any data has loaded, so tasks and types are still null here.
        assemblyData(tasks, types);

        searchView.setSearchViewListener(new SearchView.SearchViewListener() {
            @Override
            public void onSearch(String search) {
                taskScreenBean.setScreenSearch(search);
                EventBus.getDefault().post(taskScreenBean, "TASK_SCREEN");
            }
        });

        // The first fetch waits 200 ms after the views are set up, then shows the loading
        // indicator and asks the controller for offset 0.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                iShowLoading(true);
                mCtrl.onAlreadySign(false, 0);
            }
        }, 200);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.iv_tab_add) {
            Bundle bundle = new Bundle();
            // The current time range and type are passed so the screen opens with them.
            bundle.putString("KEY_TASK_SCREEN_TIME_START", taskScreenBean.getScreenTimeStart());
            bundle.putString("KEY_TASK_SCREEN_TIME_END", taskScreenBean.getScreenTimeEnd());
            bundle.putString("KEY_TASK_SCREEN_TASK_TYPE", taskScreenBean.getScreenTaskType());
            openActivity(AcSwitchBean.obtain()
                    .addActivity(TaskScreenActivity.class)
                    .addRequestCode(ConstantValue.ACTIVITY_REQUEST_CODE_DEFAULT)
                    .addBundle(bundle));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The controller reads the result data returned by the screen and task-item activities
        // opened from this class.
        mCtrl.iStartParserResult(requestCode, resultCode, data);
    }

    @Override
    public void postAlreadySign(List<TaskBean> taskBeanList, List<TaskTypeBean> taskTypeBeanList) {
        // Null arguments leave the held list unchanged, so the local-database fallback, which
        // sends no types, keeps the types from an earlier network reply.
        if (taskBeanList != null) {
            tasks = taskBeanList;
        }
        if (taskTypeBeanList != null) {
            types = taskTypeBeanList;
        }

        assemblyData(tasks, types);
        EventBus.getDefault().post(taskScreenBean, "TASK_SCREEN");
    }

    @Override
    public void postAlreadySignAdd(List<TaskBean> taskBeanList, List<TaskTypeBean> taskTypeBeanList) {
        if (taskBeanList != null) {
            if (tasks == null) {
                tasks = new ArrayList<>();
            }
            tasks.addAll(taskBeanList);
        }
        if (taskTypeBeanList != null) {
            if (types == null) {
                types = new ArrayList<>();
            }
            // New types are merged by sxdm so an appended page adds no duplicate type: with A and
            // B held and B and C arriving, only C is added.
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
    public void screenTask(String startTime, String endTime, String taskType) {
        taskScreenBean.setScreenTimeStart(startTime);
        taskScreenBean.setScreenTimeEnd(endTime);
        taskScreenBean.setScreenTaskType(taskType);
        EventBus.getDefault().post(taskScreenBean, "TASK_SCREEN");
    }

    @Override
    public void deleteTask(TaskBean bean) {
        if (tasks != null) {
            tasks.remove(bean);
            assemblyData(tasks, types);
            // The removed task is also posted under TASK_DELETE as a one-element list.
            List<TaskBean> deleteTasks = new ArrayList<>();
            deleteTasks.add(bean);
            EventBus.getDefault().post(deleteTasks, "TASK_DELETE");
        } else {
            // With no list held yet there is nothing to remove from, so the first page is fetched
            // again.
            iShowLoading(true);
            mCtrl.onAlreadySign(false, 0);
        }
    }

    @Override
    public void onRefreshEnd() {
        // The event carries an empty payload; only the REFRESH_END tag matters to subscribers.
        EventBus.getDefault().post("", "REFRESH_END");
    }

    @Override
    public TaskAdapter getTaskAdapter(List<TaskBean> tasks, List<TaskTypeBean> taskTypes) {
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        TaskAdapter mAdapter = new TaskAdapter(this, tasks, R.layout.module_collect_item_task, taskTypes, TaskAdapter.TYPE_INCOMPLETE);
        // Tapping a task opens the task-item screen with that bean; its result comes back through
        // onActivityResult.
        mAdapter.setOnTaskItemListener(new TaskAdapter.OnTaskItemListener() {
            @Override
            public void onTaskItem(TaskBean bean) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("KEY_TASK_DATA", bean);
                openActivity(AcSwitchBean.obtain()
                        .addActivity(TaskItemActivity.class)
                        .addRequestCode(ConstantValue.ACTIVITY_REQUEST_CODE_DEFAULT)
                        .addBundle(bundle));
            }
        });
        // A filter result is shown with the full type list, while the held tasks stay unfiltered,
        // so later appends and deletions work on all tasks.
        mAdapter.setOnTaskFilterListener(new TaskAdapter.OnTaskFilterListener() {
            @Override
            public void onTaskFilterResult(List<TaskBean> datas) {
                assemblyData(datas, types);
            }
        });
        return mAdapter;
    }

    @Override
    public IChildTaskListener getChildTaskListener() {
        return new IChildTaskListener() {
            @Override
            public void iTopRefresh() {
                mCtrl.onAlreadySign(false, 0);
            }

            @Override
            public void iBottomRefresh() {
                // The next page's offset is the number of tasks already listed, so 30 listed tasks
                // request from offset 30; with none listed the refresh just ends.
                if (ListUtil.isNotEmpty(tasks)) {
                    mCtrl.onAlreadySign(true, tasks.size());
                } else {
                    onRefreshEnd();
                }
            }
        };
    }

    @Override
    public boolean getLoadMoreEnabled() {
        return true;
    }


}
