/*
 * Displays the web page named by the launching intent's pageurl extra in a WebView, and puts the
 * optional title extra in the custom title bar. Without a network connection it shows a toast and
 * closes before anything loads. JavaScript is on, and the chrome client injects HostJsScope for
 * page scripts while its progress callback drives the progress bar. The web view client keeps
 * every followed link inside the same WebView.
 */
package com.sollaro.kt56info.ui;

import android.annotation.SuppressLint;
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

public class UiOpenUrl extends BaseUi{
	private ProgressBar mypProgressBar;
	private WebView webView;
	private MyCommonTitle mtitle;
	private String title;
	private String pageurl;

	@SuppressLint("SetJavaScriptEnabled")
	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_openurl);
		AppManager.getAppManager().addActivity(this);
		// Both extras are read before init, which depends on them. A missing extra gives null, so
		// no title is set or no page loads.
		pageurl = getIntent().getStringExtra("pageurl");
		title = getIntent().getStringExtra("title");
		init();
	}
	
	private void init() {
		mtitle = (MyCommonTitle) findViewById(R.id.aci_mytitle);
		webView = (WebView) findViewById(R.id.webView1);
		mypProgressBar = (ProgressBar) findViewById(R.id.mypProgressBar);
		if (!StringUtil.isEmpty(title)) {
			mtitle.setTitle(title);
		}
		if (!NetUtil.isConnected()) {
			UiUtil.makeText(mActivity, "网络未连接", Toast.LENGTH_SHORT).show();
			finish();
			// Returning after finish keeps the WebView from being set up or loading in an activity
			// that is already closing.
			return;
		}
		if (!StringUtil.isEmpty(pageurl)) {
			webView.setWebViewClient(new WebViewClientCustom());
			webView.getSettings().setJavaScriptEnabled(true);
			// Page scripts reach HostJsScope through the name HostApp, so that name must match the
			// one the loaded pages use.
			webView.setWebChromeClient(new CustomChromeClient("HostApp", HostJsScope.class));
			webView.loadUrl(pageurl);
		}
	}
	
	public class CustomChromeClient extends InjectedChromeClient{

		public CustomChromeClient(String injectedName, Class<?> injectedCls) {
			super(injectedName, injectedCls);
		}
		
		@Override
		public boolean onJsAlert(WebView view, String url, String message,
				JsResult result) {
			return super.onJsAlert(view, url, message, result);
		}
		
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
			if (null != mypProgressBar) {
				mypProgressBar.setProgress(newProgress);  
                // The bar is hidden once progress reaches 75, and nothing here shows it again, so
                // later page loads in this activity show no progress.
                if (newProgress >= 75) {
					mypProgressBar.setVisibility(View.GONE);
				}
			}
		}
		
		@Override
		public boolean onJsPrompt(WebView view, String url, String message,
				String defaultValue,
				JsPromptResult result) {
			return super.onJsPrompt(view, url, message, defaultValue, result);
		}
	}
	
	private class WebViewClientCustom extends WebViewClient{
        @Override  
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
        	// Loading the url here and returning true keeps navigation in this WebView instead of
        	// handing the link to another app.
        	view.loadUrl(url);
            return true;  
        }  
    }
}
