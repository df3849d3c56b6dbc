/*
 * Searches tasks that are not yet collected by keyword, matching each task's rwmc or rwms text. On
 * the first non-empty search, the list is loaded from the local database through an asynchronous
 * request and kept in the tasks field. Once a non-empty list is loaded, later searches only filter
 * that cached list, so tasks added to the database afterwards are not seen. An empty search clears
 * the shown rows. Tapping a result opens TaskItemActivity with that task, and cancelling the
 * search view closes the screen.
 */
package cn.com.talvonia.xinjianginnerplugincollect.activity.show;

import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ListView;

import cn.com.talvonia.xinjianginnerplugincollect.R;
import cn.com.talvonia.xinjianginnerplugincollect.activity.task.taskItem.imps.TaskItemActivity;
import cn.com.talvonia.xinjianginnerplugincollect.common.adapter.TaskAdapter;
import cn.com.talvonia.xinjianginnerplugincollect.common.base.AppBaseActivity;
import cn.com.talvonia.xinjianginnerplugincollect.common.base.ConstantValue;
import cn.com.talvonia.xinjianginnerplugincollect.common.bean.TaskBean;
import cn.com.talvonia.xinjianginnerplugincollect.common.db.DBMappingUtil;
import cn.com.talvonia.xinjianginnerplugincollect.common.db.DBRequest;
import cn.com.talvonia.xinjianginnerplugincollect.common.db.DaoGeneratorManager;
import cn.com.talvonia.xinjianginnerplugincollect.common.db.define.IDBRequestStack;
import cn.com.talvonia.xinjianginnerplugincollect.common.db.define.IDBResultListener;
import cn.com.talvonia.xinjianginnerplugincollect.common.utils.ListUtil;
import cn.com.talvonia.xinjianginnerplugincollect.common.view.SearchView;

import com.app.baseframework.util.StringUtil;
import com.app.baseframework.util.activityswitch.AcFinishBean;
import com.app.baseframework.util.activityswitch.AcSwitchBean;

import java.util.ArrayList;
import java.util.List;

public class SearchTaskActitivy extends AppBaseActivity {
    private SearchView searchView;
    private ListView lv_task;
    private TaskAdapter taskAdapter;
    /**
     * Unset until the first search loads it; written by the database request and read by screen().
     */
    private List<TaskBean> tasks;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_collect_activity_search_task);
        initView();
    }

    /**
     * <p>初始化视图<p>
     */
    private void initView() {
        searchView = (SearchView) findViewById(R.id.searchView);
        lv_task = (ListView) findViewById(R.id.lv_task);
        WindowManager systemService = (WindowManager) getSystemService("window");
        // tasks is still unset here, so rows appear only through the setDataFresh calls in the
        // search listener.
        taskAdapter = new TaskAdapter(this, tasks, R.layout.module_collect_item_task, TaskAdapter.TYPE_INCOMPLETE);
        taskAdapter.setOnTaskItemListener(new TaskAdapter.OnTaskItemListener() {
            @Override
            public void onTaskItem(TaskBean taskBean) {
                Bundle bundle = new Bundle();
                // The whole TaskBean goes across as a Serializable extra under "KEY_TASK_DATA".
                bundle.putSerializable("KEY_TASK_DATA", taskBean);
                openActivity(AcSwitchBean.obtain().addActivity(TaskItemActivity.class)
                        .addRequestCode(ConstantValue.ACTIVITY_REQUEST_CODE_DEFAULT)
                        .addBundle(bundle));
            }
        });
        lv_task.setAdapter(taskAdapter);
        // 设置监听
        searchView.setSearchViewListener(new SearchView.SearchViewListener() {
            @Override
            public void onSearch(String text) {
                if (StringUtil.isEmpty(text)) {
                    taskAdapter.setDataFresh(null);
                } else {
                    // 任务列表为空时先从本地数据库加载未采集任务，再按关键字过滤
                    DBRequest.obtain().doRequestAsyn(new IDBRequestStack() {
                        @Override
                        public Object startRequest() {
                            // If the database returns nothing, the list stays empty, so the load
                            // is tried again on the next search.
                            if (ListUtil.isEmpty(tasks)) {
                                tasks = DBMappingUtil.Tas2TaskBean(DaoGeneratorManager.getInstance().getTaskNotCollection());
                            }
                            // The return value is ignored; the loaded data reaches the callback
                            // through the tasks field instead.
                            return null;
                        }
                    }, new IDBResultListener() {
                        @Override
                        public void onResult(String requestTag, Object result) {
                            // Filtering runs in the result callback, after the load has finished,
                            // using the text of this search.
                            taskAdapter.setDataFresh(screen(text));
                        }
                    }, "");
                }
            }
        });

        searchView.setOnCancelListener(new SearchView.OnCancelListener() {
            @Override
            public void onCancel() {
                finishActivity(AcFinishBean.obtain());
            }
        });
    }

    /**
     * <p>根据条件过滤任务<p>
     * @param condition 条件
     */
    private List<TaskBean> screen(String condition) {
        // Matching is a case-sensitive substring test on rwmc first, then on rwms. The else-if
        // stops a task that matches both from being added twice. For example, condition "ab" keeps
        // a task with rwmc "xaby" and a null rwms. The result is an empty list, not null, when
        // tasks is empty.
        List<TaskBean> taskList = new ArrayList<>();
        if (ListUtil.isNotEmpty(tasks)) {
            for (TaskBean task : tasks) {
                if (StringUtil.isNotEmpty(task.rwmc) && task.rwmc.contains(condition)) {
                    taskList.add(task);
                } else if (StringUtil.isNotEmpty(task.rwms) && task.rwms.contains(condition)) {
                    taskList.add(task);
                }
            }
        }
        return taskList;
    }
}
