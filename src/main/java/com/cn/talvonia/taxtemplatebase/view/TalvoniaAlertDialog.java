/*
 * Alert dialog whose icon, buttons and click handling depend on a style chosen at construction.
 * TIP, WARNING and ERROR show one button that only dismisses; CONFIRM shows both and reports the
 * choice to an OnTalvoniaDialogClick before dismissing. The chained setters only store fields, and
 * initData copies them into the views during onCreate, so they must be called before the dialog is
 * first shown.
 */
package com.cn.talvonia.taxtemplatebase.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.baseframework.util.StringUtil;
import com.cn.talvonia.taxtemplatebase.R;

/**
 * 提示对话框
 * 
 */
public class TalvoniaAlertDialog extends Dialog {

	/**
	 * Any value other than the four constants runs no branch in initData: the layout's icon stays
	 * and both buttons show without listeners.
	 */
	private int style = -1;

	/**
	 * Used only by the CONFIRM style's two buttons; may stay null.
	 */
	private OnTalvoniaDialogClick mOnClickListener;

	private TextView tv_dialog_title;
	private TextView tv_dialog_content;
	private ImageView iv_dialog_icon;

	private String mTitle = "";
	private String mContent = "";
	private String mConfirmText = "是";
	private String mCancelText = "否";

	/**
	 * Style codes compared in initData; TIP is the default of the one-argument constructor.
	 */
	public static final int TIP = 0x5001;
	public static final int WARNING = 0x5002;
	public static final int CONFIRM = 0x5003;
	public static final int ERROR = 0x5004;

	public TalvoniaAlertDialog(Context context, int style) {
		super(context, R.style.dialog_background_transparent);
		this.style = style;
	}

	public TalvoniaAlertDialog(Context context) {
		this(context, TIP);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.default_dialog_pop);
		initView();
		initData();
	}

	private void initView() {
		WindowManager wm = getWindow().getWindowManager();
		Display display = wm.getDefaultDisplay();
		WindowManager.LayoutParams p = getWindow().getAttributes(); 
		// Width is 80% of the display, so a display 1080 pixels wide gives 864.
		p.width = (int)(display.getWidth()*0.8); 
		getWindow().setAttributes(p);
		tv_dialog_title = (TextView) findViewById(R.id.tv_dialog_title);
		tv_dialog_content = (TextView) findViewById(R.id.tv_dialog_content);
		iv_dialog_icon = (ImageView) findViewById(R.id.iv_dialog_icon);
	}

	private void initData() {
		// Empty title or content leaves that view with whatever visibility the layout gives it.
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
		// A blank label set through the setters keeps the layout's own text.
		if (!StringUtil.isBlank(mConfirmText)) {
			btn_positive.setText(mConfirmText);
		}
		if (!StringUtil.isBlank(mCancelText)) {
			btn_negtive.setText(mCancelText);
		}

		if (style == TIP) {
			iv_dialog_icon.setImageResource(R.drawable.ic_dialog_tip_info);
			btn_negtive.setVisibility(View.GONE);
			btn_positive.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					TalvoniaAlertDialog.this.dismiss();
				}
			});
		} else if (style == WARNING) {
			iv_dialog_icon.setImageResource(R.drawable.ic_dialog_tip_error);
			btn_negtive.setVisibility(View.GONE);
			btn_positive.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					TalvoniaAlertDialog.this.dismiss();
				}
			});
		} else if (style == CONFIRM) {
			iv_dialog_icon.setImageResource(R.drawable.ic_dialog_tip_info);
			btn_positive.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The listener is optional; with none set the buttons still dismiss.
					if (mOnClickListener != null) {
						mOnClickListener.onClickPositive();
					}
					TalvoniaAlertDialog.this.dismiss();
				}
			});
			btn_negtive.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (mOnClickListener != null) {
						mOnClickListener.onClickNegative();
					}
					TalvoniaAlertDialog.this.dismiss();
				}
			});
		} else if (style == ERROR) {
			iv_dialog_icon.setImageResource(R.drawable.ic_dialog_tip_error);
			btn_negtive.setVisibility(View.GONE);
			btn_positive.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					TalvoniaAlertDialog.this.dismiss();
				}
			});
		}
	}

	public TalvoniaAlertDialog setTitle(String title) {
		mTitle = title;
		return this;
	}

	public TalvoniaAlertDialog setContent(String content) {
		mContent = content;
		return this;
	}

	public TalvoniaAlertDialog setConfrimText(String text) {
		mConfirmText = text;
		return this;
	}

	public TalvoniaAlertDialog setCancelText(String text) {
		mCancelText = text;
		return this;
	}

	public TalvoniaAlertDialog setOnTalvoniaDialogClickListener(
			OnTalvoniaDialogClick listener) {
		mOnClickListener = listener;
		return this;
	}

	/**
	 * Wraps setCancelable so it can be chained with the other setters.
	 */
	public TalvoniaAlertDialog setCancelble(boolean cancelable) {
		super.setCancelable(cancelable);
		return this;
	}

	/**
	 * 按下确认或取消按钮后处理点击事件接口
	 * 
	 */
	public interface OnTalvoniaDialogClick {
		public void onClickPositive();

		public void onClickNegative();
	}
}
