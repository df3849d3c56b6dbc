/*
 * Pages a fixed list of ImageViews in a ViewPager, optionally as an endless loop. When cycling
 * with two or more images it reports Integer.MAX_VALUE pages and maps each position onto the list
 * with position % size, so the same ImageView serves many positions.
 */
package com.app.baseframework.view.viewpager;

import android.annotation.SuppressLint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;

import java.util.List;

/**
 * 图片轮播ImageView
 * 
 */
public class ViewPageAdapter extends PagerAdapter {

	List<ImageView> ivList;
	boolean canCycle;
	/**
	 * 
	 * @param ivList
	 *            图片列表
	 * @param canCycle
	 *            是否循环
	 */
	public ViewPageAdapter(List<ImageView> ivList, boolean canCycle) {
		this.ivList = ivList;
		this.canCycle = canCycle;
	}

	@Override
	public int getCount() {
		return canCycle ? ((ivList.size() <= 1) ? ivList.size()
				: Integer.MAX_VALUE) : ivList.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@SuppressLint("NewApi")
	@Override
	public Object instantiateItem(View container, int position) {
		ImageView view = null;
		try {
			// Because views are shared between positions, one may still hang off an earlier parent
			// and has to be detached before it can be added again.
			view = ivList.get(position % ivList.size());
			view.getParent();
			// 删除缓存界面
			ViewParent vp = view.getParent();
			if (vp != null) {
				ViewGroup parent = (ViewGroup) vp;
				parent.removeView(view);
			}
			((ViewPager) container).addView(view, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return view != null ? view : container;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		// When cycling nothing is removed here; instantiateItem detaches a view itself when that
		// view is reused.
		if (!canCycle)
			((ViewPager) container).removeView(ivList.get(position
					% ivList.size()));
	}
}
