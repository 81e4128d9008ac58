/*
 * Shows a web page inside the app. Its address comes from the launching intent's "url" extra, and
 * it loads in a WebView with JavaScript enabled, file access disabled and built-in zoom controls
 * off. AdWebClient keeps links followed inside the page in the same WebView, and the back button
 * closes the screen.
 */
package com.sytadex.duishi.activities;

import android.annotation.SuppressLint;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytadex.duishi.R;
import com.sytadex.lib.LZActivity;

/**
 * 广告页
 */
public class AdvertisingActivity extends LZActivity {
	private ImageView backButton;
	private TextView titleView;
	private WebView webView;

	private String url;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_advertising;
	}

	@Override
	protected void initViews() {
		backButton = (ImageView) findViewById(R.id.include_iv_back);
		titleView = (TextView) findViewById(R.id.include_tv_title);
		webView = (WebView) findViewById(R.id.ad_webview);
	}

	@Override
	protected void initData() {

	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void initListeners() {
		titleView.setText(R.string.advertising);

		// Callers must supply the "url" extra, because getStringExtra returns null when it is
		// missing and the toString call would then throw.
		url = getIntent().getStringExtra("url").toString();

		webView.getSettings().setDefaultTextEncodingName("utf-8");
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setAllowFileAccess(false);
		// 否使用内置缩放机制
		webSettings.setBuiltInZoomControls(false);

		webView.loadUrl(url);
	}

	@Override
	protected void initLogic() {
		backButton.setOnClickListener(new BackClickListener());
		// Without a WebViewClient, WebView hands link navigation to the system, which usually
		// opens an external browser.
		webView.setWebViewClient(new AdWebClient());
	}

	private class BackClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			AdvertisingActivity.this.finish();
		}

	}

	/** 处理 WebView 网络请求 */
	private class AdWebClient extends WebViewClient {
		/*
		 * Give application a chance to handle the url itself.
		 */
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Loading the address here and returning true tells WebView the app handled the
			// navigation, so the page stays in this view.
			view.loadUrl(url);
			return true;
		}

	}

}
