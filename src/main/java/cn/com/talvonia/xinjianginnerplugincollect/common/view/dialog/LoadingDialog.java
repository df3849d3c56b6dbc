/*
 * Shows a transparent dialog whose image background plays a frame animation only while the dialog
 * is visible.
 */
package cn.com.talvonia.xinjianginnerplugincollect.common.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;

import cn.com.talvonia.xinjianginnerplugincollect.R;

public class LoadingDialog extends Dialog {
	private AnimationDrawable loading;

	public LoadingDialog(Context context) {
		super(context, R.style.module_collect_dialog_transparent_style);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.module_collect_dialog_pop_loading);
		loading = (AnimationDrawable) findViewById(R.id.iv_loading)
				.getBackground();
	}

	@Override
	public void show() {
		// The guard makes repeat calls harmless; super.show() runs onCreate on the first show, so
		// loading is already set when start() uses it.
		if (!isShowing()) {
			super.show();
			loading.start();
		}
	}

	@Override
	public void dismiss() {
		if (isShowing()) {
			loading.stop();
			super.dismiss();
		}
	}
}
