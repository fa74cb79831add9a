package com.sollaro.kt56info.ui.model;

import com.sollaro.kt56info.CitiesCache;

import java.util.ArrayList;
import java.util.List;

/**
 * One area of the area table CitySel picks from: areaname1 is the province, areaname2 the city and
 * areaname3 the district (区县), empty for a city without districts. areaid is the record's
 * position in the table GetList returns.
 */
public class City {

	private static final String NO_LIMIT = "不限";

	private String areaid;
	private String areaname1;
	private String areaname2;
	private String areaname3;

	public City(String areaid, String areaname1, String areaname2, String areaname3) {
		this.areaid = areaid;
		this.areaname1 = areaname1;
		this.areaname2 = areaname2;
		this.areaname3 = areaname3;
	}

	public String areaid() {
		return areaid;
	}

	public String areaname1() {
		return areaname1;
	}

	public String areaname2() {
		return areaname2;
	}

	public String areaname3() {
		return areaname3;
	}

	/**
	 * 全部城市数据: every province, city and district of CitiesCache, one record per district
	 * (one per city without districts). The "不限" entries of CitiesCache are left out.
	 */
	public static ArrayList<City> GetList() {
		ArrayList<City> list = new ArrayList<City>();
		CitiesCache cache = CitiesCache.getInstance();
		for (String province : cache.getmProvinceDatas()) {
			List<String> cities = cache.getmCitisDatasMap().get(province);
			if (NO_LIMIT.equals(province) || cities == null) {
				continue;
			}
			for (String city : cities) {
				if (NO_LIMIT.equals(city)) {
					continue;
				}
				List<String> streets = cache.getmAreaDatasMap().get(city);
				if (streets == null) {
					list.add(new City(String.valueOf(list.size()), province, city, ""));
					continue;
				}
				for (String street : streets) {
					if (!NO_LIMIT.equals(street)) {
						list.add(new City(String.valueOf(list.size()), province, city, street));
					}
				}
			}
		}
		return list;
	}
}
