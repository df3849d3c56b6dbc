/*
 * PagerAdapter over a fixed list of ImageViews. When cycling is on and there is more than one
 * image, it reports Integer.MAX_VALUE pages and maps each position to an image by modulo, reusing
 * the same views. In that mode destroyItem leaves views attached, and instantiateItem detaches a
 * view from its old parent before adding it again.
 */
package cn.com.talvonia.banner.viewpager;

import android.annotation.SuppressLint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;

import java.util.List;

public class ViewPageAdapter extends PagerAdapter {
	List<ImageView> ivList;
	boolean canCycle;

	public ViewPageAdapter(List<ImageView> ivList, boolean canCycle) {
		this.ivList = ivList;
		this.canCycle = canCycle;
	}

	@Override
	public int getCount() {
		// For example, 3 images with cycling report Integer.MAX_VALUE pages, while 1 image reports
		// 1 page either way.
		return canCycle ? (ivList.size() <= 1 ? ivList.size()
				: Integer.MAX_VALUE) : ivList.size();
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	@SuppressLint("NewApi")
	@Override
	public Object instantiateItem(View container, int position) {

		ImageView view = null;
		try {
			view = ivList.get(position % ivList.size());
			// A reused view may still be attached under another position; adding it without
			// detaching it first would throw.
			ViewParent vp = view.getParent();
			if (vp != null) {
				ViewGroup parent = (ViewGroup) vp;
				parent.removeView(view);
			}
			((ViewPager) container).addView(view, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// If anything fails, the container itself is returned as the page object.
		return view != null ? view : container;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		if (!canCycle) {
			((ViewPager) container).removeView(ivList.get(position
					% ivList.size()));
		}
	}

}
