/*
 * Handles the reply to a basic-info request for BasicInfoActivity. It first closes the progress
 * dialog. On 180 it stores the activity's genderCode in AccountPrefs, and on 181 it toasts the
 * "msg" entry of the map in msg.obj.
 */
package com.sytadex.duishi.activities;

import android.os.Message;

import com.sytadex.duishi.account.AccountPrefs;
import com.sytadex.lib.LZApp;

import java.util.Map;

class BasicInfoHandler2 implements LZApp.MessageCallback {
	final BasicInfoActivity activity;

	BasicInfoHandler2(BasicInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onMessage(Message msg) {
		if (activity.progressDialog != null
				&& activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
		switch (msg.what) {
		case 180:
			AccountPrefs.setUserGender(activity, String.valueOf(activity.genderCode));
			break;
		case 181:
			Map result = (Map) msg.obj;
			activity.showToast((String) result.get("msg"), 1);
			break;
		}
	}
}
