/*
 * Lets the user pick a consignee from the delivery address list and a date range from two
 * DatePickers, then returns them as a FilterData extra. The address pick arrives through
 * onActivityResult and is stored in mFilter. Pressing OK adds the formatted begin and end times
 * and finishes with UiLogistics_Order.RequestCode_filter as the result code. Leaving through the
 * back button sets no result.
 */
package com.sollaro.kt56info.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sollaro.kt56info.R;
import com.sollaro.kt56info.ui.model.ShipmentsAddressEntity;

import java.io.Serializable;

public class UiLogistics_OrderFilter extends Activity{
	
	private TextView tv_consignor;
	private LinearLayout llt_address;
	private DatePicker dp_start, dp_end;
	/**
	 * Created once in onCreate and filled in stages: the consignee fields from the address result,
	 * the times on OK.
	 */
	private FilterData mFilter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.uilogistics_orderfilter);
		
		mFilter = new FilterData();
		
		tv_consignor = (TextView)findViewById(R.id.tv_consignor);
		llt_address = (LinearLayout)findViewById(R.id.llt_address);
		llt_address.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) {
				Intent intent_address = new Intent(UiLogistics_OrderFilter.this, Ui_DeliveryAddressList.class);
				// onActivityResult matches 10001 against the result code, so only an address list
				// result carrying that code is applied.
				startActivityForResult(intent_address, 10001);
			}
		});
		
		dp_start = (DatePicker) findViewById(R.id.dp_start);
		dp_end = (DatePicker) findViewById(R.id.dp_end);
		
		Button left_back = (Button) findViewById(R.id.left_back);
		left_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		Button btn_ok = (Button) findViewById(R.id.btn_ok);
		btn_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String by = String.valueOf(dp_start.getYear());
				// DatePicker months are zero-based, hence the +1; single digits are then
				// zero-padded, so getMonth() of 2 gives "3" and then "03".
				String bm = String.valueOf(dp_start.getMonth()+1);
				String bd = String.valueOf(dp_start.getDayOfMonth());

				if (bm.length()<2)
				{
					bm = "0" + bm;
				}
				if (bd.length()<2)
				{
					bd = "0" + bd;
				}
				
				String beginTime = "";
				// %20 is the URL-encoded space between date and time; the begin time is the start
				// of the chosen day and the end time below is 23:59, so the range covers whole
				// days.
				beginTime = by+"-"+bm+"-"+bd+"%20"+"00:00";
				
				String ey =String.valueOf(dp_end.getYear());
				String em = String.valueOf(dp_end.getMonth() + 1);
				String ed = String.valueOf(dp_end.getDayOfMonth());
				if (em.length()<2)
				{
					em = "0" + em;
				}
				if (ed.length()<2)
				{
					ed = "0" + ed;
				}
				
				String endTime = "";
				endTime = ey +"-"+em+"-"+ed+"%20"+"23:59";
				
				mFilter.beginTime = beginTime;
				mFilter.endTime = endTime;
				
				//返回Result
				Intent intentData = new Intent();
				intentData.putExtra("FilterData", mFilter);
				// The result code, not the request code, is what UiLogistics_Order matches to
				// recognise this result.
				setResult(UiLogistics_Order.RequestCode_filter, intentData);
				
				UiLogistics_OrderFilter.this.finish();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (resultCode)
		{
			case 10001:
				ShipmentsAddressEntity r = (ShipmentsAddressEntity)data.getSerializableExtra("addressinfo");
				// Shown as the name followed by the phone in parentheses, and the same two values
				// go into the filter.
				tv_consignor.setText(r.getLink_man()+"("+r.getPhone_number()+")");
				
				mFilter.consigneeName = r.getLink_man();
				mFilter.consigneePhone = r.getPhone_number();
				break;
		}
	}
	
	 /**
	  * Serializable so it can travel as an Intent extra; fields default to empty strings, so a
	  * filter with no consignee chosen carries "" rather than null.
	  */
	 public static class FilterData implements Serializable {
		private static final long serialVersionUID = 7960343453100684935L;
		
		public String consigneeName = "";
		public String consigneePhone = "";
		public String beginTime = "";
		public String endTime = "";
	}
}
