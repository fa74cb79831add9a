/*
 * Wraps one ArrayList of OrderFragmentAdapterJ; getList returns that same list, not a copy.
 */
package com.sollaro.kt56info.ui.model;

import com.sollaro.kt56info.adapter.OrderFragmentAdapterJ;

import java.util.ArrayList;

public class OrderJList {
	private ArrayList<OrderFragmentAdapterJ> list;
	
	@Override
	public String toString() {
		// The log label is not the class name.
		return "OrderFragmentAdapterJList [list=" + list + "]";
	}

	public ArrayList<OrderFragmentAdapterJ> getList() {
		return list;
	}

	public void setList(ArrayList<OrderFragmentAdapterJ> list) {
		this.list = list;
	}

	
}
