/*
 * Lets the user pick a region through three cascading spinners (province, city, district) in an
 * AlertDialog, built from the records of City.GetList(). CreateAddress builds the dialog and binds
 * the province spinner. Each spinner's selection listener rebuilds the next level's list and
 * adapter, so the choice flows province → city → district. The selected names are concatenated
 * into cityName, which the OK button writes into the EditText passed in. If nowCity is set, its
 * three names preselect the matching entries at each level.
 */
package com.sollaro.kt56info.ui.custom;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.sollaro.kt56info.R;
import com.sollaro.kt56info.ui.model.City;

import java.util.ArrayList;

public class CitySel {
	Context context;
	private Spinner add_province_box, add_city_box, add_street_box;
	private ArrayAdapter<String> provinceAdapter, cityAdapter, streetAdapter;
	private City City_2;
	private Button add_address_close;
	private AlertDialog add_addressdlg;

	// 全部城市数据
	private ArrayList<City> citys;
	/**
	 * areaid of the last chosen district, updated by the district spinner's listener.
	 */
	private String selcityid = "";
	/**
	 * Each list keeps the first City record found for each distinct name at its level; the lists
	 * are replaced, not cleared, when rebuilt.
	 */
	private ArrayList<City> provinceList = new ArrayList<City>();
	private ArrayList<City> cityList = new ArrayList<City>();
	private ArrayList<City> streetList = new ArrayList<City>();

	/**
	 * When non-null, its areaname1/2/3 values are used to preselect the province, city and
	 * district.
	 */
	City nowCity;
	/**
	 * Holds the names picked so far, concatenated; it grows as each level fires, e.g. "P", then
	 * "PC", then "PCD".
	 */
	String cityName = "";
	EditText etxtCity;

	/**
	 * Reloads the full city data on every call and first dismisses and drops any dialog left from
	 * an earlier call.
	 */
	public void CreateAddress(Context con, EditText inputCity) {
		citys = City.GetList();
		this.context = con;
		etxtCity = inputCity;

		// 关闭已存在的对话框
		if (add_addressdlg != null) {
			if (add_addressdlg.isShowing()) {
				add_addressdlg.dismiss();
			}
			add_addressdlg = null;
		}
		LayoutInflater factory = LayoutInflater.from(context);
		add_addressdlg = new AlertDialog.Builder(context).setCancelable(false)
				.create();
		View add_addressdlgView = factory.inflate(R.layout.alertdialog_sel_city,
				null);
		add_addressdlg.setView(add_addressdlgView);
		// The dialog is shown before its window is fetched and its content is replaced with the
		// same layout; the views below are looked up through that window.
		add_addressdlg.show();

		Window window = add_addressdlg.getWindow();
		add_addressdlg.setContentView(R.layout.alertdialog_sel_city);

		// 初始化标题
		TextView AlertDialogTitle = ((TextView) window
				.findViewById(R.id.AlertDialogTitle));
		AlertDialogTitle.setText("选择城市");

		/**
		 * 控件初始化
		 */
		add_province_box = (Spinner) window.findViewById(R.id.add_province_box);

		// Must precede BindProvince, which builds its adapter from provinceList.
		GetProvinceList();

		if (nowCity != null)
			BindProvince(nowCity.areaname1());
		else
			BindProvince(null);

		// Setting an adapter and selection makes the spinner report an item selection. Choosing
		// province P rebuilds the cities of P and binds them, the city spinner then fires and
		// rebuilds the districts, so one pick cascades through all three levels.
		add_province_box
				.setOnItemSelectedListener(new OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						String text = (String) add_province_box.getSelectedItem();// 获取省份
						cityName = text;
						City proModel = GetProvinceByName(text);// 根据省份名称获取省份记录
						GetCityList(proModel.areaname1());// 根据省份名称加载城市
						if (nowCity != null)
							BindCity(nowCity.areaname2());
						else
							BindCity(null);
					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {
					}

				});

