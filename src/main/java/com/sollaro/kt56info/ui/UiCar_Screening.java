/*
 * An activity that collects vehicle search filters (start place, destination, vehicle age range,
 * vehicle type and length) and hands them back to the screen that launched it. onCreate fills the
 * type and length spinners from lists held by Common, and shows a toast and finishes if either
 * list is null or empty. Start and destination fields take no keyboard input; tapping them opens
 * popup windows, and PassAddress or PassDestination fill the field and dismiss that popup. The
 * confirm button copies field text and the values recorded by onItemSelected into the launching
 * intent and finishes with RESULT_OK; back finishes with RESULT_CANCELED.
 */
package com.sollaro.kt56info.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.sollaro.kt56info.Common;
import com.sollaro.kt56info.R;
import com.sollaro.kt56info.ui.custom.MyDestinationWindow;
import com.sollaro.kt56info.ui.custom.MyStartPlaceWindow;
import com.sollaro.kt56info.util.AppClient;
import com.sollaro.kt56info.util.AppManager;
import com.sollaro.kt56info.util.UiUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UiCar_Screening extends Activity implements AdapterView.OnItemSelectedListener,SortFindLogistics {
	private EditText car_startoff,car_arriver;
	private Button btn_startoff_clear,btn_arriver_clear;
	private EditText car_age_min,car_age_max;
	private TextView car_peihuo;
	private TextView car_ok;
	public static final String KEY_USER_ID = "KEY_USER_ID";
	private AppClient appClient = new AppClient();
	private String startPlace;// 出发地
	private String sof;
	private String arr;
	private String age_min;
	private String age_max;
	private String peihuo;
	private String cartype;
	private String carlength1;
	private String carlength2;
	private String carstate1;
	private String carstate12;
	private MyStartPlaceWindow msw;
	private MyDestinationWindow mdw;
	private String url_peihuo = "http://m.freight.example/paramConfig/configureList";
	private String url_type = "http://m.freight.example/paramConfig/vehicleTypeList";
	private String url_length = "http://m.freight.example/paramConfig/vehicleLengthList";
	private String url_load = "http://m.freight.example/paramConfig/vehicleLoadList";
	/**
	 * Display lists for the spinners. getinfolist replaces types and lengths with the lists held
	 * by Common, while states stays as created here and backs adapter4.
	 */
	List<String> peihuos = new ArrayList<String>();
	List<String> types = new ArrayList<String>();
	List<String> lengths = new ArrayList<String>();
	List<String> states = new ArrayList<String>();
    List<String> peihuoes = new ArrayList<String>();
    List<String> typeCodes = new ArrayList<String>();
    List<String> lengthes = new ArrayList<String>();
    List<String> statess = new ArrayList<String>();
    List<String> remarks = new ArrayList<String>(); 
	ArrayAdapter<String> adapter1; 
	ArrayAdapter<String> adapter2; 
	
	ArrayAdapter<String> adapter3; 
	ArrayAdapter<String> adapter4; 
	private Runnable run;
	private Spinner car_cartype,car_carlength,car_carstate;
	private String selectedCartype;
	private String selectedCarlength;

	JSONObject data;
	private String selectedCarstate;
	/**
	 * Created on the main thread during construction, so messages run there. Message code 0
	 * attaches adapters 2 to 4 to the three spinners and registers this activity as their
	 * listener; any other code is ignored.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				
				car_cartype.setAdapter(adapter2);
		    	car_cartype.setOnItemSelectedListener(UiCar_Screening.this);
		    	car_carlength.setAdapter(adapter3);
		    	car_carlength.setOnItemSelectedListener(UiCar_Screening.this);
		    	car_carstate.setAdapter(adapter4);
		    	car_carstate.setOnItemSelectedListener(UiCar_Screening.this);
				break;
			default:
				break;
			}

		}

	};
	

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// init must run before setonClick and getinfolist, since both use views it looks up.
		// finish() inside getinfolist does not stop this method, so the rest of onCreate still
		// runs on a closing screen.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_car_screening);

		AppManager.getAppManager().addActivity(this);
		TextView title_tv = (TextView) findViewById(R.id.aci_title_tv);
		title_tv.setText("查询车辆");
		init();
		setonClick();
		
		
		getinfolist();
		
		// adapter4 wraps states but is not attached here; only the handler's message 0 attaches it
		// to car_carstate.
		adapter4 = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, states);
		adapter4
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		
		
		
		car_startoff = (EditText) findViewById(R.id.car_startoff);
		//设置关键字不可编辑
		car_startoff.setInputType(InputType.TYPE_NULL);
		
		// Prefilled from the "sof" extra, the same key the confirm button writes back into the
		// intent.
		car_startoff.setText(getIntent().getStringExtra("sof"));
		
		car_startoff.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				//PopupWindow
				msw = new MyStartPlaceWindow(UiCar_Screening.this);
				
				msw.showPopupWindow(v);
			}
			
		});
		
		car_arriver = (EditText) findViewById(R.id.car_arriver);
		car_arriver.setInputType(InputType.TYPE_NULL);
		car_arriver.setText(getIntent().getStringExtra("arr"));
		
		btn_startoff_clear = (Button) findViewById(R.id.btn_startoff_clear);
		btn_arriver_clear = (Button) findViewById(R.id.btn_arriver_clear);
		car_arriver.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				//PopupWindow
				mdw = new MyDestinationWindow(UiCar_Screening.this);
				
				mdw.showPopupWindow(v);
			}
			
		});
		
		btn_startoff_clear.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Clearing only empties the text; startPlace keeps the last address chosen from
				// the popup.
				car_startoff.setText("");		
			}
		});
		btn_arriver_clear.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				car_arriver.setText("");
				
			}
		});
	}
	private void setonClick() {
		car_ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					// Trimmed text is sent as is; the age fields are not checked for numbers or
					// for min not exceeding max, and an empty field is sent as an empty string.
					sof = car_startoff.getText().toString().trim();
					arr = car_arriver.getText().toString().trim();
					age_min = car_age_min.getText().toString().trim();
					age_max = car_age_max.getText().toString().trim();
					// cartype holds the code picked from typeCodes, while "carlength" carries the
					// displayed length text.
					cartype = selectedCartype;
					// Reusing the launching intent returns its original extras, such as
					// "typeString", together with the new ones.
					Intent intent = getIntent();
					intent.putExtra("sof", sof);
					intent.putExtra("arr", arr);
					intent.putExtra("age_min", age_min);
					intent.putExtra("age_max", age_max);
					intent.putExtra("peihuo", peihuo);
					intent.putExtra("cartype", cartype);
					intent.putExtra("carlength1", carlength1);
					intent.putExtra("carlength2", carlength2);
					intent.putExtra("carlength",selectedCarlength);
					setResult(Activity.RESULT_OK, intent);
					finish();
					

				} catch (Exception e) {
					e.printStackTrace();
					UiUtil.makeText(UiCar_Screening.this,
							e.toString(), Toast.LENGTH_SHORT).show();
				}

			}
		});

	}
	private void init() {
		car_age_min = (EditText) findViewById(R.id.car_age_min);
		car_age_max = (EditText) findViewById(R.id.car_age_max);
		car_ok = (TextView) findViewById(R.id.car_ok);
		car_peihuo = (TextView) findViewById(R.id.car_peihuo);
		// Shows the "typeString" extra passed in by the caller.
		car_peihuo.setText(getIntent().getStringExtra("typeString"));
		car_cartype = (Spinner) findViewById(R.id.car_cartype);
		car_carlength = (Spinner) findViewById(R.id.car_carlength);
		car_carstate = (Spinner) findViewById(R.id.car_carstate);
	}
   /**
    * Both cached lists must be non-null and non-empty to build the spinners; if type names exist
    * but the length list is empty, the inner else still closes the screen. Setting an adapter
    * makes the spinner report its initial selection to onItemSelected, so selectedCartype and
    * selectedCarlength normally hold the position 0 values even if the user changes nothing.
    */
   private void getinfolist() {
		if (Common.getInstance().getVehicleTypeNames_EditVehicle() != null
				&& !Common.getInstance().getVehicleTypeNames_EditVehicle().isEmpty()) {
		types = Common.getInstance().getVehicleTypeNames_EditVehicle();
		// Names and codes are used as parallel lists. onItemSelected reads typeCodes at the position
		// picked in types, so the codes list must be at least as long as the names list.
		typeCodes = Common.getInstance().getVehicleTypeCodes_EditVehicle();
		if (Common.getInstance().getVehicleLength_EditVehicle() != null
				&& !Common.getInstance().getVehicleLength_EditVehicle().isEmpty()) {
	   lengths = Common.getInstance().getVehicleLength_EditVehicle();	
	   
	   adapter2 = new ArrayAdapter<String>(UiCar_Screening.this,
				android.R.layout.simple_spinner_item, types);
	   adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	   adapter3 = new ArrayAdapter<String>(UiCar_Screening.this,
				android.R.layout.simple_spinner_item, lengths);
	   adapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
   
	   	car_cartype.setAdapter(adapter2);
		car_cartype.setOnItemSelectedListener(this);
		car_carlength.setAdapter(adapter3);
		car_carlength.setOnItemSelectedListener(this);

		} else {
			
			Common.getInstance();
			UiUtil.makeText(UiCar_Screening.this, "网络不给力，请稍后再试！", Toast.LENGTH_LONG).show();
			finish();
		}
		} else {
			
			Common.getInstance();
			UiUtil.makeText(UiCar_Screening.this, "网络不给力，请稍后再试！", Toast.LENGTH_LONG).show();
			finish();
		}
		   
	}
	
	/**
	 * Appends to both lists without clearing them, with a "不限" name and an empty code first so
	 * index 0 means no limit and names and codes stay aligned. Example: a "list" of two entries
	 * yields three names and three codes. Any entry missing "name" or "code" throws JSONException
	 * to the caller, with the lists partly filled.
	 */
	private void getjsondate(String result,List<String> list1,List<String> list2) throws JSONException {
				JSONArray jsonobjs = new JSONObject(result)
				.getJSONArray("list");
				list1.add("不限");
				list2.add("");
				for (int i = 0; i < jsonobjs.length(); i++) {
					data = jsonobjs.getJSONObject(i);
					list1.add(data.getString("name"));
					list2.add(data.getString("code"));
				}
				
				// Resets the chosen type to the code of the "不限" entry.
				selectedCartype = list2.get(0);
	
	}
	
	@Override
	public void PassValue(String which) {
			
	}
	
	
	@Override
	public void PassAddress(String address) {
		
		// Requires msw to exist, that is, the start popup must have been opened by a tap before
		// this is called.
		startPlace = address;
		car_startoff.setText(startPlace);
		msw.dismiss();
				
	}
	
	@Override
	public void PassDestination(String destination) {
		
		car_arriver.setText(destination);
		// Like PassAddress, requires mdw to have been created by a tap on the destination field.
		mdw.dismiss();
		
	}
	/**
	 * Back closes the screen with RESULT_CANCELED. Other keys go to the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = getIntent();
			// Returning true consumes the key, so the default back handling does not also close
			// the screen.
			setResult(RESULT_CANCELED, intent);
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
			long arg3) {
			// The spinner's view id picks the field, and the position indexes the list behind that
			// spinner; for the type spinner the same position reads the parallel code list instead
			// of the shown name.
			switch (arg0.getId()) {  
			case R.id.car_cartype: 
				selectedCartype = typeCodes.get(arg2);
				
		        break;
		
			case R.id.car_carlength: 
				selectedCarlength = lengths.get(arg2);
				break;
			case R.id.car_carstate:
				selectedCarstate = states.get(arg2);
	            break;
			default: 
				break;
			} 
		
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
		
	}
	
	 
}
