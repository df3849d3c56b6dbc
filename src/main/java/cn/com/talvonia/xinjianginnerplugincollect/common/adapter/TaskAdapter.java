/*
 * Shows task rows in one of three modes fixed at construction (pending sign, incomplete, complete)
 * and filters them in memory. The unfiltered list is kept in allData, while the base class's datas
 * holds the rows on screen. startScreen rebuilds datas from allData using the stored search, time
 * and type filters, and each filter setter and setDataFresh re-runs it. Each bind points the row's
 * buttons at the bound bean and forwards sign, return and item taps to listeners that are read
 * only at click time. In pending mode a check mode lets rows be selected, and getCheckTaskIds
 * collects the selected rows.
 */
package cn.com.talvonia.xinjianginnerplugincollect.common.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import cn.com.talvonia.xinjianginnerplugincollect.R;
import cn.com.talvonia.xinjianginnerplugincollect.activity.task.history.imps.HistoryQueryActivity;
import cn.com.talvonia.xinjianginnerplugincollect.common.base.AppBaseAdapter;
import cn.com.talvonia.xinjianginnerplugincollect.common.bean.TaskBean;
import cn.com.talvonia.xinjianginnerplugincollect.common.bean.TaskTypeBean;
import cn.com.talvonia.xinjianginnerplugincollect.common.utils.MapUtil;
import cn.com.talvonia.xinjianginnerplugincollect.common.utils.TimeUtil;

import com.app.baseframework.util.StringUtil;
import com.app.baseframework.view.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 任务列表适配器
 */
public class TaskAdapter extends AppBaseAdapter<TaskBean> {

    // ============================================================================================================
    // 常量
    // ============================================================================================================
    /** 适配器类型 : 待签收 */
    public static final int TYPE_PENDING_SIGN = 1;
    /** 适配器类型 : 未完成 */
    public static final int TYPE_INCOMPLETE = 2;
    /** 适配器类型 : 已完成 */
    public static final int TYPE_COMPLETE = 3;

    // ============================================================================================================
    // 变量
    // ============================================================================================================
    private OnClickTaskListener clickTaskListener;
    private OnTaskItemListener taskItemListener;
    private OnTaskFilterListener taskFilterListener;
    private List<TaskTypeBean> taskTypes;
    /**
     * Check mode flag. convert reads it only in the pending branch, and getCheckTaskIds returns
     * null while it is false.
     */
    private boolean isShowCheck;
    /**
     * TYPE_INCOMPLETE and TYPE_COMPLETE each have their own branch in convert. Any other value,
     * TYPE_PENDING_SIGN included, takes the pending branch.
     */
    private int adapterType;


    /**
     * Filter values used by startScreen. A null or empty value skips that test. Times are parsed
     * with TimeUtil.getMillisFromDate each time the list is screened.
     */
    private String screenTimeStart, screenTimeEnd, screenTaskType;
    /**
     * Unfiltered source for startScreen. The base class's datas holds only the rows that pass the
     * filters.
     */
    private List<TaskBean> allData;
    private String screenSearch;

    /**
     * Uses pending-sign mode with no task types.
     */
    public TaskAdapter(Context context, List<TaskBean> datas, int itemLayoutId) {
        this(context, datas, itemLayoutId, TYPE_PENDING_SIGN);
    }

    public TaskAdapter(Context context, List<TaskBean> datas, int itemLayoutId, int adapterType) {
        super(context, datas, itemLayoutId);
        this.adapterType = adapterType;
        // allData starts as the list passed in, so screening has a full set to work from before
        // any setDataFresh call.
        allData = datas;
    }

    public TaskAdapter(Context context, List<TaskBean> datas, int itemLayoutId, List<TaskTypeBean> taskTypes) {
        this(context, datas, itemLayoutId, taskTypes, TYPE_PENDING_SIGN);
    }

