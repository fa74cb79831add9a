/*
 * Holds a city, temperature and weather text, either parsed from a JSON reply or given directly.
 */
package com.sollaro.kt56info.ui.model;

import org.json.JSONException;
import org.json.JSONObject;

public class Weather {
	public String city = "";
	public String temperature = "";
	public String weather = "";

	public Weather(String retStr){
		// On JSONException fields keep their values: missing temperature leaves city set but
		// temperature and weather empty.
		try {
			JSONObject jsonObject = new JSONObject(retStr);
			JSONObject info = new JSONObject(jsonObject.getString("info"));
			city = info.getString("city");
			temperature = info.getString("temperature");
			weather = info.getString("weather");
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	public Weather(String city, String temperature, String weather){
		this.city = city;
		this.temperature = temperature;
		this.weather = weather;
	}
}
