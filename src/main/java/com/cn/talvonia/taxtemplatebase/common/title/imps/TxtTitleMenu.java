/*
 * Builds a white, centred text label for a title-bar menu from a string resource and appends it to
 * the container it is given. It returns the view so the caller can attach a click listener, or
 * returns null when the resource id is not positive.
 */
package com.cn.talvonia.taxtemplatebase.common.title.imps;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.baseframework.util.DensityUtil;
import com.cn.talvonia.taxtemplatebase.common.title.define.IAddTitleMenu;

public class TxtTitleMenu implements IAddTitleMenu {
	private int mRes;
	
	public TxtTitleMenu(int res){
		this.mRes = res;
	}
	
	@Override
	public View doAddView(ViewGroup titleView, String tag) {
		if(mRes > 0){
			TextView titleText = new TextView(titleView.getContext());
			titleText.setText(mRes);
			// The value is interpreted in scaled pixels, so the label follows the user's font-size
			// setting.
			titleText.setTextSize(16.0f);
			titleText.setTextColor(Color.rgb(255, 255, 255));
			titleText.setGravity(Gravity.CENTER);
			// The label is as wide as its text and fills the bar's height. Together with the
			// centred gravity, this keeps the text vertically aligned with the icons.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.MATCH_PARENT);
			params.setMargins(DensityUtil.dp2px(5.0f), DensityUtil.dp2px(5.0f),
					DensityUtil.dp2px(5.0f),
					DensityUtil.dp2px(5.0f));
			params.gravity = Gravity.CENTER;
			// The caller's tag is stored so the shared listener can identify the item.
			titleText.setTag(tag);
			titleView.addView(titleText, params);
			return titleText;
		}
		return null;
	}
	
}
