package com.sollaro.kt56info.ui.model;

import java.util.List;

/**
 * One node of the tree ParseJson.parseTreeJson builds: id, pid, title, recommend, its cover
 * and its child nodes (the JSON key "_", set through set_).
 */
public class Tree {
	private String id;
	private String pid;
	private String title;
	private String recommend;
	private Cover cover;
	/**
	 * The child nodes; the JSON key is "_", a name Java does not allow for a field.
	 */
	private List<Tree> children;

	public void setId(String id) {
		this.id = id;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setRecommend(String recommend) {
		this.recommend = recommend;
	}

	public void setCover(Cover cover) {
		this.cover = cover;
	}

	public void set_(List<Tree> children) {
		this.children = children;
	}
}
