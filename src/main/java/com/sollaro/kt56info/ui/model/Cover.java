package com.sollaro.kt56info.ui.model;

/**
 * Cover image of a Tree node (the node's "cover" object).
 */
public class Cover {
	private String url;

	public void setUrl(String url) {
		this.url = url;
	}
}
