/*
 * Shows a paged list of freight sites and lets the user pick, remove or add one, switching
 * behaviour by PAGE_STATE: 0 picks a site and returns it to the caller, 1 removes sites from the
 * user's cooperative list, and 2 browses all sites to add one. loadUseData fetches a page on a
 * worker thread and posts the parsed rows to handler as message 0. The handler clears or appends
 * to list and attaches a fresh mAdapter. removedot and adddot also run on worker threads and
 * report back through the same handler, as messages 1 and 2.
 */
package com.sollaro.kt56info.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.sollaro.kt56info.BaseApp;
import com.sollaro.kt56info.BaseUi;
import com.sollaro.kt56info.R;
import com.sollaro.kt56info.ui.custom.MyCommonTitle;
import com.sollaro.kt56info.ui.custom.XListView;
import com.sollaro.kt56info.ui.model.Dots;
import com.sollaro.kt56info.util.AppClient;
import com.sollaro.kt56info.util.AppManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 网点列表
 *
 */
public class UiDotlist extends BaseUi {
	private Button moredot_btn;
	private EditText querydot_et;
	private Button querydot_btn;
	private Button managedot;
	private mAdapter madapter;
	private AppClient appClient;
	private String result;
	private JSONArray jsonObjs;
	/**
	 * Mode flag: 0 select, 1 manage/remove, 2 browse-all/add; the loader, the row buttons and the
	 * mode buttons all read it.
	 */
	private int PAGE_STATE = 0;
	/**
	 * Backing data for mAdapter; it is changed only in handleMessage, on the thread that created
	 * handler.
	 */
	private ArrayList<Dots> list = new ArrayList<Dots>();
	private XListView lsSites;
	/**
	 * Last page merged into list, taken from msg.arg1, so load-more asks for pageNo + 1.
	 */
	private int pageNo = 1;
	private int pageLength = 10;
	/**
	 * Row count of the most recent successful response, compared with pageLength to decide whether
	 * another page may exist.
	 */
	private int lastCount = 0;
	/**
	 * Search filter, URL-encoded into requests outside mode 2; it keeps its value for later
	 * refreshes and paging.
	 */
	private String siteName = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.ui_dotlist);
		AppManager.getAppManager().addActivity(this);

		appClient = new AppClient();
		PAGE_STATE = 0;

		querydot_et = (EditText) findViewById(R.id.querydot_et);
		querydot_btn = (Button) findViewById(R.id.querydot_btn);
		moredot_btn = (Button) findViewById(R.id.moredot_btn);
		managedot = (Button) findViewById(R.id.managedot);

		lsSites = (XListView) findViewById(R.id.lsSites);
		lsSites.setPullLoadEnable(true);
		lsSites.setPullRefreshEnable(true);
		lsSites.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				// 下拉刷新
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						// Refresh always requests page 1, which makes the handler replace the list
						// instead of appending.
						loadUseData(1); // 加载数据
						lsSites.stopRefresh(); // 告诉控件刷新完毕
						lsSites.setRefreshTime("刚刚");
					}
				}, 1000);// 设定1S后执行run()方法
			}

			@Override
			public void onLoadMore() {
				// 刷新更多
				handler.postDelayed(new Runnable() {

					@Override
					public void run() {
						// Only a full page suggests more data: with pageLength 10, a reply of 10
						// rows triggers page pageNo + 1, while 7 rows ends paging and only stops
						// the footer.
						if (pageLength == lastCount) {
							loadUseData(pageNo + 1);
						}
						lsSites.stopLoadMore(); // 告诉控件已经加载完毕
					}
				}, 1000);
			}
		});
		moredot_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Entering mode 2 hides the manage button, so modes 1 and 2 cannot be combined;
				// leaving mode 2 always returns to mode 0. The reload is needed because each mode
				// uses a different endpoint and different JSON keys.
				if (PAGE_STATE != 2) {
					PAGE_STATE = 2;
					managedot.setVisibility(View.GONE);
					moredot_btn.setText("返回");
				} else {
					PAGE_STATE = 0;
					managedot.setVisibility(View.VISIBLE);
					moredot_btn.setText("更多");
				}
				loadUseData(1);
			}
		});
		querydot_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The filter is applied by restarting at page 1.
				siteName = querydot_et.getText().toString();
				loadUseData(1);
			}

		});
		managedot.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Toggles only between 0 and 1. Redrawing the rows relabels their buttons without
				// fetching again.
				if (PAGE_STATE == 0) {
					PAGE_STATE = 1;
					managedot.setText("确定");
				} else if (PAGE_STATE == 1) {
					PAGE_STATE = 0;
					managedot.setText("管理网点");
				}
				if (madapter != null) {
					madapter.notifyDataSetChanged();
				}
			}
		});
		/**
		 * 标题
		 */
		mMyTitleLayout = (MyCommonTitle) findViewById(R.id.aci_mytitle);
		mMyTitleLayout.setTitle("");
		mMyTitleLayout.setRightTextVisible(true);
		mMyTitleLayout.setRightText("网点列表");
		mMyTitleLayout.setRightListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UiDotlist.this.finish();
			}
		});
		// pageNo is still 1 here, so the first load fills an empty list.
		loadUseData(pageNo);
	}

	/**
	 * Builds the URL for the current mode, fetches and parses it off the main thread, then hands
	 * the rows to handler with the page number. On any failure it only shows a toast and sends no
	 * message, so list stays as it was.
	 */
	private void loadUseData(final int page) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				final ArrayList<Dots> newList = new ArrayList<Dots>();

				String url = "";
				try {
					// The random r parameter makes each request URL different.
					Random rd = new Random();
					// Outside mode 2 the request carries the user code and siteName; in mode 2 it
					// carries only paging and a sort type.
					if (PAGE_STATE != 2) {
						url = "http://m.freight.example/site/URLcooperativeSite?userCode=" + BaseApp.getInstance().UserId + "&page=" + page + "&pageSize=" + pageLength + "&siteName=" + URLEncoder.encode(siteName, "utf-8") + "&r=" + rd.nextInt();
					} else {
						url = "http://m.freight.example/site/findAllSite?page=" + page + "&pageSize=" + pageLength + "&sortType=auto&r=" + rd.nextInt();
					}
				} catch (UnsupportedEncodingException e1) {
					e1.printStackTrace();
				}
				try{
					result = appClient.get(url);
					jsonObjs = (new JSONObject(result)).getJSONArray("list");
					lastCount = jsonObjs.length();
					// Walks the array backwards, so rows end up in reverse server order: a reply
					// of [A, B, C] becomes C, B, A.
					for (int i = jsonObjs.length() - 1; i >= 0; i--) {
						Dots dot = new Dots();
						JSONObject object = (JSONObject) jsonObjs.get(i);
						// The two endpoints name the same fields differently: upper-case keys plus
						// csCode for the user's sites, camelCase plus code for all sites.
						if (PAGE_STATE != 2) { // 网点列表

							dot.setDotname(object.getString("NAME"));
							dot.setAddress(object.getString("ADDRESS"));
							dot.setContect(object.getString("BUSINESS_CONTACT"));
							dot.setPhone(object.getString("MOBILE"));
							dot.setCode(object.getString("csCode"));

						} else { // 添加网点列表
							dot.setDotname(object.getString("name"));
							dot.setAddress(object.getString("address"));
							dot.setContect(object.getString("businessContact"));
							dot.setPhone(object.getString("mobile"));
							dot.setCode(object.getString("code"));
						}
						newList.add(dot);
					}
				}
				catch(Exception e){
					// A single bad row, missing key or network error discards the whole page.
					e.printStackTrace();
					showToast("加载失败");
					return;
				}
				
				// Message 0 carries the page in arg1, which decides whether the handler clears or
				// appends.
				Message msg = new Message();
				msg.what = 0;
				msg.arg1 = page;
				msg.obj = newList;
				handler.sendMessage(msg);
			}
		}).start();
	}

	// 加载数据封装
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Message codes: 0 is a loaded page (obj is the new rows), 1 is a removed site (obj is
			// that Dots), 2 is an added site (obj is that Dots).
			switch (msg.what) {
			case 0:
				// Page 1 replaces the list, later pages append: loading page 1 with 10 rows and
				// then page 2 with 4 rows leaves 14 rows.
				if (msg.arg1 == 1) {
					list.clear();
				}
				list.addAll((ArrayList<Dots>) msg.obj);
				pageNo = msg.arg1;
				// A new adapter is attached after every load rather than notifying the existing
				// one.
				madapter = new mAdapter();
				lsSites.setAdapter(madapter);
				break;
			case 1:
				// Removes the exact Dots object captured by removedot, so it does not depend on
				// the row's current index.
				list.remove(msg.obj);
				madapter.notifyDataSetChanged();
				break;
			case 2:
				// After a successful add, returns the site's address, phone, name and code,
				// whereas selecting in mode 0 returns only name and code.
				Intent intent = new Intent();
				Dots dots = (Dots) msg.obj;
				intent.putExtra("dotAddress", dots.getAddress());
				intent.putExtra("dotPhone", dots.getPhone());
				intent.putExtra("dot", dots.getDotname());
				intent.putExtra("code", dots.getCode());

				setResult(RESULT_OK, intent);
				finish();
				break;
			}
		}
	};

	/**
	 * Posting through handler lets worker threads show a toast on the handler's thread.
	 */
	private void showToast(final String text) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(UiDotlist.this, text, Toast.LENGTH_SHORT).show();
			}
		});
	}

	// 根据dot的条目序号移除点
	private void removedot(final int index) {
		// The row is read before the thread starts, so the request and the later removal both
		// refer to the same object.
		final Dots dot = list.get(index);
		Thread thread = new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					// The reply body is not inspected: the row is dropped whenever get returns
					// without throwing.
					String getUrl = "http://m.freight.example/site/removeCooperativeSite?code=" + dot.getCode();

					appClient.get(getUrl);

					Message msg = new Message();
					msg.what = 1;
					msg.obj = dot;
					handler.sendMessage(msg);
				} catch (Exception e) {
					e.printStackTrace();
					showToast("移除失败");
				}
			}
		});
		thread.start();
	}

	/**
	 * Links the tapped site to the current user. On success, message 2 makes the activity return
	 * that site and finish.
	 */
	private void adddot(final int index) {
		Thread thread = new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					String url = "http://m.freight.example/site/addCooperativeSite?userCode=" + BaseApp.getInstance().UserId + "&cooperativeSiteCode=" + list.get(index).getCode();
					
					appClient.get(url);
					
					Message msg = new Message();
					msg.what = 2;
					msg.obj = list.get(index);
					handler.sendMessage(msg);
				} catch (Exception e) {
					e.printStackTrace();
					showToast("添加失败");
				}
			}
		});
		thread.start();
	}


	/**
	 * Renders list directly and takes each row's button label and action from PAGE_STATE.
	 */
	private class mAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		private ViewHolder holder;

		@Override
		public View getView(final int index, View convertView, ViewGroup parent) {
			// A layout is inflated only when no recycled view is given; otherwise the views cached
			// in its tag are reused.
			holder = new ViewHolder();
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.item_dotlist_item, parent, false);
				holder.dotlist_name = (TextView) convertView.findViewById(R.id.dotlist_name);
				holder.dotlist_contect = (TextView) convertView.findViewById(R.id.dotlist_contect);
				holder.dotlist_phone = (TextView) convertView.findViewById(R.id.dotlist_phone);
				holder.dotlist_address = (TextView) convertView.findViewById(R.id.dotlist_address);
				holder.dotlist_btn = (Button) convertView.findViewById(R.id.dotlist_btn);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.dotlist_name.setText(list.get(index).getDotname());
			holder.dotlist_contect.setText(list.get(index).getContect());
			holder.dotlist_phone.setText(list.get(index).getPhone());
			holder.dotlist_address.setText("地址：" + list.get(index).getAddress());

			// Because the label depends on PAGE_STATE, notifyDataSetChanged is enough to relabel
			// every row after a mode change.
			switch (PAGE_STATE) {
			case 0: // 标准模式
				holder.dotlist_btn.setText("选择");
				break;
			case 1: // 管理网点
				holder.dotlist_btn.setText("移除");
				break;
			case 2:
				holder.dotlist_btn.setText("添加");
				break;
			default:
				break;
			}
			// The listener is rebound on each getView with that row's index. The action is chosen
			// from PAGE_STATE at click time, not when the row was drawn.
			holder.dotlist_btn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					String string = list.get(index).getDotname();
					switch (PAGE_STATE) {
					case 0:// 选择
						intent.putExtra("dot", string);
						intent.putExtra("code", list.get(index).getCode());

						setResult(RESULT_OK, intent);
						finish();
						break;
					case 1:// 移除
						removedot(index);
						break;
					case 2:// 添加
						adddot(index);
						break;
					}

				}
			});
			return convertView;
		}
	}

	/**
	 * Cached row views, stored as the row's tag so recycled rows skip findViewById.
	 */
	public static class ViewHolder {
		TextView dotlist_name;
		TextView dotlist_contect;
		TextView dotlist_phone;
		TextView dotlist_address;
		Button dotlist_btn;
	}
}
