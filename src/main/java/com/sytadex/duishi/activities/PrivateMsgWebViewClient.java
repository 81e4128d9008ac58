package com.sytadex.duishi.activities;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class PrivateMsgWebViewClient extends WebViewClient {

	final PrivateMsgActivity activity;

	PrivateMsgWebViewClient(PrivateMsgActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Only the chat host's pages load inside this WebView, which holds the app's JavaScript
		// bridges; a link to any other site opens in the browser.
		if (!Uri.parse(activity.chatUrl).getHost().equals(Uri.parse(url).getHost())) {
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
			return true;
		}
		view.loadUrl(url);
		return false;
	}
}
