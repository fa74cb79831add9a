/*
 * Loads UiWeather7days against a weather record stored under /atad and checks six days of text,
 * temperature, date and icon, and that an empty answer still leaves the screen up.
 */
package com.sollaro.kt56info.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;

import com.sollaro.kt56info.AppTestBase;
import com.sollaro.kt56info.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;

/** Six days' weather for one city from the weather service. */
public class UiWeather7daysTest extends AppTestBase {

	/**
	 * Reads the resource id the ImageView's drawable was created from, through Robolectric's
	 * shadow.
	 */
	private int icon(String id) {
		return shadowOf(((ImageView) view(id)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void showsTheSixDaysOfTheCitysRecord() {
		String[] kinds = { "晴转多云", "晴", "多云", "小雨", "阴", "小雪" };
		Map<String, Object> w = new LinkedHashMap<String, Object>();
		w.put("cityCode", "101010100");
		w.put("date_y", "2026年12月15日");
		for (int i = 1; i <= 6; i++) {
			// Day i gets "i℃~-i℃"; for day 2 that is "2℃~-2℃".
			w.put("temp" + i, i + "℃~-" + i + "℃");
			w.put("weather" + i, kinds[i - 1]);
		}
		backend.put("/atad", w);

		UiWeather7days ui = launch(UiWeather7days.class);
		assertTrue(waitFor(() -> text("weather_tem6").length() > 0));
		assertEquals("天气", text("aci_title_tv"));
		// The request path is the record's cityCode followed by ".html".
		assertTrue(lastRequest("/atad/101010100.html") != null);
		SimpleDateFormat f = new SimpleDateFormat("MM月dd日");
		Calendar c = Calendar.getInstance();
		for (int i = 1; i <= 6; i++) {
			assertEquals(kinds[i - 1], text("weather_text" + i));
			assertEquals(i + "℃~-" + i + "℃", text("weather_tem" + i));
			// Dates come from the device clock, today plus i−1 days in MM月dd日, not from the
			// record's date_y.
			assertEquals(f.format(c.getTime()), text("weather_day" + i));
			c.add(Calendar.DATE, 1);
		}
		// "晴转多云" is both sunny and cloudy; the others each their own picture
		int[] icons = { R.drawable.suncloud, R.drawable.sun, R.drawable.cloud, R.drawable.rain, R.drawable.yin,
				R.drawable.snow };
		for (int i = 1; i <= 6; i++)
			assertEquals("day " + i, icons[i - 1], icon("weather_ima" + i));
		assertFalse(ui.isFinishing());
	}

	@Test
	public void staysUpWhenTheServiceAnswersNothing() {
		UiWeather7days ui = launch(UiWeather7days.class);
		assertTrue(waitFor(() -> ((ImageView) view("weather_ima1")).getDrawable() != null));
		assertEquals("", text("weather_text1"));
		// With no record, the text stays empty, yet images are still set, and the sixth day falls
		// back to the cloud picture.
		assertEquals(R.drawable.cloud, icon("weather_ima6"));
		assertFalse(ui.isFinishing());
	}
}
