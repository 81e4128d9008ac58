package com.sytadex.duishi.common.phonegap;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.json.JSONException;
import org.json.JSONObject;

import java.net.URI;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The chat page's WebSocket bridge, added to its WebView as the JavaScript interface
 * "WebSocketFactory" (the page's JS has no WebSocket of its own there). The page calls
 * WebSocketFactory.open(url), which returns the socket's id, then send(id, text) and close(id).
 * Each socket event comes back to the page as a call of
 * WebSocket.triggerEvent({"_target": id, "type": "open" | "message" | "close" | "error", "data": text}).
 */
public class WebSocketFactory {
	private final WebView webView;
	private final Map<String, WebSocketClient> sockets = new ConcurrentHashMap<String, WebSocketClient>();
	private final AtomicInteger nextId = new AtomicInteger();

	public WebSocketFactory(WebView webView) {
		this.webView = webView;
	}

	/** Opens a socket to url; its events name the id returned. */
	@JavascriptInterface
	public String open(String url) {
		final String id = "ws" + nextId.incrementAndGet();
		WebSocketClient client = new WebSocketClient(URI.create(url)) {
			@Override
			public void onOpen(ServerHandshake handshake) {
				sendEvent(id, "open", null);
			}

			@Override
			public void onMessage(String message) {
				sendEvent(id, "message", message);
			}

			@Override
			public void onClose(int code, String reason, boolean remote) {
				sockets.remove(id);
				sendEvent(id, "close", reason);
			}

			@Override
			public void onError(Exception ex) {
				sendEvent(id, "error", ex.getMessage());
			}
		};
		sockets.put(id, client);
		client.connect();
		return id;
	}

	@JavascriptInterface
	public void send(String id, String text) {
		WebSocketClient client = sockets.get(id);
		if (client != null) {
			client.send(text);
		}
	}

	@JavascriptInterface
	public void close(String id) {
		WebSocketClient client = sockets.get(id);
		if (client != null) {
			client.close();
		}
	}

	/** Closes every socket this factory opened. */
	public void close() {
		for (WebSocketClient client : sockets.values()) {
			client.close();
		}
		sockets.clear();
	}

	private void sendEvent(String id, String type, String data) {
		JSONObject event = new JSONObject();
		try {
			event.put("_target", id);
			event.put("type", type);
			event.put("data", data == null ? JSONObject.NULL : data);
		} catch (JSONException e) {
			// put only throws for a null key or a non-finite number.
			throw new IllegalStateException(e);
		}
		// A javascript: URL is percent-decoded before it runs, so a '%' in the text is escaped.
		final String script = "javascript:WebSocket.triggerEvent("
				+ event.toString().replace("%", "%25") + ")";
		webView.post(new Runnable() {
			@Override
			public void run() {
				webView.loadUrl(script);
			}
		});
	}
}
