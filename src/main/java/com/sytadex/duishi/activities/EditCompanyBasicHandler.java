/*
 * Handles the reply to submitting the company basic-info form. Success broadcasts an intent, sets
 * result code 2001 and closes the activity. Failure shows the reply's "msg" as a long toast.
 */
package com.sytadex.duishi.activities;

import android.content.Intent;
import android.os.Message;
import android.widget.Toast;

import com.sytadex.lib.LZApp;

import java.util.Map;

class EditCompanyBasicHandler implements LZApp.MessageCallback {

	final EditCompanyBasicActivity activity;

	
	EditCompanyBasicHandler(EditCompanyBasicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onMessage(Message msg) {
		if (activity.dialog != null && activity.dialog.isShowing()) {
			activity.dialog.dismiss();
		}
		switch (msg.what) {
		case 820:// 企业简页信息提交数据成功
			Intent intentMine = new Intent("com.sytadex.duishi.fragment.CompanySideMineFragment");
			activity.sendBroadcast(intentMine);
			// setResult comes before finish so that code 2001 reaches whichever activity started
			// this one for a result.
			activity.setResult(2001);
			activity.finish();
			break;
		case 821:// 企业简页信息提交数据失败
			@SuppressWarnings("unchecked")
			Map<String, Object> error = (Map<String, Object>) msg.obj;
			activity.showToast((String) error.get("msg"), Toast.LENGTH_LONG);
		default:
			break;
		}
	}
}
