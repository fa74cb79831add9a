/*
 * Screen that pages through platform notices in an XListView. onRefresh resets page to 1 and
 * onLoadMore advances it; both then call loadNotice, which sends one GET with pageSize and pageNo
 * on this activity's own Volley queue. The response's list is parsed with fastjson into
 * NoticeInfoEntity objects that either replace or extend noticeList, which NoticeAdapter reads
 * directly. page is shared state that every failure path rolls back, and each path calls onLoad so
 * the list's indicators stop.
 */
package com.sollaro.kt56info.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.sollaro.kt56info.BaseUi;
import com.sollaro.kt56info.R;
import com.sollaro.kt56info.ui.custom.MyCommonTitle;
import com.sollaro.kt56info.ui.custom.XListView;
import com.sollaro.kt56info.ui.model.NoticeInfoEntity;
import com.sollaro.kt56info.util.AppManager;
import com.sollaro.kt56info.util.NetUtil;
import com.sollaro.kt56info.util.StringUtil;
import com.sollaro.kt56info.util.UiUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通知中心：平台发布的通知列表，下拉刷新，上拉加载更多
 */
public class NoticeCenterActivity extends BaseUi implements XListView.IXListViewListener {

	private XListView lv_notice;
	private NoticeAdapter mAdapter;
	private List<NoticeInfoEntity> noticeList = new ArrayList<NoticeInfoEntity>();
	private RequestQueue mQueue;
	/**
	 * One-based number of the page being requested: it changes before a load and is decremented
	 * back when a load-more fails.
	 */
	private int page = 1;
	private int pageSize = 10;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_noticecenter);
		AppManager.getAppManager().addActivity(this);
		// A private queue rather than VolleySingleton's, so onDestroy can stop it without
		// affecting other screens.
		mQueue = Volley.newRequestQueue(this);

		mMyTitleLayout = (MyCommonTitle) findViewById(R.id.aci_mytitle);
		mMyTitleLayout.setTitle("通知中心");

		lv_notice = (XListView) findViewById(R.id.lv_notice);
		lv_notice.setPullRefreshEnable(true);
		// Load-more stays off until a response shows that total exceeds the number of notices
		// already loaded.
		lv_notice.setPullLoadEnable(false);
		lv_notice.setXListViewListener(this);
		mAdapter = new NoticeAdapter();
		lv_notice.setAdapter(mAdapter);

		loadNotice();
	}

	/**
	 * 加载第page页的通知
	 */
	private void loadNotice() {
		// Without a network no request is sent, and a load-more page bump is undone, so the next
		// attempt asks for the same page again.
		if (!NetUtil.isConnected()) {
			UiUtil.makeText(mActivity, "网络未连接,请稍后再试", Toast.LENGTH_SHORT).show();
			if (page > 1) {
				page--;
			}
			onLoad();
			return;
		}
		StringBuilder requestUrl = new StringBuilder(
				"http://m.freight.example/bori/common/noticeList");
		requestUrl.append("?pageSize=").append(pageSize);
		requestUrl.append("&pageNo=").append(page);

		StringRequest request = new StringRequest(Request.Method.GET,
				requestUrl.toString(), new Response.Listener<String>() {
					@Override
					public void onResponse(String content) {
						// Called before any parsing, so the indicators stop even when the body is
						// empty or malformed.
						onLoad();
						if (StringUtil.isEmpty(content)) {
							return;
						}
						String jsonData = null;
						int total = 0;
						try {
							JSONObject jsonObj = new JSONObject(content);
							// optInt returns 0 when total is missing, which turns load-more off;
							// getString throws when list is missing, which sends control to the
							// catch branch.
							total = jsonObj.optInt("total");
							jsonData = jsonObj.getString("list");
						} catch (JSONException e) {
							e.printStackTrace();
							UiUtil.makeText(mActivity, "服务返回错误，请联系客服。", Toast.LENGTH_SHORT).show();
							// Undoing the bump means the next load-more asks for the same page
							// again; on page 1 nothing changes.
							if (page > 1) {
								page--;
							}
							return;
						}
						// 第一页替换原有的通知，其余页追加
						if (page == 1) {
							// The list is cleared only after a successful parse, so a failed
							// refresh keeps the old notices on screen.
							noticeList.clear();
						}
						if (!StringUtil.isEmpty(jsonData)) {
							List<NoticeInfoEntity> list = JSON.parseArray(jsonData, NoticeInfoEntity.class);
							if (list != null) {
								noticeList.addAll(list);
							}
						}
						// Example: with total 23 and pageSize 10, pages 1 and 2 hold 20 notices,
						// which is less than 23, so load-more stays on; page 3 brings the count to
						// 23 and turns it off.
						mAdapter.notifyDataSetChanged();
						// 还有未加载的通知时才能上拉加载更多
						lv_notice.setPullLoadEnable(noticeList.size() < total);
						if (noticeList.isEmpty()) {
							UiUtil.makeText(mActivity, "暂无通知", Toast.LENGTH_SHORT).show();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						if (page > 1) {
							page--;
						}
						onLoad();
						UiUtil.makeText(mActivity, "服务返回错误，请联系客服。", Toast.LENGTH_SHORT).show();
					}
				});
		// With zero retries each load is a single attempt, and any failure goes straight to the
		// error listener, which undoes the page bump.
		request.setRetryPolicy(new DefaultRetryPolicy(0, 0, 0f));
		mQueue.add(request);
	}

	/**
	 * 停止刷新，回到初始状态
	 */
	private void onLoad() {
		lv_notice.stopRefresh();
		lv_notice.stopLoadMore();
		lv_notice.setRefreshTime("刚刚");
	}

	@Override
	public void onRefresh() {
		// A refresh always starts again at page 1, which makes the response replace the list
		// instead of appending to it.
		page = 1;
		loadNotice();
	}

	@Override
	public void onLoadMore() {
		// Incremented before the request so loadNotice sends the next page number; every failure
		// path decrements it back.
		page++;
		loadNotice();
	}

	@Override
	public void onDestroy() {
		// Stops this screen's queue when the activity is destroyed.
		mQueue.stop();
		super.onDestroy();
	}

	private class NoticeAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return noticeList.size();
		}

		@Override
		public Object getItem(int position) {
			return noticeList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				// Inflating with the parent and false gives the row correct layout params without
				// attaching it, since the list attaches it itself.
				convertView = getLayoutInflater().inflate(R.layout.item_notice, parent, false);
				holder = new ViewHolder();
				holder.tv_notice_title = (TextView) convertView.findViewById(R.id.tv_notice_title);
				holder.tv_notice_content = (TextView) convertView.findViewById(R.id.tv_notice_content);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			NoticeInfoEntity notice = noticeList.get(position);
			holder.tv_notice_title.setText(notice.getTitle());
			holder.tv_notice_content.setText(notice.getNoticeContent());
			return convertView;
		}
	}

	/**
	 * Caches a row's two TextViews in that row's tag, so they are looked up only when the row is
	 * first inflated.
	 */
	public static class ViewHolder {
		TextView tv_notice_title; // 标题
		TextView tv_notice_content; // 内容
	}
}
