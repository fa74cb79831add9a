/*
 * Moves a ViewPager forward one page every five seconds with a Runnable that reposts itself on a
 * Handler; start and stop control the cycle.
 */
package com.sollaro.kt56info.BannerView;

import android.os.Handler;
import android.support.v4.view.ViewPager;

public class PageIndicatorUtil {
	private static final long SCROLL_DELAY = 5000;
	private Handler handler = new Handler();
	private ViewPager pager;
	private Runnable autoScroll = new Runnable() {
		@Override
		public void run() {
			int currentItem = pager.getCurrentItem();
			// With no adapter nothing is reposted and the cycle ends; with 3 pages, page 2 wraps
			// to 0.
			if (pager.getAdapter() != null) {
				int maxItems = pager.getAdapter().getCount();
				if (maxItems != 0)
					pager.setCurrentItem((currentItem + 1) % maxItems, true);
				else
					pager.setCurrentItem(0, true);
				handler.postDelayed(this, SCROLL_DELAY);
			}
		}
	};

	public PageIndicatorUtil(ViewPager pager) {
		this.pager = pager;
	}

	public void stop() {
		handler.removeCallbacks(autoScroll);
	}

	public void start() {
		// Clearing first stops repeated start calls from running two cycles at once.
		handler.removeCallbacks(autoScroll);
		handler.postDelayed(autoScroll, SCROLL_DELAY);
	}
}
