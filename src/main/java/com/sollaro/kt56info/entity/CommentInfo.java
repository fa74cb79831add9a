package com.sollaro.kt56info.entity;

/**
 * A comment on a logistics company (bori/logistics/site/commentMessage/pager "list");
 * remark holds the comment's image URLs, separated by commas.
 */
public class CommentInfo {
	private String sendName;
	private String content;
	private String createTime;
	private String remark;

	public String getSendName() {
		return sendName;
	}

	public void setSendName(String sendName) {
		this.sendName = sendName;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}
}
