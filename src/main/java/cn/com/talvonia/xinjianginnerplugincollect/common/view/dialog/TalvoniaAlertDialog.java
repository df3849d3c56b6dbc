/*
 * Shows a message dialog in one of four button styles, built by chaining setters and then calling
 * show. The first show runs onCreate. There initView sets visibility, the scroll limit and
 * gravity, and initData then fills in the texts and attaches click handlers chosen by style.
 * Values set after that are not applied. Only the WARNING and CONFIRM styles forward clicks to the
 * registered listeners, and only CONFIRM shows the cancel button.
 */
package cn.com.talvonia.xinjianginnerplugincollect.common.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.talvonia.xinjianginnerplugincollect.R;
import cn.com.talvonia.xinjianginnerplugincollect.common.utils.DialogUtil;

import com.app.baseframework.util.StringUtil;

/**
 * @declaration 一个提示内容的弹窗，有基本(提示、警告、选择、错误)4种类型
 * 
 */
public class TalvoniaAlertDialog extends Dialog {

	/**
	 * Style codes compared against style in initData; any other value leaves both buttons visible
	 * with no click handlers.
	 */
	public final static int TIP = 0X5001;
	public final static int WARNING = 0x5002;
	public final static int CONFIRM = 0x5003;
	public final static int ERROR = 0x5004;

	private int style = -1;

	private TextView tv_dialog_title, tv_dialog_content, tv_dialog_explain;
	private ImageView iv_dialog_icon;
	private String mTitle = "";
	private String mContent = "";
	private String mExplain = "";
	/**
	 * The defaults read OK and Cancel; if a setter makes one blank, initData leaves that button's
	 * layout text in place.
	 */
	private String mConfirmText = "确定";
	private String mCancelText = "取消";
	
	private OnTalvoniaDialogClick mOnClickListener;
	private OnTalvoniaDialogCancelClick mOnCancelClickListener;

	public interface OnTalvoniaDialogClick {
		void onClickPositive();
	}
	public interface OnTalvoniaDialogCancelClick {
		void onClickNegtive();
	}
	/**
	 * -1 means unset, so the content keeps its layout gravity unless setContentGravity is called.
	 */
	int content_gravity = -1;
	/**
	 * Fraction of the display height the content may take before it scrolls.
	 */
	private float contentMaxScale = 0.5f ;

	public TalvoniaAlertDialog(Context context, int type) {
		super(context, R.style.module_collect_dialog_basicstyle);
		this.style = type;
	}

	public TalvoniaAlertDialog(Context context) {
		this(context, TalvoniaAlertDialog.TIP);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.module_collect_dialog_pop_default);
		initView();
		initData();
	}

	

	private void initView() {
		DialogUtil.setDialogParams(this);
		tv_dialog_title = (TextView) findViewById(R.id.tv_dialog_title);
		tv_dialog_content = (TextView) findViewById(R.id.tv_dialog_content);
		tv_dialog_explain = (TextView) findViewById(R.id.tv_dialog_explain);
		iv_dialog_icon = (ImageView) findViewById(R.id.iv_dialog_icon);

		tv_dialog_title.setVisibility(StringUtil.isEmpty(mTitle)?View.GONE:View.VISIBLE);
		tv_dialog_explain.setVisibility(StringUtil.isEmpty(mExplain)?View.GONE:View.VISIBLE);
		WindowManager windowManager = getWindow().getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		// For example, a 1920-pixel-tall display gives a 960-pixel cap; longer text scrolls inside
		// the view through the movement method set below.
		tv_dialog_content.setMaxHeight( (int) (display.getHeight() * contentMaxScale)); 
		tv_dialog_content.setMovementMethod(ScrollingMovementMethod.getInstance()); // 设置可滚动  
		if(content_gravity!=-1) {
			tv_dialog_content.setGravity(content_gravity);
		}
	}

	/** 初始化组件上的数据 */
	private void initData() {
		tv_dialog_title.setText(mTitle);
		tv_dialog_content.setText(mContent);
		tv_dialog_explain.setText(mExplain);
		final Button btn_positive = (Button) findViewById(R.id.btn_dialog_positive);
		final Button btn_negtive = (Button) findViewById(R.id.btn_dialog_negtive);
		if(!StringUtil.isBlank(mConfirmText)){
			btn_positive.setText(mConfirmText);
		}
		if(!StringUtil.isBlank(mCancelText)){
			btn_negtive.setText(mCancelText);
		}
		// TIP and ERROR behave alike: a single button that only dismisses and ignores any
		// registered listener.
		if (style == TIP) {
			btn_negtive.setVisibility(View.GONE);
			btn_positive.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
				}
			});
		} else if (style == WARNING) {
			// A single button that runs the positive listener, if one is set, before dismissing.
			btn_negtive.setVisibility(View.GONE);
			btn_positive.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(mOnClickListener!=null){
						mOnClickListener.onClickPositive();
					}
					dismiss();
				}
			});
		} else if (style == CONFIRM) {
			// Two buttons; each calls its own listener, if set, and dismisses after that listener
			// returns.
			btn_positive.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(mOnClickListener!=null){
						mOnClickListener.onClickPositive();
					}
					dismiss();
				}
			});
			btn_negtive.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(mOnCancelClickListener!=null){
						mOnCancelClickListener.onClickNegtive();
					}
					dismiss();
				}
			});
		} else if (style == ERROR) {
			btn_negtive.setVisibility(View.GONE);
			btn_positive.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
				}
			});
		}
	}

	/**
	 * Overloads Dialog.setTitle with a String form that stores mTitle for the custom title view,
	 * which stays hidden while the title is empty.
	 */
	public TalvoniaAlertDialog setTitle(String str) {
		mTitle = str;
		return this;
	}

	public TalvoniaAlertDialog setContent(String str) {
		mContent = str;
		return this;
	}
	
	public TalvoniaAlertDialog setContentGravity(int gravity) {
		content_gravity = gravity;
		return this;
	}

	public TalvoniaAlertDialog setExplain(String str) {
		mExplain = str;
		return this;
	}

	public TalvoniaAlertDialog setConfrimText(String confirmText) {
		mConfirmText = confirmText;
		return this;
	}
	public TalvoniaAlertDialog setCancelText(String cancelText) {
		mCancelText = cancelText;
		return this;
	}
	/**
	 * Unlike the text setters, this one and setNoCancelable act on the dialog at once, so they
	 * work before or after show.
	 */
	public TalvoniaAlertDialog setNoCanceledOnTouchOutside() {
		setCanceledOnTouchOutside(false);
		return this;
	}

	public TalvoniaAlertDialog setNoCancelable() {
		setCancelable(false);
		return this;
	}

	public TalvoniaAlertDialog setOnTalvoniaDialogClickListener(OnTalvoniaDialogClick listener) {
		mOnClickListener = listener;
		return this;
	}
	public TalvoniaAlertDialog setOnTalvoniaDialogCancelClickListener(OnTalvoniaDialogCancelClick listener) {
		mOnCancelClickListener = listener;
		return this;
	}
}
