/*
 * Fragment form of the order-manager tabs. It inflates the same layout and fills its ViewPager
 * with three DefaultSortFragment pages through OrderManagerAdapter, and tapping a tab label jumps
 * to the matching page. The root view is kept from onCreateView, and the lookups and setup run
 * later in onActivityCreated, when that view exists. No page-change listener is set, so the tab
 * colors never change here.
 */
package com.sollaro.kt56info.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sollaro.kt56info.R;
import com.sollaro.kt56info.adapter.OrderManagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class UiOrderManagerFragment1 extends Fragment implements View.OnClickListener {
	private ViewPager vp_ordermanager;
	private TextView aci_defaultsort_tv, aci_creditline_tv, aci_order_tv;
	private List<Fragment> listFragments = new ArrayList<Fragment>();
	private OrderManagerAdapter adapter;
	private View view;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the framework attaches the returned view to the container
		// itself.
		view = inflater.inflate(R.layout.ui_logisticsmanager_new1, container, false);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// All lookups go through the saved root view, so this must run after onCreateView.
		FindViewById();
		init();
		setOnListener();
	}

	private void FindViewById() {
		vp_ordermanager = (ViewPager) view.findViewById(R.id.vp_ordermanagerId);
		aci_defaultsort_tv = (TextView) view.findViewById(R.id.aci_defaultsort_tv);
		aci_creditline_tv = (TextView) view.findViewById(R.id.aci_creditline_tv);
		aci_order_tv = (TextView) view.findViewById(R.id.aci_order_tv);
	}

	private void init() {
		// Clearing first keeps the list at three pages if onActivityCreated runs again for this
		// instance.
		listFragments.clear();
		listFragments.add(new DefaultSortFragment());
		listFragments.add(new DefaultSortFragment());
		listFragments.add(new DefaultSortFragment());
		adapter = new OrderManagerAdapter(getFragmentManager(), listFragments);
		vp_ordermanager.setAdapter(adapter);
	}

	private void setOnListener() {
		aci_defaultsort_tv.setOnClickListener(this);
		aci_creditline_tv.setOnClickListener(this);
		aci_order_tv.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.aci_defaultsort_tv:
			vp_ordermanager.setCurrentItem(0);
			break;
		case R.id.aci_creditline_tv:
			vp_ordermanager.setCurrentItem(1);
			break;
		case R.id.aci_order_tv:
			vp_ordermanager.setCurrentItem(2);
			break;
		// An unknown id falls back to the first page.
		default:
			vp_ordermanager.setCurrentItem(0);
			break;
		}
	}
}
