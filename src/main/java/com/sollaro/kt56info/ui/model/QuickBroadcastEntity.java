package com.sollaro.kt56info.ui.model;

/**
 * One line of the home page's news ticker: its title and the page it opens.
 */
public class QuickBroadcastEntity {
	private String title;
	private String contentUrl;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContentUrl() {
		return contentUrl;
	}

	public void setContentUrl(String contentUrl) {
		this.contentUrl = contentUrl;
	}
}
