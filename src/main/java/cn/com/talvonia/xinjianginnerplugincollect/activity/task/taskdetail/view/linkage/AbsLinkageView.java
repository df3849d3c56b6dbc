/*
 * Builds one linkage question row. getChildView stores the context, bean, uuid and edit flag in
 * shared protected fields, asks the subclass's getView for its layout, then fills in the common
 * tip, required-status and explanation widgets and returns the row hidden. setVisibility later
 * shows or hides the row, and hiding also calls the subclass's clearData, so a collapsed row drops
 * its answer. Subclasses read the fields set here, so getChildView must run before setVisibility,
 * refreshData or getLinkageBean.
 */
package cn.com.talvonia.xinjianginnerplugincollect.activity.task.taskdetail.view.linkage;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.com.talvonia.xinjianginnerplugincollect.R;
import cn.com.talvonia.xinjianginnerplugincollect.activity.task.taskdetail.view.bean.LinkageBean;
import cn.com.talvonia.xinjianginnerplugincollect.common.view.dialog.TalvoniaAlertDialog;

import com.app.baseframework.util.StringUtil;

public abstract class AbsLinkageView {

    protected LinkageBean linkageBean;
    protected Context context;
    /**
     * ImageLinkageView passes this as the request code when it starts activities, so the host can
     * route each result back to the right row.
     */
    protected int uuid;
    protected boolean isEdit;
    private View child;

    /*
    * 返回布局view
    * */
    public View getChildView(Context context, LinkageBean linkageBean, int uuid, boolean isEdit) {
        this.context = context;
        this.linkageBean = linkageBean;
        this.uuid = uuid;
        this.isEdit = isEdit;

        // The fields are assigned before getView so that subclass code run during construction,
        // such as RadioLinkageView's button inflation through this.context, already sees them.
        child = getView(context, linkageBean, uuid, isEdit);

        // The tip view is used without a null check, so every subclass layout must contain
        // tv_linkage_tip, while tv_linkage_status may be absent.
        TextView tv_linkage_tip = child.findViewById(R.id.tv_linkage_tip);
        tv_linkage_tip.setText(linkageBean.getGlmc());

        TextView tv_linkage_status = child.findViewById(R.id.tv_linkage_status);
        if (tv_linkage_status != null) {
            // The status marker shows only when getSfbt() equals "Y"; any other value, including
            // null, hides it.
            if (StringUtil.equals(linkageBean.getSfbt(), "Y")) {
                tv_linkage_status.setVisibility(View.VISIBLE);
            } else {
                tv_linkage_status.setVisibility(View.GONE);
            }
        }

        // The explanation link is wired only in edit mode with non-empty getXmzlsm(); otherwise
        // the view keeps whatever visibility its layout gives it.
        if (isEdit && StringUtil.isNotEmpty(linkageBean.getXmzlsm())) {
            TextView tv_linkage_explain = child.findViewById(R.id.tv_linkage_explain);
            tv_linkage_explain.setVisibility(View.VISIBLE);
            tv_linkage_explain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new TalvoniaAlertDialog(context, 20482)
                            .setContent(linkageBean.getXmzlsm())
                            .setConfrimText("关闭")
                            .show();
                }
            });
        }

        // Rows start collapsed, and a caller must call setVisibility(true) to reveal one.
        child.setVisibility(View.GONE);
        return child;
    }

    /*
    * 控制可见性
    * */
    public void setVisibility(boolean isExpand) {
        // Relies on child from getChildView. Collapsing calls clearData, so hiding and then
        // reshowing a row discards the answer given while it was shown.
        child.setVisibility(isExpand ? View.VISIBLE : View.GONE);
        if (!isExpand) {
            clearData();
        }
    }

    /*
    * 选择完成后刷新数据;加刷新的UI和数据
    * */
    public void refreshData(int requestCode, String data) {
    }

    /*
    * 重置数据
    * */
    abstract void clearData();

    /*
   * 获取联动对象数据;在子类中维护并直接返回相应数据
   * */
    public abstract LinkageBean getLinkageBean();

    /*
    * 由子类实现 创建view
    * */
    abstract View getView(Context context, LinkageBean linkageBean, int uuid, boolean isEdit);

}
