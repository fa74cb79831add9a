/*
 * Popup with cascading province, city and district spinners fed from CitiesCache. initData fills
 * the province spinner and calls bindCity, which fills the city spinner and calls bindStreet for
 * the district spinner. The selection listeners repeat that cascade when the user picks another
 * province or city. boundProvince and boundCity record what the lower lists were built for, so
 * listener callbacks for an unchanged selection do not rebuild them. Subclasses change only the
 * title, the defaults, and where passPlace sends the joined name built by getPlace.
 */
package com.sollaro.kt56info.ui.custom;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import com.sollaro.kt56info.BaseApp;
import com.sollaro.kt56info.CitiesCache;
import com.sollaro.kt56info.R;
import com.sollaro.kt56info.ui.SortFindLogistics;

import java.util.ArrayList;
import java.util.List;

/**
 * 出发地选择窗口（定位window控件）：省、市、区三级下拉框，数据来自CitiesCache，每一级以"不限"开头，
 * 默认选中定位到的省、市。点击确定后把选中的地址交给宿主Activity的SortFindLogistics.PassAddress，
 * 由宿主关闭窗口。
 */
public class MyStartPlaceWindow extends PopupWindow implements View.OnClickListener {

	/**
	 * Placeholder entry meaning no restriction at a level; getPlace skips it, and the fallbacks
	 * for missing lists use it as the only item.
	 */
	private static final String NO_LIMIT = "不限";

	private View conentView;
	protected Activity mContext;
	private Spinner add_province_box, add_city_box, add_street_box;
	private TextView add_street_txt;
	private Button btn_close;
	private LinearLayout ok_btn_layout, cancle_btn_layout;
	private ArrayAdapter<String> provinceAdapter, cityAdapter, streetAdapter;
	private CitiesCache cache;
	// 当前市列表所属的省、区列表所属的市
	private String boundProvince, boundCity;

	public MyStartPlaceWindow(Activity context) {
		mContext = context;
		cache = CitiesCache.getInstance();
		LayoutInflater u_inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		conentView = u_inflater.inflate(R.layout.alertdialog_sel_city, null);

		initView();
		this.setContentView(conentView);
		this.setWidth(LayoutParams.WRAP_CONTENT);
		this.setHeight(LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);
		this.setOutsideTouchable(true);
		this.update();
		ColorDrawable dw = new ColorDrawable(0x00000000);
		this.setBackgroundDrawable(dw);

		// Listeners are attached before the first binding. The spinners report their initial
		// selection after layout, and the bound-name checks keep those reports from resetting the
		// default city.
		initEvent();
		initData();
	}

	public void showPopupWindow(View parent) {
		if (!this.isShowing()) {
			this.showAtLocation(parent, Gravity.CENTER, 0, 50);
		} else {
			this.dismiss();
		}
	}

	/**
	 * 窗口标题
	 */
	protected String getTitle() {
		return "选择出发地";
	}

	/**
	 * 默认选中的省、市（定位结果），没有时为null
	 */
	protected String getDefaultProvince() {
		return BaseApp.pro;
	}

	protected String getDefaultCity() {
		return BaseApp.city;
	}

	/**
	 * 把选中的地址交给宿主
	 */
	protected void passPlace(String place) {
		((SortFindLogistics) mContext).PassAddress(place);
	}

	private void initView() {
		TextView AlertDialogTitle = (TextView) conentView.findViewById(R.id.AlertDialogTitle);
		AlertDialogTitle.setText(getTitle());
		add_province_box = (Spinner) conentView.findViewById(R.id.add_province_box);
		add_city_box = (Spinner) conentView.findViewById(R.id.add_city_box);
		add_street_box = (Spinner) conentView.findViewById(R.id.add_street_box);
		add_street_txt = (TextView) conentView.findViewById(R.id.add_street_txt);
		btn_close = (Button) conentView.findViewById(R.id.btn_close);
		ok_btn_layout = (LinearLayout) conentView.findViewById(R.id.ok_btn_layout);
		cancle_btn_layout = (LinearLayout) conentView.findViewById(R.id.cancle_btn_layout);
	}

