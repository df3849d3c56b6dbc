/*
 * Base class for a single question row on the task detail screen. getChildView stores the item,
 * context and uuid, asks the subclass to build its layout with getView, and then fills in the
 * header widgets that the layout contains. It sets the title, shows a status marker when backTwo
 * is "Y", and in edit mode shows a remark button when backFour is set. The stored item is what
 * getResult returns and what notify updates.
 */
package cn.com.talvonia.xinjianginnerplugincollect.activity.task.taskdetail.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.com.talvonia.xinjianginnerplugincollect.R;
import cn.com.talvonia.xinjianginnerplugincollect.common.db.dao.TaskChildItem;
import cn.com.talvonia.xinjianginnerplugincollect.common.view.dialog.TalvoniaAlertDialog;

import com.app.baseframework.util.StringUtil;

/**
 * Purpose:
 * 任务详情基类
 */
public abstract class AbsTaskDetailView {
    protected TaskChildItem innerData;
    protected int uuid;
    protected Context context;

    /**
     * 通知改变
     *
     * @param data
     */
    public void notify(String data) {
        // Default handling for a returned activity result: it overwrites the item's data with the
        // given string.
        innerData.setXmzlData(data);
    }

    /**
     * 通知改变 带请求码
     *
     * @param data
     */
    public void notify(int requestCode, String data) {
    }

    /**
     * Must be called before getResult or notify, since they use innerData. The fields are set
     * before getView runs, because subclasses such as CheckTaskDetailView read this.context and
     * this.uuid while building their layout.
     */
    public View getChildView(Context context, TaskChildItem item, int uuid, boolean isEdit) {
        this.innerData = item;
        this.context = context;
        this.uuid = uuid;
        View parent = getView(context, item, uuid, isEdit);

        // Layouts may leave out the header widgets, so the title and status widgets are only set
        // when found.
        TextView tv_questionnaire_tip = (TextView) parent.findViewById(R.id.tv_questionnaire_tip);
        if (tv_questionnaire_tip != null)
            tv_questionnaire_tip.setText(item.getXmzlMc());

        TextView tv_questionnaire_status = (TextView) parent.findViewById(R.id.tv_questionnaire_status);
        if (tv_questionnaire_status != null) {
            // Only the exact value "Y" shows the status marker. Empty, null or any other value
            // hides it.
            if (StringUtil.isNotEmpty(item.getBackTwo()) && item.getBackTwo().equals("Y")) {
                tv_questionnaire_status.setVisibility(View.VISIBLE);
            } else {
                tv_questionnaire_status.setVisibility(View.GONE);
            }
        }

        // The remark button appears only when the row is editable and backFour holds text.
        // Clicking it shows that text in a dialog with a close button.
        if (isEdit && StringUtil.isNotEmpty(item.getBackFour())) {//是否可编辑加上问题备注
            TextView tv_questionnaire_explain = (TextView) parent.findViewById(R.id.tv_questionnaire_explain);
            tv_questionnaire_explain.setVisibility(View.VISIBLE);
            tv_questionnaire_explain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new TalvoniaAlertDialog(AbsTaskDetailView.this.context, 20482)
                            .setContent(innerData.getBackFour())
                            .setConfrimText("关闭").show();
                }
            });
        }
        return parent;
    }

    /**
     * Subclasses build and return the row's root view from the item.
     */
    abstract View getView(Context context, TaskChildItem item, int uuid, boolean isEdit);

    /**
     * Returns the item as stored. Subclasses override this to write the current input into it
     * first.
     */
    public TaskChildItem getResult() {
        return innerData;
    }

    /**
     * True when uuid equals the key this view was created with.
     */
    public boolean check(int uuid) {
        return this.uuid == uuid;
    }
}
