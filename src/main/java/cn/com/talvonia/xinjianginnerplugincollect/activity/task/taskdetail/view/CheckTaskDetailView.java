/*
 * Multi-select question row. It parses the options from xmzlsrxx and marks those listed in the
 * saved comma-separated data. It builds an explanation helper in ll_next_explain and a
 * sub-question helper on the row, then feeds the options to a GridView adapter. Every check change
 * shows or hides both the explanation line and the sub-questions tied to that option's mapping
 * code. getResult writes the selected codes and the sub-question JSON back into the item. Activity
 * results that carry a sub-question code are forwarded to the sub-question helper.
 */
package cn.com.talvonia.xinjianginnerplugincollect.activity.task.taskdetail.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import cn.com.talvonia.xinjianginnerplugincollect.R;
import cn.com.talvonia.xinjianginnerplugincollect.activity.task.taskdetail.meditor.LinkageMeditor;
import cn.com.talvonia.xinjianginnerplugincollect.activity.task.taskdetail.meditor.NextExplainMeditor;
import cn.com.talvonia.xinjianginnerplugincollect.activity.task.taskdetail.view.adapter.CheckTaskDetailAdapter;
import cn.com.talvonia.xinjianginnerplugincollect.activity.task.taskdetail.view.bean.LinkageBean;
import cn.com.talvonia.xinjianginnerplugincollect.activity.task.taskdetail.view.bean.PickerBean;
import cn.com.talvonia.xinjianginnerplugincollect.activity.task.taskdetail.view.tools.ViewUtil;
import cn.com.talvonia.xinjianginnerplugincollect.common.db.dao.TaskChildItem;
import cn.com.talvonia.xinjianginnerplugincollect.common.utils.ListUtil;
import cn.com.talvonia.xinjianginnerplugincollect.common.view.FlowTagGroup;

import com.app.baseframework.util.StringUtil;

import java.util.List;

/**
 * Purpose:
 * 选择题输入框
 */
public class CheckTaskDetailView extends AbsTaskDetailView {
    private FlowTagGroup ftg_questionnaire_check;
    private GridView gv_questionnaire_check;

    private CheckTaskDetailAdapter adapter;
    private List<PickerBean> pickerList;
    private LinkageMeditor linkageMeditor;
    private ViewGroup ll_next_explain;
    private NextExplainMeditor nextExplainMeditor;


    /**
     * The child views are looked up before init, which uses gv_questionnaire_check and
     * ll_next_explain.
     */
    @Override
    View getView(Context context, TaskChildItem item, int uuid, boolean isEdit) {
        ViewGroup parent = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.module_collect_item_questionnaire_check_view, null);
        ftg_questionnaire_check = (FlowTagGroup) parent.findViewById(R.id.ftg_questionnaire_check);
        gv_questionnaire_check = (GridView) parent.findViewById(R.id.gv_questionnaire_check);
        ll_next_explain = (ViewGroup) parent.findViewById(R.id.ll_next_explain);
        init(parent, item, isEdit);
        return parent;
    }

    /**
     * Helpers are built before the adapter listener and before the initial display loop, because
     * displayIinkage uses both. The uuid passed to LinkageMeditor is the field set by
     * getChildView.
     */
    private void init(ViewGroup parent, TaskChildItem item, boolean isEdit) {
        //解析选项
         pickerList = ViewUtil.getPickerList(item.getXmzlsrxx());
        //根据已保存的值设置选中状态
        String xmzlData = item.getXmzlData();
        // Example: saved data "A,C" checks the options whose dm is "A" and "C". The match is
        // exact, so a code with spaces such as " C" matches nothing.
        if (StringUtil.isNotEmpty(xmzlData)) {
            String[] codes = xmzlData.split(",");
            for (String code : codes) {
                for (PickerBean bean : pickerList) {
                    if (code.equals(bean.dm)) {
                        bean.isChecked = true;
                    }
                }
            }
        }
        nextExplainMeditor = new NextExplainMeditor(ll_next_explain, pickerList);
        List<LinkageBean> iinkageList = ViewUtil.getIinkageList(item.getBackThree());
        linkageMeditor = new LinkageMeditor(parent, iinkageList, uuid, isEdit, item);
        adapter = new CheckTaskDetailAdapter(context, pickerList, isEdit).setOnCheckedChangeListener(new CheckTaskDetailAdapter.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(PickerBean pickerBean, boolean isChecked) {
                displayIinkage(pickerBean,isChecked);
            }
        });
        gv_questionnaire_check.setAdapter(adapter);
        // Applies the current state for every option, including unchecked ones, so sub-questions
        // of unselected options start hidden.
        if (ListUtil.isNotEmpty(pickerList)) {
            for (PickerBean bean : pickerList) {
                displayIinkage(bean,bean.isChecked());
            }
        }
    }

    /**
     * Copies the adapter's selected codes and the serialized sub-question beans into the item
     * before returning it.
     */
    @Override
    public TaskChildItem getResult() {
        innerData.setXmzlData(getSelectedCode());
        innerData.setBackThree(linkageMeditor.getIinkageData());
        return innerData;
    }

    private String getSelectedCode() {
        return adapter.getSelectedCode();
    }

    /**
     * Looks up both the explanation and the sub-questions by the option's mapping code, not its
     * dm. Other options' views are left unchanged.
     */
    private void displayIinkage(PickerBean pickerBean,boolean isChecked) {
        nextExplainMeditor.setVisibility(pickerBean.getMappingCode(),isChecked);
        linkageMeditor.setVisibility(pickerBean.getMappingCode(),isChecked);
    }

    /**
     * requestCode is the full sub-question key, which TaskDetalMeditor has not reduced, so it
     * matches a LinkageMeditor map key.
     */
    @Override
    public void notify(int requestCode, String data) {
        linkageMeditor.refreshData(requestCode,data);
    }

}
