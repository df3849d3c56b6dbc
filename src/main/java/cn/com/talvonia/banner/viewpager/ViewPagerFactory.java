/*
 * Builds one ImageView per content bean, feeds the list to a ViewPageAdapter, and attaches a
 * PageChangeHandler for dots and auto-play. Each image is loaded either from a drawable resource
 * or from a URL or asset path. Its id is its index, which the click listener forwards to
 * OnSelectItemListener as the position. Callers construct the factory, then call setViewPager. The
 * select listener is read at click time, so it may be set afterwards.
 */
package cn.com.talvonia.banner.viewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.com.talvonia.banner.bean.BannerLayoutContentBean;

import com.app.baseframework.manager.ImageCacheManager;
import com.app.baseframework.util.StringUtil;
import com.app.baseframework.view.viewpager.OnPageScrollListener;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerFactory {
	private Context mContext;
	private LinearLayout llPoint;
	private ViewPager mPager;
	private List<BannerLayoutContentBean> layoutContentBeens;
	List<ImageView> ivList;
	private PageChangeHandler mPageChangeHandler;
	ViewPageAdapter adapter;
	int defaultImg;
	boolean canRecycled;
	private OnPageScrollListener mOnPageScrollListener;

	public ViewPagerFactory(ViewPager vPager, List<BannerLayoutContentBean> layoutContentBeens, LinearLayout llPoint,OnPageScrollListener onPageScrollListener) {
		this(vPager,llPoint);
		this.layoutContentBeens = layoutContentBeens;
		this.mOnPageScrollListener = onPageScrollListener;
	}

	private ViewPagerFactory(ViewPager vPager,LinearLayout llPoint) {
		this.mPager = vPager;
		this.mContext = vPager.getContext();
		this.llPoint = llPoint;
		this.mPageChangeHandler = new PageChangeHandler(this.mContext,llPoint, this.mPager);
	}

	public void setViewPager(boolean canRecycled,int defaultImg, int time) {
		// Converts seconds to milliseconds, for example 5 becomes 5000; zero or negative values
		// leave the default interval.
		this.mPageChangeHandler.setPlayTime(time * 1000);
		this.setViewPager(canRecycled,defaultImg);
	}

	public void setViewPager(boolean canRecycled,int defaultImg) {
		this.defaultImg = defaultImg;
		this.canRecycled = canRecycled;
		this.ivList = this.getIvList(defaultImg);
		// An empty list installs no adapter and no dots.
		if (this.ivList != null && this.ivList.size() > 0) {
			if(this.llPoint!=null)
				this.mPageChangeHandler.getImagePoint(this.ivList.size());
			if(this.layoutContentBeens != null){
				// With exactly two items and cycling, the list is doubled to four views with ids
				// 0, 1, 0, 1. A cycling ViewPager keeps the pages on both sides of the current
				// one, and with only two views both neighbours would need the same view.
				if (canRecycled && this.layoutContentBeens.size() == 2) {
					this.ivList.addAll(this.getIvList(defaultImg));
				}
			}
			if (this.mOnPageScrollListener != null) {
				this.mPageChangeHandler.setOnPageScrollListener(this.mOnPageScrollListener);
			}
			ViewPageAdapter adapter = new ViewPageAdapter(this.ivList,canRecycled);
			this.mPager.setAdapter(adapter);
			this.mPager.setOnPageChangeListener(mPageChangeHandler.onPageChangeListener);
			// currentItem starts at 0, so the pager opens on the first item.
			this.mPager.setCurrentItem(this.mPageChangeHandler.currentItem);
		}
	}

	private List<ImageView> getIvList(int defaultImg) {
		List<ImageView> ivList = new ArrayList<>();
		if(layoutContentBeens!=null){
			if(layoutContentBeens.size() > 0){
				for (int i = 0; i < layoutContentBeens.size(); i++) {
					BannerLayoutContentBean contentBean = layoutContentBeens.get(i);
					ImageView iv = new ImageView(mContext);
					// A non-zero resource id takes precedence over the URL and is set as the
					// background.
					if(contentBean.getImageResId()!=0)
					{
						setImageView(contentBean.getImageResId(),iv,defaultImg);
					}else
					{
						String imageUrl = "";
						if(StringUtil.isNotEmpty(contentBean.getImageURL()))
						{
							if(contentBean.getImageURL().contains("http"))
							{
								imageUrl = contentBean.getImageURL();
							}
							else
							{
								imageUrl = "file:///android_asset/"+contentBean.getImageURL();
							}
						}

						setImageView(imageUrl,iv,defaultImg);
					}
					// The index doubles as the view id that the click handler reports as the
					// position.
					iv.setId(i);
					iv.setOnClickListener(mOnClickListener);
					ivList.add(iv);
				}
			}
		}
		return ivList;
	}

	public void setOnSelectItemListener(OnSelectItemListener onSelectItemListener) {
		mOnSelectItemListener = onSelectItemListener;
	}

	private OnSelectItemListener mOnSelectItemListener;

	private View.OnClickListener mOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (mOnSelectItemListener != null) {
				// The view id is passed as the position, which is the item's index in
				// layoutContentBeens.
				mOnSelectItemListener.onSelectItemImage(v, v.getId());
			}
		}
	};

	public interface OnSelectItemListener {
		public void onSelectItemImage(View view, int pos);
	}

	private void setImageView(String url, ImageView imageView,int defaultImg) {
		ImageCacheManager.getInstance().loadImageUrl(imageView, url, defaultImg);
		ViewGroup.LayoutParams params=new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		imageView.setLayoutParams(params);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
	}

	private void setImageView(int url, ImageView imageView,int defaultImg) {
		imageView.setBackgroundResource(url);
		ViewGroup.LayoutParams params=new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		imageView.setLayoutParams(params);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
	}

}
