/*
 * Shows a modal alert in one of four styles, each with its own icon and button layout, and reports
 * button clicks to an optional listener. The chainable setters only store text and the listener in
 * fields. onCreate runs on first show: it sizes the window, finds the views, then copies those
 * fields into them once, so text must be set before the dialog is first shown. Each wired button
 * calls the listener if present and then dismisses the dialog.
 */
package cn.com.talvonia.xinjianginner.activity.authentication;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.talvonia.xinjianginner.R;

import com.app.baseframework.util.StringUtil;

/**
 * 新的dialog
 */
public class AuthAlertDialog extends Dialog {
    /**
     * Style codes checked in initData; a value other than these four sets no icon and attaches no
     * click handlers.
     */
    public static final int TIP = 0x5001;       // 提示
    public static final int WARNING = 0x5002; // 警告
    public static final int CONFIRM = 0x5003; // 确认
    public static final int ERROR = 0x5004;   // 错误

    // 样式
    private int style = -1;

    // dialog文字
    private String mTitle = "";
    /**
     * initData only writes title and content when the string is non-empty, so these empty defaults
     * leave the layout's own state for those views.
     */
    private String mContent = "";
    /**
     * Default button labels, applied in initData unless the stored value fails the blank check, in
     * which case the layout's text stays.
     */
    private String mConfirmText = "是";
    private String mCancelText = "否";

    // title
    private TextView tv_dialog_title;
    // 内容
    private TextView tv_dialog_content;
    // image
    private ImageView iv_dialog_icon;

    // 点击事件通知
    private OnTalvoniaDialogClick mOnClickListener;


    /**
     * Defaults to TIP, which shows a single positive button.
     */
    public AuthAlertDialog(Context context) {
        this(context, TIP);
    }

    public AuthAlertDialog(Context context, int style) {
        // Keeps the chosen style for initData; the theme supplies the transparent window
        // background.
        super(context, R.style.dialog_background_transparent);
        this.style = style;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: the content view must exist before initView can find views, and initData
        // uses the views initView stored.
        setContentView(R.layout.default_dialog_pop);
        initView();
        initData();
    }

    private void initView() {
        // 设置窗口大小
        WindowManager wm = getWindow().getWindowManager();
        @SuppressWarnings("deprecation")
        Display display = wm.getDefaultDisplay();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Width is 80% of the display, e.g. a 1080 px display gives (int)(864.0) = 864 px; height
        // is left as the window's own.
        params.width = (int) (display.getWidth() * 0.8);
        getWindow().setAttributes(params);

        tv_dialog_title = (TextView) findViewById(R.id.tv_dialog_title);
        tv_dialog_content = (TextView) findViewById(R.id.tv_dialog_content);
        iv_dialog_icon = (ImageView) findViewById(R.id.iv_dialog_icon);
    }

    private void initData() {
        if (!StringUtil.isEmpty(mTitle)) {
            tv_dialog_title.setVisibility(View.VISIBLE);
            tv_dialog_title.setText(mTitle);
        }

        if (!StringUtil.isEmpty(mContent)) {
            tv_dialog_content.setVisibility(View.VISIBLE);
            tv_dialog_content.setText(mContent);
        }

        Button btn_positive = (Button) findViewById(R.id.btn_dialog_positive);
        Button btn_negtive = (Button) findViewById(R.id.btn_dialog_negtive);

        if (!StringUtil.isBlank(mConfirmText)) btn_positive.setText(mConfirmText);
        if (!StringUtil.isBlank(mCancelText)) btn_negtive.setText(mCancelText);

        // TIP, WARNING and ERROR differ only in icon; all three hide the negative button, so only
        // onClickPositive can fire.
        if (style == TIP) {
            iv_dialog_icon.setImageResource(R.drawable.ic_dialog_tip_info);

            btn_negtive.setVisibility(View.GONE);

            btn_positive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A null listener is allowed; the dialog still dismisses.
                    if (mOnClickListener != null) mOnClickListener.onClickPositive();
                    dismiss();
                }
            });

        } else if (style == WARNING) {
            iv_dialog_icon.setImageResource(R.drawable.ic_dialog_tip_error);

            btn_negtive.setVisibility(View.GONE);

            btn_positive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnClickListener != null) mOnClickListener.onClickPositive();
                    dismiss();
                }
            });

        } else if (style == CONFIRM) {
            // CONFIRM is the only style that keeps both buttons and wires the negative one.
            iv_dialog_icon.setImageResource(R.drawable.ic_dialog_tip_info);

            btn_positive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnClickListener != null) mOnClickListener.onClickPositive();
                    dismiss();
                }
            });

            btn_negtive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnClickListener != null) mOnClickListener.onClickNegative();
                    dismiss();
                }
            });

        } else if (style == ERROR) {
            iv_dialog_icon.setImageResource(R.drawable.ic_dialog_tip_error);

            btn_negtive.setVisibility(View.GONE);

            btn_positive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnClickListener != null) mOnClickListener.onClickPositive();
                    dismiss();
                }
            });
        }
    }

    /**
     * 设置title
     */
    public AuthAlertDialog setTitle(String title) {
        // Stored only; it reaches the view in initData, so a call after the first show has no
        // visible effect.
        mTitle = title;
        return this;
    }

    /**
     * 是否可以取消
     */
    public AuthAlertDialog setCancelble(boolean isCancelable) {
        // Unlike the text setters, this applies at once through Dialog.setCancelable, so it works
        // before or after showing.
        super.setCancelable(isCancelable);
        return this;
    }

    /**
     * 设置content
     */
    public AuthAlertDialog setContent(String content) {
        mContent = content;
        return this;
    }

    /**
     * 设置确定text
     */
    public AuthAlertDialog setConfrimText(String confirmText) {
        mConfirmText = confirmText;
        return this;
    }

    /**
     * 设置取消text
     */
    public AuthAlertDialog setCancelText(String cancelText) {
        mCancelText = cancelText;
        return this;
    }

    /**
     * 点击回调
     */
    public AuthAlertDialog setOnTalvoniaDialogClickListener(OnTalvoniaDialogClick listener) {
        // Read at click time, so the listener can be set or replaced even after the dialog is
        // shown.
        mOnClickListener = listener;
        return this;
    }


    /**
     * 用来回调点击
     */
    public interface OnTalvoniaDialogClick {
        void onClickPositive();
        /**
         * Called only from the CONFIRM style's negative button.
         */
        void onClickNegative();
    }
}
