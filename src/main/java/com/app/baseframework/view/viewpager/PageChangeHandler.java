/*
 * Drives an auto-advancing ViewPager and a row of dot indicators. getImagePoint builds one dot per
 * image and starts a delayed Runnable on the shared Handler. Each run moves the pager to
 * currentItem + 1 and reposts itself. The caller must install onPageChangeListener on the pager.
 * It updates currentItem and the dots, and it clears and reposts the delay on every selection, so
 * the interval counts from the last page change. Dragging cancels the pending advance and
 * returning to idle reposts it; detaching the pager from its window cancels it as well.
 */
package com.app.baseframework.view.viewpager;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.app.baseframework.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 页面控制器 ,实现了ViewPage的自动轮播  ,实现了底部点分页
 * 
 */

public class PageChangeHandler {

	private LinearLayout llPoint;
	private List<ImageView> imagePointList = new ArrayList<ImageView>();
	public int currentItem;
	private Context context;
	private Handler mHandler = new Handler();
	private ViewPager mViewPager;
	private OnPageScrollListener mOnPageScrollListener;
	/**
	 * Delay in milliseconds between automatic page advances; getImagePoint replaces it only when
	 * given a positive value.
	 */
	private int defaultPlayTime = 3000;
	/**
	 * Becomes true the first time the timer is posted and is never reset here, so a reattached
	 * pager resumes autoplay only if it had already started before.
	 */
	private boolean mAutoPlay;

	public PageChangeHandler(Context context,
			LinearLayout llPoint, ViewPager homeAdvertising) {
		this.context = context;
		this.llPoint = llPoint;
		this.mViewPager = homeAdvertising;
		homeAdvertising.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
			@Override
			public void onViewAttachedToWindow(View v) {
				// Clearing first keeps an attach from stacking a second pending advance on top of
				// one that is already queued.
				mHandler.removeCallbacks(mRunnable);
				if (mAutoPlay)
					timerPostDelayed();
			}

			@Override
			public void onViewDetachedFromWindow(View v) {
				mHandler.removeCallbacks(mRunnable);
			}
		});
	}

	/*
	 * 只有一张图片时不生成指示点，也不自动轮播
	 */

	public void getImagePoint(int size, int defaultPlayTime) {
		if (defaultPlayTime > 0)
			this.defaultPlayTime = defaultPlayTime;
		clearView();
		if (size != 1) {
			for (int i = 0; i < size; i++) {
				ImageView mImageView = new ImageView(context);
				if (i == 0)
					mImageView.setImageResource(R.drawable.selected_point);
				else
					mImageView.setImageResource(R.drawable.not_selected_point);
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						new ViewGroup.LayoutParams(
								ViewGroup.LayoutParams.WRAP_CONTENT,
								ViewGroup.LayoutParams.WRAP_CONTENT));
				layoutParams.leftMargin = 5;
				layoutParams.rightMargin = 5;
				llPoint.addView(mImageView, layoutParams);
				imagePointList.add(mImageView);
			}
			timerPostDelayed();
		}
	}

	private void clearView() {
		if (llPoint != null)
			llPoint.removeAllViews();
		if (imagePointList != null)
			imagePointList.clear();
	}

	// 控制轮播图片切换
	public ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageSelected(int arg0) {
			if (mOnPageScrollListener != null) {
				mOnPageScrollListener.onPageSelected(arg0);
				if (arg0 == (imagePointList.size() - 1)) {
					mOnPageScrollListener.onEndPage();
				} else if (arg0 == 0) {
					mOnPageScrollListener.onStartPage();
				} else {
					mOnPageScrollListener.onOtherPage(arg0);
				}
			}
			// 移除所有的消息,若不移除则会有多个消息共存,也就是说会同时滑动很多页
			mHandler.removeCallbacks(mRunnable);
			currentItem = arg0;
			if (llPoint != null) {
				// The dot index wraps because a cycling adapter reports far more positions than
				// there are images: with 3 dots, page 7 lights dot 7 % 3 = 1.
				int pointIndex = imagePointList.size() == 0 ? 0 : arg0
						% imagePointList.size();
				changePoint(pointIndex);
			}
			timerPostDelayed();
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
			if (mOnPageScrollListener != null) {
				mOnPageScrollListener.onPageScrolled(arg0, arg1, arg2);
			}
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
			if (mOnPageScrollListener != null) {
				mOnPageScrollListener.onPageScrollStateChanged(arg0);
			}
			// State 1 is ViewPager dragging and 0 is idle, so a user swipe pauses autoplay and it
			// resumes once the pager settles.
			if (arg0 == 1) { // 移除所有的消息,若不移除则会有多个消息共存,也就是说会同时滑动很多页
				mHandler.removeCallbacks(mRunnable);
			} else if (arg0 == 0) {
				timerPostDelayed();
			}
		}

		private void changePoint(int pointIndex) {
			for (int i = 0; i < imagePointList.size(); i++) {
				if (i == pointIndex) {
					imagePointList.get(i).setImageResource(
							R.drawable.selected_point);
				} else {
					imagePointList.get(i).setImageResource(
							R.drawable.not_selected_point);
				}
			}
		}
	};

	private void timerPostDelayed() {
		mAutoPlay = true;
		mHandler.postDelayed(mRunnable, defaultPlayTime);
	}

	// 实现轮播
	private Runnable mRunnable = new Runnable() {
		@Override
		public void run() {
			// currentItem is kept current by onPageSelected, so each run steps one page past
			// wherever the user last landed.
			mViewPager.setCurrentItem(currentItem + 1);
			// 消息循环队列,循环执行Runnable
			mHandler.postDelayed(mRunnable, defaultPlayTime);
		}
	};

	public void setOnPageScrollListener(
			OnPageScrollListener onPageScrollListener) {
		this.mOnPageScrollListener = onPageScrollListener;
	}

}
