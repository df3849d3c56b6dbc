/*
 * Activity, routed at /task/collected, that shows this screen's task list on top of
 * TaskTabBaseActivity and keeps its filter state in one TaskScreenBean. On creation it builds the
 * views, renders the still-null lists, then loads page one after a 200 ms delay. The controller
 * posts full or appended lists into tasks and types, which are rendered through assemblyData.
 * Search text, screen-page results and every data update each re-post the bean on the TASK_SCREEN
 * event bus topic. The child listener's top and bottom refresh call the first-page and next-page
 * loads.
 */
package cn.com.talvonia.xinjianginnerplugincollect.activity.task.mothcomplete.imps;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.com.talvonia.xinjianginnerplugincollect.R;
import cn.com.talvonia.xinjianginnerplugincollect.activity.show.TaskScreenActivity;
import cn.com.talvonia.xinjianginnerplugincollect.activity.task.base.TaskTabBaseActivity;
import cn.com.talvonia.xinjianginnerplugincollect.activity.task.mothcomplete.define.ICtrlMothComplete;
import cn.com.talvonia.xinjianginnerplugincollect.activity.task.mothcomplete.define.IViewMothComplete;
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

@Route(path = "/task/collected")
public class MothCompleteActivity extends TaskTabBaseActivity implements IViewMothComplete
{
    /**
     * Holds the search text, time range and task type; it is changed in place and posted as the
     * same instance each time.
     */
    private TaskScreenBean taskScreenBean = new TaskScreenBean();
    private ICtrlMothComplete mCtrl;

    private View iv_tab_add;
    private SearchView searchView;

    /**
     * Null until the first load delivers data; postMothCompleteAdd creates them if they are still
     * null.
     */
    private List<TaskBean> tasks;
    private List<TaskTypeBean> types;

    public MothCompleteActivity()
    {
        // The controller is built in the constructor, before onCreate, so it already exists when
        // the delayed load runs.
        mCtrl = new CtrlMothCompleteImp(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_collect_activity_moth_complete);

        initBaseView();
        initTitle();
        initView();
    }

    private void initTitle()
    {
        onShowCenterTitle(R.string.module_collect_title_moth_complete);
        onShowTitleButton(R.drawable.back_white, TitleDirect.LEFT, TitleType.IMG, "MENU_CLOSE");
    }

