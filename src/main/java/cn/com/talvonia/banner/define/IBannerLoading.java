/*
 * Supplies a caller-built view to display as the banner loading state.
 */
package cn.com.talvonia.banner.define;

import android.view.View;

/**
 * 自定义的加载视图，未设置时使用CustomProgressView
 */
public interface IBannerLoading {
	View getLoadingView();
}
