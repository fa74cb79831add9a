/*
 * Reuses GrabSingleView's whole load, refresh and paging flow. It overrides only the four hooks,
 * so the same logic drives a different page layout, list view, item layout and the
 * myReceiveOrderList address.
 */
package com.sollaro.kt56info.ui.view;

import android.content.Context;
import android.os.Bundle;

import com.sollaro.kt56info.R;

// 我的接单：和我的抢单一样的列表，只列货主选定了我的车的抢单
public class PickUpOrder extends GrabSingleView {

	public PickUpOrder(Context context, Bundle bundle) {
		super(context, bundle);
	}

	@Override
	protected int pageLayout() {
		return R.layout.viewpager_pickuporder;
	}

	@Override
	protected int listId() {
		return R.id.xlv_pickuporder;
	}

	// 接单的条目没有创建时间
	@Override
	protected int itemLayout() {
		return R.layout.item_pickuporder;
	}

	@Override
	protected String listUrl() {
		return "http://m.freight.example/myGrabOrder/myReceiveOrderList";
	}
}
