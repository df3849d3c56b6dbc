/*
 * Shows an update reminder dialog whose title, message, description, button mode and confirm text
 * live in static fields, so the most recent instance's values are shared by all. Builder.build
 * calls newInstance, whose constructor call first clears the statics, and then title, msg, the
 * listeners and the builder itself are copied in. description comes only from the setter or the
 * arguments bundle. onSaveInstanceState writes the texts, showModel and positiveTitle, and
 * onCreate rebuilds a Builder from them after recreation, without listeners. findView then applies
 * the arguments, texts, button mode and click handlers.
 */
package cn.com.talvonia.update.remind;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.talvonia.update.R;

import com.app.baseframework.util.StringUtil;
import com.app.baseframework.view.dialog.BaseDialogFragment;

public class RemindUpdateDialog extends BaseDialogFragment {

    private static String title = "";
    private static String msg = "";
    private static String description = "";
    private static OnNegativeButtonClick mOnNegativeButtonClick = null;
    private static OnPositiveButtonClick mOnPositiveButtonClick = null;
    public static final String KEY_TITLE = "key_title";
    public static final String KEY_MSG = "key_msg";
    public static final String KEY_DESCRIPTION = "key_description";
    private static final String KEY_SHOW_MODEL = "key_show_model";
    private static final String KEY_POSITIVE_TITLE = "key_positive_title";
    /**
     * Kept after newInstance because findView and onSaveInstanceState read its showModel and
     * positiveTitle.
     */
    private static Builder builder = null;

    TextView tvTitle,tvDescription,tvMsg;

    public static RemindUpdateDialog newInstance(Builder builder){
        RemindUpdateDialog remindUpdateDialog = new RemindUpdateDialog();
        if (builder!=null){
            // Builder values may be null, and setText treats null like empty and keeps the layout
            // text.
            title = builder.title;
            msg = builder.msg;
            mOnNegativeButtonClick = builder.mOnNegativeButtonClick;
            mOnPositiveButtonClick = builder.mOnPositiveButtonClick;
            RemindUpdateDialog.builder = builder;
        }
        return remindUpdateDialog;
    }

    /**
     * Resets every text field and the builder but not the listeners. The platform also calls this
     * constructor when it recreates the fragment, which is why onCreate restores from the saved
     * bundle.
     */
    public RemindUpdateDialog(){
        title = "";
        msg = "";
        description = "";
        builder = null;
    }

    public void setRemindInfo(String info){
        // title is static, so this writes the shared field.
        this.title = info;
    }

    public void setRemindContent(String contentText){
        msg = contentText;
    }

    public void setUpdateDescription(String description){
        this.description = description;
    }

    public void setOnNegativeButtonClick(OnNegativeButtonClick onNegativeButtonClick){
        mOnNegativeButtonClick = onNegativeButtonClick;
    }

    public void setOnPositiveButtonClick(OnPositiveButtonClick onPositiveButtonClick){
        mOnPositiveButtonClick = onPositiveButtonClick;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.dialog);
        if (savedInstanceState != null) {
            title = savedInstanceState.getString(KEY_TITLE, "");
            msg = savedInstanceState.getString(KEY_MSG, "");
            description = savedInstanceState.getString(KEY_DESCRIPTION, "");
            // The restored builder carries only the button mode, defaulting to 1, and the confirm
            // text. Listeners set before recreation stay in their static fields.
            builder = new Builder().showModel(savedInstanceState.getInt(KEY_SHOW_MODEL, 1))
                    .positiveTitle(savedInstanceState.getString(KEY_POSITIVE_TITLE));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_TITLE, title);
        outState.putString(KEY_MSG, msg);
        outState.putString(KEY_DESCRIPTION, description);
        // Without a builder the mode keys are left out, so a restore yields mode 1 and no custom
        // confirm text.
        if (builder != null) {
            outState.putInt(KEY_SHOW_MODEL, builder.showModel);
            outState.putString(KEY_POSITIVE_TITLE, builder.positiveTitle);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            Window window = dialog.getWindow();
            // 85% of the screen width, e.g. 720 px gives 612 px.
            window.setLayout((int) (dm.widthPixels*0.85), WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.dialog_remind_update, container);
        findView(rootView);
        //去掉dialog的窗口
        Window window = getDialog().getWindow();
        // Requested before the dialog's content is set, as requestFeature requires.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        return rootView;
    }

