/*
 * Builds a free-text form item around one EditText, or a numeric one when constructed with true.
 * The saved value fills the field, and read-only mode disables it and clears its hint. Each edit
 * passes the full current text to the base view's notify, and a publish-button click sends its
 * text through the same notify.
 */
package cn.com.talvonia.xinjianginnerplugincollect.activity.task.taskdetail.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import cn.com.talvonia.xinjianginnerplugincollect.R;
import cn.com.talvonia.xinjianginnerplugincollect.activity.task.taskdetail.view.comment.OnPublishBtnClick;
import cn.com.talvonia.xinjianginnerplugincollect.common.db.dao.TaskChildItem;

import com.app.baseframework.util.StringUtil;

public class TxtTaskDetailView extends AbsTaskDetailView implements OnPublishBtnClick {

    private EditText et_container;
    /**
     * Fixed at construction; the no-argument constructor gives plain text.
     */
    private boolean isNum;

    public TxtTaskDetailView() {
        this(false);
    }

    public TxtTaskDetailView(boolean isNum) {
        this.isNum = isNum;
    }

    @Override
    View getView(Context context, TaskChildItem item, int uuid, boolean isEdit) {
        ViewGroup parent = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.module_collect_item_questionnaire_txt_view, null);
        et_container = (EditText) parent.findViewById(R.id.et_questionnaire_txt);
        // A null or empty saved value shows as an empty field.
        et_container.setText(StringUtil.isEmpty(item.getXmzlData()) ? "" : item.getXmzlData());
        et_container.setEnabled(isEdit);
        if (!isEdit) {
            et_container.setHint("");
        }
        if (isNum) {
            // Allows digits with a decimal point but no sign.
            et_container.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        }
        // Added after setText, so filling in the saved value does not reach notify.
        et_container.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The outer class is named because, inside the anonymous TextWatcher, an
                // unqualified notify resolves to Object.notify and would not compile with a String
                // argument.
                TxtTaskDetailView.this.notify(s.toString());
            }
        });

        return parent;
    }


    /**
     * Passes the publish text to notify without changing the field's own text.
     */
    @Override
    public void onClick(String result) {
        notify(result);
    }
}
