/*
 * Inflates one explanation line for each picker option that carries a mapping explain, and adds it
 * to the given ViewGroup. The views are kept by the option's mapping code so that later check
 * changes can show or hide them. Each line starts visible only if its option is already checked.
 * One setVisibility overload shows the matching line and hides every other one. The other overload
 * changes only the matching line.
 */
package cn.com.talvonia.xinjianginnerplugincollect.activity.task.taskdetail.meditor;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.talvonia.xinjianginnerplugincollect.R;
import cn.com.talvonia.xinjianginnerplugincollect.activity.task.taskdetail.view.bean.PickerBean;
import cn.com.talvonia.xinjianginnerplugincollect.common.utils.ListUtil;

import com.app.baseframework.util.StringUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Purpose:
 * 选择题下一项
 */
public class NextExplainMeditor {
    /**
     * Keyed by mapping code. If two options share a code, both views are added, but only the later
     * one stays in the map and responds to setVisibility.
     */
    private HashMap<String, View> explainHashMap = new HashMap();


    private NextExplainMeditor() {
    }

    /**
     * Options with an empty explanation get no view and no map entry, so setVisibility ignores
     * them.
     */
    public NextExplainMeditor(ViewGroup viewGroup, List<PickerBean> pickers) {
        if (ListUtil.isNotEmpty(pickers)) {
            for (PickerBean pickerBean : pickers) {
                if (StringUtil.isNotEmpty(pickerBean.getMappingExplain())){
                    View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.module_collect_item_questionnaire_view_next_explain, null);
                    TextView tv_next_explain = (TextView) view.findViewById(R.id.tv_next_explain);
                    tv_next_explain.setText(pickerBean.getMappingExplain());
                    // Initial state mirrors the option's checked flag, so saved selections show
                    // their explanation right after inflation.
                    view.setVisibility(pickerBean.isChecked() ? View.VISIBLE : View.GONE);
                    explainHashMap.put(pickerBean.getMappingCode(), view);
                    viewGroup.addView(view);
                }
            }
        }
    }

    /**
     * Exclusive mode, as used for a single choice: the line whose key equals dm is shown and all
     * other lines are hidden.
     */
    public void setVisibility(String dm) {
        for (Map.Entry<String, View> entry : explainHashMap.entrySet()) {
            if (StringUtil.equals(dm, entry.getKey())) {
                entry.getValue().setVisibility(View.VISIBLE);
            }else {
                entry.getValue().setVisibility(View.GONE);
            }
        }
    }

    /**
     * Multi-select mode: only the line whose key equals dm is toggled. The other lines are left as
     * they are.
     */
    public void setVisibility(String dm,boolean isChecked) {
        for (Map.Entry<String, View> entry : explainHashMap.entrySet()) {
            if (StringUtil.equals(dm, entry.getKey())) {
                entry.getValue().setVisibility(isChecked ? View.VISIBLE : View.GONE);
            }
        }
    }
}
