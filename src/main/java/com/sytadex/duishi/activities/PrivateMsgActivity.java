/*
 * Opens a chat page for one recipient in a WebView with JavaScript turned on. The URL gets the
 * recipient id from the "to_user_id" extra and the stored session token. The page can reach a
 * WebSocketFactory under the name "WebSocketFactory", and a JsBridge under "ncp" whose
 * onBackPressed closes the screen. The socket factory is closed in onDestroy.
 */
package com.sytadex.duishi.activities;

import android.annotation.SuppressLint;
import android.view.Menu;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.sytadex.duishi.R;
import com.sytadex.duishi.account.AccountPrefs;
import com.sytadex.duishi.api.JobApi;
import com.sytadex.duishi.common.phonegap.WebSocketFactory;
import com.sytadex.lib.LZActivity;

@SuppressLint("JavascriptInterface")
public class PrivateMsgActivity extends LZActivity {
	String chatUrl = JobApi.host("http://chat.example/") + "chat_msgs/m_chatting?from=android&to_user_id=";
	private WebView webView;
	private WebSocketFactory socketFactory;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_private_msg;
	}

	@Override
	protected void initViews() {
		webView = (WebView) findViewById(R.id.webview);
	}

	@Override
	protected void initData() {
	}

	@Override
	public void initListeners() {
		String userId = getIntent().getStringExtra("to_user_id");
		// The query string is appended to the base URL in place, so this must run only once per
		// activity instance.
		this.chatUrl += userId + "&session_token="
				+ AccountPrefs.getSessionToken(this);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.setWebChromeClient(new PrivateMsgChromeClient(this));
		webView.setWebViewClient(new PrivateMsgWebViewClient(this));
		socketFactory = new WebSocketFactory(webView);
		webView.addJavascriptInterface(socketFactory, "WebSocketFactory");
		webView.loadUrl(chatUrl);
	}

	@Override
	protected void initLogic() {
		this.webView.addJavascriptInterface(new JsBridge(), "ncp");
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_main, menu);
		return true;
	}

	/**
	 * Its method is called from page JavaScript on a WebView thread, not the UI thread, and only
	 * calls finish.
	 */
	final class JsBridge {
		@JavascriptInterface
		public void onBackPressed() {
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		// Sockets are closed before super.onDestroy runs.
		if (socketFactory != null) {
			socketFactory.close();
		}
		super.onDestroy();
	}
}
