/*
 * Builds a single-choice form item as a RadioGroup with one button per option parsed from the
 * item's xmzlsrxx. The saved code preselects its button, and each change updates selectCode and
 * tells NextExplainMeditor and LinkageMeditor which code is active, so they show or hide hints and
 * linked sub-fields. getResult copies selectCode and the linked values into innerData.
 */
package cn.com.talvonia.xinjianginnerplugincollect.activity.task.taskdetail.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.com.talvonia.xinjianginnerplugincollect.R;
import cn.com.talvonia.xinjianginnerplugincollect.activity.task.taskdetail.meditor.LinkageMeditor;
import cn.com.talvonia.xinjianginnerplugincollect.activity.task.taskdetail.meditor.NextExplainMeditor;
import cn.com.talvonia.xinjianginnerplugincollect.activity.task.taskdetail.view.bean.LinkageBean;
import cn.com.talvonia.xinjianginnerplugincollect.activity.task.taskdetail.view.bean.PickerBean;
import cn.com.talvonia.xinjianginnerplugincollect.activity.task.taskdetail.view.tools.ViewUtil;
import cn.com.talvonia.xinjianginnerplugincollect.common.db.dao.TaskChildItem;
import cn.com.talvonia.xinjianginnerplugincollect.common.utils.ListUtil;

import com.app.baseframework.util.StringUtil;

import java.util.List;

public class RadioTaskDetailView extends AbsTaskDetailView {


    private RadioGroup radioGroup;
    private NextExplainMeditor nextExplainMeditor;
    private List<PickerBean> pickerList;
    private ViewGroup ll_next_explain;
    /**
     * Starts as the saved value and is replaced on each check change, so an untouched group
     * returns the saved value unchanged.
     */
    private String selectCode;
    private LinkageMeditor linkageMeditor;
    /**
     * Kept as a field because init hands it to LinkageMeditor after getView has inflated it.
     */
    private ViewGroup parent;

    @Override
    View getView(final Context context, TaskChildItem item, final int uuid, final boolean isEdit) {
        //整个大布局
        parent = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.module_collect_item_questionnaire_radio_view, null);
        radioGroup = (RadioGroup) parent.findViewById(R.id.radioGroup);    //选项
        ll_next_explain = (ViewGroup) parent.findViewById(R.id.ll_next_explain);//下一步显示说明的layout
        // init needs parent and ll_next_explain to be set already.
        init(item, uuid, isEdit);
        return parent;
    }


    private void init(TaskChildItem item, int uuid, final boolean isEdit) {
        //初始化下一步提示,初始化联动布局
        pickerList = ViewUtil.getPickerList(item.getXmzlsrxx());
        //下一步通知管理器
        nextExplainMeditor = new NextExplainMeditor(ll_next_explain, pickerList);

        List<LinkageBean> iinkageList = ViewUtil.getIinkageList(item.getBackThree());
        //联动管理器
        linkageMeditor = new LinkageMeditor(parent, iinkageList,uuid, isEdit, item);

        //选择默认的
        selectCode = item.getXmzlData();
        if (ListUtil.isNotEmpty(pickerList)) {
            PickerBean pickerBean;
            for (int i = 0; i < pickerList.size(); i++) {
                pickerBean = pickerList.get(i);
                RadioButton radioButton = (RadioButton) LayoutInflater.from(context).inflate(R.layout.module_collect_item_questionnaire_radio_button, null);
                //产生id
                radioButton.setId(i);
                // Read-only items still show the saved choice but cannot change it.
                radioButton.setEnabled(isEdit);
                radioButton.setText(pickerBean.getMappingInfo());
                // Checked before the listener is attached, so the preselection bypasses the
                // listener, and displayIinkage is called here directly.
                if (StringUtil.isNotEmpty(selectCode) && (selectCode.equals(pickerBean.getMappingCode()))) {
                    radioButton.setChecked(true);
                    displayIinkage(pickerBean);
                }
                RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Equal weights spread the buttons evenly across the group.
                layoutParams.weight = 1;
                radioGroup.addView(radioButton, layoutParams);
            }
            radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // checkedId is the option index set above; for example, the third button has
                    // id 2 and maps to pickerList.get(2). Ids not below the list size are ignored.
                    if (checkedId < pickerList.size()) {
                        selectCode = pickerList.get(checkedId).getMappingCode();
                        displayIinkage(pickerList.get(checkedId));
                    }
                }
            });
        }
    }

    @Override
    public TaskChildItem getResult() {
        innerData.setXmzlData(selectCode);
        innerData.setBackThree(linkageMeditor.getIinkageData());
        return innerData;
    }

    @Override
    public void notify(int tag, String data) {
        linkageMeditor.refreshData(tag, data);
    }

    private void displayIinkage(PickerBean pickerBean) {
        nextExplainMeditor.setVisibility(pickerBean.getMappingCode());
        linkageMeditor.setVisibility(pickerBean.getMappingCode());
    }
}