		add_city_box = (Spinner) window.findViewById(R.id.add_city_box);
		add_city_box.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				String text = (String) add_city_box.getSelectedItem();// 获取城市
				// Recomputed from both spinners rather than appended, so re-picking a city does
				// not stack names.
				cityName = (String) add_province_box.getSelectedItem() + text;
				City cityMode = GetCityByName(text);// 根据城市名称获取城市记录
				GetStreetList(cityMode.areaname2());// 根据城市名称加载区县
				if (nowCity != null) {
					BindStreet(nowCity.areaname3());
				} else {
					BindStreet(null);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});

		TextView add_street_txt = (TextView) window
				.findViewById(R.id.add_street_txt);

		add_street_box = (Spinner) window.findViewById(R.id.add_street_box);
		add_street_box.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				String street = (String) add_street_box.getSelectedItem();// 获取区县
				cityName = (String) add_province_box.getSelectedItem()
						+ (String) add_city_box.getSelectedItem() + street;
				City streetMode = GetStreetByName(street);// 根据区县名称获取区县记录
				// GetStreetByName searches only streetList, so the id comes from the first record
				// with that district name under the current city.
				selcityid = streetMode.areaid();
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}

		});

		// 按钮
		Button add_address_close = (Button) window.findViewById(R.id.btn_close);
		LinearLayout add_address_ok = (LinearLayout) window
				.findViewById(R.id.ok_btn_layout);
		TextView ok_btn_txt = (TextView) window.findViewById(R.id.ok_btn_txt);
		LinearLayout add_address_cancle = (LinearLayout) window
				.findViewById(R.id.cancle_btn_layout);
		TextView cancle_btn_txt = (TextView) window
				.findViewById(R.id.cancle_btn_txt);

		/**
		 * 按钮事件
		 */
		add_address_close.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				add_addressdlg.dismiss();
			}
		});
		add_address_cancle.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				add_addressdlg.dismiss();
			}
		});
		add_address_ok.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Writes whatever cityName holds at that moment: the full province+city+district
				// text once the district spinner has fired.
				etxtCity.setText(cityName);

				add_addressdlg.dismiss();
			}
		});
	}

	// 获取省份列表
	private void GetProvinceList() {
		// Deduplicates by province name: a record is added only if no earlier entry has the same
		// areaname1, so the order follows the first appearance in citys.
		provinceList = new ArrayList<City>();
		for (City item : citys) {
			if (!checkProvince(item.areaname1())) {
				provinceList.add(item);
			}
		}
	}

	// 绑定省份列表
	private void BindProvince(String provincename) {
		// Builds a fresh adapter from provinceList on every call. A given name selects its
		// matching index; a name not found leaves the default selection, and null selects index 0.
		ArrayList<String> provincenames = new ArrayList<String>();
		for (City item : provinceList) {
			provincenames.add(item.areaname1());
		}
		provinceAdapter = new ArrayAdapter<String>(context,
				android.R.layout.simple_spinner_item, provincenames);
		provinceAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		add_province_box.setAdapter(provinceAdapter);

		if (provincename != null) {
			for (int i = 0; i < provinceList.size(); i++) {
				if (provincename.equals(provinceList.get(i).areaname1())) {
					add_province_box.setSelection(i);
					break;
				}
			}
		} else
			add_province_box.setSelection(0);
	}

	/**
	 * Linear scan using exact String.equals on areaname1; this is what keeps provinceList free of
	 * duplicate names.
	 */
	private boolean checkProvince(String provincename) {
		for (City item : provinceList) {
			if (item.areaname1().equals(provincename))
				return true;
		}
		return false;
	}

	/***
	 * 城市处理
	 */

	private void GetCityList(String provinceid) {
		// Keeps records whose areaname1 equals the given province name, one per distinct
		// areaname2; e.g. two records of the same city under P yield one entry.
		cityList = new ArrayList<City>();
		for (City item : citys) {
			if (item.areaname1().equals(provinceid)
					&& !checkCity(item.areaname2())) {
				cityList.add(item);
			}
		}
	}

	// 绑定城市列表
	private void BindCity(String cityname) {
		// Same pattern as BindProvince, using areaname2; the new adapter replaces the old one, so
		// the city list always matches the latest province.
		ArrayList<String> citynames = new ArrayList<String>();
		for (City item : cityList) {
			citynames.add(item.areaname2());
		}
		cityAdapter = new ArrayAdapter<String>(context,
				android.R.layout.simple_spinner_item, citynames);
		cityAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		add_city_box.setAdapter(cityAdapter);

		if (cityname != null) {
			for (int i = 0; i < cityList.size(); i++) {
				if (cityname.equals(cityList.get(i).areaname2())) {
					add_city_box.setSelection(i);
					break;
				}
			}
		} else {
			add_city_box.setSelection(0);
		}
	}

	private boolean checkCity(String cityname) {
		for (City item : cityList) {
			if (item.areaname2().equals(cityname))
				return true;
		}
		return false;
	}

	// 市区
	private void GetStreetList(String cityid) {
		// Filters on areaname2 alone, so districts of any province that share the city name are
		// included, one per distinct areaname3.
		streetList = new ArrayList<City>();
		for (City item : citys) {
			if (item.areaname2().equals(cityid)
					&& !checkStreet(item.areaname3())) {
				streetList.add(item);
			}
		}
	}

	// 绑定市区列表
	private void BindStreet(String countyname) {
		// Same pattern as BindCity, using areaname3; binding fires the district listener, which
		// sets cityName and selcityid.
		ArrayList<String> countynames = new ArrayList<String>();
		for (City item : streetList) {
			countynames.add(item.areaname3());
		}
		streetAdapter = new ArrayAdapter<String>(context,
				android.R.layout.simple_spinner_item, countynames);
		streetAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		add_street_box.setAdapter(streetAdapter);

		if (countyname != null) {
			for (int i = 0; i < streetList.size(); i++) {
				if (countyname.equals(streetList.get(i).areaname3())) {
					add_street_box.setSelection(i);
					break;
				}
			}
		} else
			add_street_box.setSelection(0);
	}

	private boolean checkStreet(String streetname) {
		for (City item : streetList) {
			if (item.areaname3().equals(streetname))
				return true;
		}
		return false;
	}

	// 获取省份记录
	private City GetProvinceByName(String provincename) {
		// Returns the first record with that province name, or null when none matches.
		City result = null;
		for (City province : provinceList) {
			if (province.areaname1().equals(provincename)) {
				result = province;
				break;
			}
		}
		return result;
	}

	/**
	 * 获取地区
	 */
	private City GetCityByName(String cityname) {
		// Searches only the current cityList, so the result belongs to the province chosen last;
		// null if not found.
		City result = null;
		for (City city : cityList) {
			if (city.areaname2().equals(cityname)) {
				result = city;
				break;
			}
		}
		return result;
	}

	/**
	 * Searches only the current streetList; returns null if no district has that name.
	 */
	private City GetStreetByName(String countyname) {
		City result = null;
		for (City street : streetList) {
			if (street.areaname3().equals(countyname)) {
				result = street;
				break;
			}
		}
		return result;
	}

}
