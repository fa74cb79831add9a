/*
 * Lists the cooperative sites held in the application-wide BaseApp.cooperativeSiteList and lets
 * the user pick one. The adapter has no data of its own and reads that shared list on every call.
 * Tapping a row's button returns that site's name, code, area, address and phone to the calling
 * activity with result code 4 and closes the screen.
 */
package com.sollaro.kt56info.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.sollaro.kt56info.BaseApp;
import com.sollaro.kt56info.BaseUi;
import com.sollaro.kt56info.R;
import com.sollaro.kt56info.ui.custom.MyCommonTitle;
import com.sollaro.kt56info.ui.custom.XListView;
import com.sollaro.kt56info.util.AppManager;

public class UiSelectCooperativeSites extends BaseUi {
	private XListView lsSites;
	private mAdapter madapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_selectcooperativasites);
		AppManager.getAppManager().addActivity(this);
		lsSites = (XListView) findViewById(R.id.lsSites);
		mMyTitleLayout = (MyCommonTitle) findViewById(R.id.aci_mytitle);
		mMyTitleLayout.setTitle("常用网点列表");
		mMyTitleLayout.setRightTextVisible(true);
		// The adapter reads BaseApp's list directly, so it needs no data passed in.
		madapter = new mAdapter();
		lsSites.setAdapter(madapter);
		
	}

	private class mAdapter extends BaseAdapter {
		private ViewHolder holder;

		@Override
		public int getCount() {
			// The row count comes straight from the shared list; an empty list shows no rows.
			return BaseApp.getInstance().cooperativeSiteList.size();
		}

		@Override
		public Object getItem(int position) {
			return BaseApp.getInstance().cooperativeSiteList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The list position doubles as the item id.
			return position;
		}

		@Override
		public View getView(final int index, View convertView, ViewGroup parent) {
			// This new holder is replaced by the stored one when a row view is reused.
			holder = new ViewHolder();
			// View lookups happen only once per inflated row; reused rows take their views from
			// the tag.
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
			holder.dotlist_name.setText(BaseApp.getInstance().cooperativeSiteList.get(index).getSitesName());
			holder.dotlist_contect.setText(BaseApp.getInstance().cooperativeSiteList.get(index).getLinkman());
			holder.dotlist_phone.setText(BaseApp.getInstance().cooperativeSiteList.get(index).getPhone());
			holder.dotlist_address.setText("地址："+BaseApp.getInstance().cooperativeSiteList.get(index).getAddress());				
			// The listener is set again on every bind so a recycled row returns the site now at
			// index, not the one it showed before.
			holder.dotlist_btn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent=new Intent();
					String string=BaseApp.getInstance().cooperativeSiteList.get(index).getSitesName();
					// The site name travels under the key "dot"; the caller reads each field by
					// these keys.
					intent.putExtra("dot",string);					
					intent.putExtra("code",BaseApp.getInstance().cooperativeSiteList.get(index).getCooperativeSiteCode());
					intent.putExtra("area",BaseApp.getInstance().cooperativeSiteList.get(index).getArea());
					intent.putExtra("address",BaseApp.getInstance().cooperativeSiteList.get(index).getAddress());
					intent.putExtra("phone",BaseApp.getInstance().cooperativeSiteList.get(index).getPhone());
					// Result code 4 tells the caller that a site was chosen.
					setResult(4, intent);
		            finish();
				}
			});
			return convertView;
		}

	}

	/**
	 * Holds one row's views so a reused row needs no new findViewById lookups.
	 */
	public static class ViewHolder {
		TextView dotlist_name; // 网点名称
		TextView dotlist_contect; // 联系人
		TextView dotlist_phone; // 电话
		TextView dotlist_address;// 地址
		Button dotlist_btn; // 选择
	}
}
