/*
 * Drives auto-advance of a ViewPager and highlights the matching indicator dot. A Handler posts
 * mRunnable, which moves the pager to currentItem + 1 and reposts itself every defaultPlayTime
 * milliseconds. The page-change listener cancels and restarts that timer on every page selection,
 * pauses it while the user drags and resumes it when scrolling settles. The attach-state listener
 * cancels the timer on detach and restarts it on attach, but only once auto-play has begun. Dots
 * are built by getImagePoint, and the listener keeps them in step through position modulo dot
 * count.
 */
package cn.com.talvonia.banner.viewpager;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.com.talvonia.banner.R;

import com.app.baseframework.view.viewpager.OnPageScrollListener;

import java.util.ArrayList;
import java.util.List;

public class PageChangeHandler {

	private LinearLayout llPoint;
	private ViewPager mViewPager;
	private Context context;
	private List<ImageView> imagePointList = new ArrayList<ImageView>();
	public int currentItem;
	private Handler mHandler = new Handler();
	/**
	 * Interval in milliseconds. setPlayTime replaces it only with positive values, so a show time
	 * of 0 keeps 3000.
	 */
	private int defaultPlayTime = 3000;
	private OnPageScrollListener mOnPageScrollListener;
	private boolean mAutoPlay;

	public PageChangeHandler(Context context, LinearLayout llPoint, ViewPager homeAdvertising) {
		this.context = context;
		this.llPoint = llPoint;
		this.mViewPager = homeAdvertising;
		homeAdvertising.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
			@Override
			public void onViewAttachedToWindow(View v) {
				// Pending posts are removed before reposting, so repeated attach events do not
				// start parallel timers.
				mHandler.removeCallbacks(mRunnable);
				if (mAutoPlay) {
					timerPostDelayed();
				}
			}

			@Override
			public void onViewDetachedFromWindow(View v) {
				mHandler.removeCallbacks(mRunnable);
			}
		});
	}

	public void setPlayTime(int time) {
		if (time > 0) {
			defaultPlayTime = time;
		}
	}

	public void getImagePoint(int maxItem) {
		clearView();
		// A single item gets no dots, and the timer is not started from here.
		if (maxItem != 1) {
			for (int i = 0; i < maxItem; i++) {
				ImageView mImageView = new ImageView(context);
				if (i == 0) {
					mImageView.setImageResource(R.drawable.ic_selected_point);
				} else {
					mImageView
							.setImageResource(R.drawable.ic_not_selected_point);
				}
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT));
				layoutParams.leftMargin = 5;
				layoutParams.rightMargin =  5;
				llPoint.addView(mImageView,layoutParams);
				imagePointList.add(mImageView);
				timerPostDelayed();
			}
		}
	}

	private void clearView() {
		if (llPoint != null) {
			llPoint.removeAllViews();
		}
		if (imagePointList != null) {
			imagePointList.clear();
		}
	}

	/**
	 * 描述：延时启动自动轮播.
	 */
	private void timerPostDelayed() {
		// Once set, this flag stays true; nothing in this class clears it.
		mAutoPlay = true;
		mHandler.postDelayed(mRunnable, defaultPlayTime);
	}

	public ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener()
	{
		@Override
		public void onPageSelected(int position)
		{
			if (mOnPageScrollListener != null) {
				mOnPageScrollListener.onPageSelected(position);
				// The raw position is compared with the dot count. For example, with 3 dots
				// position 2 fires onEndPage, position 0 fires onStartPage and others fire
				// onOtherPage.
				if (position == imagePointList.size() - 1) {
					mOnPageScrollListener.onEndPage();
				} else if (position == 0) {
					mOnPageScrollListener.onStartPage();
				} else {
					mOnPageScrollListener.onOtherPage(position);
				}
			}
			mHandler.removeCallbacks(mRunnable);
			
			currentItem = position;
			// Maps a cycling position to a dot, for example position 7 with 3 dots highlights dot
			// 1. An empty dot list yields 0, which avoids a modulo by zero.
			if(llPoint!=null)
				changePoint(imagePointList.size() == 0 ? 0: position % imagePointList.size());
			timerPostDelayed();
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			if (mOnPageScrollListener != null) {
				mOnPageScrollListener.onPageScrolled(position, positionOffset,
						positionOffsetPixels);
			}
		}

		@Override
		public void onPageScrollStateChanged(int state)
		{
			if (mOnPageScrollListener != null) {
				mOnPageScrollListener.onPageScrollStateChanged(state);
			}

			// State 1 is ViewPager.SCROLL_STATE_DRAGGING and state 0 is SCROLL_STATE_IDLE, so
			// auto-play pauses while the user drags and restarts when the pager settles.
			if(state==1){
				mHandler.removeCallbacks(mRunnable);
			}else if(state==0){
				timerPostDelayed();
			}
		}

		private void changePoint(int point)
		{
			for (int i = 0; i < imagePointList.size(); i++) {
				if (i == point) { // 如果小圆点所在的位置
					imagePointList.get(i).setImageResource(R.drawable.ic_selected_point);
				} else {
					imagePointList.get(i).setImageResource(R.drawable.ic_not_selected_point);
				}
			}
		}
	};
	
	/**
	 * 描述：轮播任务.
	 */
	private Runnable mRunnable = new Runnable() {
		@Override
		public void run() {
			// Advances from currentItem, which onPageSelected keeps updated, and then schedules
			// the next step.
			mViewPager.setCurrentItem((currentItem + 1));
			mHandler.postDelayed(mRunnable, defaultPlayTime);
		}
	};

	public void setOnPageScrollListener(OnPageScrollListener onPageScrollListener) {
		this.mOnPageScrollListener = onPageScrollListener;
	}

}
