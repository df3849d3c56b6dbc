/*
 * Wraps a transparent Dialog around an inflated loading layout that contains a ProgressWheel. Two
 * static settings, a bar colour and a replacement layout id, are applied by every instance
 * constructed after they are set. Instances built earlier keep their look. show and dismiss each
 * act only when the dialog is in the opposite state, so repeated calls are harmless.
 */
package com.app.baseframework.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.baseframework.R;
import com.app.baseframework.view.customview.ProgressWheel;

/**
 * 自定义loading Dialog
 */
public class ProgressDialog {

	private Dialog dialog;
	private ViewGroup customProgressDialog;
	private ProgressWheel progressWheel;

	/**
	 * 0 means unset for both globals.
	 */
	private static int wholeContentView = 0;
	private static int wholeColor = 0; 
	
	public ProgressDialog(Context mContext) {
		dialog = new Dialog(mContext, R.style.background_transparent);
		customProgressDialog = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.dialog_progress, null);
		
		progressWheel = (ProgressWheel) customProgressDialog.findViewById(R.id.drop_down_list_footer_progress_bar);
		if (wholeColor != 0) {
			// The colour goes to the default wheel before any replacement, so with a replaced
			// layout that wheel leaves the view tree while getProgressWheel still returns it.
			setBarColor(wholeColor);
		}
		if (wholeContentView != 0) {
			// Inflating against the container gives the new view its layout params; attachToRoot
			// is false because replaceContentView adds it.
			replaceContentView(LayoutInflater.from(mContext).inflate(wholeContentView, customProgressDialog, false));
		}
		
		dialog.setContentView(customProgressDialog);
	}
	
	public void show() {
		show(false);
	}
	
	public void dismiss() {
		if (dialog.isShowing()) {
			dialog.dismiss();
		}
	}
	/**
	 * 加载
	 */
	public void show(boolean cancelable) {
		// When the dialog is already showing, the new cancelable value is ignored until it is
		// shown again.
		if (!dialog.isShowing()) {
			dialog.setCancelable(cancelable);
			dialog.show();
		}
	}

	public Dialog getDialog() {
		return dialog;
	}
	
	public ProgressWheel getProgressWheel() {
		return progressWheel;
	}
	
	public void setBarColor(int barColor) {
		if (progressWheel != null) {
			progressWheel.setBarColor(barColor);
		}
	}
	/**
	 * 替换加载视图（中）
	 */
	public void replaceContentView(View contentView) {
		customProgressDialog.removeAllViews();
		customProgressDialog.addView(contentView);
	}
	
	/**
	 * 全局色替换
	 */
	public static void setWholeColor(int wholeColor) {
		ProgressDialog.wholeColor = wholeColor;
	}
	/**
	 * 全局视图替换
	 */
	public static void replaceWholeContentView(int contentViewId) {
		wholeContentView = contentViewId;
	}
}
