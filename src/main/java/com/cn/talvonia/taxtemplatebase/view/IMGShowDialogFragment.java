/*
 * Dialog fragment that shows one image, loaded from the "value" argument, in a title-less dialog
 * and closes when the view is tapped.
 */
package com.cn.talvonia.taxtemplatebase.view;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.app.baseframework.manager.ImageCacheManager;
import com.cn.talvonia.taxtemplatebase.R;

/**
 * 照片大图显示
 * 
 */
public class IMGShowDialogFragment extends DialogFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Must run before the dialog's content is set, which the fragment does after onCreateView
		// returns.
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		View root = inflater.inflate(R.layout.fragment_photo, container);

		// Without arguments the URL is the empty string, and the image view gets only the loading
		// placeholder.
		ImageCacheManager.getInstance().loadImageUrl(
				(ImageView) root.findViewById(R.id.iv_photo_area),
				getArguments() != null ? getArguments().get("value").toString()
						: "", R.drawable.default_loading_icon);

		root.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		return root;
	}
}
