/*
 * Site picker that loads sites from the server ten at a time on a worker thread and shows them in
 * a pull-to-refresh list. Each page is parsed into Dots objects and posted to the handler, which
 * appends it to the shared list on the UI thread and refreshes the adapter. Searching, pulling
 * down and the back button each clear the list and restart at page 1, with an optional name
 * filter. Tapping "选择" on a row returns that site's details to the host activity with result code
 * 1 and finishes it.
 */
package com.sollaro.kt56info.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.sollaro.kt56info.R;
import com.sollaro.kt56info.ui.custom.XListView;
import com.sollaro.kt56info.ui.model.Dots;
import com.sollaro.kt56info.util.AppClient;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 网点选择（装货地点）
 * 
 */
public class UiDotsFragment extends Fragment implements
		RadioGroup.OnCheckedChangeListener {
	private Button querydot_btn, moredot_btn;
	private EditText querydot_et;
	private ArrayList<Dots> list = new ArrayList<Dots>();
	private XListView lsSites;
	/**
	 * Holds the instance most recently created by newInstance.
	 */
	private static UiDotsFragment dotsFragment = null;

	/**
	 * This is the last page requested, counted from 1; pageLength fixes the page size sent to the
	 * server.
	 */
	private int page = 1;
	private int pageLength = 10;
	private int lastCount = 0;
	private mAdapter madapter;
	/**
	 * The name filter; "" lists every site. The search button sets it and the back button resets
	 * it.
	 */
	private String siteName = "";
	private String result;
	private AppClient appClient;
	private JSONArray jsonObjs;
	private View layout;

	public static UiDotsFragment newInstance() {
		dotsFragment = new UiDotsFragment();
		return dotsFragment;
	}

	// 新建handler
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				// This step appends, which is why every restart at page 1 clears the list first.
				list.addAll((ArrayList<Dots>) msg.obj);
				madapter.notifyDataSetChanged();
				break;
			case 1:
				madapter.notifyDataSetChanged();
				break;
			case 2:
				Intent intent = new Intent();
				Dots dots = (Dots) msg.obj;
				intent.putExtra("dotAddress", dots.getAddress());
				intent.putExtra("dotPhone", dots.getPhone());
				intent.putExtra("dot", dots.getDotname());
				intent.putExtra("code", dots.getCode());
				// This path uses result code 0 and the keys dotAddress/dotPhone, whereas the row
				// button uses code 1 with address/phone/area.
				getActivity().setResult(0, intent);
				getActivity().finish();
				break;
			}
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		layout = inflater.inflate(R.layout.ui_selectdots_fragment, container,
				false);
		appClient = new AppClient();
		querydot_et = (EditText) layout.findViewById(R.id.querydot_et);
		querydot_btn = (Button) layout.findViewById(R.id.querydot_btn);
		moredot_btn = (Button) layout.findViewById(R.id.moredot_btn);
		// The button is relabelled as a back action; clicking it drops the search filter, hides
		// itself and reloads all sites.
		moredot_btn.setText("返回");
		lsSites = (XListView) layout.findViewById(R.id.lsSites);

		// 上拉加载更多，下拉刷新
		lsSites.setPullLoadEnable(true);
		lsSites.setPullRefreshEnable(true);

		lsSites.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				// After a one-second delay the list is cleared, page is reset to 1 and the first
				// page is reloaded.
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						list.clear();
						page = 1;
						loadUseData(1);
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
						// page is advanced before the request, so the Nth load-more asks for page
						// N+1.
						page += 1;
						loadUseData(page);
						lsSites.stopLoadMore();
					}
				}, 1000);
			}
		});

		madapter = new mAdapter();
		lsSites.setAdapter(madapter);
		loadUseData(1);

		moredot_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				siteName = "";
				list.clear();
				page = 1;
				moredot_btn.setVisibility(View.GONE);
				loadUseData(1);
			}
		});

		//网点查询
		querydot_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Searching shows the back button so the user can return to the unfiltered list.
				moredot_btn.setVisibility(View.VISIBLE);
				siteName = querydot_et.getText().toString();
				list.clear();
				page = 1;
				loadUseData(1);
			}
		});

		return layout;
	}

	// 加载网点数据
	private void loadUseData(final int page) {

		new Thread(new Runnable() {
			@Override
			public void run() {

				final ArrayList<Dots> pageDots = new ArrayList<Dots>();
				String address = "http://m.app.example/site/ajax_allSites"
						+ "?page="
						+ page
						+ "&pageSize="
						+ pageLength
						+ "&siteName="
						+ Uri.encode(siteName);
				try {
					// result and jsonObjs are fields written from this worker thread and are not
					// read anywhere else.
					result = appClient.get(address);
					JSONObject json = new JSONObject(result);
					jsonObjs = json.getJSONArray("list");

					for (int i = 0; i < jsonObjs.length(); i++) {
						Dots dot = new Dots();
						JSONObject jsonObj = (JSONObject) jsonObjs.get(i);
						dot.setDotname(jsonObj.getString("name"));
						dot.setAddress(jsonObj.getString("address"));
						dot.setContect(jsonObj.getString("businessContact"));
						dot.setPhone(jsonObj.getString("mobile"));
						dot.setCode(jsonObj.getString("code"));
						dot.setArea(jsonObj.getString("area"));
						pageDots.add(dot);
					}

				} catch (Exception e) {
					// Dots parsed before an exception are kept, so a partial or empty page is
					// still posted.
					e.printStackTrace();
				}
				// The message is sent even for an empty page, so that the list is only modified on
				// the handler's thread.
				Message msg = new Message();
				msg.what = 0;
				msg.obj = pageDots;
				handler.sendMessage(msg);
			}
		}).start();
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {

		default:
			break;
		}

	}

	/**
	 * Caches a row's child views in the view's tag, so recycled rows skip findViewById.
	 */
	public static class ViewHolder {
		TextView dotlist_name, dotlist_contect, dotlist_phone, dotlist_address;
		Button dotlist_btn;
	}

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

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// The fresh holder is discarded when convertView is recycled and the tagged holder is
			// used instead.
			ViewHolder holder = new ViewHolder();
			final int index = position;
			if (convertView == null) {
				convertView = getActivity().getLayoutInflater().inflate(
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
			holder.dotlist_name.setText(list.get(index).getDotname());
			holder.dotlist_contect.setText(list.get(index).getContect());
			holder.dotlist_phone.setText(list.get(index).getPhone());
			holder.dotlist_address.setText("地址：" + list.get(index).getAddress());
			holder.dotlist_btn.setText("选择");
			// The listener is set again on every bind, so a recycled row's button always refers to
			// its current position.
			holder.dotlist_btn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					Intent intent = new Intent();
					// 传递网点的name,code,地址,联系方式,area
					String string = list.get(index).getDotname();
					intent.putExtra("dot", string);
					intent.putExtra("code", list.get(index).getCode());
					intent.putExtra("address", list.get(index).getAddress());
					intent.putExtra("phone", list.get(index).getPhone());
					intent.putExtra("area", list.get(index).getArea());
					// 网点请求码
					getActivity().setResult(1, intent);
					// 关闭当前界面
					getActivity().finish();

				}
			});

			return convertView;
		}

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

}
