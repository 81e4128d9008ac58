package com.sytadex.duishi.activities;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class PrivateMsgWebViewClient extends WebViewClient {

	final PrivateMsgActivity activity;

	PrivateMsgWebViewClient(PrivateMsgActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Links load inside this same WebView instead of in an external browser.
		view.loadUrl(url);
		return false;
	}
}
