/*
 * Draws a span of text underlined in the module_collect_title_gray_name colour. When tapped, it
 * asks for confirmation before opening the dialer with the stored number.
 */
package cn.com.talvonia.xinjianginnerplugincollect.common.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import cn.com.talvonia.xinjianginnerplugincollect.R;
import cn.com.talvonia.xinjianginnerplugincollect.common.view.dialog.TalvoniaAlertDialog;

public class PhoneSpan extends ClickableSpan {
	private Context context;
	private String phoneNum;
	
	public PhoneSpan(Context context,String phoneNum){
		this.context = context;
		this.phoneNum = phoneNum;
	}
	
	@Override
	public void updateDrawState(TextPaint ds) {
		super.updateDrawState(ds);
		ds.setColor(context.getResources().getColor(R.color.module_collect_title_gray_name));
		ds.setUnderlineText(true);
	}

	@Override
	public void onClick(View widget) {
		new TalvoniaAlertDialog(context, 20483)
				.setContent("是否拨打" + phoneNum).setCancelText("取消")
				.setConfrimText("拨打")
				.setOnTalvoniaDialogClickListener(new TalvoniaAlertDialog.OnTalvoniaDialogClick() {
					@Override
					public void onClickPositive() {
						// ACTION_DIAL only fills in the dialer and leaves placing the call to the
						// user. Hyphens are stripped first, so "010-12345678" becomes
						// tel:01012345678.
						Intent intent = new Intent(Intent.ACTION_DIAL);
						Uri data = Uri.parse("tel:"
								+ phoneNum.replace("-", ""));
						intent.setData(data);
						context.startActivity(intent);
					}
				}).show();
	}
}
