/*
 * Data for one banner image: id, image source, link, path and title. Its order is read only
 * through compareTo, and bannerID is the only field with a setter.
 */
package cn.com.talvonia.banner.bean;

/**
 * 描述：一张广告图片
 * 用处：按order排序
 */
public class BannerLayoutContentBean implements Comparable<BannerLayoutContentBean> {
	private String bannerID;
	private int imageResId;
	private String imageURL;
	private String imageLinkURL;
	private String visitPath;
	private String title;
	private int order;

	public String getBannerID() {
		return bannerID;
	}

	public void setBannerID(String bannerID) {
		this.bannerID = bannerID;
	}

	public int getImageResId() {
		return imageResId;
	}

	public String getImageURL() {
		return imageURL;
	}

	public String getImageLinkURL() {
		return imageLinkURL;
	}

	public String getVisitPath() {
		return visitPath;
	}

	public String getTitle() {
		return title;
	}

	@Override
	public int compareTo(BannerLayoutContentBean other) {
		// Compares with relational tests, not subtraction, so extreme values such as
		// Integer.MIN_VALUE against 1 still give -1 instead of overflowing.
		return order < other.order ? -1 : (order == other.order ? 0 : 1);
	}
}
