/*
 * Extends ListView with a pull-down header and a load-more footer. While the first row is on
 * screen, each touch move grows the header content by the finger distance divided by OFFSET_RADIO.
 * On release, a header taller than mHeaderViewHeight starts a refresh and calls the listener's
 * onRefresh. The footer is added in setAdapter and calls onLoadMore when tapped or when scrolling
 * stops at the last row. mPullRefreshing and mPullLoading stay true until the caller calls
 * stopRefresh or stopLoadMore, and until then they block a second refresh or load.
 */
package com.sollaro.kt56info.ui.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.sollaro.kt56info.R;

/** 
 * 下拉刷新、加载更多的ListView
 * 头部用addHeaderView加入，占position 0，数据下标为position - 1；
 * 头部下拉超过一定高度松开时回调onRefresh，点击底部或滑到底部时回调onLoadMore
 */
public class XListView extends ListView implements AbsListView.OnScrollListener{
	
	private final static int STATE_NORMAL = 0;// 下拉刷新
	private final static int STATE_READY = 1;// 松开刷新数据
	private final static int STATE_REFRESHING = 2;// 正在加载
	
	/**
	 * 下拉的阻力：手指移动的距离除以这个数为头部增加的高度
	 */
	private final static float OFFSET_RADIO = 1.8f;
	
	/**
	 * -1 means no drag is being tracked; the first event after a reset takes its raw Y as the
	 * starting point.
	 */
	private float mLastY = -1;
	
	private IXListViewListener mListViewListener;
	
	// 头部
	private LinearLayout mHeaderView;
	private LinearLayout mHeaderContent;
	private TextView mHeaderHintTextView;
	private TextView mHeaderTimeView;
	/**
	 * 头部完全显示的高度，下拉超过它松开即刷新
	 */
	private int mHeaderViewHeight;
	private boolean mEnablePullRefresh = true;
	private boolean mPullRefreshing = false;
	
	// 底部
	private LinearLayout mFooterView;
	private LinearLayout mFooterContent;
	private TextView mFooterHintView;
	private boolean mEnablePullLoad;
	private boolean mPullLoading;
	private boolean mIsFooterReady = false;

	public XListView(Context context) {
		super(context);
		initWithContext(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initWithContext(context);
	}

	public XListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initWithContext(context);
	}
	
	private void initWithContext(Context context) {
		super.setOnScrollListener(this);
		LayoutInflater inflater = LayoutInflater.from(context);
		
		mHeaderView = (LinearLayout) inflater.inflate(R.layout.xlistview_header, null);
		mHeaderContent = (LinearLayout) mHeaderView.findViewById(R.id.xlistview_header_content);
		mHeaderHintTextView = (TextView) mHeaderView.findViewById(R.id.xlistview_header_hint_textview);
		mHeaderTimeView = (TextView) mHeaderView.findViewById(R.id.xlistview_header_time);
		// Reads the full header height from the inflated layout before setHeaderHeight(0)
		// overwrites it; in the other order the release threshold would be 0.
		mHeaderViewHeight = mHeaderContent.getLayoutParams().height;
		setHeaderHeight(0);
		addHeaderView(mHeaderView, null, false);
		
		mFooterView = (LinearLayout) inflater.inflate(R.layout.xlistview_footer, null);
		mFooterContent = (LinearLayout) mFooterView.findViewById(R.id.xlistview_footer_content);
		mFooterHintView = (TextView) mFooterView.findViewById(R.id.xlistview_footer_hint_textview);
		// The footer content stays hidden until setPullLoadEnable(true) shows it.
		mFooterContent.setVisibility(View.GONE);
	}
	
	@Override
	public void setAdapter(ListAdapter adapter) {
		// 底部只加一次，且在设置适配器之前
		if (!mIsFooterReady) {
			mIsFooterReady = true;
			addFooterView(mFooterView, null, false);
		}
		super.setAdapter(adapter);
	}
	
	/** 
	 * 是否可以下拉刷新
	 * @param enable
	 * */
	public void setPullRefreshEnable(boolean enable) {
		mEnablePullRefresh = enable;
		if (enable) {
			mHeaderContent.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE keeps the header content's layout space, unlike the GONE used for the
			// footer; the header height itself is not changed here.
			mHeaderContent.setVisibility(View.INVISIBLE);
		}
	}
	