    private void initView()
    {
        searchView = (SearchView) findViewById(R.id.searchView);
        iv_tab_add = findViewById(R.id.iv_tab_add);
        iv_tab_add.setOnClickListener(this);

        // Both lists are still null here, so this renders before any data has arrived.
        assemblyData(tasks,types);

        searchView.setSearchViewListener(new SearchView.SearchViewListener()
        {
            @Override
            public void onSearch(String text)
            {
                taskScreenBean.setScreenSearch(text);
                EventBus.getDefault().post(taskScreenBean, "TASK_SCREEN");
            }
        });

        // The first load is deferred 200 ms through mHandler, and the loading indicator is shown
        // just before the request.
        mHandler.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                iShowLoading(true);
                mCtrl.onMothCompleteFirst();
            }
        },200);
    }

    @Override
    public void onClick(View v)
    {
        super.onClick(v);
        if (v.getId() == R.id.iv_tab_add)
        {
            Bundle bundle = new Bundle();
            // Passes the current range and type to the screen page. Its answer returns through
            // onActivityResult.
            bundle.putString("KEY_TASK_SCREEN_TIME_START", taskScreenBean.getScreenTimeStart());
            bundle.putString("KEY_TASK_SCREEN_TIME_END", taskScreenBean.getScreenTimeEnd());
            bundle.putString("KEY_TASK_SCREEN_TASK_TYPE", taskScreenBean.getScreenTaskType());
            // This uses the default request code; the controller recognises the reply by its
            // result code, not by this code.
            openActivity(AcSwitchBean.obtain().addActivity(TaskScreenActivity.class)
                    .addRequestCode(ConstantValue.ACTIVITY_REQUEST_CODE_DEFAULT)
                    .addBundle(bundle));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // The controller parses the screen result and calls screenTask only when the result code
        // matches.
        mCtrl.iStartParserResult(requestCode,resultCode,data);
    }

    @Override
    public void postMothComplete(List<TaskBean> taskBeanList, List<TaskTypeBean> taskTypeBeanList)
    {
        // A null list keeps the previous one instead of clearing it, so after a refresh that
        // returns null rows the old rows stay on screen.
        if(taskBeanList != null)
        {
            tasks = taskBeanList;
        }

        if(taskTypeBeanList != null)
        {
            types = taskTypeBeanList;
        }

        assemblyData(tasks,types);
        EventBus.getDefault().post(taskScreenBean, "TASK_SCREEN");
    }

    @Override
    public void postMothCompleteAdd(List<TaskBean> taskBeanList, List<TaskTypeBean> taskTypeBeanList)
    {
        if(taskBeanList != null)
        {
            if(tasks == null)
            {
                tasks = new ArrayList<>();
            }

            // Rows are appended without a duplicate check; only the types are deduplicated.
            tasks.addAll(taskBeanList);
        }

        if(taskTypeBeanList != null)
        {
            if(types == null)
            {
                types = new ArrayList<>();
            }

           // Types are merged by sxdm, and only codes not already present are added. Example:
           // existing codes A and B with incoming B and C add only C. Duplicates inside one
           // incoming list are all added, because addTypes itself is not checked.
           List<TaskTypeBean> addTypes = new ArrayList<>();
           for(TaskTypeBean taskTypeBean : taskTypeBeanList)
           {
               boolean isExist = false;
               for(TaskTypeBean type : types)
               {
                   if(type.sxdm.equals(taskTypeBean.sxdm))
                   {
                       isExist = true;
                   }
               }

               if(!isExist)
               {
                   addTypes.add(taskTypeBean);
               }
           }

           if(addTypes.size() > 0)
           {
               types.addAll(addTypes);
           }

        }

        // The whole list is rendered again, then the bean is re-posted so the current filter is
        // published again.
        assemblyData(tasks,types);
        EventBus.getDefault().post(taskScreenBean, "TASK_SCREEN");
    }

    @Override
    public void screenTask(String timeStart, String timeEnd, String taskType)
    {
        // Keeps the screen page's criteria in the shared bean, so the next time that page opens it
        // starts from them.
        taskScreenBean.setScreenTimeStart(timeStart);
        taskScreenBean.setScreenTimeEnd(timeEnd);
        taskScreenBean.setScreenTaskType(taskType);
        EventBus.getDefault().post(taskScreenBean, "TASK_SCREEN");
    }

    @Override
    public void onRefreshEnd()
    {
        EventBus.getDefault().post("", "REFRESH_END");
    }

    @Override
    public boolean getLoadMoreEnabled()
    {
        return true;
    }

    @Override
    public TaskAdapter getTaskAdapter(List<TaskBean> tasks, List<TaskTypeBean> taskTypes)
    {
        TaskAdapter mAdapter = new TaskAdapter(this, tasks, R.layout.module_collect_item_task, taskTypes, TaskAdapter.TYPE_COMPLETE);
        mAdapter.setOnTaskItemListener(new TaskAdapter.OnTaskItemListener()
        {
            @Override
            public void onTaskItem(TaskBean bean)
            {
                Bundle bundle = new Bundle();
                bundle.putSerializable("KEY_TASK_DATA", bean);
                // Opens the tapped task with its edit flag off.
                bundle.putBoolean("KEY_IS_EDIT", false);

                openActivity(AcSwitchBean.obtain().addActivity(TaskItemActivity.class)
                        .addRequestCode(ConstantValue.ACTIVITY_REQUEST_CODE_DEFAULT)
                        .addBundle(bundle));
            }
        });

        mAdapter.setOnTaskFilterListener(new TaskAdapter.OnTaskFilterListener()
        {
            @Override
            public void onTaskFilterResult(List<TaskBean> datas)
            {
                // Filtered rows are rendered with the full types list, but the tasks field is left
                // unchanged, so a later load renders from the unfiltered list.
                assemblyData(datas,types);
            }
        });

        return mAdapter;
    }

    @Override
    public IChildTaskListener getChildTaskListener()
    {
        IChildTaskListener listener = new IChildTaskListener()
        {
            @Override
            public void iTopRefresh()
            {
                // A top refresh's success resets the page counter to 1, so later bottom refreshes
                // continue from page 2.
                mCtrl.onMothCompleteFirst();
            }

            @Override
            public void iBottomRefresh()
            {
                mCtrl.onMothComplete();
            }
        };
        return listener;
    }
}
