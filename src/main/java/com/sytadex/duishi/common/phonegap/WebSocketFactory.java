package com.sytadex.duishi.common.phonegap;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.json.JSONObject;

/**
 * The chat page's WebSocket bridge, added to its WebView as the JavaScript interface
 * "WebSocketFactory": the page opens a socket with getInstance(url) and gets its events (open,
 * message, close, error) back as calls of WebSocket.triggerEvent({_target, type, data}) in the page.
 */
public class WebSocketFactory {
	private final WebView webView;
	private final Handler main = new Handler(Looper.getMainLooper());
	private final List<Socket> sockets = new ArrayList<Socket>();

	public WebSocketFactory(WebView webView) {
		this.webView = webView;
	}

	@JavascriptInterface
	public Socket getInstance(String url) {
		Socket socket;
		synchronized (sockets) {
			socket = new Socket(URI.create(url), "ws" + sockets.size());
			sockets.add(socket);
		}
		socket.connect();
		return socket;
	}

	/** Closes every socket this factory opened. */
	public void close() {
		synchronized (sockets) {
			for (Socket socket : sockets) {
				socket.close();
			}
		}
	}

	private void trigger(String id, String type, String data) {
		final String js = "WebSocket.triggerEvent({_target:" + JSONObject.quote(id) + ",type:" + JSONObject.quote(type)
				+ ",data:" + JSONObject.quote(data) + "})";
		main.post(new Runnable() {
			@Override
			public void run() {
				if (Build.VERSION.SDK_INT >= 19) {
					webView.evaluateJavascript(js, null);
				} else {
					webView.loadUrl("javascript:" + js);
				}
			}
		});
	}

	/** One socket, as the page's script holds it. */
	public class Socket extends WebSocketClient {
		private final String id;

		Socket(URI uri, String id) {
			super(uri);
			this.id = id;
		}

		@JavascriptInterface
		public String getId() {
			return id;
		}

		@JavascriptInterface
		@Override
		public void send(String text) {
			super.send(text);
		}

		@JavascriptInterface
		@Override
		public void close() {
			super.close();
		}

		@Override
		public void onOpen(ServerHandshake handshake) {
			trigger(id, "open", "");
		}

		@Override
		public void onMessage(String message) {
			trigger(id, "message", message);
		}

		@Override
		public void onClose(int code, String reason, boolean remote) {
			trigger(id, "close", reason);
		}

		@Override
		public void onError(Exception ex) {
			trigger(id, "error", String.valueOf(ex));
		}
	}
}
