/*
 * Lists the cities of the province named in the "province" extra, taken from CitiesCache, and
 * returns the chosen city and area to the caller. Tapping a city either ends the screen at once or
 * opens ChooseAreaActivity with request code 5567 and waits for its result. Selection state lives
 * in m_city, m_area and m_resultCode, and the overridden finish() packs these into the result on
 * every exit path, so they must be set before finish() runs.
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

public class ChooseCityActivity extends BaseUi {

    private ListView lv_cities;

    /**
     * Key for the city lookup; stays null when the extra is missing.
     */
    private String m_province;
    private List<String> m_cityList;

    /**
     * Empty defaults make finish() send "" instead of null when nothing was picked.
     */
    private String m_city = "";
    private String m_area = "";

    /**
     * Result code sent by finish(): 1 once a choice is complete, 0 otherwise, which also covers
     * the back button.
     */
    private int m_resultCode = 0;

    private View view_blank;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.choose_city_activity);

        MyCommonTitle myCommonTitle = (MyCommonTitle) findViewById(R.id.custom_mytitle);
        myCommonTitle.setTitle("市");

        Intent intent = getIntent();
        m_province = intent.getStringExtra("province");
        // Only logs; onCreate carries on with a null key.
        if (m_province == null) {
            Log.e("ERROR", "You must set intent extra.");
        }

        // The click handler indexes this list by row position, so it must keep the same order as
        // the adapter data built below.
        m_cityList = CitiesCache.getInstance().getmCitisDatasMap().get(m_province);

        lv_cities = (ListView) findViewById(R.id.lv_cities);
        // Each city is wrapped in a one-key map so SimpleAdapter can bind the "city" key to
        // tv_city.
        List<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();
        for (String city : m_cityList) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("city", city);
            data.add(map);
        }
        SimpleAdapter adapter = new SimpleAdapter(this, data, R.layout.choose_city_item, new String[]{"city"}, new int[]{R.id.tv_city});
        lv_cities.setAdapter(adapter);

        lv_cities.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                m_city = m_cityList.get(position);
                // Selection ends here for the "不限" entry or for a city with no entry in the area
                // map; m_area keeps its current value, empty on a first pick.
                if (m_city.equals("不限") || CitiesCache.getInstance().getmAreaDatasMap().get(m_city) == null) {
                    m_resultCode = 1;
                    finish();
                    return;
                }
                Intent intent = new Intent(ChooseCityActivity.this, ChooseAreaActivity.class);
                intent.putExtra("city", m_city);
                startActivityForResult(intent, 5567);
            }
        });

        view_blank = findViewById(R.id.view_blank);
        // Tapping the blank area cancels with result code 0, even if a city was tapped before.
        view_blank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                m_resultCode = 0;
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The area is copied before the result code is checked, so it is kept even when the area
        // screen returns a code other than 1 and this screen stays open.
        m_area = data.getStringExtra("area");
        if (resultCode == 1) {
            m_resultCode = 1;
            finish();
        }
    }

    @Override
    public void finish() {
        // The back button, the item taps, the blank-area tap and the area screen's result all end
        // here, so the caller always gets both "city" and "area" extras.
        Intent resultData = new Intent();
        resultData.putExtra("city", m_city);
        resultData.putExtra("area", m_area);

        setResult(m_resultCode, resultData);

        super.finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
