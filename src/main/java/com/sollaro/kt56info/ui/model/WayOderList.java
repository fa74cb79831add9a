/*
 * Wraps a list of WayOrder records behind one getter and setter; the list stays null until set.
 */
package com.sollaro.kt56info.ui.model;

import java.util.ArrayList;

public class WayOderList {
	private ArrayList<WayOrder> list;

	public ArrayList<WayOrder> getList() {
		return list;
	}

	public void setList(ArrayList<WayOrder> list) {
		this.list = list;
	}

	@Override
	public String toString() {
		return "WayOderList [list=" + list + "]";
	}
}
