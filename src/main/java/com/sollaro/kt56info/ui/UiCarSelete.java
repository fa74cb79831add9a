/*
 * Lets the user pick vehicle filters and returns them to the activity that started this screen.
 * onCreate seeds three pairs of parallel lists with a "不限" label and an empty code, and builds
 * ArrayAdapters over the label lists. It then starts a thread that fetches the vehicle type,
 * length and status lists and appends each name and code. The thread signals mHandler, which
 * attaches the adapters on the main thread and enables the type and length spinners. Pressing
 * car_ok maps the selected positions to codes or trimmed labels, puts them on the launching intent
 * and finishes with RESULT_OK; Back finishes with RESULT_CANCELED.
 */
package com.sollaro.kt56info.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.sollaro.kt56info.R;
import com.sollaro.kt56info.ui.custom.MyTitleLayout;
import com.sollaro.kt56info.util.AppClient;
import com.sollaro.kt56info.util.AppManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 数组适配器为下拉框添加菜单
 */
public class UiCarSelete extends Activity implements
		SortFindLogistics {
	public static final String KEY_USER_ID = "KEY_USER_ID";
	private String name = "";
	private int page = 1;
	JSONObject data;
	private AppClient appClient = new AppClient();
	private String url_type = "http://m.freight.example/paramConfig/vehicleTypeList";
	private String url_length = "http://m.freight.example/paramConfig/vehicleLengthList";
	private String url_state = "http://m.freight.example/paramConfig/vehicleStatusTypeList";
	/**
	 * These are the display names shown in the spinners, and index 0 of each is the "不限" entry
	 * added in onCreate.
	 */
	List<String> types = new ArrayList<String>();
	List<String> lengths = new ArrayList<String>();
	List<String> states = new ArrayList<String>();
	/**
	 * These are codes parallel to the name lists above: entry i here is the code for name i there.
	 */
	List<String> typess = new ArrayList<String>();
	List<String> lengthes = new ArrayList<String>();
	List<String> statess = new ArrayList<String>();
	private ArrayAdapter<String> adapter2;
	private ArrayAdapter<String> adapter3;
	private ArrayAdapter<String> adapter4;

	private MyTitleLayout mTitle;
	private EditText car_age_min, car_age_max;
	private Spinner car_cartype, car_carlength, car_carstate, car_peihuo;

	private EditText car_startoff, car_arriver;
	private TextView car_ok;
	private Runnable run;

	/**
	 * Runs on the main thread. The fetch thread sends what 0 once loading finishes or fails,
	 * and only then are the spinners given adapters and enabled.
	 */
	Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				car_cartype.setAdapter(adapter2);
				car_cartype.setEnabled(true);
				car_carlength.setAdapter(adapter3);
				car_carlength.setEnabled(true);
				// The status spinner gets its adapter here, but its enabled state is left as it
				// was.
				car_carstate.setAdapter(adapter4);
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_carselete);
		AppManager.getAppManager().addActivity(this);

		mTitle = (MyTitleLayout) findViewById(R.id.aci_mytitle);
		mTitle.setTitle("筛选");

		// 将可选内容与ArrayAdapter连接起来
		types.add("不限");
		lengths.add("不限");
		states.add("不限");

		// Each code list gets an empty code at index 0, so its positions stay aligned with the
		// "不限" labels.
		typess.add("");
		lengthes.add("");
		statess.add("");

		// init has to run before setonClick and getinfolist, because both use the views and
		// adapters it creates.
		init();

		setonClick();

		getinfolist();

	}

	private void setonClick() {
		car_ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// getSelectedItemPosition returns -1 when nothing is selected; clamping it to 0
				// picks the "不限" entry.
				int p2 = Math.max(0, car_cartype.getSelectedItemPosition());
				int p3 = Math.max(0, car_carlength.getSelectedItemPosition());
				int p4 = Math.max(0, car_carstate.getSelectedItemPosition());

				try {
					String age_min = car_age_min.getText().toString().trim();
					String age_max = car_age_max.getText().toString().trim();
					// The type filter sends the code, so "不限" at position 0 becomes the empty
					// code.
					String cartype = typess.get(p2);

					String minlength = lengths.get(p3);
					String carlength1;
					if ("不限".equals(minlength)) {
						carlength1 = "";
					} else {
						// Length labels are cut at the first "米", so a label such as "9.6米" sends
						// "9.6"; the length codes are not read here.
						carlength1 = minlength.split("米")[0];
					}

					String state = states.get(p4);
					String carstate1;
					if ("不限".equals(state)) {
						carstate1 = "";

					} else {
						// For status the code at the same position as the chosen label is sent.
						carstate1 = statess.get(p4);
					}

					Intent intent = getIntent();
					intent.putExtra("age_min", age_min);
					intent.putExtra("age_max", age_max);
					intent.putExtra("cartype", cartype);
					intent.putExtra("carlength1", carlength1);
					intent.putExtra("carstate1", carstate1);
					// The caller's own intent carries the filters back.
					setResult(RESULT_OK, intent);
					finish();

				} catch (Exception e) {
					// An exception here skips setResult and finish, so the screen stays open.
					e.printStackTrace();
				}

			}
		});

	}

	private void init() {
		car_age_min = (EditText) findViewById(R.id.car_age_min);
		car_age_max = (EditText) findViewById(R.id.car_age_max);
		car_ok = (TextView) findViewById(R.id.car_ok);

		car_cartype = (Spinner) findViewById(R.id.car_cartype);
		// The type and length spinners stay disabled until mHandler attaches their adapters after
		// loading.
		car_cartype.setEnabled(false);
		car_carlength = (Spinner) findViewById(R.id.car_carlength);
		car_carlength.setEnabled(false);
		car_carstate = (Spinner) findViewById(R.id.car_carstate);

		// Each adapter is built over its name list, so names the fetch thread appends before
		// mHandler attaches the adapter are shown.
		adapter2 = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, types);
		adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		adapter3 = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, lengths);

		adapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		adapter4 = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, states);
		adapter4.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

	}

	private void getinfolist() {
		run = new Runnable() {

			@Override
			public void run() {

				try {
					// The three requests run in sequence. On any exception the message is still
					// sent, so the spinners get whatever lists were filled.
					String typejson = appClient.get(url_type);
					String lengthjson = appClient.get(url_length);
					String statejson = appClient.get(url_state);

					// The lists are parsed in order, so if an earlier parse throws, the later
					// lists keep only their "不限" entry.
					getjsondate(typejson, types, typess);
					getjsondate(lengthjson, lengths, lengthes);
					getjsondate(statejson, states, statess);

					Message msg = Message.obtain();
					msg.what = 0;
					mHandler.sendMessage(msg);

				} catch (Exception e) {
					e.printStackTrace();
					mHandler.sendEmptyMessage(0);
				}

			}
		};
		new Thread(run).start();

	}

	/**
	 * Appends each entry of the response's "list" array, putting its "name" into list and its
	 * "code" into lists at the same index. It throws JSONException if result is not an object
	 * holding that array.
	 */
	private void getjsondate(String result, List<String> list,
			List<String> lists) throws JSONException {
		JSONObject js = new JSONObject(result);
		JSONArray jsonObjs = js.getJSONArray("list");

		for (int i = 0; i < jsonObjs.length(); i++) {

			data = jsonObjs.getJSONObject(i);
			// Both keys are read before anything is added, so an entry missing either key throws
			// without putting the two lists out of step.
			String code = data.getString("code");
			list.add(data.getString("name"));
			lists.add(code);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is handled here so that it returns RESULT_CANCELED with the launching intent before
		// finishing.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = this.getIntent();
			setResult(RESULT_CANCELED, intent);
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);

	}

	@Override
	public void PassValue(String which) {

	}

	@Override
	public void PassAddress(String address) {

	}

	@Override
	public void PassDestination(String destination) {

	}

	// 为车长适配的方法
	private class mAdapter3 extends BaseAdapter {

		@Override
		public int getCount() {
			return lengths.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView tvTextView = new TextView(UiCarSelete.this);
			String textString = lengths.get(position);
			tvTextView.setText(textString);
			return tvTextView;
		}

	}

	private class mAdapter2 extends BaseAdapter {

		@Override
		public int getCount() {
			return types.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView tvTextView = new TextView(UiCarSelete.this);
			String textString = types.get(position);
			tvTextView.setText(textString);
			return tvTextView;
		}

	}

	private class mAdapter4 extends BaseAdapter {

		@Override
		public int getCount() {
			return states.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView tvTextView = new TextView(UiCarSelete.this);
			String textString = states.get(position);
			tvTextView.setText(textString);
			return tvTextView;
		}

	}

}
