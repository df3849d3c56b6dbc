/*
 * Adapter that shows PickerBean entries as checkboxes and keeps each bean's isChecked in step with
 * its box. Every check change updates the row's selected marker and name colour, then is passed on
 * to an optional OnCheckedChangeListener. getSelectedCode later reads the beans, not the views, to
 * build a comma-separated code list.
 */
package cn.com.talvonia.xinjianginnerplugincollect.activity.task.taskdetail.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import cn.com.talvonia.xinjianginnerplugincollect.R;
import cn.com.talvonia.xinjianginnerplugincollect.activity.task.taskdetail.view.bean.PickerBean;
import cn.com.talvonia.xinjianginnerplugincollect.common.base.AppBaseAdapter;
import cn.com.talvonia.xinjianginnerplugincollect.common.utils.ListUtil;

import com.app.baseframework.view.ViewHolder;

import java.util.List;

public class CheckTaskDetailAdapter extends AppBaseAdapter<PickerBean> {

    /**
     * 是否可选
     */
    public boolean isEdit = false;

    public CheckTaskDetailAdapter(Context context, List<PickerBean> datas,boolean isEdit) {
        // Uses the default item layout.
        this(context, datas, R.layout.module_collect_item_check_task_detail_new,isEdit);
    }

    public CheckTaskDetailAdapter(Context context, List<PickerBean> datas, int itemLayoutId, boolean isEdit) {
        super(context, datas, itemLayoutId);
        this.isEdit = isEdit;
    }

    @Override
    public void convert(final ViewHolder viewHolder, final PickerBean pickerBean, int position) {
        // The listener is attached before setChecked, so when binding changes the box's state the
        // listener runs as it would for a tap. It then updates the marker, the name colour and the
        // outer listener.
        viewHolder.getView(R.id.cb_item).setEnabled(isEdit);
        ((CheckBox) viewHolder.getView(R.id.cb_item)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Writes the new state to the bean first, since getSelectedCode reads the bean.
                pickerBean.isChecked = isChecked;
                viewHolder.getView(R.id.cb_selected).setVisibility(isChecked?View.VISIBLE:View.GONE);
                if(isChecked){
                    ((TextView) viewHolder.getView(R.id.tv_item_name)).setTextColor(context.getResources().getColor(R.color.white));
                }else{
                    ((TextView) viewHolder.getView(R.id.tv_item_name)).setTextColor(context.getResources().getColor(R.color.module_collect_task_child_item_check_name));
                }
                if(onCheckedChangeListener != null){
                    onCheckedChangeListener.onCheckedChanged(pickerBean,isChecked);
                }
            }
        });
        ((CheckBox) viewHolder.getView(R.id.cb_item)).setChecked(pickerBean.isChecked());
        ((TextView) viewHolder.getView(R.id.tv_item_name)).setText(pickerBean.mc);
    }

    /**
     * 代码选择的code
     */
    public String getSelectedCode() {
        // Joins the dm of checked beans in list order with commas and no trailing comma; for
        // example, 01 checked, 02 unchecked and 03 checked give 01,03. An empty list, or one with
        // no checked bean, gives an empty string.
        StringBuilder sbCode = new StringBuilder();
        if (ListUtil.isNotEmpty(datas)) {
            for (PickerBean pickerBean : datas) {
                if (pickerBean.isChecked) {
                    if (sbCode.length() > 0) {
                        sbCode.append(",");
                    }
                    sbCode.append(pickerBean.dm);
                }
            }
        }
        return sbCode.toString();
    }

    private OnCheckedChangeListener onCheckedChangeListener;

    /**
     * Returns the adapter for chaining; a later call replaces the earlier listener, and null stops
     * forwarding.
     */
    public CheckTaskDetailAdapter setOnCheckedChangeListener(OnCheckedChangeListener onCheckedChangeListener) {
        this.onCheckedChangeListener = onCheckedChangeListener;
        return this;
    }

    /**
     * Receives the bean and its new state after the adapter has already updated the bean and the
     * row.
     */
    public interface OnCheckedChangeListener {
        public void onCheckedChanged(PickerBean pickerBean, boolean isChecked);
    }
}
