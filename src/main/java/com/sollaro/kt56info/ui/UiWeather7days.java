/*
 * Shows a six-day weather forecast: onCreate binds six slots of icon, weather text, temperature
 * and date views, then loadweather fetches a JSON report on a worker thread and stores its strings
 * in fields. The worker always posts message 0 to mHandler, whose handleMessage calls setweather
 * on the main thread to copy those fields into the views, pick an icon per slot from keywords in
 * the weather text, and label the slots with today and the following five days.
 */
package com.sollaro.kt56info.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sollaro.kt56info.R;
import com.sollaro.kt56info.util.AppClient;
import com.sollaro.kt56info.util.AppManager;
import com.sollaro.kt56info.util.StringUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONObject;

/**
 *天气信息
 */
public class UiWeather7days extends Activity{

	/**
	 * Written by the loader thread and read by setweather after message 0. The weather strings
	 * start empty so the keyword checks in setweather still work if the fetch fails; the
	 * temperatures start null.
	 */
	private String day1,temp1,temp2,temp3,temp4,temp5,temp6,weather1="",weather2="",weather3="",weather4="",weather5="",weather6="";
	private LinearLayout weather_ll;
	/**
	 * Index n in each group of views shows forecast slot n, filled from tempN and weatherN.
	 */
	private ImageView weather_ima1,weather_ima2,weather_ima3,weather_ima4,weather_ima5,weather_ima6;
	private TextView weather_tem1,weather_tem2,weather_tem3,weather_tem4,weather_tem5,weather_tem6,weather_text1,weather_text2,weather_text3,weather_text4,weather_text5,weather_text6,weather_day1,weather_day2,weather_day3,weather_day4,weather_day5,weather_day6;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_weather7days);
		AppManager.getAppManager().addActivity(this);
		init();
		initlistener();
		loadweather();
	}

	private void initlistener() {

	}

	/**
	 * Must run before loadweather, since setweather writes to these views when message 0 arrives.
	 */
	private void init() {
		((TextView)findViewById(R.id.aci_title_tv)).setText("天气");
		
		weather_ima1=(ImageView) findViewById(R.id.weather_ima1);
		weather_ima2=(ImageView) findViewById(R.id.weather_ima2);
		weather_ima3=(ImageView) findViewById(R.id.weather_ima3);
		weather_ima4=(ImageView) findViewById(R.id.weather_ima4);
		weather_ima5=(ImageView) findViewById(R.id.weather_ima5);
		weather_ima6=(ImageView) findViewById(R.id.weather_ima6);
		weather_text1=(TextView) findViewById(R.id.weather_text1);
		weather_text2=(TextView) findViewById(R.id.weather_text2);
		weather_text3=(TextView) findViewById(R.id.weather_text3);
		weather_text4=(TextView) findViewById(R.id.weather_text4);
		weather_text5=(TextView) findViewById(R.id.weather_text5);
		weather_text6=(TextView) findViewById(R.id.weather_text6);
		weather_tem1=(TextView) findViewById(R.id.weather_tem1);
		weather_tem2=(TextView) findViewById(R.id.weather_tem2);
		weather_tem3=(TextView) findViewById(R.id.weather_tem3);
		weather_tem4=(TextView) findViewById(R.id.weather_tem4);
		weather_tem5=(TextView) findViewById(R.id.weather_tem5);
		weather_tem6=(TextView) findViewById(R.id.weather_tem6);
		weather_day1=(TextView) findViewById(R.id.weather_day1);
		weather_day2=(TextView) findViewById(R.id.weather_day2);
		weather_day3=(TextView) findViewById(R.id.weather_day3);
		weather_day4=(TextView) findViewById(R.id.weather_day4);
		weather_day5=(TextView) findViewById(R.id.weather_day5);
		weather_day6=(TextView) findViewById(R.id.weather_day6);
	}

	/**
	 * Built while the activity is constructed, so it is tied to the main thread's looper and
	 * handleMessage runs where the views can be updated; only message 0 does anything.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				setweather();
				break;
			}
		}
	};

	private void loadweather() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				AppClient appClient=new AppClient();
				String url="http://m.weather.com.cn/atad/101010100.html";
				try {
					String result=appClient.get(url);
					// Expects a weatherinfo object holding date_y, temp1 to temp6 and weather1 to
					// weather6. getString throws on a missing key, so fields read before that
					// point keep their new values and the rest keep their old ones.
					JSONObject jObject=new JSONObject(result).getJSONObject("weatherinfo");
					day1=StringUtil.toString(jObject.getString("date_y"));
					temp1=StringUtil.toString(jObject.getString("temp1"));
					temp2=StringUtil.toString(jObject.getString("temp2"));
					temp3=StringUtil.toString(jObject.getString("temp3"));
					temp4=StringUtil.toString(jObject.getString("temp4"));
					temp5=StringUtil.toString(jObject.getString("temp5"));
					temp6=StringUtil.toString(jObject.getString("temp6"));
					weather1=StringUtil.toString(jObject.getString("weather1"));
					weather2=StringUtil.toString(jObject.getString("weather2"));
					weather3=StringUtil.toString(jObject.getString("weather3"));
					weather4=StringUtil.toString(jObject.getString("weather4"));
					weather5=StringUtil.toString(jObject.getString("weather5"));
					weather6=StringUtil.toString(jObject.getString("weather6"));

				} catch (Exception e) {
					// Failures are only logged; the message below is still sent, so the screen is
					// drawn with whatever the fields hold.
					e.printStackTrace();

				}
				// Message.obtain takes a message from the shared pool instead of allocating a new
				// one.
				Message msg = Message.obtain();
				msg.what = 0;
				mHandler.sendMessage(msg);
			}
		}).start();
	}

	/**
	 * Text and temperature views take the fields as they are; each icon is chosen from keywords in
	 * that slot's weather text.
	 */
	private void setweather() {
		weather_text1.setText(weather1);
		weather_text2.setText(weather2);
		weather_text3.setText(weather3);
		weather_text4.setText(weather4);
		weather_text5.setText(weather5);
		weather_text6.setText(weather6);
		weather_tem1.setText(temp1);
		weather_tem2.setText(temp2);
		weather_tem3.setText(temp3);
		weather_tem4.setText(temp4);
		weather_tem5.setText(temp5);
		weather_tem6.setText(temp6);
		
		// Order matters: the combined sunny-and-cloudy test comes first, since 晴 alone would
		// otherwise match 晴转多云; 雨 is tested before 阴, so 阴转小雨 shows rain; text with none of the
		// keywords, as after a failed fetch, shows the cloud image.
		if(weather1.contains("晴") && weather1.contains("多云")) {
			weather_ima1.setImageResource(R.drawable.suncloud);
		}else if(weather1.contains("晴")) {
			weather_ima1.setImageResource(R.drawable.sun);
		}else if(weather1.contains("多云")) {
			weather_ima1.setImageResource(R.drawable.cloud);
		}else if(weather1.contains("雨")) {
			weather_ima1.setImageResource(R.drawable.rain);
		}else if(weather1.contains("阴")) {
			weather_ima1.setImageResource(R.drawable.yin);
		}else if(weather1.contains("雪")) {
			weather_ima1.setImageResource(R.drawable.snow);
		}else {
			weather_ima1.setImageResource(R.drawable.cloud);
		}
		
		// Slots two to six repeat the slot-one rules on their own weather strings and icons.
		if(weather2.contains("晴") && weather2.contains("多云")) {
			weather_ima2.setImageResource(R.drawable.suncloud);
		}else if(weather2.contains("晴")) {
			weather_ima2.setImageResource(R.drawable.sun);
		}else if(weather2.contains("多云")) {
			weather_ima2.setImageResource(R.drawable.cloud);
		}else if(weather2.contains("雨")) {
			weather_ima2.setImageResource(R.drawable.rain);
		}else if(weather2.contains("阴")) {
			weather_ima2.setImageResource(R.drawable.yin);
		}else if(weather2.contains("雪")) {
			weather_ima2.setImageResource(R.drawable.snow);
		}else {
			weather_ima2.setImageResource(R.drawable.cloud);
		}
		
		if(weather3.contains("晴") && weather3.contains("多云")) {
			weather_ima3.setImageResource(R.drawable.suncloud);
		}else if(weather3.contains("晴")) {
			weather_ima3.setImageResource(R.drawable.sun);
		}else if(weather3.contains("多云")) {
			weather_ima3.setImageResource(R.drawable.cloud);
		}else if(weather3.contains("雨")) {
			weather_ima3.setImageResource(R.drawable.rain);
		}else if(weather3.contains("阴")) {
			weather_ima3.setImageResource(R.drawable.yin);
		}else if(weather3.contains("雪")) {
			weather_ima3.setImageResource(R.drawable.snow);
		}else {
			weather_ima3.setImageResource(R.drawable.cloud);
		}
		
		if(weather4.contains("晴") && weather4.contains("多云")) {
			weather_ima4.setImageResource(R.drawable.suncloud);
		}else if(weather4.contains("晴")) {
			weather_ima4.setImageResource(R.drawable.sun);
		}else if(weather4.contains("多云")) {
			weather_ima4.setImageResource(R.drawable.cloud);
		}else if(weather4.contains("雨")) {
			weather_ima4.setImageResource(R.drawable.rain);
		}else if(weather4.contains("阴")) {
			weather_ima4.setImageResource(R.drawable.yin);
		}else if(weather4.contains("雪")) {
			weather_ima4.setImageResource(R.drawable.snow);
		}else {
			weather_ima4.setImageResource(R.drawable.cloud);
		}
		
		if(weather5.contains("晴") && weather5.contains("多云")) {
			weather_ima5.setImageResource(R.drawable.suncloud);
		}else if(weather5.contains("晴")) {
			weather_ima5.setImageResource(R.drawable.sun);
		}else if(weather5.contains("多云")) {
			weather_ima5.setImageResource(R.drawable.cloud);
		}else if(weather5.contains("雨")) {
			weather_ima5.setImageResource(R.drawable.rain);
		}else if(weather5.contains("阴")) {
			weather_ima5.setImageResource(R.drawable.yin);
		}else if(weather5.contains("雪")) {
			weather_ima5.setImageResource(R.drawable.snow);
		}else {
			weather_ima5.setImageResource(R.drawable.cloud);
		}
		
		if(weather6.contains("晴") && weather6.contains("多云")) {
			weather_ima6.setImageResource(R.drawable.suncloud);
		}else if(weather6.contains("晴")) {
			weather_ima6.setImageResource(R.drawable.sun);
		}else if(weather6.contains("多云")) {
			weather_ima6.setImageResource(R.drawable.cloud);
		}else if(weather6.contains("雨")) {
			weather_ima6.setImageResource(R.drawable.rain);
		}else if(weather6.contains("阴")) {
			weather_ima6.setImageResource(R.drawable.yin);
		}else if(weather6.contains("雪")) {
			weather_ima6.setImageResource(R.drawable.snow);
		}else {
			weather_ima6.setImageResource(R.drawable.cloud);
		}
		
		
		// Dates come from the device clock, not from the response: today and the next five days.
		SimpleDateFormat sf = new SimpleDateFormat("yyyy年MM月dd日");
		Calendar c = Calendar.getInstance();
		String date1 = sf.format(c.getTime());
		// Each add moves one calendar day, rolling over month and year ends as needed.
		c.add(Calendar.DATE, 1);
		String date2 = sf.format(c.getTime());
		c.add(Calendar.DATE, 1);
		String date3 = sf.format(c.getTime());
		c.add(Calendar.DATE, 1);
		String date4 = sf.format(c.getTime());
		c.add(Calendar.DATE, 1);
		String date5 = sf.format(c.getTime());
		c.add(Calendar.DATE, 1);
		String date6 = sf.format(c.getTime());
		// Splitting on 年 and keeping the second part drops the year, leaving only the MM月dd日 text
		// for each slot.
		weather_day1.setText(date1.split("年")[1]);
		weather_day2.setText(date2.split("年")[1]);
		weather_day3.setText(date3.split("年")[1]);
		weather_day4.setText(date4.split("年")[1]);
		weather_day5.setText(date5.split("年")[1]);
		weather_day6.setText(date6.split("年")[1]);
	}
}
