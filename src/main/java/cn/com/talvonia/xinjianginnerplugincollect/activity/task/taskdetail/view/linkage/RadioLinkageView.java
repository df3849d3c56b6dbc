/*
 * Single-choice linkage row built from radio buttons. initRadioGroup rebuilds the buttons from
 * pickerList, checks the one whose code equals glval, shows its explanation, and listens for
 * changes that write the chosen code to glval at once, so getLinkageBean just returns the bean.
 * clearData restores glval from its backup and rebuilds the group.
 */
package cn.com.talvonia.xinjianginnerplugincollect.activity.task.taskdetail.view.linkage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.com.talvonia.xinjianginnerplugincollect.R;
import cn.com.talvonia.xinjianginnerplugincollect.activity.task.taskdetail.meditor.NextExplainMeditor;
import cn.com.talvonia.xinjianginnerplugincollect.activity.task.taskdetail.view.bean.LinkageBean;
import cn.com.talvonia.xinjianginnerplugincollect.activity.task.taskdetail.view.bean.PickerBean;
import cn.com.talvonia.xinjianginnerplugincollect.activity.task.taskdetail.view.tools.ViewUtil;
import cn.com.talvonia.xinjianginnerplugincollect.common.utils.ListUtil;

import com.app.baseframework.util.StringUtil;

import java.util.List;

public class RadioLinkageView extends AbsLinkageView {

    private RadioGroup radioGroup;

    private ViewGroup ll_next_explain;
    private NextExplainMeditor nextExplainMeditor;

    private List<PickerBean> pickerList;

    @Override
    View getView(Context context, LinkageBean linkageBean, int uuid, boolean isEdit) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.module_collect_item_questionnaire_linkage_radio_view, null);

        radioGroup = inflate.findViewById(R.id.radioGroup);

        ll_next_explain = inflate.findViewById(R.id.ll_next_explain);

        pickerList = ViewUtil.getPickerList(linkageBean.getSrx());

        nextExplainMeditor = new NextExplainMeditor(ll_next_explain, pickerList);

        initRadioGroup();

        return inflate;
    }

    /**
     * With an empty option list nothing is built and no listener is set.
     */
    private void initRadioGroup() {
        if (ListUtil.isNotEmpty(pickerList)) {
            // Removing the old buttons first keeps the rebuild from clearData from adding them
            // twice.
            radioGroup.removeAllViews();
            for (int i = 0; i < pickerList.size(); i++) {
                final PickerBean pickerBean = pickerList.get(i);
                RadioButton radioButton = (RadioButton) LayoutInflater.from(context).inflate(R.layout.module_collect_item_questionnaire_radio_button, null);
                // Each button's id is its index in pickerList, which the listener uses to map
                // checkedId back to an option, e.g. the third button has id 2 and maps to
                // pickerList.get(2).
                radioButton.setId(i);
                radioButton.setEnabled(isEdit);
                radioButton.setText(pickerBean.getMappingInfo());
                // Only an option whose code equals glval starts checked.
                if (StringUtil.equals(linkageBean.getGlval(), pickerBean.getMappingCode())) {
                    radioButton.setChecked(true);
                }
                RadioGroup.LayoutParams lp = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // A weight of 1 with WRAP_CONTENT gives each button an equal share of the spare
                // space along the group's orientation.
                lp.weight = 1;
                radioGroup.addView(radioButton, lp);
            }
            nextExplainMeditor.setVisibility(linkageBean.getGlval());

            // Registered after the buttons are added, so on the first build the setChecked calls
            // above do not fire it.
            radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // Ids at or beyond the list size are ignored.
                    if (checkedId < pickerList.size()) {
                        linkageBean.setGlval(pickerList.get(checkedId).getMappingCode());
                        nextExplainMeditor.setVisibility(pickerList.get(checkedId).getMappingCode());
                    }
                }
            });
        }
    }

    @Override
    void clearData() {
        linkageBean.setGlval(linkageBean.getGlvalBackups());
        initRadioGroup();
    }

    @Override
    public LinkageBean getLinkageBean() {
        return linkageBean;
    }
}
