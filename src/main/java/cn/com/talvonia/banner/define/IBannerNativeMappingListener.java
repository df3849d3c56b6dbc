package cn.com.talvonia.banner.define;

import android.content.Context;

import cn.com.talvonia.banner.bean.BannerLayoutContentBean;

/**
 * 广告跳转路径映射到本地页面
 */
public interface IBannerNativeMappingListener {
	/**
	 * @return 返回true表示已打开页面，否则把路径当作类名打开
	 */
	boolean startActivity(Context context, BannerLayoutContentBean layoutContentBean);
}
