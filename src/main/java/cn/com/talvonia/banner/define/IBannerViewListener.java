/*
 * Callbacks for one banner container: show progress, or receive a view built from disk data or
 * from a request.
 */
package cn.com.talvonia.banner.define;

import android.view.View;

/**
 * 一个bannerID对应容器的视图更新
 */
public interface IBannerViewListener {

	void showProgressView();

	void getViewFromDisk(View view);

	/**
	 * @param view 为null时表示广告没有变化
	 */
	void getViewByRequest(View view);
}
