/*
 * Keeps process-wide banner settings in one lazily created instance: a custom loading view, an
 * image click listener and a listener that maps paths to local pages. Callers set them once and
 * banner code reads them back through getInstance. Each stays null until set, so readers must
 * handle null.
 */
package cn.com.talvonia.banner;

import cn.com.talvonia.banner.define.IBannerClickListener;
import cn.com.talvonia.banner.define.IBannerLoading;
import cn.com.talvonia.banner.define.IBannerNativeMappingListener;

/**
 * @ClassName: BannerEvent
 * @Description: 广告的全局设置：加载视图、点击与映射事件
 */
public class BannerEvent {

	private static BannerEvent instance;

	private IBannerLoading bannerLoading;

	private IBannerClickListener bannerClickListener;

	private IBannerNativeMappingListener bannerNativeMappingListener;

	/**
	 * Synchronized so that two threads making the first call at once cannot create two instances;
	 * the getters and setters themselves take no lock.
	 */
	public static synchronized BannerEvent getInstance() {
		if (instance == null) {
			instance = new BannerEvent();
		}
		return instance;
	}

	public IBannerLoading getBannerLoading() {
		return bannerLoading;
	}

	public void setBannerLoading(IBannerLoading bannerLoading) {
		this.bannerLoading = bannerLoading;
	}

	public IBannerClickListener getBannerClickListener() {
		return bannerClickListener;
	}

	public void setBannerClickListener(IBannerClickListener bannerClickListener) {
		this.bannerClickListener = bannerClickListener;
	}

	public IBannerNativeMappingListener getBannerNativeMappingListener() {
		return bannerNativeMappingListener;
	}

	public void setBannerNativeMappingListener(IBannerNativeMappingListener bannerNativeMappingListener) {
		this.bannerNativeMappingListener = bannerNativeMappingListener;
	}
}
