/*
 * Multi-select linkage row that shows the options parsed from getSrx() in a grid. checkPickers
 * marks the options whose codes appear in the comma-separated glval, and the adapter reports each
 * toggle so NextExplainMeditor can show or hide that option's follow-up explanation.
 * getLinkageBean writes the adapter's current selection back into glval, and clearData restores
 * glval from its backup and repeats the marking.
 */
package cn.com.talvonia.xinjianginnerplugincollect.activity.task.taskdetail.view.linkage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import cn.com.talvonia.xinjianginnerplugincollect.R;
import cn.com.talvonia.xinjianginnerplugincollect.activity.task.taskdetail.meditor.NextExplainMeditor;
import cn.com.talvonia.xinjianginnerplugincollect.activity.task.taskdetail.view.adapter.CheckTaskDetailAdapter;
import cn.com.talvonia.xinjianginnerplugincollect.activity.task.taskdetail.view.bean.LinkageBean;
import cn.com.talvonia.xinjianginnerplugincollect.activity.task.taskdetail.view.bean.PickerBean;
import cn.com.talvonia.xinjianginnerplugincollect.activity.task.taskdetail.view.tools.ViewUtil;
import cn.com.talvonia.xinjianginnerplugincollect.common.utils.ListUtil;

import com.app.baseframework.util.StringUtil;

import java.util.List;

public class CheckLinkageView extends AbsLinkageView {

    private CheckTaskDetailAdapter adapter;
    private List<PickerBean> pickerList;

    private ViewGroup ll_next_explain;
    private NextExplainMeditor nextExplainMeditor;

    @Override
    View getView(Context context, LinkageBean linkageBean, int uuid, boolean isEdit) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.module_collect_item_questionnaire_linkage_check_view, null);

        GridView gv_iinkage_check = inflate.findViewById(R.id.gv_iinkage_check);

        ll_next_explain = inflate.findViewById(R.id.ll_next_explain);

        pickerList = ViewUtil.getPickerList(linkageBean.getSrx());
        // checkPickers reads the linkageBean field, which getChildView sets before calling
        // getView.
        checkPickers();

        // The meditor receives the same list the adapter shows, so a toggled PickerBean's mapping
        // code matches an explanation it knows.
        nextExplainMeditor = new NextExplainMeditor(ll_next_explain, pickerList);

        adapter = new CheckTaskDetailAdapter(context, pickerList, isEdit).setOnCheckedChangeListener(new CheckTaskDetailAdapter.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(PickerBean pickerBean, boolean isChecked) {
                nextExplainMeditor.setVisibility(pickerBean.getMappingCode(), isChecked);
            }
        });

        gv_iinkage_check.setAdapter(adapter);

        return inflate;
    }

    /**
     * Clears every flag first, then sets each option whose dm equals one of glval's codes.
     * Example: glval "A,C" over options A, B and C checks A and C and leaves B unchecked. An empty
     * glval leaves everything unchecked. Codes are compared exactly, so in "A, C" the " C" part
     * matches nothing.
     */
    private void checkPickers() {
        if (ListUtil.isNotEmpty(pickerList)) {
            for (PickerBean bean : pickerList) {
                bean.isChecked = false;
            }
            String glval = linkageBean.getGlval();
            if (StringUtil.isNotEmpty(glval)) {
                for (String code : glval.split(",")) {
                    for (PickerBean bean : pickerList) {
                        if (code.equals(bean.dm)) {
                            bean.isChecked = true;
                        }
                    }
                }
            }
        }
    }

    @Override
    void clearData() {
        linkageBean.setGlval(linkageBean.getGlvalBackups());
        checkPickers();
        // Uses the adapter created in getView to redraw the grid with the reset flags.
        adapter.setDataFresh(pickerList);
    }

    @Override
    public LinkageBean getLinkageBean() {
        // The selection is read from the adapter at call time, so glval reflects the grid as it is
        // now rather than the last saved value.
        linkageBean.setGlval(adapter.getSelectedCode());
        return linkageBean;
    }
}
