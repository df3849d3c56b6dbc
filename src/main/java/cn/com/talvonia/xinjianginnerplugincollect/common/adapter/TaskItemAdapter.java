/*
 * Lists task items, each showing a name and a colored status label, and passes a tapped row's item
 * to a registered listener. isEdit is fixed at construction and decides whether the status label
 * is visible. The label's text and color are still set when it is hidden. When no listener is set,
 * row taps do nothing.
 */
package cn.com.talvonia.xinjianginnerplugincollect.common.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.com.talvonia.xinjianginnerplugincollect.R;
import cn.com.talvonia.xinjianginnerplugincollect.common.base.AppBaseAdapter;
import cn.com.talvonia.xinjianginnerplugincollect.common.db.dao.TaskItem;

import com.app.baseframework.util.StringUtil;
import com.app.baseframework.view.ViewHolder;

import java.util.List;

public class TaskItemAdapter extends AppBaseAdapter<TaskItem> {

    // ============================================================================================================
    // 变量
    // ============================================================================================================
    private OnTaskItemListener taskItemListener;
    /**
     * Defaults to true through the shorter constructors. When false, the status view is GONE.
     */
    private boolean isEdit;

    public TaskItemAdapter(Context context, List<TaskItem> datas) {
        // Uses module_collect_item_task_item as the row layout.
        this(context, datas, R.layout.module_collect_item_task_item);
    }
    public TaskItemAdapter(Context context, List<TaskItem> datas, int itemLayoutId) {
        this(context, datas, itemLayoutId, true);
    }
    public TaskItemAdapter(Context context, List<TaskItem> datas, int itemLayoutId, boolean isEdit) {
        super(context, datas, itemLayoutId);
        this.isEdit = isEdit;
    }

    // ============================================================================================================
    // 重写
    // ============================================================================================================

    @Override
    public void convert(ViewHolder viewHolder, final TaskItem item, int i) {
        ((TextView) viewHolder.getView(R.id.tv_task_item_name)).setText(item.getRwxmMc());
        viewHolder.getView(R.id.tv_task_item_status).setVisibility(isEdit ? View.VISIBLE : View.GONE);
        // The status is applied even when the label is hidden, so the view holds the right text if
        // the layout is reused.
        setTaskItemStatus(((TextView) viewHolder.getView(R.id.tv_task_item_status)), item.getStatus());
        // The click listener captures this row's item, so it is set again on every bind.
        viewHolder.getView(R.id.rl_task_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(taskItemListener != null) {
                    taskItemListener.onTaskItem(item);
                }
            }
        });
    }

    // ============================================================================================================
    // 自定义方法
    // ============================================================================================================

    private void setTaskItemStatus(TextView tv, String status) {
        // A null or empty status is treated as "0". "1" gives the end text and color, "2" gives
        // the doing text and color, and every other value, "0" included, gives the start style.
        // For example, null becomes "0" and shows the start label.
        if(StringUtil.isEmpty(status)) {
            status = "0";
        }
        if(status.equals("1")) {
            tv.setTextColor(context.getResources().getColor(R.color.module_collect_task_item_status_end));
            tv.setText(R.string.module_collect_text_task_item_end);
        }else if(status.equals("2")) {
            tv.setTextColor(context.getResources().getColor(R.color.module_collect_task_item_status_doing));
            tv.setText(R.string.module_collect_text_task_item_doing);
        }else {
            tv.setTextColor(context.getResources().getColor(R.color.module_collect_task_item_status_start));
            tv.setText(R.string.module_collect_text_task_item_start);
        }
    }

    // ============================================================================================================
    // 对外方法
    // ============================================================================================================
    public void setOnTaskItemListener(OnTaskItemListener listener) {
        // The listener is read when a row is tapped, so it may be set after the list is shown.
        taskItemListener = listener;
    }


    public interface OnTaskItemListener {
        void onTaskItem(TaskItem item);
    }
}
