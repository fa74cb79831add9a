/*
 * Shows a web page whose address and title arrive as the pageurl and title intent extras. onCreate
 * reads the extras, and init binds the title bar, WebView and progress bar. Without a network
 * connection it shows a toast and closes before touching the WebView. With a non-empty address it
 * enables JavaScript and installs CustomChromeClient, which passes HostJsScope to
 * InjectedChromeClient under the name HostApp. It also keeps link navigation inside the same view.
 */
package com.sollaro.kt56info.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import cn.pedant.SafeWebViewBridge.InjectedChromeClient;

import com.sollaro.kt56info.BaseUi;
import com.sollaro.kt56info.R;
import com.sollaro.kt56info.ui.custom.MyCommonTitle;
import com.sollaro.kt56info.util.AppManager;
import com.sollaro.kt56info.util.HostJsScope;
import com.sollaro.kt56info.util.NetUtil;
import com.sollaro.kt56info.util.StringUtil;
import com.sollaro.kt56info.util.UiUtil;

/**
 * 加载传入网址的网页
 */
public class UiUserAgreement extends BaseUi {

	private WebView webView1;
	private ProgressBar mypProgressBar;
	private String pageurl;// url
	private String title;// title
	private MyCommonTitle mtitle;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_useragreement);
		AppManager.getAppManager().addActivity(this);

		Intent intent = getIntent();
		pageurl = intent.getStringExtra("pageurl");
		title = intent.getStringExtra("title");

		init();
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void init() {
		mtitle = (MyCommonTitle) findViewById(R.id.aci_mytitle);
		webView1 = (WebView) findViewById(R.id.webView1);
		mypProgressBar = (ProgressBar) findViewById(R.id.mypProgressBar);

		if (!StringUtil.isEmpty(title)) {
			mtitle.setTitle(title);
		}
		if (!NetUtil.isConnected()) {
			UiUtil.makeText(mActivity, "网络未连接", Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		// An empty pageurl loads nothing into the WebView.
		if (!StringUtil.isEmpty(pageurl)) {
			webView1.setWebViewClient(new WebViewClientCustom());
			webView1.getSettings().setJavaScriptEnabled(true);
			webView1.setWebChromeClient(new CustomChromeClient("HostApp",
					HostJsScope.class));
			webView1.loadUrl(pageurl);
		}
	}

	public class CustomChromeClient extends InjectedChromeClient {

		public CustomChromeClient(String injectedName,
				Class<?> injectedCls) {
			super(injectedName, injectedCls);
		}

		@Override
		public boolean onJsAlert(WebView view, String url, String message,
				JsResult result) {
			// 允许原有的默认通知
			return super.onJsAlert(view, url, message, result);
		}

		@Override
		public boolean onJsPrompt(WebView view, String url, String message,
				String defaultValue, JsPromptResult result) {
			// Delegates to InjectedChromeClient so its own prompt handling is kept.
			return super.onJsPrompt(view, url, message, defaultValue, result);
		}

		// 当进度改变时更新进度条
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
			if (mypProgressBar != null) {
				mypProgressBar.setProgress(newProgress);
				// The bar is hidden once progress reaches 75, for example at 80, and nothing on
				// this screen makes it visible again.
				if (newProgress >= 75) {
					mypProgressBar.setVisibility(View.GONE);
				}
			}
		}
	}

	private class WebViewClientCustom extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);// 在本webview中打开链接
			return true;
		}
	}
}
