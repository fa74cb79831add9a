/*
 * Sends JPush "notification opened" broadcasts into the running app and checks which activity
 * comes to the top. The open helper puts the type's key and a url into the JSON extra, sends the
 * broadcast and waits until the top activity changes. So each case has to start from a different
 * screen, and the loop goes back to the base screen after each check. The first test sets a user
 * id and phone before it starts. The second sets neither and gets the login screen.
 */
package com.sollaro.kt56info.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

import com.sollaro.kt56info.AppTestBase;
import com.sollaro.kt56info.BaseApp;
import com.sollaro.kt56info.enums.PushNotificationType;
import com.sollaro.kt56info.ui.OftenRoute;
import com.sollaro.kt56info.ui.UiAboutKT56;
import com.sollaro.kt56info.ui.UiDriverReleaseCarpooling;
import com.sollaro.kt56info.ui.UiDriverReleaseReturnCar;
import com.sollaro.kt56info.ui.UiLogin;
import com.sollaro.kt56info.ui.UiLogistics_Order;
import com.sollaro.kt56info.ui.UiOpenUrl;
import com.sollaro.kt56info.ui.UiReleaseCargoSource;
import com.sollaro.kt56info.ui.fragment.UiOrderManagerFragment;
import com.sollaro.kt56info.ui.fragment.UiShipperOrderManagerFragment;

import org.junit.Test;

/** A tapped notification opens the screen of its type, or the login when nobody is logged in. */
public class JPushOrderReceiverTest extends AppTestBase {

	/**
	 * The url is put into the JSON unescaped, so it must not contain quotes or backslashes. The
	 * helper fails with the type's name if the top activity never changes, and otherwise returns
	 * the new top.
	 */
	private Activity open(PushNotificationType type, String url) {
		Activity before = top();
		Intent i = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED);
		i.putExtra(JPushInterface.EXTRA_EXTRA, "{\"key\":\"" + type.getKey() + "\",\"url\":\"" + url + "\"}");
		app.sendBroadcast(i);
		// This compares instances, so a new instance of the same class as before also counts as a
		// change.
		assertTrue(type.name(), waitFor(() -> top() != before));
		return top();
	}

	@Test
	public void eachTypeOpensItsScreen() {
		// A non-empty UserId is what lets the receiver route to the type's screen. Without it, the
		// notification opens UiLogin, as the other test shows.
		BaseApp.UserId = "a1f0c2d4e6b84a7c9d1e3f5a7b9c0d11";
		BaseApp.UserPhone = "13800000001";
		// UiAboutKT56 is a neutral base screen, which none of the cases expect to open.
		launch(UiAboutKT56.class);
		Object[][] cases = { { PushNotificationType.OWN_CARGO_LARGE_MINE, UiOrderManagerFragment.class },
				{ PushNotificationType.SHP_CARGO_LARGE_GRAB, UiShipperOrderManagerFragment.class },
				{ PushNotificationType.SHP_CARGO_LARGE_DEPART, UiShipperOrderManagerFragment.class },
				{ PushNotificationType.SHP_CARGO_LARGE_ARRIVE, UiShipperOrderManagerFragment.class },
				{ PushNotificationType.OWN_MESSAGE_3, UiDriverReleaseCarpooling.class },
				{ PushNotificationType.OWN_MESSAGE_4, OftenRoute.class },
				{ PushNotificationType.OWN_MESSAGE_5, UiDriverReleaseReturnCar.class },
				{ PushNotificationType.SHP_Message_1, UiReleaseCargoSource.class },
				{ PushNotificationType.Delivery, UiLogistics_Order.class } };
		// back() after each case brings UiAboutKT56 to the top again, so the next open() sees a
		// change.
		for (Object[] c : cases) {
			Activity a = open((PushNotificationType) c[0], "");
			assertEquals(c[0].toString(), c[1], a.getClass());
			// Two types also carry a string extra: OWN_CARGO_LARGE_MINE sends index "2", and
			// Delivery sends PageCount "3".
			if (c[0] == PushNotificationType.OWN_CARGO_LARGE_MINE)
				assertEquals("2", a.getIntent().getStringExtra("index"));
			if (c[0] == PushNotificationType.Delivery)
				assertEquals("3", a.getIntent().getStringExtra("PageCount"));
			back();
		}
		// a link without its scheme opens as http
		Activity web = open(PushNotificationType.OTH_1, "m.freight.example/notice/1.html");
		assertEquals(UiOpenUrl.class, web.getClass());
		assertEquals("http://m.freight.example/notice/1.html", web.getIntent().getStringExtra("pageurl"));
	}

	@Test
	public void loggedOutOpensTheLogin() {
		launch(UiAboutKT56.class);
		assertEquals(UiLogin.class, open(PushNotificationType.Delivery, "").getClass());
	}
}
