/*
 * Shows two swipeable pages, each a view built once by one of the two fragment classes, with two
 * header tabs that follow and select the page. initView binds the views, hides the back image,
 * fills pagers through initPages and then attaches the adapter. setOnclickListerner links page
 * changes and tab taps so that both paths swap the two tab backgrounds. The adapter never creates
 * views: it adds and removes the stored ones by position.
 */
package com.sollaro.kt56info.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sollaro.kt56info.R;
import com.sollaro.kt56info.ui.custom.MyViewPager;
import com.sollaro.kt56info.ui.fragment.Ui_MineFocusFragment_Vehicle;
import com.sollaro.kt56info.ui.fragment.Ui_MineFocusFragment_goods;

import java.util.ArrayList;
import java.util.List;

public class UiMineFocusActivity extends Activity {
	/**
	 * Index of the selected page. It is set on each page change and used for the first
	 * setCurrentItem.
	 */
	private int current = 0;
	private MyViewPager pager;// 定义实例化对象
	private List<View> pagers;// viewpager
	private MyPagerAdapter pagerAdapter;// viewpager 适配器
	private TextView tv1, tv2;// 头部提示
	private ImageView imView;// 返回

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_minefocus_fragment);
		initView();
		setOnclickListerner();
	}

	// 初始化
	private void initView() {
		tv1 = (TextView) findViewById(R.id.aci_shipper_tv1);
		tv2 = (TextView) findViewById(R.id.aci_shipper_tv2);
		pager = (MyViewPager) findViewById(R.id.aci_viewpager);
		imView = (ImageView) findViewById(R.id.aci_shipper_iv);
		// Hidden at start; the finish listener is still attached to it below.
		imView.setVisibility(View.GONE);
		pagers = new ArrayList<View>();
		// pagers must be filled before the adapter is set, because instantiateItem reads it by
		// position.
		initPages();
		pagerAdapter = new MyPagerAdapter();
		pager.setAdapter(pagerAdapter);
		pager.setCurrentItem(current);
	}

	/**
	 * Each page view is built once here, passing this activity and null. The order of the adds
	 * fixes which view is page 0 and which is page 1.
	 */
	private void initPages() {
		Ui_MineFocusFragment_Vehicle myGoodsResource = new Ui_MineFocusFragment_Vehicle(
				this, null);
		pagers.add(myGoodsResource.getView());
		Ui_MineFocusFragment_goods mygoods = new Ui_MineFocusFragment_goods(
				this, null);
		pagers.add(mygoods.getView());
	}

	private void setOnclickListerner() {
		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				current = position;
				// Page 1 gives tv2 the shape_tv_search background and tv1 shape_tv2_search. Any
				// other position does the reverse, so the selected tab always has shape_tv_search.
				if (position == 1) {
					tv1.setBackgroundResource(R.drawable.shape_tv2_search);
					tv2.setBackgroundResource(R.drawable.shape_tv_search);
				} else {
					tv2.setBackgroundResource(R.drawable.shape_tv2_search);
					tv1.setBackgroundResource(R.drawable.shape_tv_search);
				}
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
		tv1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Sets the same backgrounds that onPageSelected uses for position 0, so the tabs
				// are styled even when page 0 is already current.
				pager.setCurrentItem(0);
				tv2.setBackgroundResource(R.drawable.shape_tv2_search);
				tv1.setBackgroundResource(R.drawable.shape_tv_search);
			}
		});
		tv2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Mirrors onPageSelected for position 1.
				pager.setCurrentItem(1);
				tv1.setBackgroundResource(R.drawable.shape_tv2_search);
				tv2.setBackgroundResource(R.drawable.shape_tv_search);
			}
		});

		imView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				UiMineFocusActivity.this.finish();
			}
		});
	}

	private class MyPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			// Fixed at 2 to match the two views that initPages adds. Adding a page means changing
			// both places.
			return 2;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {

			// instantiateItem returns the page view itself as its key, so an identity check is
			// enough.
			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {

			// Detaches the stored view but keeps it in pagers, so instantiateItem can add the same
			// instance again later.
			container.removeView(pagers.get(position));
		}

		/**
		 * 新建页面
		 */
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Reuses the stored instance. destroyItem has to detach it first, because a view that
			// still has a parent cannot be added again.
			View view = pagers.get(position);
			container.addView(view);
			return view;
		}
	}

}
