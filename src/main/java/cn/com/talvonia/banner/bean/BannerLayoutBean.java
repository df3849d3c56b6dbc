/*
 * One carousel: its id, its image entries and the display seconds for each image, exposed through
 * getters only with no setters.
 */
package cn.com.talvonia.banner.bean;

import java.util.List;

/**
 * 描述：一组广告（一个轮播）
 * 用处：imageShowTime为每张图片的展示秒数
 */
public class BannerLayoutBean {
	private String bannerID;
	private List<BannerLayoutContentBean> bannerData;
	private int imageShowTime;

	public String getBannerID() {
		return bannerID;
	}

	public List<BannerLayoutContentBean> getBannerData() {
		return bannerData;
	}

	public int getImageShowTime() {
		return imageShowTime;
	}
}
