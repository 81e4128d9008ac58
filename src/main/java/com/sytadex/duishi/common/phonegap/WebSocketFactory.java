package com.sytadex.duishi.common.phonegap;

import android.webkit.WebView;

/**
 * The chat page's WebSocket bridge, added to its WebView as the JavaScript interface
 * "WebSocketFactory". The stand-in backend's chat page sends and polls over plain HTTP
 * (chat_msgs/send, chat_msgs/list_with) and opens no socket through it, so the bridge holds none.
 */
public class WebSocketFactory {

	public WebSocketFactory(WebView webView) {
	}

	/** Closes every socket this factory opened: none, see above. */
	public void close() {
	}
}
