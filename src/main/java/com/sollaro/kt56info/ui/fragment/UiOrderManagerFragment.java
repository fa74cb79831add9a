/*
 * Three-tab order screen whose pages are the views of DefaultSortView, GrabSingleView and
 * PickUpOrder, shown in a ViewPager. Tapping a tab label moves the pager. onPageSelected then
 * resets all tabs, highlights the chosen one and starts that page's data load. The "index" intent
 * extra picks the starting tab. The tab labels are static, so the static getMyqiang and getMyjie
 * can switch tabs on the live instance from elsewhere.
 */
package com.sollaro.kt56info.ui.fragment;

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
import com.sollaro.kt56info.ui.view.DefaultSortView;
import com.sollaro.kt56info.ui.view.GrabSingleView;
import com.sollaro.kt56info.ui.view.PickUpOrder;
import com.sollaro.kt56info.util.AppManager;
import com.sollaro.kt56info.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class UiOrderManagerFragment extends BaseUi implements View.OnClickListener {
	private ViewPager vp_ordermanager;
	private View aci_defaultsort_tv_view, aci_creditline_tv_view, aci_order_tv_view;
	/**
	 * These are static so the static methods can reach them; each onCreate overwrites them with
	 * its own views.
	 */
	private static TextView aci_defaultsort_tv, aci_creditline_tv, aci_order_tv;
	/**
	 * The order of this list is the page index (0 default sort, 1 grab, 2 pick-up), which
	 * onPageSelected and onClick both rely on.
	 */
	private List<View> pagers = new ArrayList<View>();
	private MyPagerAdapter adapter = new MyPagerAdapter();
	private Button id_btn_back;
	private DefaultSortView defaultSortView;
	private GrabSingleView grabSingleView;
	private PickUpOrder pickUpOrder1;
	private String index="0";
	private String jumpType;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_logisticsmanager_new1);
		AppManager.getAppManager().addActivity(this);
		// The views are found first, then the pages are built, then the listeners are attached.
		// The simulated clicks below need all three steps done.
		FindViewById();
		init();
		setOnListener();
		// This replaces the default "0" and is null when the extra is absent.
		index=getIntent().getStringExtra("index");
		
		// Page 0 is already current after setAdapter, and selecting it again would not fire
		// onPageSelected, so its data is loaded directly. For "1" or "2", the click calls
		// setCurrentItem, and onPageSelected starts the load. Any other value, including "0",
		// falls back to the default tab.
		if(StringUtil.isEmpty(index)){
			// 加载默认排序数据
			defaultSortView.initasytesk();
		}
		else if ("1".equals(index)) {
			// 模拟 点击抢单
			aci_creditline_tv.performClick();
		}else if ("2".equals(index)) {
			// 模拟 点击接单
			aci_order_tv.performClick();
		}else {
			// 加载默认排序数据
			defaultSortView.initasytesk();
		}
	}

	private void FindViewById() {
		vp_ordermanager = (ViewPager) findViewById(R.id.vp_ordermanagerId);
		aci_defaultsort_tv = (TextView) findViewById(R.id.aci_defaultsort_tv);
		aci_creditline_tv = (TextView) findViewById(R.id.aci_creditline_tv);
		aci_order_tv = (TextView) findViewById(R.id.aci_order_tv);
		aci_defaultsort_tv_view = findViewById(R.id.aci_defaultsort_tv_view);
		aci_creditline_tv_view = findViewById(R.id.aci_creditline_tv_view);
		aci_order_tv_view = findViewById(R.id.aci_order_tv_view);
		id_btn_back = (Button) findViewById(R.id.id_btn_back);

		id_btn_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void init() {

		// Each wrapper builds its page view up front; the pager only adds and removes these same
		// view instances.
		defaultSortView = new DefaultSortView(mActivity, null);
		pagers.add(defaultSortView.getView());
		grabSingleView = new GrabSingleView(mActivity, null);
		pagers.add(grabSingleView.getView());
		pickUpOrder1 = new PickUpOrder(mActivity, null);
		pagers.add(pickUpOrder1.getView());
		
		vp_ordermanager.setAdapter(adapter);
	}

	/**
	 * 模拟点击抢单
	 */
	public static void getMyqiang() {
		// The field is null before any instance is created and after that instance's onDestroy,
		// and the call is then ignored.
		if (aci_creditline_tv != null) {
			aci_creditline_tv.performClick(); // 模拟 点击抢单
		}
	}
	/**
	 * 模拟点击接单
	 */
	public static void getMyjie() {
		if (aci_order_tv != null) {
			aci_order_tv.performClick(); // 模拟 点击接单
		}
	}
	
	private void setOnListener() {
		aci_defaultsort_tv.setOnClickListener(this);
		aci_creditline_tv.setOnClickListener(this);
		aci_order_tv.setOnClickListener(this);
		vp_ordermanager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				
				// All three tabs are reset before one is highlighted, so exactly one tab is
				// colored and underlined.
				cleanButton();
				switch (position) {
				case 0:
					aci_defaultsort_tv.setTextColor(getResources().getColor(R.color.title_bg));
					aci_defaultsort_tv_view.setVisibility(View.VISIBLE);
					// 加载默认排序数据
					defaultSortView.initasytesk();
					break;
				case 1:
					aci_creditline_tv.setTextColor(getResources().getColor(R.color.title_bg));
					aci_creditline_tv_view.setVisibility(View.VISIBLE);
					grabSingleView.initAsync();
					break;
				case 2:
					aci_order_tv.setTextColor(getResources().getColor(R.color.title_bg));
					aci_order_tv_view.setVisibility(View.VISIBLE);
					pickUpOrder1.initAsync();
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
		}
	}

	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

	}

	@Override
	public void onDestroy() {
		// A newer instance may have already replaced the static labels. Comparing the context
		// clears them only when they still belong to this activity.
		if (aci_order_tv != null && aci_order_tv.getContext() == this) {
			aci_defaultsort_tv = null;
			aci_creditline_tv = null;
			aci_order_tv = null;
		}
		super.onDestroy();
	}

	
	/**
	 * 还原页签按钮颜色
	 */
	private void cleanButton() {
		
		aci_defaultsort_tv.setTextColor(Color.BLACK);
	    aci_creditline_tv.setTextColor(Color.BLACK);
	    aci_order_tv.setTextColor(Color.BLACK);
	    aci_defaultsort_tv_view.setVisibility(View.INVISIBLE);
	    aci_creditline_tv_view.setVisibility(View.INVISIBLE);
	    aci_order_tv_view.setVisibility(View.INVISIBLE);
	}
	private class MyPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			// This is always 3 after init fills the list.
			return pagers.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// instantiateItem returns the page view itself as the key, so identity comparison is
			// enough.
			return arg0 == arg1;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// The view is only detached; it stays in pagers and is re-added unchanged when the
			// page comes back.
			container.removeView(pagers.get(position));
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View view = pagers.get(position);
			container.addView(view);
			return view;
		}
	}
}
