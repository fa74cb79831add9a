/*
 * Immutable entry for one banner picture, set only through the constructor; only the image URL and
 * the link URL have getters, and the other fields are stored without being read.
 */
package com.sollaro.kt56info.BannerView;

/**
 * 轮播图的一项：图片地址和点击后打开的链接
 */
public class MyBannerBean {

	private String id;
	private String title;
	private int type;
	/**
	 * 图片地址
	 */
	private String imgUrl;
	/**
	 * 点击图片打开的链接
	 */
	private String skipUrl;
	private String remark;
	private String extra;

	public MyBannerBean(String id, String title, int type, String imgUrl,
			String skipUrl, String remark, String extra) {
		this.id = id;
		this.title = title;
		this.type = type;
		this.imgUrl = imgUrl;
		this.skipUrl = skipUrl;
		this.remark = remark;
		this.extra = extra;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public String getSkipUrl() {
		return skipUrl;
	}

}
