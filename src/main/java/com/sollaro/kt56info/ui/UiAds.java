/*
 * Shows a web page inside the app: the URL comes from the "url" Intent extra and loads in a
 * WebView with JavaScript enabled.
 */
package com.sollaro.kt56info.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.sollaro.kt56info.R;
import com.sollaro.kt56info.util.AppManager;

public class UiAds extends Activity {

	private WebView ad_webview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_webview);
		AppManager.getAppManager().addActivity(this);
		TextView title = (TextView) findViewById(R.id.aci_title_tv);
		title.setText("快托推广");
		ad_webview = (WebView) findViewById(R.id.ad_webview);

		ad_webview.getSettings().setJavaScriptEnabled(true);

		Intent intent = getIntent();
		String url = intent.getStringExtra("url");
		ad_webview.loadUrl(url);
		// 覆盖WebView默认使用第三方或系统默认浏览器打开网页的行为，使网页用 WebView 打开
		ad_webview.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
	}
}
