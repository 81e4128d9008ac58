/*
 * Runs one HTTP request off the main thread and hands the outcome to the application as a Message
 * via sendHashedMessage, keyed by the caller context's hash code. With no network it skips the
 * request and posts a failure map carrying CODE_950. Otherwise it picks GET, form POST or
 * multipart from the method field, parses the body with JobApi.parseResponse by resultType and, on
 * success, converts the result with JsonConverter and switches msg.what to successWhat. A server
 * reply with rt_code 1 or 55 clears stored account data, shows OfflineToast and restarts at
 * MainActivity without posting any message.
 */
package com.sytadex.duishi.api;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Message;
import android.util.Log;

import com.sytadex.duishi.DuiShiApp;
import com.sytadex.duishi.account.AccountPrefs;
import com.sytadex.duishi.activities.MainActivity;
import com.sytadex.duishi.util.DialogUtils;
import com.sytadex.lib.LZApp;
import com.sytadex.lib.http.HttpRequester;
import com.sytadex.lib.http.JsonConverter;

import java.io.IOException;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class RequestThread extends Thread {

	/**
	 * Message code for offline, server-failure and exception results; replaced by successWhat only
	 * when the server reports success.
	 */
	private final int what;
	private final Context context;
	/**
	 * 0 is GET with a query string, 1 a form POST, 2 multipart to the JobApi host, 3 multipart to
	 * JobApi.serverUrl; any other value returns without sending a message.
	 */
	private final int method;
	private final String path;
	private final Map params;
	private final Map headers;
	private final int resultType;
	private final int successWhat;
	/**
	 * Key list handed to JsonConverter for the RESULT_MIXED, RESULT_LIST_WITH_KEYS and
	 * RESULT_ARRAY_WITH_KEYS result types.
	 */
	private final String[] keyNames;

	RequestThread(int what, Context context, int method, String path,
			Map params, Map headers, int resultType, int successWhat,
			String[] keyNames) {
		this.what = what;
		this.context = context;
		this.method = method;
		this.path = path;
		this.params = params;
		this.headers = headers;
		this.resultType = resultType;
		this.successWhat = successWhat;
		this.keyNames = keyNames;
	}

	@Override
	@SuppressLint("ShowToast")
	public void run() {
		HttpRequester rest = HttpRequester.createDefault();
		// One Message is filled along the way and sent at most once, at the end of whichever
		// branch runs.
		Message msg = new Message();
		msg.what = what;

		if (!DialogUtils.isNetworkConnected(DuiShiApp.context)) {
			Map map = new HashMap();
			map.put("success", false);
			map.put("msg", MessageCodes.getMessage(MessageCodes.CODE_950));
			map.put("rt_code", MessageCodes.CODE_950);
			msg.obj = map;
			LZApp app = (LZApp) context.getApplicationContext();
			// The offline branch sends at once and skips the request block entirely.
			app.sendHashedMessage(context.hashCode(), msg);
		} else {
			try {
				HttpResponse response = null;
				String url;
				// This url is only logged for methods 1 to 3, which build their own URL inline;
				// method 0 rebuilds it below so it can append the query string.
				if (method == 3) {
					url = JobApi.serverUrl + path;
				} else {
					url = JobApi.host("http://www.jobsite.example/") + path;
				}
				Log.i("shit", url);
				if (method == 0) {
					url = JobApi.host("http://www.jobsite.example/") + path;
					// With null params no "?" is appended, so the GET goes to the bare path.
					if (params != null)
						url += "?" + JobApi.buildQueryString(params);
					response = rest.doGet(url);
				} else if (method == 1)
					response = rest.doPost(JobApi.host("http://www.jobsite.example/") + path,
							params == null ? null : JobApi
									.buildNameValuePairs(params));
				else if (method == 2)
					response = rest.postMultipart(JobApi.host("http://www.jobsite.example/") + path,
							params, headers);
				else if (method == 3)
					response = rest.postMultipart(JobApi.serverUrl + path, params,
							headers);
				else {
					// An unknown method ends the thread here, so the receiver for this context
					// hash gets no message at all.
					return;
				}
				String body = HttpRequester.readResponseBody(response);
				Map map = JobApi.parseResponse(resultType, body);
				// parseResponse must put a Boolean under "success"; the cast and unboxing fail
				// otherwise.
				if (((Boolean) map.get("success")).booleanValue()) {
					msg.what = successWhat;
					// A resultType not listed here leaves msg.obj null while msg.what is already
					// successWhat.
					switch (resultType) {
					case JobApi.RESULT_OBJECT:
						msg.obj = JsonConverter.toMap((JSONObject) map.get("result"));
						break;
					case JobApi.RESULT_ARRAY:
						msg.obj = JsonConverter.toList((JSONArray) map.get("result"));
						break;
					case JobApi.RESULT_MIXED:
						msg.obj = JsonConverter.toMapWithKeys((JSONObject) map.get("result"), keyNames);
						break;
					case JobApi.RESULT_LIST_WITH_KEYS:
						msg.obj = JsonConverter.toListWithKeys((JSONArray) map.get("result"), keyNames);
						break;
					case JobApi.RESULT_ARRAY_WITH_KEYS:
						msg.obj = JsonConverter.toArrayWithKeys((JSONArray) map.get("result"), keyNames);
					}
				} else {
					// A failed reply keeps the original what and passes the whole parsed map,
					// including msg and rt_code, as the payload.
					msg.what = what;
					msg.obj = map;
					// rt_code 1 or 55: the session is no longer valid
					if ((Integer.parseInt(map.get("rt_code").toString()) == MessageCodes.CODE_1)
							|| (Integer.parseInt(map.get("rt_code").toString()) == MessageCodes.CODE_55)) {
						// Account data is cleared before the UI is reset, and the early return
						// skips the final send, so the original caller is never told of this
						// failure.
						AccountPrefs.clearAll(context);
						new OfflineToast(this, context).start();
						DuiShiApp.getInstance()
								.clearStackAndStart(MainActivity.class);
						return;
					}
				}
			} catch (URISyntaxException e) {
				// URI and IO failures both map to CODE_951, while a JSON parse failure maps to
				// CODE_952.
				Log.i("shit", e.toString());
				Map map = new HashMap();
				map.put("success", false);
				map.put("msg", MessageCodes.getMessage(MessageCodes.CODE_951));
				map.put("rt_code", MessageCodes.CODE_951);
				msg.obj = map;
			} catch (JSONException e) {
				Log.i("shit", e.toString());
				Map map = new HashMap();
				map.put("success", false);
				map.put("msg", MessageCodes.getMessage(MessageCodes.CODE_952));
				map.put("rt_code", MessageCodes.CODE_952);
				msg.obj = map;
			} catch (IOException e) {
				Log.i("shit", e.toString());
				Map map = new HashMap();
				map.put("success", false);
				map.put("msg", MessageCodes.getMessage(MessageCodes.CODE_951));
				map.put("rt_code", MessageCodes.CODE_951);
				msg.obj = map;
			}

			// Reached after success, server failure and every caught exception, so those paths
			// share this single delivery.
			LZApp app = (LZApp) context.getApplicationContext();
			app.sendHashedMessage(context.hashCode(), msg);
		}
	}
}
