/*
 * Chrome client for the private-message WebView whose progress callback is empty, so load progress
 * is ignored.
 */
package com.sytadex.duishi.activities;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class PrivateMsgChromeClient extends WebChromeClient {

	final PrivateMsgActivity activity;

	PrivateMsgChromeClient(PrivateMsgActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
	}
}
