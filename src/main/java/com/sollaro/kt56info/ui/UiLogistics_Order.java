/*
 * Hosts three order lists, the ViewTransOrder, ToMineOrder and DeliveryOrder views, as pages of a
 * ViewPager, with three tab labels that switch pages and an underline view under each label.
 * initViews builds the pages and the adapter, then setOnclickListerner wires the page-change and
 * tab handlers. Selecting a page restyles the tabs and reloads that page's data. The filter button
 * appears only on the DeliveryOrder page and opens UiLogistics_OrderFilter, whose returned
 * FilterData is applied to that list. An intent extra PageCount of "3" opens the screen on the
 * DeliveryOrder page.
 */
package com.sollaro.kt56info.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.sollaro.kt56info.BaseUi;
import com.sollaro.kt56info.R;
import com.sollaro.kt56info.ui.custom.MyViewPager;
import com.sollaro.kt56info.ui.view.DeliveryOrder;
import com.sollaro.kt56info.ui.view.ToMineOrder;
import com.sollaro.kt56info.ui.view.ViewTransOrder;
import com.sollaro.kt56info.util.StringUtil;
import com.sollaro.kt56info.util.UiUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 物流单
 */
public class UiLogistics_Order extends BaseUi {

	private MyViewPager pager;
	/**
	 * Page views in adapter order: index 0 is the ViewTransOrder view, 1 the ToMineOrder view and
	 * 2 the DeliveryOrder view; the tab handlers and onPageSelected rely on these indices.
	 */
	private List<View> pagers;
	private ViewTransOrder transOrder;//在途运单
	private ToMineOrder carOrder;//我的车单
	private DeliveryOrder deliveryOrder;//货源订单
	private MyPagerAdapter pagerAdapter;
	private TextView aci_minegoods_tv;
	private TextView aci_carorders_tv;
	private TextView aci_delivery_tv;
	
	private View aci_carorders_tv_view;
	private View aci_delivery_tv_view;
	private View aci_minegoods_tv_view;
	
	private Button btn_filter;
	/**
	 * Used as the request code when opening the filter screen and also as the result code that
	 * screen sets, which is the value onActivityResult switches on.
	 */
	public static final int RequestCode_filter = 5566;
	
