/*
 * Builds a drop-down form item: a text view shows the label of the chosen option, and in edit mode
 * tapping its row opens a PickerWindow over the options parsed from the item's xmzlsrxx. The
 * chosen code is passed to NextExplainMeditor and LinkageMeditor, which show or hide follow-up
 * hints and linked sub-fields for that code. Linked sub-field values arrive through notify(int,
 * String), and getResult writes them into backThree.
 */
package cn.com.talvonia.xinjianginnerplugincollect.activity.task.taskdetail.view;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.talvonia.xinjianginnerplugincollect.R;
import cn.com.talvonia.xinjianginnerplugincollect.activity.task.taskdetail.meditor.LinkageMeditor;
import cn.com.talvonia.xinjianginnerplugincollect.activity.task.taskdetail.meditor.NextExplainMeditor;
import cn.com.talvonia.xinjianginnerplugincollect.activity.task.taskdetail.view.bean.LinkageBean;
import cn.com.talvonia.xinjianginnerplugincollect.activity.task.taskdetail.view.bean.PickerBean;
import cn.com.talvonia.xinjianginnerplugincollect.activity.task.taskdetail.view.tools.ViewUtil;
import cn.com.talvonia.xinjianginnerplugincollect.common.db.dao.TaskChildItem;
import cn.com.talvonia.xinjianginnerplugincollect.common.utils.ListUtil;
import cn.com.talvonia.xinjianginnerplugincollect.common.view.pickview.IDataMapping;
import cn.com.talvonia.xinjianginnerplugincollect.common.view.pickview.ISelectedCallBack;
import cn.com.talvonia.xinjianginnerplugincollect.common.view.pickview.PickerWindow;

import com.app.baseframework.util.StringUtil;
import com.app.baseframework.view.toast.ToastTools;

import java.util.List;

public class PickerTaskDetailView extends AbsTaskDetailView implements ISelectedCallBack {

    private NextExplainMeditor nextExplainMeditor;
    /**
     * Options shown in the picker and searched when restoring the saved code; parsed from the same
     * xmzlsrxx as pickerList.
     */
    List<IDataMapping> mappingList;
    List<PickerBean> pickerList;
    private ViewGroup ll_next_explain;
    TextView tv_questionnaire_select;
    LinkageMeditor linkageMeditor;


    @Override
    View getView(final Context context, TaskChildItem item, int uuid, boolean isEdit) {
        ViewGroup parent = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.module_collect_item_questionnaire_picker_view, null);//整个界面
        tv_questionnaire_select = (TextView) parent.findViewById(R.id.tv_questionnaire_select);//当前选中的信息
        ll_next_explain = (ViewGroup) parent.findViewById(R.id.ll_next_explain);//下一步显示说明的layout
        //初始化下一步提示,初始化联动布局
        pickerList = ViewUtil.getPickerList(item.getXmzlsrxx());
        //下一步通知管理器
        nextExplainMeditor = new NextExplainMeditor(ll_next_explain, pickerList);
        //选项
        mappingList = ViewUtil.getMappingList(item.getXmzlsrxx());

        // Built from the earlier backThree content, the same field getResult later overwrites.
        List<LinkageBean> iinkageList = ViewUtil.getIinkageList(item.getBackThree());
        //联动管理器
        linkageMeditor = new LinkageMeditor(parent,iinkageList, uuid, isEdit, item);

        // Must run after both helpers exist, because a matching saved code calls displayIinkage on
        // them.
        notifyData(item.getXmzlData());
        parent.findViewById(R.id.rl_questionnaire_select).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//弹出选中值的dialog
                // Uses the captured getView parameter, so read-only items ignore taps, and an
                // empty option list shows a toast in place of the picker.
                if (isEdit) {
                    if (ListUtil.isEmpty(mappingList)) {
                        ToastTools.showToast("列表数据为空");
                        return;
                    }
                    // The stored context is cast to AppCompatActivity, and this view receives the
                    // choice through setSelectedData.
                    PickerWindow pickerWindow = new PickerWindow(mappingList, (AppCompatActivity) PickerTaskDetailView.this.context, PickerTaskDetailView.this);
                    pickerWindow.onShow();
                }
            }
        });
        return parent;
    }

    @Override
    public void notify(int tag, String data) {
        linkageMeditor.refreshData(tag, data);
    }

    /**
     * Applies a fresh picker choice. It shows the label, or blank when the label is empty, updates
     * hint and linkage visibility for the code, then passes the code to the single-argument notify
     * inherited from the base view.
     */
    private void notifyData(IDataMapping mapping) {
        String selectValue = mapping.getMappingInfo();
        //将value填入
        if (StringUtil.isEmpty(selectValue)) {
            tv_questionnaire_select.setText("");
        } else {
            tv_questionnaire_select.setText(selectValue);
        }
        //初始化联动布局
        displayIinkage(mapping.getMappingCode());
        notify(mapping.getMappingCode());
    }

    /**
     * Restores a saved code on load; a null code or an empty option list leaves the field blank.
     * This path only refreshes the display and does not call notify.
     */
    private void notifyData(String selectDM) {
        if (selectDM != null && mappingList != null && mappingList.size() > 0) {
            for (IDataMapping mapping : mappingList) {
                // Each option whose code equals the saved one is applied, so with duplicate codes
                // the last match's label stays shown.
                if (StringUtil.isNotEmpty(mapping.getMappingCode()) && selectDM.equals(mapping.getMappingCode())) {
                    //将value填入
                    if (StringUtil.isEmpty(mapping.getMappingInfo())) {
                        tv_questionnaire_select.setText("");
                    } else {
                        tv_questionnaire_select.setText(mapping.getMappingInfo());
                    }
                    //初始化联动布局
                    displayIinkage(mapping.getMappingCode());
                }

            }
        }
    }

    @Override
    public TaskChildItem getResult() {
        // Collects the linked sub-field values into backThree before handing back innerData.
        innerData.setBackThree(linkageMeditor.getIinkageData());
        return innerData;
    }

    @Override
    public void setSelectedData(IDataMapping selectedData) {
        notifyData(selectedData);
    }

    private void displayIinkage(String code) {
        nextExplainMeditor.setVisibility(code);
        linkageMeditor.setVisibility(code);
    }
}
