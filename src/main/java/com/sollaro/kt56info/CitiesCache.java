/*
 * Lazily created singleton that parses the bundled province, city and district JSON once. It
 * builds a province list and two lookup maps: city lists keyed by province name and district lists
 * keyed by city name. Callers receive the live collections, not copies, so any change a caller
 * makes is seen by every other caller.
 */
package com.sollaro.kt56info;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 省、市、区三级地区数据（启动时在UiSplash中加载，供省市区选择页使用）。
 * 每一级的列表以 "不限" 开头。数据在 res/raw/cities_cache.json：
 * [[省, [[市, [区, ...]], [市], ...]], ...]，没有区的市只有名称。
 * 数据来自npm包 china-area-data 5.0.1（MIT许可，Copyright (c) 2016 Airyland），
 * 直辖市的"市辖区"和"县"合为与省同名的一个市，"直辖县级行政区划"下的县级市列为市，
 * 区一级去掉了"市辖区"。
 */
public class CitiesCache {

    private static final String NO_LIMIT = "不限";
    private static CitiesCache instance;

    // 省份
    private List<String> mProvinceDatas = new ArrayList<String>();
    // 省份 -> 市
    private Map<String, List<String>> mCitisDatasMap = new HashMap<String, List<String>>();
    // 市 -> 区
    private Map<String, List<String>> mAreaDatasMap = new HashMap<String, List<String>>();

    /**
     * Synchronized so that two first calls cannot both read and parse the file.
     */
    public static synchronized CitiesCache getInstance() {
        if (instance == null) {
            instance = new CitiesCache();
        }
        return instance;
    }

    /**
     * Errors are only printed, so getInstance never throws. An unreadable resource leaves all
     * three collections empty; a parse error keeps whatever entries were added before the failure.
     */
    private CitiesCache() {
        try {
            load(readData());
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private static String readData() throws IOException {
        InputStream in = BaseApp.getContext().getResources()
                .openRawResource(R.raw.cities_cache);
        try {
            // The stream is copied in 8 KB chunks until read returns -1, and the bytes are decoded
            // once as UTF-8 at the end, so a Chinese character split across two chunks is never
            // cut in half.
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, len);
            }
            return bytes.toString("UTF-8");
        } finally {
            in.close();
        }
    }

    /**
     * Example: [["北京",[["北京",["东城区"]]]]] gives provinces [不限, 北京], cities 北京→[不限, 北京] and areas
     * 北京→[不限, 东城区].
     */
    private void load(String json) throws JSONException {
        mProvinceDatas.add(NO_LIMIT);
        JSONArray provinces = new JSONArray(json);
        for (int i = 0; i < provinces.length(); i++) {
            JSONArray province = provinces.getJSONArray(i);
            String provinceName = province.getString(0);
            mProvinceDatas.add(provinceName);

            List<String> cities = new ArrayList<String>();
            cities.add(NO_LIMIT);
            JSONArray cityArray = province.getJSONArray(1);
            for (int j = 0; j < cityArray.length(); j++) {
                JSONArray city = cityArray.getJSONArray(j);
                String cityName = city.getString(0);
                cities.add(cityName);
                // A city entry that has only a name gets no key in the area map, so a lookup for
                // that city returns null rather than a list.
                if (city.length() > 1) {
                    List<String> areas = new ArrayList<String>();
                    areas.add(NO_LIMIT);
                    JSONArray areaArray = city.getJSONArray(1);
                    for (int k = 0; k < areaArray.length(); k++) {
                        areas.add(areaArray.getString(k));
                    }
                    // The map is keyed by city name alone, so a later city with the same name
                    // replaces the districts of the earlier one.
                    mAreaDatasMap.put(cityName, areas);
                }
            }
            mCitisDatasMap.put(provinceName, cities);
        }
    }

    /**
     * 省份列表
     */
    public List<String> getmProvinceDatas() {
        return mProvinceDatas;
    }

    /**
     * 省份名 -> 该省的市列表
     */
    public Map<String, List<String>> getmCitisDatasMap() {
        return mCitisDatasMap;
    }

    /**
     * 市名 -> 该市的区列表（没有区的市不在其中）
     */
    public Map<String, List<String>> getmAreaDatasMap() {
        return mAreaDatasMap;
    }
}
