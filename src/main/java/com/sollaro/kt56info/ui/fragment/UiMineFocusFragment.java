/*
 * Shows a two-page pager with two tab labels. The pages are the views of two helper objects held
 * in a list, and a fixed-count adapter shows them. Tapping a label or swiping changes the page and
 * swaps the two labels' backgrounds. Setup runs in onResume, not onCreateView, so each resume
 * rebuilds the pages and the adapter. The field current restores the last selected page.
 */
package com.sollaro.kt56info.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sollaro.kt56info.R;
import com.sollaro.kt56info.ui.custom.MyViewPager;

import java.util.ArrayList;
import java.util.List;

public class UiMineFocusFragment extends Fragment{
	
	
	private TextView tv1,tv2;
	private MyViewPager pager;
	private MyPagerAdapter pagerAdapter;
	private View view;
	private ImageView imView;
	/**
	 * Keeps the last selected page index so that the rebuild in onResume reopens the same page.
	 */
	private int current=0;
	private List<View> pagers;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view=inflater.inflate(R.layout.ui_minefocus_fragment, null);
		return view;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// This runs on every resume: views are looked up again, new page objects and a new adapter
		// are created, and the listeners are set again.
		initView(view);
		setOnclickListerner();
	}
	
	@Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        if (this.getView() != null)
            this.getView().setVisibility(menuVisible ? View.VISIBLE : View.GONE);
    }
	
	private void initView(View view){
		tv1=(TextView) view.findViewById(R.id.aci_shipper_tv1);
		tv2=(TextView) view.findViewById(R.id.aci_shipper_tv2);
		pager=(MyViewPager) view.findViewById(R.id.aci_viewpager);
		imView=(ImageView) view.findViewById(R.id.aci_shipper_iv);
		// The image stays hidden, so its finish-on-click listener cannot be triggered unless
		// something makes it visible.
		imView.setVisibility(View.GONE);
		pagers=new ArrayList<View>();
		initPages();
		pagerAdapter=new MyPagerAdapter();
		pager.setAdapter(pagerAdapter);
		pager.setCurrentItem(current);
	}
	
	private void initPages(){
		// List order sets the tab mapping: index 0 belongs to tv1 and index 1 to tv2.
		Ui_MineFocusFragment_Vehicle myGoodsResource=new Ui_MineFocusFragment_Vehicle(getActivity(),null);
		pagers.add(myGoodsResource.getView());
		Ui_MineFocusFragment_goods mygoods=new Ui_MineFocusFragment_goods(getActivity(),null);
		pagers.add(mygoods.getView());
	}
	
	private void setOnclickListerner(){
		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				current=position;
				// The label for the selected page gets shape_tv_search and the other label gets
				// shape_tv2_search, the same scheme the click handlers use.
				if(position==1){
					tv1.setBackgroundResource(R.drawable.shape_tv2_search);
					tv2.setBackgroundResource(R.drawable.shape_tv_search);
				}else{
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
				pager.setCurrentItem(0);
				tv2.setBackgroundResource(R.drawable.shape_tv2_search);
				tv1.setBackgroundResource(R.drawable.shape_tv_search);
			}
		});
		tv2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				pager.setCurrentItem(1);
				tv1.setBackgroundResource(R.drawable.shape_tv2_search);
				tv2.setBackgroundResource(R.drawable.shape_tv_search);
			}
		});
		imView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				getActivity().finish();
			}
		});
	}
	
	private class MyPagerAdapter extends PagerAdapter{

		@Override
		public int getCount() {
			// Hard-coded to match the two views added in initPages; changing the page list means
			// changing this count too.
			return 2;
		}


		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Works because instantiateItem returns the page view itself as its key.
			return view==object;
		}
		
		@Override
		public void destroyItem(ViewGroup container, int position,
				Object object) {
			// The cached page view is detached here so that instantiateItem can attach it again
			// later, since a view can have only one parent at a time.
			container.removeView(pagers.get(position));
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			final View view=pagers.get(position);
			container.addView(view);
			return view;
		}
		
	}
}
