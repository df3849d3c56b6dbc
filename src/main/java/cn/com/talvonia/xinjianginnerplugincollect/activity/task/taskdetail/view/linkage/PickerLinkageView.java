/*
 * Single-choice linkage row that opens a PickerWindow. The options in getSrx() are parsed twice:
 * as PickerBeans for NextExplainMeditor and as IDataMappings for the picker and the label lookup.
 * The picker calls back setSelectedData, which stores the chosen code in glval and calls
 * notifyData to update the label and the explanation. clearData restores glval from its backup and
 * goes through notifyData the same way.
 */
package cn.com.talvonia.xinjianginnerplugincollect.activity.task.taskdetail.view.linkage;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.talvonia.xinjianginnerplugincollect.R;
import cn.com.talvonia.xinjianginnerplugincollect.activity.task.taskdetail.meditor.NextExplainMeditor;
import cn.com.talvonia.xinjianginnerplugincollect.activity.task.taskdetail.view.bean.LinkageBean;
import cn.com.talvonia.xinjianginnerplugincollect.activity.task.taskdetail.view.bean.PickerBean;
import cn.com.talvonia.xinjianginnerplugincollect.activity.task.taskdetail.view.tools.ViewUtil;
import cn.com.talvonia.xinjianginnerplugincollect.common.utils.ListUtil;
import cn.com.talvonia.xinjianginnerplugincollect.common.view.pickview.IDataMapping;
import cn.com.talvonia.xinjianginnerplugincollect.common.view.pickview.ISelectedCallBack;
import cn.com.talvonia.xinjianginnerplugincollect.common.view.pickview.PickerWindow;

import com.app.baseframework.util.StringUtil;
import com.app.baseframework.view.toast.ToastTools;

import java.util.List;

public class PickerLinkageView extends AbsLinkageView implements ISelectedCallBack {

    private TextView tv_linkage_select;
    // 下级说明;根据选中自动显隐
    List<PickerBean> pickerList;
    private ViewGroup ll_next_explain;
    private NextExplainMeditor nextExplainMeditor;

    private List<IDataMapping> mappingList;

    @Override
    View getView(Context context, LinkageBean linkageBean, int uuid, boolean isEdit) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.module_collect_item_questionnaire_linkage_picker_view, null);

        tv_linkage_select = inflate.findViewById(R.id.tv_linkage_select);

        ll_next_explain = inflate.findViewById(R.id.ll_next_explain);

        pickerList = ViewUtil.getPickerList(linkageBean.getSrx());

        nextExplainMeditor = new NextExplainMeditor(ll_next_explain, pickerList);

        mappingList = ViewUtil.getMappingList(linkageBean.getSrx());
        //刷新下列表
        notifyData(linkageBean.getGlval());
        inflate.findViewById(R.id.rl_linkage_select).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 判断可编辑性
                if (isEdit) {
                    //实例化 pickerView
                    if (ListUtil.isEmpty(mappingList)) {
                        ToastTools.showToast("列表数据为空");
                    } else {
                        // Uses the base class's context field, which must be an AppCompatActivity,
                        // and passes this row as the ISelectedCallBack.
                        PickerWindow pickView = new PickerWindow(mappingList, (AppCompatActivity) PickerLinkageView.this.context, PickerLinkageView.this);
                        pickView.onShow();
                    }
                }
            }
        });

        return inflate;
    }

    @Override
    void clearData() {
        linkageBean.setGlval(linkageBean.getGlvalBackups());
        notifyData(linkageBean.getGlval());
    }

    @Override
    public LinkageBean getLinkageBean() {
        return linkageBean;
    }

    // 点击选中回掉;
    @Override
    public void setSelectedData(IDataMapping selected) {
        linkageBean.setGlval(selected.getMappingCode());
        notifyData(selected.getMappingCode());
    }

    // 根据选中编码刷新显示文字和下级说明
    private void notifyData(String code) {
        // Hides the explanation first, then looks for the first entry whose non-empty code equals
        // code. A match with non-empty info shows that info and the explanation for that code. A
        // match with empty info, no match, a null code or an empty list leaves the label empty and
        // the explanation hidden. Example: code "2" over ("1","Yes") and ("2","No") shows "No" and
        // the explanation for "2".
        ll_next_explain.setVisibility(View.GONE);
        if (code == null || mappingList == null || mappingList.size() <= 0) {
            tv_linkage_select.setText("");
        } else {
            for (IDataMapping m : mappingList) {
                if (StringUtil.isNotEmpty(m.getMappingCode())) {
                    if (code.equals(m.getMappingCode())) {
                        if (StringUtil.isEmpty(m.getMappingInfo())) {
                            tv_linkage_select.setText("");
                        } else {
                            tv_linkage_select.setText(m.getMappingInfo());
                            ll_next_explain.setVisibility(View.VISIBLE);
                            nextExplainMeditor.setVisibility(m.getMappingCode());
                        }
                        // Stops at the first match, so later entries with the same code are never
                        // used.
                        return;
                    }
                }
            }
            tv_linkage_select.setText("");
        }
    }
}
