/*
 * Handles the city list reply for SelectCityActivity after closing the loading dialog. Code 280
 * passes the whole message to parseCities, and code 281 shows the reply's "msg". A JSONException
 * from parsing is only printed and is not shown to the user.
 */
package com.sytadex.duishi.activities;

import android.os.Message;
import android.widget.Toast;

import com.sytadex.lib.LZApp;

import java.util.Map;

import org.json.JSONException;

/**
 * 获取城市列表返回的处理器
 * 
 */
class SelectCityHandler implements LZApp.MessageCallback {

	final SelectCityActivity activity;

	SelectCityHandler(SelectCityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onMessage(Message msg) {
		if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
			activity.loadingDialog.dismiss();
		}
		switch (msg.what) {
		case 280:
			try {
				activity.parseCities(msg);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 281:
			Map map = (Map) msg.obj;
			activity.showToast((String) map.get("msg"), Toast.LENGTH_LONG);
			break;
		}
	}

}
