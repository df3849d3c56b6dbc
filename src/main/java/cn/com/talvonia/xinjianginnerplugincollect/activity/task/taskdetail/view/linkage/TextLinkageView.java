/*
 * Free-text linkage row. getView fills an EditText from glval, enables it only when editing, and
 * limits input to decimal numbers when built with isNum. Edits are not copied back as they happen:
 * getLinkageBean reads the text into glval when called, and clearData puts the backup into both
 * the bean and the field.
 */
package cn.com.talvonia.xinjianginnerplugincollect.activity.task.taskdetail.view.linkage;

import android.content.Context;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import cn.com.talvonia.xinjianginnerplugincollect.R;
import cn.com.talvonia.xinjianginnerplugincollect.activity.task.taskdetail.view.bean.LinkageBean;

public class TextLinkageView extends AbsLinkageView {

    private EditText et_iinkage_txt;
    /**
     * Set in getView and used by clearData and getLinkageBean.
     */
    private LinkageBean linkageBean;


    //true 数字且含有小数点 false 普通文本
    private boolean isNum;

    /**
     * Plain text input.
     */
    public TextLinkageView() {
        this(false);
    }

    public TextLinkageView(boolean isNum) {
        this.isNum = isNum;
    }

    @Override
    View getView(Context context, LinkageBean linkageBean, int uuid, boolean isEdit) {
        this.linkageBean = linkageBean;

        View inflate = LayoutInflater.from(context).inflate(R.layout.module_collect_item_questionnaire_linkage_text_view, null);

        et_iinkage_txt = inflate.findViewById(R.id.et_iinkage_txt);
        et_iinkage_txt.setText(linkageBean.glval);
        et_iinkage_txt.setEnabled(isEdit);

        if (isNum) {
            //数字且包含小数点
            et_iinkage_txt.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        }
        return inflate;
    }

    @Override
    void clearData() {
        linkageBean.setGlval(linkageBean.getGlvalBackups());
        et_iinkage_txt.setText(linkageBean.glval);
    }

    @Override
    public LinkageBean getLinkageBean() {
        // An empty field stores "", not null.
        linkageBean.glval = et_iinkage_txt.getText().toString();
        return linkageBean;
    }
}
