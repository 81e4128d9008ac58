/*
 * Handles the reply to a basic-info save. The activity's progress dialog is closed first. Code 260
 * shows a success toast and finishes the activity with result code 2001 and an empty Intent. Code
 * 261 shows the reply map's "msg" text, and any other code only closes the dialog.
 */
package com.sytadex.duishi.activities;

import android.content.Intent;
import android.os.Message;
import android.widget.Toast;

import com.sytadex.lib.LZApp;

import java.util.Map;

/**
 * 设置基本信息返回的处理器
 * 
 */
class BasicInfoHandler implements LZApp.MessageCallback {

	final BasicInfoActivity activity;

	BasicInfoHandler(BasicInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onMessage(Message msg) {
		if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
		switch (msg.what) {
		case 260:
			activity.showToast("设置基本信息成功", Toast.LENGTH_LONG);
			Intent intent = new Intent();
			activity.setResult(2001, intent);
			activity.finish();
			break;
		case 261:
			Map map = (Map) msg.obj;
			activity.showToast((String) map.get("msg"), Toast.LENGTH_LONG);
			break;
		}
	}

}
