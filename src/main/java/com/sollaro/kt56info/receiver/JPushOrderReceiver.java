/*
 * Handles JPush broadcasts and acts only when a notification is opened, sending the user to a
 * screen chosen by the numeric "key" in the push's extra JSON. The extras are parsed once up front
 * into keynumber. keynumber stays 0 when there are no extras, the JSON has no "key", or parsing
 * fails. Registration, message and notification-received actions do nothing. With no logged-in
 * user (BaseApp.UserId empty), every opened notification leads to the login screen instead of its
 * target. Every launch sets FLAG_ACTIVITY_NEW_TASK because the context belongs to a receiver, not
 * an activity.
 */
package com.sollaro.kt56info.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.sollaro.kt56info.BaseApp;
import com.sollaro.kt56info.enums.PushNotificationType;
import com.sollaro.kt56info.ui.OftenRoute;
import com.sollaro.kt56info.ui.UiDriverReleaseCarpooling;
import com.sollaro.kt56info.ui.UiDriverReleaseReturnCar;
import com.sollaro.kt56info.ui.UiLogin;
import com.sollaro.kt56info.ui.UiLogistics_Order;
import com.sollaro.kt56info.ui.UiOpenUrl;
import com.sollaro.kt56info.ui.UiReleaseCargoSource;
import com.sollaro.kt56info.ui.fragment.UiOrderManagerFragment;
import com.sollaro.kt56info.ui.fragment.UiShipperOrderManagerFragment;
import com.sollaro.kt56info.util.StringUtil;
import com.sollaro.kt56info.util.UiUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通知栏点击
 */
public class JPushOrderReceiver extends BroadcastReceiver {
	private String url;
	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		// Stays 0 unless a non-empty "key" is parsed. It then matches a branch below only if some
		// PushNotificationType key equals 0.
		int keynumber = 0;

		if (bundle != null) {
			String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
			if (!StringUtil.isEmpty(extras)) {
				try {
					JSONObject jsonObject = new JSONObject(extras);
					// getString throws JSONException when "key" is absent, so such a push goes to
					// the catch and keynumber stays 0.
					String key = jsonObject.getString("key");
					if (!StringUtil.isEmpty(key)) {
						keynumber = Integer.parseInt(key);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {

			} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {

			} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {

			} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
				// Login gate: with no user id the target screen is never opened. The toast and the
				// login screen are shown whatever keynumber is.
				if (StringUtil.isEmpty(BaseApp.UserId))
				{
					UiUtil.makeText(context, "\u93ae\u3128\u7e55\u93c8\ue046\u6ae5\u8930\ufffd,\u7487\u5cf0\u539b\u9427\u8bf2\u7d8d...", Toast.LENGTH_SHORT).show();
					Intent intent1 = new Intent(context, UiLogin.class);
					// Starting an activity from a non-activity context requires
					// FLAG_ACTIVITY_NEW_TASK, and every launch below sets it too.
					intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent1);

				}
				else
				{
					// keynumber is compared with each enum key in order and the first match wins.
					// A key that matches nothing opens no screen.
					if (PushNotificationType.OWN_CARGO_LARGE_MINE.getKey() == keynumber)
					{
						//我发布的大货
						Intent intent1 = new Intent(context, UiOrderManagerFragment.class);
						intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						// "index" is put as the String "2", not an int, so only a string lookup on
						// the receiving side finds it.
						intent1.putExtra("index", "2");
						context.startActivity(intent1);
					}
					else if((PushNotificationType.SHP_CARGO_LARGE_GRAB.getKey() == keynumber) ||
							(PushNotificationType.SHP_CARGO_LARGE_DEPART.getKey() == keynumber) ||
							(PushNotificationType.SHP_CARGO_LARGE_ARRIVE.getKey() == keynumber)
							)
					{
						//大货信息-我已抢单的货，跳到货主订单管理界面
						Intent intent1 = new Intent(context, UiShipperOrderManagerFragment.class);
						intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(intent1);
					}
					else if(PushNotificationType.OWN_MESSAGE_3.getKey() == keynumber)
					{
						//拼车信息
						Intent intent1 = new Intent(context, UiDriverReleaseCarpooling.class);
						intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(intent1);
					}
					else if (PushNotificationType.OWN_MESSAGE_4.getKey() == keynumber)
					{
						//常跑路线
						Intent intent1 = new Intent(context, OftenRoute.class);
						intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(intent1);
					}
					else if (PushNotificationType.OWN_MESSAGE_5.getKey() == keynumber)
					{
						//回程车
						Intent intent1 = new Intent(context, UiDriverReleaseReturnCar.class);
						intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(intent1);
					}
					else if (PushNotificationType.OWN_MESSAGE_5.getKey() == keynumber)
					{
						//回程车
						Intent intent1 = new Intent(context, UiDriverReleaseReturnCar.class);
						intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(intent1);
					}
					else if (PushNotificationType.SHP_Message_1.getKey() == keynumber)
					{
						//货源
						Intent intent1 = new Intent(context, UiReleaseCargoSource.class);
						intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(intent1);
					}
					else if(PushNotificationType.Delivery.getKey() == keynumber)
					{
						//跳转到司机端订单页面
						Intent inent=new Intent();
						inent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						inent.setClass(context, UiLogistics_Order.class);
						// PageCount is likewise sent as the String "3".
						inent.putExtra("PageCount", "3");
						context.startActivity(inent);
					}
					else if (PushNotificationType.OTH_1.getKey() == keynumber)
					{
						//url
						try {
							// The extras JSON is parsed a second time to read "url". A missing
							// "url" throws JSONException, so nothing is opened.
							JSONObject jsonObject = new JSONObject(extras);
							String url = jsonObject.getString("url");
							if (!StringUtil.isEmpty(url))
							{
								if (!url.startsWith("http://") && !url.startsWith("https://"))
								{
									url = "http://"+url;
								}
								Intent intent1 = new Intent(context, UiOpenUrl.class);
								intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								intent1.putExtra("title", "\u8e47\ue0a3\u58ad\u74a7\u52ee\ue186");
								// The normalized address goes to the screen under "pageurl",
								// alongside a fixed "title".
								intent1.putExtra("pageurl", url);
								context.startActivity(intent1);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
			}
		}
	}
}
