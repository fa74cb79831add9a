/*
 * Fetches current weather in two ways and returns a Weather, or null on failure. getWeather builds
 * it from the raw text of one endpoint. getWeatherFromBD queries a map service for BaseApp.city
 * and picks out fields from its JSON.
 */
package com.sollaro.kt56info.util;

import com.sollaro.kt56info.BaseApp;
import com.sollaro.kt56info.ui.model.Weather;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONObject;

public class WeatherUtil {
	public static Weather getWeather() {
		AppClient appClient = new AppClient();
		// If get throws, ret stays null. null is returned when get throws or
		// when get itself returns null.
		String ret = null;
		try {
			ret = appClient.get("http://m.logistics-info.example/user/client/weather");
		} catch (Exception e) {
			e.printStackTrace();
		}
		Weather weather = null;
		if (ret != null) {
			weather = new Weather(ret);
		}
		return weather;
	}

	public static Weather getWeatherFromBD() {
		Weather weather = null;
		String city = BaseApp.city;
		// With no city set, no request is made and null is returned.
		if (! StringUtil.isEmpty(city)) {
			String city_str = "";
			try {
				// UTF-8 is always supported, so the catch is not reached in practice.
				city_str = URLEncoder.encode(city, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			String path = "http://api.map.baidu.com/telematics/v3/weather?location="+city_str+"&output=json&ak=YOUR_BAIDU_AK";
			AppClient appClient = new AppClient();
			String ret = "";
			try {
				ret = appClient.get(path);
				JSONObject json = new JSONObject(ret);
				// Only the first result and its first day of weather_data are used; an empty
				// array, missing field or failed request lands in the catch below, and weather
				// stays null.
				JSONObject tempObj = (JSONObject) json.getJSONArray("results").get(0);
				JSONObject tempWeatherData = (JSONObject) tempObj.getJSONArray("weather_data").get(0);
				String currentCity = tempObj.getString("currentCity");
				String temperature = tempWeatherData.getString("temperature");
				String weatherStr = tempWeatherData.getString("weather");
				weather = new Weather(currentCity, temperature, weatherStr);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return weather;
	}
}
