/*
 * Binds a list of followed vehicles to list rows, reusing each row's views through a ViewHolder
 * stored as the row's tag. getView fills driver name, plate and length from the item at the given
 * position and picks a credit icon. It also wires the row's cancel button to open UiCanselFocus,
 * passing that item's attention code under the extra "code". The adapter keeps the caller's list
 * by reference, so changes to it appear only after the caller notifies the adapter.
 */
package com.sollaro.kt56info.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sollaro.kt56info.R;
import com.sollaro.kt56info.ui.UiCanselFocus;
import com.sollaro.kt56info.ui.model.MineFocus_Vehicle;

import java.util.List;

/**
 * 我的关注：关注车辆的列表 的适配器
 */
public class MineFocusFragment_Vehicle_Adapter extends BaseAdapter {
	/**
	 * Used both to inflate rows and to start the cancel-focus activity, so it must be a context
	 * that can start activities.
	 */
	private Context context;
	/**
	 * Held by reference, not copied; getCount, getItem and getView all read it directly.
	 */
	private List<MineFocus_Vehicle> list;

	public MineFocusFragment_Vehicle_Adapter(Context context,
			List<MineFocus_Vehicle> list) {
		this.context = context;
		this.list = list;
	}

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
		// The position doubles as the id, so ids do not stay attached to an item when the list
		// changes.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A recycled row already carries its ViewHolder in its tag, so only a newly inflated row
		// pays for the findViewById lookups.
		if (convertView == null) {
			convertView = View.inflate(context,
					R.layout.item_minefocusfragment_viewpage, null);
			holder = new ViewHolder();
			holder.btn_list_oklivery = (TextView) convertView.findViewById(R.id.tv_quxiao);
			holder.tv_list_arr = (TextView) convertView.findViewById(R.id.tv_list_arr);
			holder.tv_list_carlength = (TextView) convertView.findViewById(R.id.tv_list_carlength);
			holder.tv_list_carumber = (TextView) convertView.findViewById(R.id.tv_list_carumber);
			holder.tv_list_manname = (TextView) convertView.findViewById(R.id.tv_list_manname);
			holder.tv_list_null = (TextView) convertView.findViewById(R.id.tv_list_null);
			holder.tv_list_retuan = (TextView) convertView.findViewById(R.id.tv_list_retuan);
			holder.tv_list_stof = (TextView) convertView.findViewById(R.id.tv_list_stof);
			holder.tv_list_Whetheronline = (TextView) convertView.findViewById(R.id.tv_list_Whetheronline);
			holder.cread_imag=(ImageView)convertView.findViewById(R.id.cread_imag);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		//给取消关注的按钮设置事件
		holder.btn_list_oklivery.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				//跳转到取消关注的界面
				Intent intent=new Intent(context, UiCanselFocus.class);
				// The listener is replaced on every bind and reads the list at click time, so the
				// code comes from whatever item sits at the captured position when the button is
				// tapped.
				String code=list.get(position).getAttentionCode();
				intent.putExtra("code", code);
				context.startActivity(intent);
			}
		});

		// 填充数据
		holder.tv_list_manname.setText(list.get(position).getDriver_name());//司机名字
		holder.tv_list_carumber.setText(list.get(position).getLicense_number());//车牌
		holder.tv_list_carlength.setText(list.get(position).getLength());//长度
		// Credit 1 to 4 picks the matching level icon, and any other value (0 when unset) falls
		// back to level 1.
		if(list.get(position).getCredit() == 1){
			holder.cread_imag.setBackgroundResource(R.drawable.icon_level1);		
		}else if(list.get(position).getCredit() == 2){
			holder.cread_imag.setBackgroundResource(R.drawable.icon_level2);		
		}else if(list.get(position).getCredit() == 3){
			holder.cread_imag.setBackgroundResource(R.drawable.icon_level3);		
		}else if(list.get(position).getCredit() == 4){
			holder.cread_imag.setBackgroundResource(R.drawable.icon_level4);		
		}else{
			holder.cread_imag.setBackgroundResource(R.drawable.icon_level1);		
		}
		return convertView;
	}

	/**
	 * Caches one row's child views and is stored as that row's tag when the row is first inflated.
	 */
	static class ViewHolder {
		TextView btn_list_oklivery;
		TextView tv_list_arr;
		TextView tv_list_carlength;
		TextView tv_list_carumber;
		TextView tv_list_manname;
		TextView tv_list_null;
		TextView tv_list_retuan;
		TextView tv_list_stof;
		TextView tv_list_Whetheronline;
		ImageView cread_imag;
	}
}