    private void findView(View rootView) {
        Bundle bundle = getArguments();
        // Arguments, when present, replace title, msg and description, and missing keys read as
        // empty.
        if (bundle!=null){
            title = bundle.getString(KEY_TITLE,"");
            msg = bundle.getString(KEY_MSG,"");
            description = bundle.getString(KEY_DESCRIPTION,"");
        }
        tvTitle = (TextView) rootView.findViewById(R.id.tv_title);
        tvMsg = (TextView) rootView.findViewById(R.id.tv_msg);
        tvDescription = (TextView) rootView.findViewById(R.id.tv_content);
        Button btnConfirm = (Button) rootView.findViewById(R.id.btn_confirm);
        RelativeLayout btnCancel = (RelativeLayout) rootView.findViewById(R.id.btn_cancel);
        setText();

        if (builder!=null){
            // Mode 2 hides cancel, 3 hides confirm, and any other value, such as the default 1,
            // shows both buttons.
            if (builder.showModel==2){
                btnCancel.setVisibility(View.GONE);
            }else if (builder.showModel == 3){
                btnConfirm.setVisibility(View.GONE);
            }
            //确定按钮内容自定义
            if (!StringUtil.isEmpty(builder.positiveTitle)){
                btnConfirm.setText(builder.positiveTitle);
            }
        }
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a negative listener set, tapping cancel does not dismiss, so the listener
                // has to close the dialog itself.
                if(mOnNegativeButtonClick!=null){
                    mOnNegativeButtonClick.onCancel();
                }else {
                    dismiss();
                }
            }
        });
        // Confirm gets a handler only if a listener was set before the view was built.
        if(mOnPositiveButtonClick!=null){
            btnConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnPositiveButtonClick.onConfirm((Button) v);
                }
            });
        }
    }

    private void setText() {
        // Unlike the forced dialog, the title is also made visible here, as msg and description
        // are.
        if(!TextUtils.isEmpty(title)){
            tvTitle.setText(title);
            tvTitle.setVisibility(View.VISIBLE);
        }
        if(!TextUtils.isEmpty(msg)){
            tvMsg.setText(msg);
            tvMsg.setVisibility(View.VISIBLE);
            tvMsg.setGravity(Gravity.CENTER);
        }
        if(!TextUtils.isEmpty(description)){
            tvDescription.setText(description);
            tvDescription.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Each fluent setter returns the builder. build hands it to newInstance, which copies it into
     * the shared static fields.
     */
    public static class Builder{
        private String title;
        private String msg;
        private OnNegativeButtonClick mOnNegativeButtonClick;
        private OnPositiveButtonClick mOnPositiveButtonClick;
        /**
         * The default mode 1 shows both buttons.
         */
        private int showModel = 1;
        private String positiveTitle;//确定按钮内容
        private String negtiveTitle;//取消按钮内容

        public Builder title(String title){
            this.title = title;
            return this;
        }

        public Builder msg(String msg){
            this.msg = msg;
            return this;
        }

        public Builder negativeListener(OnNegativeButtonClick listener){
            this.mOnNegativeButtonClick = listener;
            return this;
        }

        public Builder positiveListener(OnPositiveButtonClick listener){
            this.mOnPositiveButtonClick = listener;
            return this;
        }

        public Builder showModel(int showModel){
            this.showModel = showModel;
            return this;
        }

        public Builder positiveTitle(String title){
            this.positiveTitle = title;
            return this;
        }

        public Builder negtiveTitle(String title){
            this.negtiveTitle = title;
            return this;
        }

        public RemindUpdateDialog build(){
            return RemindUpdateDialog.newInstance(this);
        }
    }
}
