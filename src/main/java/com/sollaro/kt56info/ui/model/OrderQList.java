/*
 * Wraps one ArrayList of OrderFragrmentAdapterQ; getList returns that same list, not a copy.
 */
package com.sollaro.kt56info.ui.model;

import com.sollaro.kt56info.adapter.OrderFragrmentAdapterQ;

import java.util.ArrayList;

public class OrderQList {
	private ArrayList<OrderFragrmentAdapterQ> list;
	
	@Override
	public String toString() {
		// The log label is not the class name.
		return "OrderFragrmentAdapterQList [list=" + list + "]";
	}

	public ArrayList<OrderFragrmentAdapterQ> getList() {
		return list;
	}

	public void setList(ArrayList<OrderFragrmentAdapterQ> list) {
		this.list = list;
	}

	

}
