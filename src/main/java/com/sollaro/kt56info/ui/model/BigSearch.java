package com.sollaro.kt56info.ui.model;

/**
 * Root of the answer ParseJson.parseTreeJson reads: its status and the tree.
 */
public class BigSearch {
	private int status;
	private Tree tree;

	public void setStatus(int status) {
		this.status = status;
	}

	public void setTree(Tree tree) {
		this.tree = tree;
	}
}
