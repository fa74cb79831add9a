/*
 * Auto-paging image banner built from the mybanner layout. setImgData creates one ImageView per
 * bean, loads each picture through Universal Image Loader with a placeholder, and adds a matching
 * dot to the point row. The ViewPager's page-change listener redraws the dots, and
 * PageIndicatorUtil advances the pager. The host must forward onResume and onStop so paging
 * restarts and stops with the page. Clicks go to a BannerClickListener, taken from the Context at
 * construction or from the Activity passed to reloadImgData.
 */
package com.sollaro.kt56info.BannerView;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sollaro.kt56info.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 自动轮播的图片广告：图片从网络加载，下方圆点指示当前页，
 * 点击图片通知BannerClickListener（所在的Activity实现它即可）
 */
public class MyBanner extends FrameLayout {

	private ViewPager mViewPager;
	/**
	 * 圆点指示
	 */
	private LinearLayout mPointLayout;

	private List<MyBannerBean> mImgList = new ArrayList<MyBannerBean>();

	private List<ImageView> mImageViews = new ArrayList<ImageView>();

	/**
	 * 每隔一段时间翻到下一页
	 */
	private PageIndicatorUtil mPageIndicatorUtil;

	private BannerClickListener mBannerClickListener;

	private DisplayImageOptions mOptions;

	public MyBanner(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.mybanner, this);
		mViewPager = (ViewPager) findViewById(R.id.mybanner_viewpager);
		mPointLayout = (LinearLayout) findViewById(R.id.mybanner_point_layout);
		// Each page index maps to the dot at the same index, because setImgData builds pages and
		// dots in the same loop.
		mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				changePointView(position);
			}
		});
		mPageIndicatorUtil = new PageIndicatorUtil(mViewPager);
		// Only a Context that implements the listener receives clicks; otherwise the field stays
		// null until reloadImgData supplies one.
		if (context instanceof BannerClickListener) {
			mBannerClickListener = (BannerClickListener) context;
		}
		mOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.mybanner_default)
				.showImageForEmptyUri(R.drawable.mybanner_default)
				.showImageOnFail(R.drawable.mybanner_default)
				.cacheInMemory(true).cacheOnDisk(true).build();
	}

	/**
	 * 设置要轮播的图片，替换原有的图片并开始轮播
	 */
	public void setImgData(List<MyBannerBean> imgList) {
		// The list is kept by reference, not copied, so click callbacks receive the caller's list
		// object, including later changes to it.
		mImgList = imgList;
		// Old pages and dots are removed first, so a second call replaces the banner instead of
		// appending to it; an empty list leaves no pages and no dots.
		mImageViews.clear();
		mPointLayout.removeAllViews();
		for (int i = 0; i < imgList.size(); i++) {
			// Copied to a final local so that each click listener reports its own index.
			final int position = i;
			ImageView imageView = new ImageView(getContext());
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			imageView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mBannerClickListener != null) {
						mBannerClickListener.onBannerClick(position, mImgList);
					}
				}
			});
			ImageLoader.getInstance().displayImage(imgList.get(i).getImgUrl(), imageView, mOptions);
			mImageViews.add(imageView);

			ImageView pointView = new ImageView(getContext());
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			lp.setMargins(5, 0, 5, 0);
			pointView.setLayoutParams(lp);
			// The first dot starts highlighted because the new adapter opens on page 0.
			pointView.setBackgroundResource(i == 0 ? R.drawable.feature_point_cur : R.drawable.feature_point);
			mPointLayout.addView(pointView);
		}
		// A fresh adapter makes the pager rebuild its pages from the new mImageViews instead of
		// reusing pages built for the old list.
		mViewPager.setAdapter(new BannerAdapter());
		mPageIndicatorUtil.start();
	}

	/**
	 * 重新加载图片，点击由activity接收（activity实现了BannerClickListener时）
	 */
	public void reloadImgData(Activity activity, List<MyBannerBean> imgList) {
		// An Activity that is not a listener leaves any earlier listener in place.
		if (activity instanceof BannerClickListener) {
			mBannerClickListener = (BannerClickListener) activity;
		}
		setImgData(imgList);
	}

	/**
	 * 所在页面显示时继续轮播
	 */
	public void onResume() {
		mPageIndicatorUtil.start();
	}

	/**
	 * 所在页面不可见时停止轮播
	 */
	public void onStop() {
		mPageIndicatorUtil.stop();
	}

	/**
	 * 切换选中点
	 */
	private void changePointView(int cur) {
		// Every dot is reset, so exactly one stays highlighted; e.g. cur 2 with four dots
		// highlights only the third.
		for (int i = 0; i < mPointLayout.getChildCount(); i++) {
			mPointLayout.getChildAt(i).setBackgroundResource(
					i == cur ? R.drawable.feature_point_cur : R.drawable.feature_point);
		}
	}

	private class BannerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return mImageViews.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Each position reuses the single ImageView built for it; destroyItem detaches it, so
			// it can be added again when the page comes back into range.
			container.addView(mImageViews.get(position));
			return mImageViews.get(position);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}

	/**
	 * 点击轮播图的回调
	 */
	public interface BannerClickListener {
		public void onBannerClick(int position, List<MyBannerBean> imageList);
	}
}
