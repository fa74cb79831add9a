/*
 * Lets the user pick a site from a paged list and return it to the calling screen, or manage the
 * user's saved sites. PAGE_STATE drives the screen: 0 lists the user's cooperative sites for
 * selection, 1 shows the same list with remove buttons, and 2 lists all sites with add buttons.
 * loadUseData fetches one page on a worker thread and posts the parsed Dots to the Handler, which
 * is the only code that changes list and rebuilds the adapter. removedot and adddot also post
 * their outcome to that Handler. Row buttons read PAGE_STATE when clicked, so a mode change plus
 * notifyDataSetChanged relabels and repurposes every row.
 */
package com.sollaro.kt56info.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.sollaro.kt56info.BaseApp;
import com.sollaro.kt56info.BaseUi;
import com.sollaro.kt56info.R;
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
 * 选择网点
 */
public class UiSelectSites extends BaseUi implements RadioGroup.OnCheckedChangeListener {
	/**
	 * Screen mode: 0 selects from the user's cooperative sites, 1 removes from them, 2 adds from
	 * the full site list. It picks the request URL, the JSON field names, and each row button's
	 * label and action.
	 */
	private int PAGE_STATE = 0;
	private EditText querydot_et;
	private Button querydot_btn;
	private Button moredot_btn;
	private Button managedot;
	private XListView lsSites;
	private mAdapter madapter;
	/**
	 * Backs the adapter; it is changed only inside the Handler on the main thread, after a worker
	 * has finished building a page.
	 */
	private ArrayList<Dots> list = new ArrayList<Dots>();
	private AppClient appClient;
	private String result;
	private JSONArray jsonObjs;
	private int pageNo = 1;
	private int pageLength = 10;
	/**
	 * Row count of the most recent page. onLoadMore asks for another page only when it equals
	 * pageLength, so with pageLength 10 a page of 10 rows allows the next request and a page of 7
	 * ends paging.
	 */
	private int lastCount = 0;
	private String siteName = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_selectsites);
		AppManager.getAppManager().addActivity(this);
		appClient = new AppClient();

		// ↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓ 初始化页面状态，加载常用
		PAGE_STATE = 0;
		// ↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓ 初始化按钮
		querydot_et = (EditText) findViewById(R.id.querydot_et);
		querydot_btn = (Button) findViewById(R.id.querydot_btn);
		moredot_btn = (Button) findViewById(R.id.moredot_btn);
		managedot = (Button) findViewById(R.id.managedot);

		// ↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓ 使用AdapterView加载数据
		lsSites = (XListView) findViewById(R.id.lsSites);

		// 允许上刷新下刷新
		lsSites.setPullLoadEnable(true);
		lsSites.setPullRefreshEnable(true);
		lsSites.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				// After a one-second delay, reloads from page 1 so the Handler replaces list
				// instead of appending. The refresh indicator is stopped as soon as the load has
				// been started, not when its result arrives.
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						loadUseData(1);
						// 结束刷新
						lsSites.stopRefresh();
						lsSites.setRefreshTime("刚刚");
					}
				}, 1000);
			}
			@Override
			public void onLoadMore() {
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						// 上一页已满时才加载下一页
						if(pageLength == lastCount){
							pageNo += 1;
							loadUseData(pageNo);
						}
						// 结束刷新
						lsSites.stopLoadMore();
					}
				}, 1000);
			}
		});

		// ↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓ Button click
		moredot_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Toggles between the full site list (2) and the selection list (0); from remove
				// mode (1) a press also goes to 2. The manage button is hidden while in mode 2 and
				// shown again on return.
				if (PAGE_STATE != 2) {
					PAGE_STATE = 2;
					managedot.setVisibility(View.GONE);
					moredot_btn.setText("返回");

				} else {
					PAGE_STATE = 0;
					managedot.setVisibility(View.VISIBLE);
					moredot_btn.setText("更多");
				}
				// The list restarts at page 1 because the URL and field names depend on the mode
				// just set.
				loadUseData(1);
			}
		});
		querydot_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The search text is kept in siteName and used only by the mode 0/1 request, so in
				// mode 2 the query has no effect.
				siteName = querydot_et.getText().toString();
				loadUseData(1);
			}
		});
		managedot.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Switches between select (0) and remove (1). The adapter refresh relabels row
				// buttons without reloading data.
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

		loadUseData(1);
	}

	/**
	 * 加载网点数据，完成后通知 Handler(case 0) 刷新列表
	 */
	private void loadUseData(final int page) {
		// Recording the page here keeps onLoadMore counting from the last requested page, so a
		// refresh resets it to 1.
		pageNo = page;
		final Runnable run = new Runnable() {
			@Override
			public void run() {
				ArrayList<Dots> loaded = new ArrayList<Dots>();
				String url = "";
				try {
					// A random number is appended so each request URL is distinct.
					Random rd = new Random();
					// Mode 2 requests all sites. Other modes request the user's cooperative sites,
					// filtered by the URL-encoded siteName.
					if (PAGE_STATE != 2) {
						url = "http://m.freight.example/site/URLcooperativeSite?userCode=" + BaseApp.getInstance().UserId+ "&page="
								+ page + "&pageSize=" + pageLength
								+ "&siteName=" + URLEncoder.encode(siteName, "utf-8")
								+"&r="+rd.nextInt();
					} else {
						url = "http://m.freight.example/site/findAllSite?page=" + page
								+ "&pageSize=" + pageLength
								+ "&sortType=auto"
								+"&r="+rd.nextInt();
					}
				} catch (UnsupportedEncodingException e1) {
					e1.printStackTrace();
				}
				try {
					result = appClient.get(url);
					jsonObjs = new JSONObject(result).getJSONArray("list");
					// Set before the rows are parsed, so it holds the returned page size even if a
					// later row fails.
					lastCount = jsonObjs.length();
					// Rows are read from last to first, so each page appears in the reverse of the
					// server's order.
					for (int i = jsonObjs.length() - 1; i >= 0; i--) {
						Dots dot1 = new Dots();
						JSONObject jsonObj = (JSONObject) jsonObjs.get(i);
						// The two endpoints name the same fields differently: upper-case keys and
						// csCode for cooperative sites, camel-case keys and code for the full
						// list.
						if (PAGE_STATE != 2) {
							dot1.setDotname(jsonObj.getString("NAME"));
							dot1.setAddress(jsonObj.getString("ADDRESS"));
							dot1.setContect(jsonObj.getString("BUSINESS_CONTACT"));
							dot1.setPhone(jsonObj.getString("MOBILE"));
							dot1.setCode(jsonObj.getString("csCode"));
						} else {
							dot1.setDotname(jsonObj.getString("name"));
							dot1.setAddress(jsonObj.getString("address"));
							dot1.setContect(jsonObj.getString("businessContact"));
							dot1.setPhone(jsonObj.getString("mobile"));
							dot1.setCode(jsonObj.getString("code"));
						}
						loaded.add(dot1);
					}
				} catch (Exception e) {
					e.printStackTrace();
					// Any network or parse failure, including a missing key, posts message 3 for a
					// toast and leaves list unchanged.
					handler.sendEmptyMessage(3);
					return;
				}
				Message msg = new Message();
				msg.what = 0;
				// arg1 carries the page so the Handler clears list for page 1 and appends for
				// later pages.
				msg.arg1 = page;
				msg.obj = loaded;
				handler.sendMessage(msg);
			}
		};
		new Thread(run).start();
	}

	/**
	 * 删除一个常用网点
	 * 
	 * @param pos
	 */
	private void removedot(final int pos) {
		// The Dots is read on the calling thread, and that same instance is sent back so the
		// Handler can remove it from list.
		final Dots dot = list.get(pos);
		final Runnable run = new Runnable() {
			@Override
			public void run() {
				try {
					String getUrl = "http://m.freight.example/site/removeCooperativeSite?code="
							+ dot.getCode();
					appClient.get(getUrl);
					Message msg = new Message();
					msg.what = 1;
					msg.obj = dot;
					handler.sendMessage(msg);
				} catch (Exception e) {
					e.printStackTrace();
					// Failure is reported as message 4 with its text, and the row stays in list.
					handler.obtainMessage(4, "移除失败").sendToTarget();
				}
			}
		};
		new Thread(run).start();
	}

	/**
	 * 增加一个常用网点
	 * 
	 * @param pos
	 */
	private void adddot(final int pos) {
		final Runnable run = new Runnable() {
			@Override
			public void run() {
				try {
					String url = "http://m.freight.example/site/addCooperativeSite?userCode="
							+ BaseApp.getInstance().UserId + "&cooperativeSiteCode="
							+ list.get(pos).getCode();
					appClient.get(url);
					// On success the site is returned to the caller through message 2 rather than
					// added to the visible list.
					Message msg = new Message();
					msg.what = 2;
					msg.obj = list.get(pos);
					handler.sendMessage(msg);
				} catch (Exception e) {
					e.printStackTrace();
					handler.obtainMessage(4, "添加失败").sendToTarget();
				}
			}
		};
		new Thread(run).start();
	}

	/**
	 * Caches a row's views in the row's tag so recycled rows skip findViewById.
	 */
	public static class ViewHolder {
		TextView dotlist_name;
		TextView dotlist_contect;
		TextView dotlist_phone;
		TextView dotlist_address;
		Button dotlist_btn;
	}

	private class mAdapter extends BaseAdapter {
		private ViewHolder holder;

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

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			holder = new ViewHolder();
			// Captured for the click listener, which is reattached on every bind so a recycled row
			// acts on its current position.
			final int index = position;
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(
						R.layout.item_dotlist_item, parent, false);
				holder.dotlist_name = (TextView) convertView
						.findViewById(R.id.dotlist_name);
				holder.dotlist_contect = (TextView) convertView
						.findViewById(R.id.dotlist_contect);
				holder.dotlist_phone = (TextView) convertView
						.findViewById(R.id.dotlist_phone);
				holder.dotlist_address = (TextView) convertView
						.findViewById(R.id.dotlist_address);
				holder.dotlist_btn = (Button) convertView
						.findViewById(R.id.dotlist_btn);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.dotlist_name.setText(list.get(position).getDotname());
			holder.dotlist_contect.setText(list.get(position).getContect());
			holder.dotlist_phone.setText(list.get(position).getPhone());
			holder.dotlist_address.setText("地址："
					+ list.get(position).getAddress());
			// The label follows PAGE_STATE at bind time and the click rechecks PAGE_STATE, so the
			// two agree after notifyDataSetChanged.
			switch (PAGE_STATE) {
			case 0:
				holder.dotlist_btn.setText("选择");
				break;
			case 1:
				holder.dotlist_btn.setText("移除");
				break;
			case 2:
				holder.dotlist_btn.setText("添加");
				break;
			}
			holder.dotlist_btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					String dotname = list.get(index).getDotname();
					switch (PAGE_STATE) {
					// Select mode returns the site name and code to the caller and closes the
					// screen.
					case 0:
						intent.putExtra("dot", dotname);
						intent.putExtra("code", list.get(index).getCode());
						setResult(Activity.RESULT_OK, intent);
						finish();
						break;
					case 1:
						removedot(index);
						break;
					case 2:
						adddot(index);
						break;
					}
				}
			});

			return convertView;
		}
	}

	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				// Page 1 replaces the list and later pages are appended. A new adapter is set each
				// time.
				if (msg.arg1 == 1) {
					list.clear();
				}
				list.addAll((ArrayList<Dots>) msg.obj);
				madapter = new mAdapter();
				lsSites.setAdapter(madapter);
				break;
			case 1:
				// Removes the same Dots instance that removedot read from list.
				list.remove(msg.obj);
				madapter.notifyDataSetChanged();
				break;
			case 3:
				Toast.makeText(UiSelectSites.this, "加载网点失败", Toast.LENGTH_SHORT).show();
				break;
			case 4:
				Toast.makeText(UiSelectSites.this, (String) msg.obj, Toast.LENGTH_SHORT).show();
				break;
			case 2:
				// After a successful add, returns the name, code, address and phone to the caller
				// and closes the screen.
				Intent intent = new Intent();
				Dots dots = (Dots) msg.obj;
				intent.putExtra("dotAddress", dots.getAddress());
				intent.putExtra("dotPhone", dots.getPhone());
				intent.putExtra("dot", dots.getDotname());
				intent.putExtra("code", dots.getCode());
				setResult(Activity.RESULT_OK, intent);
				finish();
				break;
			}
		};
	};

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Every checked id falls to default, so group changes have no effect.
		switch (checkedId) {
		default:
			return;
		}
	}
}