    public TaskAdapter(Context context, List<TaskBean> datas, int itemLayoutId, List<TaskTypeBean> taskTypes, int adapterType) {
        super(context, datas, itemLayoutId);
        this.taskTypes = taskTypes;
        this.adapterType = adapterType;
        allData = datas;
    }

    // ============================================================================================================
    // 重写
    // ============================================================================================================

    @Override
    public void convert(ViewHolder viewHolder, final TaskBean taskBean, int i) {
        // 按适配器类型处理显示
        if(adapterType == TYPE_INCOMPLETE) {
            // The title turns red once the current time passes rwblsx, the value also shown as the
            // end time. Otherwise it is gray.
            if(System.currentTimeMillis() > TimeUtil.getMillisFromDate(taskBean.rwblsx)) {
                ((TextView)viewHolder.getView(R.id.tv_task_name)).setTextColor(context.getResources().getColor(R.color.module_collect_title_red));
            }else {
                ((TextView)viewHolder.getView(R.id.tv_task_name)).setTextColor(context.getResources().getColor(R.color.module_collect_title_gray_name));
            }
            // Incomplete rows hide rejection, sign, return and complete and show only the
            // collection area.
            viewHolder.getView(R.id.ll_task_final_rejection).setVisibility(View.GONE);
            viewHolder.getView(R.id.btn_task_return).setVisibility(View.GONE);
            viewHolder.getView(R.id.btn_task_sign).setVisibility(View.GONE);
            viewHolder.getView(R.id.ll_task_collection).setVisibility(View.VISIBLE);
            viewHolder.getView(R.id.btn_task_complete).setVisibility(View.GONE);
        }else if(adapterType == TYPE_COMPLETE) {
            // Complete rows show only the complete button.
            viewHolder.getView(R.id.ll_task_final_rejection).setVisibility(View.GONE);
            viewHolder.getView(R.id.btn_task_return).setVisibility(View.GONE);
            viewHolder.getView(R.id.btn_task_sign).setVisibility(View.GONE);
            viewHolder.getView(R.id.ll_task_collection).setVisibility(View.GONE);
            viewHolder.getView(R.id.btn_task_complete).setVisibility(View.VISIBLE);
        }else {
            ((CheckBox) viewHolder.getView(R.id.cb_task)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    taskBean.setChecked(isChecked);
                }
            });
            if (isShowCheck) {
                viewHolder.getView(R.id.cb_task).setVisibility(View.VISIBLE);
                viewHolder.getView(R.id.view_seat).setVisibility(View.GONE);
                ((CheckBox) viewHolder.getView(R.id.cb_task)).setChecked(taskBean.isChecked());
                // In check mode the row itself does nothing on tap, so the checkbox is the only
                // action.
                viewHolder.getView(R.id.tl_parent_task).setOnClickListener(null);
            } else {
                // Leaving check mode clears the bean's flag, so rows start unchecked when check
                // mode is turned on again.
                taskBean.setChecked(false);
                viewHolder.getView(R.id.cb_task).setVisibility(View.GONE);
                viewHolder.getView(R.id.view_seat).setVisibility(View.VISIBLE);
                viewHolder.getView(R.id.tl_parent_task).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(taskItemListener != null) {
                            taskItemListener.onTaskItem(taskBean);
                        }
                    }
                });
            }
            // The rejection block appears only when bhyj is non-empty.
            if(StringUtil.isEmpty(taskBean.bhyj)) {
                viewHolder.getView(R.id.ll_task_final_rejection).setVisibility(View.GONE);
            }else {
                viewHolder.getView(R.id.ll_task_final_rejection).setVisibility(View.VISIBLE);
                ((TextView)viewHolder.getView(R.id.tv_task_final_rejection)).setText(StringUtil.nullToBlank(taskBean.bhyj));
            }
            viewHolder.getView(R.id.btn_task_return).setVisibility(View.VISIBLE);
            viewHolder.getView(R.id.btn_task_sign).setVisibility(View.VISIBLE);
            viewHolder.getView(R.id.ll_task_collection).setVisibility(View.GONE);
            viewHolder.getView(R.id.btn_task_complete).setVisibility(View.GONE);
        }



        ((TextView)viewHolder .getView(R.id.tv_task_name)).setText(StringUtil.nullToBlank(taskBean.rwmc));
        ((TextView)viewHolder.getView(R.id.tv_task_time_start)).setText(StringUtil.nullToBlank(taskBean.fbrq));
        ((TextView)viewHolder.getView(R.id.tv_task_time_end)).setText(StringUtil.nullToBlank(taskBean.rwblsx));
        ((TextView)viewHolder.getView(R.id.tv_task_taxpayer_id)).setText(StringUtil.nullToBlank(taskBean.nsrsbh));
        ((TextView)viewHolder.getView(R.id.tv_task_taxpayer_name)).setText(StringUtil.nullToBlank(taskBean.nsrmc));
        ((TextView)viewHolder.getView(R.id.tv_task_address)).setText(StringUtil.nullToBlank(taskBean.address));

        // These listeners capture this row's bean, so they are set again on every bind. When no
        // listener is registered, the tap does nothing.
        viewHolder.getView(R.id.btn_task_sign).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(clickTaskListener != null) {
                    clickTaskListener.onSignTask(taskBean);
                }
            }
        });
        viewHolder.getView(R.id.btn_task_return).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(clickTaskListener != null) {
                    clickTaskListener.onReturnTask(taskBean);
                }
            }
        });

        // Opens the history screen directly, with extras type=TYPE_NSR and the bean's nsrdzdah. No
        // listener is involved.
        viewHolder.getView(R.id.btn_task_collection_go_history).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent toTaskHistory = new Intent(context,HistoryQueryActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("type","TYPE_NSR");
                bundle.putString("nsrdzdah",taskBean.getNsrdzdah());
                toTaskHistory.putExtras(bundle);
                context.startActivity(toTaskHistory);
            }
        });


        // The collection and complete buttons both go to onTaskItem, the same callback as a row
        // tap in pending mode.
        viewHolder.getView(R.id.btn_task_collection).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(taskItemListener != null) {
                    taskItemListener.onTaskItem(taskBean);
                }
            }
        });
        viewHolder.getView(R.id.btn_task_complete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(taskItemListener != null) {
                    taskItemListener.onTaskItem(taskBean);
                }
            }
        });
        // Tapping the address shows the MapUtil driving dialog for this bean.
        viewHolder.getView(R.id.ll_task_address).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MapUtil.showDialogDriving(context,taskBean);
            }
        });
    }

    // ============================================================================================================
    // 私有功能
    // ============================================================================================================

    private String getTaskType(String sxdm) {
        String tempType = "unkown";
        if(taskTypes != null && taskTypes.size() > 0) {
            for (TaskTypeBean bean : taskTypes) {
                if(bean.sxdm.equals(sxdm)) {
                    tempType = bean.sxmc;
                    break;
                }
            }
        }
        return tempType;
    }

    // ============================================================================================================
    // 功能方法
    // ============================================================================================================

    public void setDataFresh(List<TaskBean> list, List<TaskTypeBean> taskTypes) {
        // The base refresh runs first, then allData is replaced and startScreen reapplies the
        // current search, time and type filters to the new data.
        setDataFresh(list);
        this.taskTypes = taskTypes;
        allData = list;
        startScreen();
    }

    public void setShowCheck(boolean isShowCheck) {
        this.isShowCheck = isShowCheck;
        // Both lists are cleared. datas may hold only a filtered subset, and beans hidden by a
        // filter would otherwise stay checked and show up checked when the filter changes.
        if(!isShowCheck) {
            clearChecks(allData);
            clearChecks(datas);
        }
        notifyDataSetChanged();
    }

    private void clearChecks(List<TaskBean> list) {
        if(list != null) {
            for (TaskBean bean : list) {
                bean.setChecked(false);
            }
        }
    }

    /**
     * Returns null outside check mode. Otherwise it returns a new list, possibly empty, of checked
     * beans taken only from the displayed datas, so checked rows hidden by a filter are left out.
     */
    public List<TaskBean> getCheckTaskIds() {
        List<TaskBean> list = null;
        if(isShowCheck) {
            list = new ArrayList<TaskBean>();
            if(datas != null && datas.size() > 0) {
                for (TaskBean bean : datas) {
                    if(bean.isChecked()) {
                        list.add(bean);
                    }
                }
            }
        }
        return list;
    }

    /**
     * A bean is kept only if it passes every active test. With screenSearch "abc", a bean whose
     * rwmc contains "abc" passes even if rwms and nsrmc do not. A bean whose fbrq parses earlier
     * than screenTimeStart, or whose rwblsx parses later than screenTimeEnd, is dropped.
     */
    public void startScreen() {
        if(allData != null && allData.size() > 0) {
            List<TaskBean> screenList = new ArrayList<>();
            for (TaskBean bean : allData) {
                if(StringUtil.isNotEmpty(screenSearch) &&
                        !StringUtil.nullToBlank(bean.rwms).contains(screenSearch) &&
                        !StringUtil.nullToBlank(bean.rwmc).contains(screenSearch) &&
                        !StringUtil.nullToBlank(bean.nsrmc).contains(screenSearch)) {
                    continue;
                }

                if(StringUtil.isNotEmpty(screenTimeStart) &&
                        TimeUtil.getMillisFromDate(bean.fbrq) < TimeUtil.getMillisFromDate(screenTimeStart)) {
                    continue;
                }

                if(StringUtil.isNotEmpty(screenTimeEnd) &&
                        TimeUtil.getMillisFromDate(bean.rwblsx) > TimeUtil.getMillisFromDate(screenTimeEnd)) {
                    continue;
                }

                // The type test needs an exact match between the bean's sxdm and screenTaskType.
                if(StringUtil.isNotEmpty(screenTaskType) && !bean.sxdm.equals(screenTaskType)) {
                    continue;
                }
                screenList.add(bean);
            }
            // Only datas is replaced. allData keeps every bean, so the next screening starts again
            // from the full set.
            datas = screenList;
            notifyDataSetChanged();
        }
    }

    public void startSearch(String search) {
        // Only the search changes. The time and type filters stay as they were.
        screenSearch = search;
        startScreen();
    }

    public void startScreen(String timeStart, String timeEnd, String search, String taskType) {
        // Replaces both times, the search and the type.
        screenTimeStart = timeStart;
        screenTimeEnd = timeEnd;
        screenSearch = search;
        screenTaskType = taskType;
        startScreen();
    }

    // ============================================================================================================
    // 对外方法
    // ============================================================================================================
    public TaskAdapter setOnClickTaskListener(OnClickTaskListener listener) {
        // Returns this so setters can be chained.
        clickTaskListener = listener;
        return this;
    }

    public TaskAdapter setOnTaskItemListener(OnTaskItemListener listener) {
        taskItemListener = listener;
        return this;
    }

    public TaskAdapter setOnTaskFilterListener(OnTaskFilterListener listener) {
        taskFilterListener = listener;
        return this;
    }

    // ============================================================================================================
    // 内部类
    // ============================================================================================================
    public interface OnTaskFilterListener {
        void onTaskFilterResult(List<TaskBean> data);
    }

    /**
     * Receives taps on the sign and return buttons of a row.
     */
    public interface OnClickTaskListener {
        void onSignTask(TaskBean bean);
        void onReturnTask(TaskBean bean);
    }

    /**
     * Receives row taps in pending mode and taps on the collection and complete buttons.
     */
    public interface OnTaskItemListener {
        void onTaskItem(TaskBean bean);
    }
}
