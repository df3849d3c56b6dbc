/*
 * Shows task types as tappable chips with at most one selected at a time. The selection is stored
 * only as a row index in selected, where -1 means none. A tap sets the index and redraws every
 * row, so only the matching position is drawn white on blue. Callers read the choice back with
 * getSelectedBean or getSelectedSxdm, and can preset it by sxdm or clear it.
 */
package cn.com.talvonia.xinjianginnerplugincollect.common.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.com.talvonia.xinjianginnerplugincollect.R;
import cn.com.talvonia.xinjianginnerplugincollect.common.base.AppBaseAdapter;
import cn.com.talvonia.xinjianginnerplugincollect.common.bean.TaskTypeBean;

import com.app.baseframework.util.StringUtil;
import com.app.baseframework.view.ViewHolder;

import java.util.List;

public class TaskScreenAdapter extends AppBaseAdapter<TaskTypeBean> {

    // ============================================================================================================
    // 变量
    // ============================================================================================================
    private int selected = -1;
    /**
     * The index is not checked when the data changes. The getters treat an index outside
     * 0..getCount()-1 as no selection.
     */
    public TaskScreenAdapter(Context context, List<TaskTypeBean> datas, int itemLayoutId) {
        super(context, datas, itemLayoutId);
    }

    // ============================================================================================================
    // 重写
    // ============================================================================================================

    @Override
    public void convert(ViewHolder viewHolder, TaskTypeBean taskTypeBean, final int i) {
        TextView tv_task_type = (TextView) viewHolder .getView(R.id.tv_task_type);
        tv_task_type.setText(taskTypeBean.sxmc);
        // Each row's look depends only on whether its position equals selected. Non-selected rows
        // are reset to gray on every bind.
        if(i == selected) {
            tv_task_type.setTextColor(context.getResources().getColor(R.color.white));
            tv_task_type.setBackgroundResource(R.drawable.module_collect_shape_arc_blue_light);
        }else {
            tv_task_type.setTextColor(context.getResources().getColor(R.color.module_collect_title_gray_name));
            tv_task_type.setBackgroundResource(R.drawable.module_collect_shape_arc_gray);
        }
        tv_task_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the selected chip again leaves it selected. Only clearSelected returns
                // to no selection.
                selected = i;
                notifyDataSetChanged();
            }
        });
    }

    // ============================================================================================================
    // 自定义方法
    // ============================================================================================================

    public TaskTypeBean getSelectedBean() {
        TaskTypeBean tempBean = null;
        // Returns null when nothing is selected or the index is past the end of the current data.
        if(selected >= 0 && selected < getCount()) {
            tempBean = getItem(selected);
        }
        return tempBean;
    }

    public String getSelectedSxdm() {
        String sxdm = null;
        // Returns null in the same cases as getSelectedBean.
        if(selected >= 0 && selected < getCount()) {
            sxdm = getItem(selected).sxdm;
        }
        return sxdm;
    }

    public void setSelectedSxdm(String sxdm) {
        // Selects the first row whose non-empty sxdm equals the argument. If nothing matches, or
        // the argument is empty, the current selection stays as it was.
        if(StringUtil.isNotEmpty(sxdm) && datas != null && datas.size() > 0) {
            for (int i = 0; i < getCount(); i++) {
                if(StringUtil.isNotEmpty(getItem(i).sxdm) &&
                        sxdm.equals(getItem(i).sxdm)) {
                    selected = i;
                    notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    public void clearSelected() {
        // Resets to no selection and redraws the rows so the highlight disappears.
        selected = -1;
        notifyDataSetChanged();
    }
}