	private void initEvent() {
		btn_close.setOnClickListener(this);
		ok_btn_layout.setOnClickListener(this);
		cancle_btn_layout.setOnClickListener(this);

		add_province_box.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				String province = (String) add_province_box.getSelectedItem();
				// For example, the default city is chosen in bindCity, and then the spinner
				// reports the same province. Because that equals boundProvince, bindCity is not
				// called again with a null city, which would jump back to index 0.
				if (province != null && !province.equals(boundProvince)) {
					bindCity(province, null);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
		add_city_box.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				String city = (String) add_city_box.getSelectedItem();
				// Same guard one level down, so an unchanged city keeps its district list and
				// selection.
				if (city != null && !city.equals(boundCity)) {
					bindStreet(city);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
	}

	// 绑定省份列表，选中定位到的省
	private void initData() {
		List<String> provinces = cache.getmProvinceDatas();
		provinceAdapter = newAdapter(provinces);
		add_province_box.setAdapter(provinceAdapter);
		String province = getDefaultProvince();
		// A null or unknown default falls back to index 0; a default found at index 3 selects that
		// province.
		int index = province == null ? -1 : provinces.indexOf(province);
		if (index < 0) {
			index = 0;
		}
		add_province_box.setSelection(index);
		// With no provinces at all, the city lookup uses the placeholder name.
		bindCity(provinces.isEmpty() ? NO_LIMIT : provinces.get(index), getDefaultCity());
	}

	// 绑定该省的市列表
	private void bindCity(String province, String selCity) {
		boundProvince = province;
		// A province without a city list gets a one-item placeholder list, so the city spinner is
		// never empty.
		List<String> cities = cache.getmCitisDatasMap().get(province);
		if (cities == null) {
			cities = new ArrayList<String>();
			cities.add(NO_LIMIT);
		}
		cityAdapter = newAdapter(cities);
		add_city_box.setAdapter(cityAdapter);
		int index = selCity == null ? -1 : cities.indexOf(selCity);
		if (index < 0) {
			index = 0;
		}
		add_city_box.setSelection(index);
		// Districts are always rebound here, which keeps the district list in step with a freshly
		// built city list.
		bindStreet(cities.get(index));
	}

	// 绑定该市的区县列表，没有区县的市不显示区县
	private void bindStreet(String city) {
		boundCity = city;
		// Without a district list the district row is hidden, but the spinner still holds the
		// placeholder, so getPlace reads a value and skips it.
		List<String> streets = cache.getmAreaDatasMap().get(city);
		if (streets == null) {
			streets = new ArrayList<String>();
			streets.add(NO_LIMIT);
			add_street_txt.setVisibility(View.GONE);
			add_street_box.setVisibility(View.GONE);
		} else {
			add_street_txt.setVisibility(View.VISIBLE);
			add_street_box.setVisibility(View.VISIBLE);
		}
		streetAdapter = newAdapter(streets);
		add_street_box.setAdapter(streetAdapter);
		add_street_box.setSelection(0);
	}

	private ArrayAdapter<String> newAdapter(List<String> list) {
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(mContext,
				android.R.layout.simple_spinner_item, list);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		return adapter;
	}

	/**
	 * 选中的省、市、区连在一起，"不限"的一级不算在内，直辖市与省同名的市只写一次；全部不限时为空
	 */
	private String getPlace() {
		StringBuilder place = new StringBuilder();
		String last = null;
		// For example, 上海, 上海, 浦东新区 gives 上海浦东新区, because the city equals the previous level and
		// is skipped. Only adjacent levels are compared. All three placeholders give an empty
		// string.
		for (Spinner box : new Spinner[] { add_province_box, add_city_box, add_street_box }) {
			String name = (String) box.getSelectedItem();
			if (name != null && !NO_LIMIT.equals(name) && !name.equals(last)) {
				place.append(name);
			}
			last = name;
		}
		return place.toString();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ok_btn_layout:
			// The window stays open here; closing it is left to the host after it receives the
			// place.
			passPlace(getPlace());
			break;
		case R.id.btn_close:
		case R.id.cancle_btn_layout:
			if (this.isShowing()) {
				this.dismiss();
			}
			break;
		}
	}
}
