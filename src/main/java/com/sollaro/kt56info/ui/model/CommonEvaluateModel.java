/*
 * Holds one evaluation as four text fields (commentName, sendName, content and createTime), each
 * with a plain getter and setter; nothing here checks or converts the values.
 */
package com.sollaro.kt56info.ui.model;

/**
 * One evaluation of a logistics route (comment/commentList "list").
 */
public class CommonEvaluateModel {
	private String commentName;
	private String sendName;
	private String content;
	private String createTime;

	public String getCommentName() {
		return commentName;
	}

	public void setCommentName(String commentName) {
		this.commentName = commentName;
	}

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
}