	/** 
	 * 是否可以加载更多，不可以时底部隐藏
	 * @param enable
	 * */
	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		if (!enable) {
			mFooterContent.setVisibility(View.GONE);
			mFooterContent.setOnClickListener(null);
		} else {
			// Re-enabling clears any pending load state, so a load left unfinished no longer
			// blocks startLoadMore.
			mPullLoading = false;
			mFooterContent.setVisibility(View.VISIBLE);
			mFooterHintView.setText("查看更多");
			mFooterContent.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					startLoadMore();
				}
			});
		}
	}
	
	/** 
	 * 刷新结束，收起头部
	 * */
	public void stopRefresh() {
		// Does nothing when no refresh is running, so a second call has no effect.
		if (mPullRefreshing) {
			mPullRefreshing = false;
			resetHeaderHeight();
		}
	}
	
	/** 
	 * 加载更多结束
	 * */
	public void stopLoadMore() {
		if (mPullLoading) {
			mPullLoading = false;
			mFooterHintView.setText("查看更多");
		}
	}
	
	/** 
	 * 设置头部显示的最近刷新时间
	 * @param time
	 * */
	public void setRefreshTime(String time) {
		mHeaderTimeView.setText(time);
	}
	
	public void setXListViewListener(IXListViewListener l) {
		mListViewListener = l;
	}
	
	private int getVisibleHeaderHeight() {
		return mHeaderContent.getLayoutParams().height;
	}
	
	private void setHeaderHeight(int height) {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mHeaderContent.getLayoutParams();
		lp.height = height;
		mHeaderContent.setLayoutParams(lp);
	}
	
	private void setHeaderState(int state) {
		switch (state) {
		case STATE_READY:
			mHeaderHintTextView.setText("松开刷新数据");
			break;
		case STATE_REFRESHING:
			mHeaderHintTextView.setText("正在加载...");
			break;
		default:
			mHeaderHintTextView.setText("下拉刷新");
			break;
		}
	}
	
	private void updateHeaderHeight(float delta) {
		// Adds the scaled move to the current height, clamped at 0; for example, a 36 px move down
		// on a 0-high header gives 36 / 1.8 = 20 px. While a refresh runs, the hint keeps its
		// refreshing text.
		int height = Math.max(0, (int) delta + getVisibleHeaderHeight());
		setHeaderHeight(height);
		if (!mPullRefreshing) {
			setHeaderState(height > mHeaderViewHeight ? STATE_READY : STATE_NORMAL);
		}
		// Keeps the list on the header row, so the header takes up the drag instead of the list.
		setSelection(0);
	}
	
	/**
	 * 松开后头部回到原位：刷新中停在完全显示的高度，否则收起
	 */
	private void resetHeaderHeight() {
		if (mPullRefreshing) {
			// While refreshing, the header stays at its full height so its hint stays visible.
			setHeaderHeight(mHeaderViewHeight);
		} else {
			setHeaderHeight(0);
			setHeaderState(STATE_NORMAL);
		}
	}
	
	private void startRefresh() {
		mPullRefreshing = true;
		setHeaderState(STATE_REFRESHING);
		if (mListViewListener != null) {
			mListViewListener.onRefresh();
		}
	}
	
	private void startLoadMore() {
		// Stops a footer tap and an idle scroll at the bottom from both starting a load while one
		// is still open.
		if (mPullLoading) {
			return;
		}
		mPullLoading = true;
		mFooterHintView.setText("正在加载...");
		if (mListViewListener != null) {
			mListViewListener.onLoadMore();
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mLastY == -1) {
			mLastY = ev.getRawY();
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			final float deltaY = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			// 第一项在顶部时，头部随手指下拉
			if (mEnablePullRefresh && getFirstVisiblePosition() == 0
					&& (getVisibleHeaderHeight() > 0 || deltaY > 0)) {
				// Requiring a shown header or a downward move lets an upward move shrink a visible
				// header, but an upward move never starts one from height 0.
				updateHeaderHeight(deltaY / OFFSET_RADIO);
			}
			break;
		default:
			// Up, cancel and every other action end the drag; at the top of the list, a header
			// pulled past mHeaderViewHeight starts a refresh, then resetHeaderHeight snaps the
			// header to full height while refreshing or to 0 otherwise.
			mLastY = -1;
			if (getFirstVisiblePosition() == 0) {
				if (mEnablePullRefresh && !mPullRefreshing
						&& getVisibleHeaderHeight() > mHeaderViewHeight) {
					startRefresh();
				}
				resetHeaderHeight();
			}
			break;
		}
		// The event still reaches ListView, so normal scrolling goes on alongside the header drag.
		return super.onTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// 列表往上滑到底部停下时加载更多（头部已滑出屏幕，不在下拉刷新时）
		if (scrollState == SCROLL_STATE_IDLE && mEnablePullLoad && !mPullRefreshing
				&& getFirstVisiblePosition() > 0
				&& getLastVisiblePosition() == getCount() - 1) {
			// A last visible position equal to getCount() - 1 means the footer is on screen; for
			// example, with 10 data rows plus header and footer, getCount() is 12 and the footer
			// sits at position 11.
			startLoadMore();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
	
	/** 
	 * 下拉刷新和加载更多的回调
	 */
	public interface IXListViewListener {
		/**
		 * Called from onTouchEvent when a released header is taller than its full height; the
		 * caller ends it with stopRefresh.
		 */
		public void onRefresh();

		/**
		 * Called from a footer tap or an idle scroll at the last row; the caller must call
		 * stopLoadMore before another load can start.
		 */
		public void onLoadMore();
	}

}
