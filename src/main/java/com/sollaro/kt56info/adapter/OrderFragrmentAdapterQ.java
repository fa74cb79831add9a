package com.sollaro.kt56info.adapter;

import android.content.Context;

import com.sollaro.kt56info.ui.model.OrderJ;

import java.util.List;

/**
 * The "Q" twin of OrderFragmentAdapterJ (see ui.model.OrderQList beside OrderJList): the same
 * order rows on item_logisticsmanager2.
 */
public class OrderFragrmentAdapterQ extends OrderFragmentAdapterJ {

	public OrderFragrmentAdapterQ(List<OrderJ> list, Context context) {
		super(list, context);
	}
}
