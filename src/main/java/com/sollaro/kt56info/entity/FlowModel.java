package com.sollaro.kt56info.entity;

/**
 * One banner picture of the home page ("list" of the banner answer): url is the image,
 * remark the page a click opens.
 */
public class FlowModel {
	private String url;
	private String remark;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}
}
