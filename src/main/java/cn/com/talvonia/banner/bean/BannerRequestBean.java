/*
 * Response of a banner request: a tag, a timestamp string and the list of carousels, readable
 * through getters only.
 */
package cn.com.talvonia.banner.bean;

import java.util.List;

/**
 * 描述：广告请求的返回数据
 */
public class BannerRequestBean {
	private String tag;
	private String timestamp;
	private List<BannerLayoutBean> dataList;

	public String getTag() {
		return tag;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public List<BannerLayoutBean> getDataList() {
		return dataList;
	}
}
