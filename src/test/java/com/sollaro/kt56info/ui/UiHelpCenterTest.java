/*
 * Launches UiHelpCenter and checks its title, the URL its WebView last loaded as read through
 * Robolectric's shadow, and that the activity has not finished itself.
 */
package com.sollaro.kt56info.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.TextView;

import com.sollaro.kt56info.AppTestBase;

import org.junit.Test;

/** The help centre: its title and its help page. */
public class UiHelpCenterTest extends AppTestBase {

	@Test
	public void opensTheHelpPage() {
		UiHelpCenter ui = launch(UiHelpCenter.class);
		assertEquals("帮助中心", ((TextView) view("aci_title_tv")).getText().toString());
		assertEquals("http://www.freight-demo.example/static/script/mobile/help.html",
				shadowOf((WebView) view("webView1")).getLastLoadedUrl());
		assertFalse(ui.isFinishing());
	}
}