	private Button left_back;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.uilogistics_order);
		initViews();
		// Must run after initViews, because it attaches listeners to the pager and tab labels
		// found there.
		setOnclickListerner();
		
		String pageCount = getIntent().getStringExtra("PageCount");
		// Runs after the listeners are attached, so the simulated click goes through the delivery
		// tab handler and selects page 2; any value other than "3" leaves page 0 showing.
		if (!StringUtil.isEmpty(pageCount)&&pageCount.equals("3")) {
			aci_delivery_tv.performClick();
		}
	}

	private void initViews() {
		aci_minegoods_tv = (TextView) findViewById(R.id.aci_minegoods_tv);
		aci_carorders_tv = (TextView) findViewById(R.id.aci_carorders_tv);
		aci_delivery_tv=(TextView) findViewById(R.id.aci_delivery_tv);
		
		aci_carorders_tv_view = findViewById(R.id.aci_carorders_tv_view);
		aci_delivery_tv_view = findViewById(R.id.aci_delivery_tv_view);
		aci_minegoods_tv_view = findViewById(R.id.aci_minegoods_tv_view);
		left_back = (Button) findViewById(R.id.left_back);
		left_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();	
			}
		});
		
		btn_filter = (Button)findViewById(R.id.btn_filter);
		// Hidden at start because page 0 is shown first; onPageSelected makes it visible only for
		// page 2.
		btn_filter.setVisibility(View.INVISIBLE);
		btn_filter.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(UiLogistics_Order.this, UiLogistics_OrderFilter.class);
				startActivityForResult(intent, RequestCode_filter);
			}
		});
		
		
		// 给ViewPager设置适配器
		pager = (MyViewPager) findViewById(R.id.viewpager);
		pagers = new ArrayList<View>();

		// Must run before the adapter is set, because the adapter reads views straight from pagers
		// and reports a fixed count of 3.
		initPages();

		pagerAdapter = new MyPagerAdapter();
		pager.setAdapter(pagerAdapter);
		// This runs before the page-change listener is attached, so no onPageSelected fires for
		// page 0 here; initPages loads page 0's data directly instead.
		pager.setCurrentItem(0);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Switches on resultCode, not requestCode: the filter screen finishes with
		// RequestCode_filter as its result code, and leaving it by Back sets no result, so no case
		// matches.
		switch (resultCode)
		{
			case RequestCode_filter:
				UiLogistics_OrderFilter.FilterData filter =(UiLogistics_OrderFilter.FilterData)data.getSerializableExtra("FilterData");
				if (deliveryOrder!=null)
				{
					deliveryOrder.setFilterData(filter);
					deliveryOrder.loadDate();
				}
				// Moves to the delivery page so the filtered list is in view; a real page change
				// also calls loadDate through onPageSelected.
				aci_delivery_tv.performClick();
				break;
		}
	}

	private void initPages() {
		//在途
		transOrder = new ViewTransOrder(mActivity, null);
		pagers.add(transOrder.getView());
		//我的车单
		carOrder = new ToMineOrder(mActivity, null);
		pagers.add(carOrder.getView());
		//货源
		deliveryOrder = new DeliveryOrder(mActivity, null);
		pagers.add(deliveryOrder.getView());

		// Only the first page loads its data now; the others load when they are selected.
		transOrder.loadDate();
	}

	/**
	 * Serves the prebuilt views in pagers rather than creating new ones, so each page view and its
	 * state survive being scrolled out and back.
	 */
	private class MyPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			// Fixed to match the three views added in initPages.
			return 3;
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// instantiateItem returns the view itself as the page key, so an identity comparison
			// is enough.
			return arg0 == arg1;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Detaches the view from the container but keeps it in pagers so instantiateItem can
			// add it again.
			container.removeView(pagers.get(position));
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View v = pagers.get(position);
			container.addView(v);
			return v;
		}

	}

	private void setOnclickListerner() {
		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Resets every tab to the unselected look before highlighting the chosen one, so
				// only one label and underline appear active.
				aci_carorders_tv.setTextColor(Color.BLACK);
				aci_minegoods_tv.setTextColor(Color.BLACK);
				aci_delivery_tv.setTextColor(Color.BLACK);
				aci_minegoods_tv_view.setVisibility(View.INVISIBLE);
				aci_carorders_tv_view.setVisibility(View.INVISIBLE);
				aci_delivery_tv_view.setVisibility(View.INVISIBLE);
				btn_filter.setVisibility(View.INVISIBLE);
				switch (position) {
				case 0:
					aci_minegoods_tv.setTextColor(getResources().getColor(
							R.color.title_bg));
					aci_minegoods_tv_view.setVisibility(View.VISIBLE);
					// Each selection reloads that page's data, so returning to a tab refreshes it.
					transOrder.loadDate();
					break;
				case 1:
					aci_carorders_tv.setTextColor(getResources().getColor(
							R.color.title_bg));
					aci_carorders_tv_view.setVisibility(View.VISIBLE);
					carOrder.loadDate();
					break;
				case 2:
					btn_filter.setVisibility(View.VISIBLE);
					aci_delivery_tv.setTextColor(getResources().getColor(
							R.color.title_bg));
					aci_delivery_tv_view.setVisibility(View.VISIBLE);
					deliveryOrder.loadDate();
					break;
				}

			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
		aci_minegoods_tv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Hides any progress indicator left from the current page's load before switching
				// pages.
				UiUtil.hideProgressBar();
				pager.setCurrentItem(0);
			}
		});
		aci_carorders_tv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				UiUtil.hideProgressBar();
				pager.setCurrentItem(1);
			}
		});

		aci_delivery_tv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				UiUtil.hideProgressBar();
				pager.setCurrentItem(2);
			}
		});

	}
}
