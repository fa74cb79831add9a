package com.sollaro.kt56info.ui.model;

/**
 * A notice shown on the intra-city page; noticeType 1 is shown in a dialog.
 */
public class NoticeInfoEntity {
	private String title;
	private int noticeType;
	private String noticeContent;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getNoticeType() {
		return noticeType;
	}

	public void setNoticeType(int noticeType) {
		this.noticeType = noticeType;
	}

	public String getNoticeContent() {
		return noticeContent;
	}

	public void setNoticeContent(String noticeContent) {
		this.noticeContent = noticeContent;
	}
}
