package cn.com.talvonia.banner.define;

import android.view.View;

import cn.com.talvonia.banner.bean.BannerLayoutContentBean;

/**
 * 广告图片的点击事件
 */
public interface IBannerClickListener {
	/**
	 * @return 返回true表示点击已处理，不再进行跳转
	 */
	boolean onClick(View view, BannerLayoutContentBean layoutContentBean);
}
