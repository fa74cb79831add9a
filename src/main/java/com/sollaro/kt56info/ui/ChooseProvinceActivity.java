/*
 * First step of a province, city and area picker: lists provinces from CitiesCache and returns the
 * choice in the "province", "city" and "area" extras. Tapping a province either finishes at once
 * or opens ChooseCityActivity with request code 5566, whose result extras are copied into this
 * screen's fields. The overridden finish() sends these fields with m_resultCode, which is 1 once a
 * choice is complete and 0 otherwise.
 */
package com.sollaro.kt56info.ui;

import android.content.Intent;
import android.os.Bundle;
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

public class ChooseProvinceActivity extends BaseUi {

    private ListView lv_provinces;

    /**
     * Empty defaults make the caller get "" rather than null for parts that were not chosen.
     */
    private String m_province = "";
    private String m_city = "";
    private String m_area = "";

    private int m_resultCode = 0;

    private List<String> m_provinceList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.choose_province_activity);

        MyCommonTitle myCommonTitle = (MyCommonTitle) findViewById(R.id.custom_mytitle);
        myCommonTitle.setTitle("省");
        lv_provinces = (ListView) findViewById(R.id.lv_provinces);

        // The click handler indexes this list by row position, so its order must match the adapter
        // data.
        m_provinceList = CitiesCache.getInstance().getmProvinceDatas();

        List<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();
        for (String province : m_provinceList) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("province", province);
            data.add(map);
        }
        SimpleAdapter adapter = new SimpleAdapter(this, data, R.layout.choose_province_item, new String[]{"province"}, new int[]{R.id.tv_province});
        lv_provinces.setAdapter(adapter);

        lv_provinces.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                m_province = m_provinceList.get(position);
                // Finishing here leaves city and area empty.
                if (m_province.equals("不限") || m_province.equals("不限") || CitiesCache.getInstance().getmCitisDatasMap().get(m_province) == null) {
                    m_resultCode = 1;
                    finish();
                    return;
                }
                Intent intent = new Intent(ChooseProvinceActivity.this, ChooseCityActivity.class);
                intent.putExtra("province", m_province);
                startActivityForResult(intent, 5566);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // City and area are stored before the result code is checked; on any code other than 1
        // this screen stays open so another province can be picked.
        m_city = data.getStringExtra("city");
        m_area = data.getStringExtra("area");
        if (resultCode == 1) {
            m_resultCode = 1;
            finish();
        }
    }

    @Override
    public void finish() {
        // The back button, the early finish on a province tap and the city screen's result all end
        // here with the current fields.
        Intent resultData = new Intent();
        resultData.putExtra("province", m_province);
        resultData.putExtra("city", m_city);
        resultData.putExtra("area", m_area);

        setResult(m_resultCode, resultData);

        super.finish();
    }
}
