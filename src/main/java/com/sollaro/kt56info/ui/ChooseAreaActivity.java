/*
 * Lists the districts of the city named by the "city" intent extra, looked up in the shared
 * CitiesCache map. Tapping a district sets result code 1 and returns it. Tapping the blank area,
 * or leaving any other way, returns result code 0 with an empty area.
 */
package com.sollaro.kt56info.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.sollaro.kt56info.BaseUi;
import com.sollaro.kt56info.CitiesCache;
import com.sollaro.kt56info.R;
import com.sollaro.kt56info.ui.custom.MyCommonTitle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ChooseAreaActivity extends BaseUi {
	private ListView lv_areas;
	private View view_blank;
	private List<String> m_areaList;
	private String m_city;
	private String m_area = "";

	/**
	 * Stays 0 unless a district is tapped, so back presses and blank taps both report result code
	 * 0.
	 */
	private int m_resultCode = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.choose_area_activity);
		MyCommonTitle mCommonTitle = (MyCommonTitle) findViewById(R.id.custom_mytitle);
		mCommonTitle.setTitle("县区");

		m_city = getIntent().getStringExtra("city");
		if (m_city == null) {
			Log.e("ERROR", "You must set intent extra.");
		}
		// The area list is looked up by city name in the shared cache and also serves the click
		// handler, so the adapter position maps straight to the district name.
		m_areaList = CitiesCache.getInstance().getmAreaDatasMap().get(m_city);
		List<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();
		
		for (String area : m_areaList) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("area", area);
			data.add(map);
		}

		SimpleAdapter adapter = new SimpleAdapter(this, data, R.layout.choose_area_item, new String[] { "area" },
				new int[] { R.id.tv_area });

		lv_areas = (ListView) findViewById(R.id.lv_area);
		lv_areas.setAdapter(adapter);
		lv_areas.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				m_area = m_areaList.get(position);
				m_resultCode = 1;
				finish();
			}
		});

		view_blank = findViewById(R.id.view_blank);
		view_blank.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				m_resultCode = 0;
				finish();
			}
		});
	}

	@Override
	public void finish() {
		Intent intent = new Intent();
		intent.putExtra("area", m_area);
		setResult(m_resultCode, intent);
		super.finish();
	}
}
