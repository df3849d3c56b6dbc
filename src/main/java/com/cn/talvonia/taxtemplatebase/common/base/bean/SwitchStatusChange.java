/*
 * Restyles one bottom tab: selection swaps the icon resource and text colour, and the point view
 * shows or hides a red dot.
 */
package com.cn.talvonia.taxtemplatebase.common.base.bean;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn.talvonia.taxtemplatebase.R;

public class SwitchStatusChange extends BaseViewStatusChange {
	public ImageView ivLinkImageView = null;
	public TextView tvLinkTextView = null;
	public TextView tvLinkPoint = null;
	/**
	 * Both resources default to -1. Selection styling is applied only when both are positive.
	 */
	public Integer selectRes = -1;
	public Integer unselectRes = -1;

	public SwitchStatusChange(ImageView imageView, TextView textView,
			TextView point, Integer selectRes, Integer unselectRes) {
		super();
		this.ivLinkImageView = imageView;
		this.tvLinkTextView = textView;
		this.tvLinkPoint = point;
		this.selectRes = selectRes;
		this.unselectRes = unselectRes;
	}

	@Override
	public void selectStatusChange(boolean status) {
		if (ivLinkImageView != null) {
			if (selectRes > 0 && unselectRes > 0) {
				if (status) {
					ivLinkImageView.setImageResource(selectRes);

					tvLinkTextView.setTextColor(tvLinkTextView.getContext()
							.getResources().getColor(R.color.colorPrimary));

					// Selecting a tab always clears its dot.
					pointStatusChange(false);// 点击的时候消除红点

				} else {
					ivLinkImageView.setImageResource(unselectRes);
					            tvLinkTextView.setTextColor(tvLinkTextView.getContext()
									.getResources().getColor(R.color.tab_select_un));
				}

			}
		}
	}

	@Override
	public void pointStatusChange(boolean status) {
		if (tvLinkPoint != null) {
			if (status) {
				tvLinkPoint.setVisibility(View.VISIBLE);
			} else {
				// INVISIBLE rather than GONE keeps the dot's space reserved, so the tab layout
				// does not shift.
				tvLinkPoint.setVisibility(View.INVISIBLE);
			}

		}
	}

}
