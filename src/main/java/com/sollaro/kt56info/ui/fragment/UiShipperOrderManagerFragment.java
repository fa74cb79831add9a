/*
 * Shows three order lists as swipeable pages of a custom ViewPager, with three header labels
 * acting as tabs. initViews builds the three page objects, keeps their views in the pagers list
 * and hands them to an adapter. setOnclickListerner then links tab taps to page changes, and page
 * changes to tab highlighting plus a data reload of the selected page. A broadcast with action
 * "updateView" returns to the first page and reloads it. The receiver is registered in onCreate
 * and released in onDestroy, which unregisters that same instance.
 */
package com.sollaro.kt56info.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import com.sollaro.kt56info.ui.view.ViewCarOrder;
import com.sollaro.kt56info.ui.view.ViewMyGoodsResource;
import com.sollaro.kt56info.ui.view.ViewTransOrder;
import com.sollaro.kt56info.util.AppManager;

import java.util.ArrayList;
import java.util.List;

public class UiShipperOrderManagerFragment extends BaseUi {
	private TextView aci_minegoods_tv, aci_carorders_tv, tv3;
	private View aci_carorders_tv_view, aci_minegoods_tv_view;
	private MyViewPager pager;

	/**
	 * Page views in tab order: index 0 is goods resources, 1 is car orders and 2 is transport
	 * orders. These indexes match the positions used by the page listener, the tab clicks and the
	 * adapter.
	 */
	private List<View> pagers;
	private MyPagerAdapter pagerAdapter;

	private ViewMyGoodsResource myGoodsResource;
	private Button id_btn_back;
	private ViewCarOrder carOrder;
	private ViewTransOrder transOrder;
	/**
	 * Kept in a field so that onDestroy unregisters exactly the instance that onCreate registered.
	 */
	private myBroadcastReciver updateReceiver;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_shipperordermanager_fragment);
		AppManager.getAppManager().addActivity(this);
		// initViews must run before setOnclickListerner, which uses the views and the pager that
		// it looks up.
		initViews();
		setOnclickListerner();
		registerReceiver(updateReceiver = new myBroadcastReciver(), new IntentFilter("updateView"));
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(updateReceiver);
		super.onDestroy();
	}

	private void initViews() {
		aci_minegoods_tv = (TextView) findViewById(R.id.aci_minegoods_tv);
		aci_carorders_tv = (TextView) findViewById(R.id.aci_carorders_tv);
		id_btn_back = (Button) findViewById(R.id.id_btn_back);
		
		id_btn_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				
			}
		});

		tv3 = (TextView) findViewById(R.id.aci_logisticsorders_tv);

		aci_carorders_tv_view = findViewById(R.id.aci_carorders_tv_view);
		aci_minegoods_tv_view = findViewById(R.id.aci_minegoods_tv_view);

		// 初始化ViewPager
		pager = (MyViewPager) findViewById(R.id.viewpager);
		pagers = new ArrayList<View>();
		// The pages must be in the list before the adapter is attached, because the adapter reads
		// views from it by position.
		initPages();
		pagerAdapter = new MyPagerAdapter();
		pager.setAdapter(pagerAdapter);
		// This runs before setOnclickListerner attaches the page listener, so no selection
		// callback fires here. That is why initPages loads the first page's data directly.
		pager.setCurrentItem(0);
	}

	private void initPages() {
		myGoodsResource = new ViewMyGoodsResource(mActivity, null);
		pagers.add(myGoodsResource.getView());
		carOrder = new ViewCarOrder(mActivity, null);
		pagers.add(carOrder.getView());
		transOrder = new ViewTransOrder(mActivity, null);
		pagers.add(transOrder.getView());
		this.myGoodsResource.loadDate();
	}
	private void setOnclickListerner() {
		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Each case recolors all three tabs so that only the selected one stands out: the
				// first two by an underline view, the third by a filled background. It then asks
				// that page to reload, so every visit to a tab fetches its data again.
				switch (position) {
				case 0:
					aci_minegoods_tv.setTextColor(getResources().getColor(R.color.title_bg));
					aci_carorders_tv.setTextColor(Color.BLACK);
					aci_minegoods_tv_view.setVisibility(View.VISIBLE);
					aci_carorders_tv_view.setVisibility(View.INVISIBLE);
					tv3.setBackgroundColor(Color.TRANSPARENT);
					tv3.setTextColor(Color.BLACK);
					myGoodsResource.loadDate();
					break;
				case 1:
					aci_minegoods_tv.setTextColor(Color.BLACK);
					aci_minegoods_tv_view.setVisibility(View.INVISIBLE);
					aci_carorders_tv.setTextColor(getResources().getColor(R.color.title_bg));
					aci_carorders_tv_view.setVisibility(View.VISIBLE);
					tv3.setBackgroundColor(Color.TRANSPARENT);
					tv3.setTextColor(Color.BLACK);
					carOrder.loadDate();
					break;
					
					// 承运订单的item
				case 2:
					tv3.setBackgroundColor(getResources().getColor(R.color.bg_blue));
					tv3.setTextColor(getResources().getColor(R.color.white));
					aci_minegoods_tv.setTextColor(Color.BLACK);
					aci_minegoods_tv_view.setVisibility(View.INVISIBLE);
					aci_carorders_tv.setTextColor(Color.BLACK);
					aci_carorders_tv_view.setVisibility(View.INVISIBLE);
					transOrder.loadDate();
					break;  
				default:
					break;
				}

			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});

		aci_minegoods_tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pager.setCurrentItem(0);
			}
		});

		aci_carorders_tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pager.setCurrentItem(1);
			}
		});
		
		tv3.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				pager.setCurrentItem(2);			
			}
		});

	}

	private class MyPagerAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			// Fixed at three to match the three views added by initPages; changing the set of
			// pages means changing both.
			return 3;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the page view itself as the key, so an identity comparison
			// is enough.
			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Views are only detached, not rebuilt; instantiateItem later adds the same instances
			// from pagers again.
			container.removeView(pagers.get(position));
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View view = pagers.get(position);
			container.addView(view);
			return view;
		}
	}

	private class myBroadcastReciver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("updateView")) {
				// When the pager is already on page 0, setCurrentItem(0) fires no selection event,
				// so the reload is also called explicitly here.
				pager.setCurrentItem(0);
				myGoodsResource.loadDate();
			}
		}

	}

}
