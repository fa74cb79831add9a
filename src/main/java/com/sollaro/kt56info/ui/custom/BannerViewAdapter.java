/*
 * Serves a ViewPager a fixed list of ImageViews, one page per entry, and makes each page, when
 * tapped, open UiAds with the remark at the same index as its "url" extra. The remarks list is
 * kept by reference, so entries added to it after construction count for later taps.
 */
package com.sollaro.kt56info.ui.custom;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.sollaro.kt56info.ui.UiAds;
import com.sollaro.kt56info.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class BannerViewAdapter extends PagerAdapter {
	
	/**
	 * 显示滚动广告的视图集合
	 */
	private List<ImageView> list;
	
	private Context context;
	
	/**
	 * Indexed in step with list, so remarks.get(i) belongs to the page of list.get(i); it may be
	 * shorter than list.
	 */
	private ArrayList<String> remarks;
	
	public BannerViewAdapter(Context context, List<ImageView> list, ArrayList<String> remarks) {
		super();
		this.list = list;
		this.context = context;
		this.remarks = remarks;
	}

	/**
	 * 视图的总数
	 */
	@Override
	public int getCount() {
		return list.size();
	}

	/**
	 * view代表视图, object代表将要被添加的视图
	 */
	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Holds because instantiateItem returns the ImageView itself as the page key.
		return view == object;
	}


	@Override
	public ImageView instantiateItem(View container, final int position) {
		((ViewPager) container).addView(list.get(position));
		
		list.get(position).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(context, UiAds.class);
				// A tap does nothing when remarks has no entry at this position, or the remark is
				// judged empty by StringUtil.isEmpty, or it has no dot, such as abc.
				if (remarks.size() > position) {
					String url = remarks.get(position);
					if (!StringUtil.isEmpty(url) && url.indexOf(".") != -1) {
						intent.putExtra("url", remarks.get(position));
						context.startActivity(intent);
					}
				}
				
			}
		});
		
		return list.get(position);
	}
	
	/**
	 * 销毁滚动广告中某个条目
	 * 
	 * container:所在的ViewPager position:选项的位置 object:将要移除的视图对象
	 */
	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}
}
