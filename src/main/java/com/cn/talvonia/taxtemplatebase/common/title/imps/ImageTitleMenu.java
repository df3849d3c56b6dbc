/*
 * Builds a square icon view for a title-bar menu from a drawable resource and appends it, centred
 * with 5dp margins, to the container it is given. It returns the view so the caller can attach a
 * click listener, or returns null when the resource id is not positive. TitleManager only
 * registers non-null results.
 */
package com.cn.talvonia.taxtemplatebase.common.title.imps;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.app.baseframework.util.DensityUtil;
import com.cn.talvonia.taxtemplatebase.R;
import com.cn.talvonia.taxtemplatebase.common.title.define.IAddTitleMenu;

public class ImageTitleMenu implements IAddTitleMenu {
	private int mRes;
	public ImageTitleMenu(int res){
		this.mRes = res;
	}
	@Override
	public View doAddView(ViewGroup titleView, String tag) {
		if(mRes > 0){
			ImageView titleImage = new ImageView(titleView.getContext());
			titleImage.setImageResource(mRes);
			// Width and height come from the same dimension, which keeps the icon square. The
			// dimension's value is passed through DensityUtil.dp2px.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					DensityUtil.dp2px(titleView.getResources().getDimension(R.dimen.title_icon_size)
					), DensityUtil.dp2px(titleView.getResources().getDimension(R.dimen.title_icon_size)
							));
			params.setMargins(DensityUtil.dp2px(5.0f), DensityUtil.dp2px(5.0f),
					DensityUtil.dp2px(5.0f), DensityUtil.dp2px(5.0f));
			// The tag lets the shared click listener tell which menu item was tapped.
			titleImage.setTag(tag);
			params.gravity = Gravity.CENTER;
			titleView.addView(titleImage,params);
			return titleImage;
		}
		return null;
	}
	
}
