package com.sollaro.kt56info.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sollaro.kt56info.R;
import com.sollaro.kt56info.ui.UiCanselFocus;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows followed goods as rows built from nine parallel string lists, where index i in every list
 * describes the same entry. The row count comes from ADDRESSES alone, so each of the other lists
 * must hold at least as many entries or getView throws IndexOutOfBoundsException. Rows are
 * recycled through a ViewHolder kept in the view tag. Each bind reattaches the cancel listener,
 * which opens UiCanselFocus with the entry's code from CODES.
 */
public class MineFocus_GoodsAdapter extends BaseAdapter {

	/**
	 * These empty initial lists are replaced by the constructor's arguments, which are kept by
	 * reference.
	 */
	private List<String> ADDRESSES=new ArrayList<String>();
	private List<String> START_OFFS=new ArrayList<String>();
	private List<String> ARRIVES=new ArrayList<String>();
	private List<String> QUANTITY=new ArrayList<String>();
	private List<String> CARGO_TYPE_NAMES=new ArrayList<String>();
	private List<String> VEHICLE_LENGTHS=new ArrayList<String>();
	private List<String> CONFIGURE_TYPE_NAMES=new ArrayList<String>();
	private List<String> CREATE_TIMES=new ArrayList<String>();
	private List<String> CODES=new ArrayList<String>();
	private Context context;
	
	/**
	 * Argument order matters: every list is a List<String>, so swapping two of them still compiles
	 * but puts the wrong values in a column.
	 */
	public MineFocus_GoodsAdapter(Context context,List<String> ADDRESSES ,List<String> START_OFFS,
			List<String> ARRIVES,List<String> QUANTITY,List<String> CARGO_TYPE_NAMES,
			List<String> VEHICLE_LENGTHS,List<String> CONFIGURE_TYPE_NAMES,
			List<String> CREATE_TIMES,List<String> CODES) {
		this.context=context;
		this.ADDRESSES=ADDRESSES;
		this.START_OFFS=START_OFFS;
		this.ARRIVES=ARRIVES;
		this.QUANTITY=QUANTITY;
		this.CARGO_TYPE_NAMES=CARGO_TYPE_NAMES;
		this.VEHICLE_LENGTHS=VEHICLE_LENGTHS;
		this.CONFIGURE_TYPE_NAMES=CONFIGURE_TYPE_NAMES;
		this.CREATE_TIMES=CREATE_TIMES;
		this.CODES=CODES;
	} 
	
	@Override
	public int getCount() {
		return ADDRESSES.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns only the address string, not the whole entry.
		return ADDRESSES.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView==null){
			convertView=View.inflate(context, R.layout.item_myconcernvechice, null);
			holder=new ViewHolder();
			holder.address=(TextView) convertView.findViewById(R.id.carg_address1);
			holder.arrive=(TextView) convertView.findViewById(R.id.carg_arrive1);
			holder.cargoTypeName=(TextView) convertView.findViewById(R.id.carg_cargoTypeName1);
			holder.configureTypeName=(TextView) convertView.findViewById(R.id.carg_configureTypeName1);
			holder.createTime=(TextView) convertView.findViewById(R.id.carg_createTime1);
			holder.quantity=(TextView) convertView.findViewById(R.id.carg_quantity1);
			holder.startOff=(TextView) convertView.findViewById(R.id.carg_startOff1);
			holder.vehicleLength=(TextView) convertView.findViewById(R.id.carg_vehicleLength1);
			holder.ord = (RelativeLayout) convertView.findViewById(R.id.ord_rl1);
			holder.grob=(TextView)convertView.findViewById(R.id.imageView_grob) ;
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder) convertView.getTag();
		}
		holder.address.setText(ADDRESSES.get(position));
		holder.arrive.setText(ARRIVES.get(position));
		holder.startOff.setText(START_OFFS.get(position));
		// The ton unit is appended to the quantity, so "12" shows as "12吨", and a null entry shows
		// as "null吨".
		holder.quantity.setText(QUANTITY.get(position)+"吨");
		holder.vehicleLength.setText(VEHICLE_LENGTHS.get(position));
		holder.cargoTypeName.setText(CARGO_TYPE_NAMES.get(position));
		holder.createTime.setText(CREATE_TIMES.get(position));
		holder.configureTypeName.setText(CONFIGURE_TYPE_NAMES.get(position));
		//取消按钮点击事件
		holder.grob.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//跳转到取消关注的界面
					Intent intent=new Intent(context, UiCanselFocus.class);
					// The code is read when the button is clicked, so it reflects whatever CODES
					// holds at this index at that moment.
					String code=CODES.get(position);
					intent.putExtra("code", code);
					context.startActivity(intent);
			}
		});
		return convertView;
	}

	
	/**
	 * Holds one row's child views; it is stored as the row's tag when the row is first inflated.
	 */
	static class ViewHolder{
		TextView address;
		TextView arrive;
		TextView cargoTypeName;
		TextView configureTypeName;
		TextView createTime;
		TextView quantity;
		TextView startOff;
		TextView vehicleLength;
		TextView updateTime;
		TextView grob;
		RelativeLayout ord;
	}
}
