/*
 * Handles the reply to fetching the work list on WorkExperienceActivity. Once the loading dialog
 * closes, 270 only shows a success toast and does not read msg.obj, and 271 toasts the map's
 * "msg".
 */
package com.sytadex.duishi.activities;

import android.os.Message;

import com.sytadex.lib.LZApp;

import java.util.Map;

class WorkListHandler implements LZApp.MessageCallback {
	final WorkExperienceActivity activity;
	
	WorkListHandler(WorkExperienceActivity activity){
		this.activity=activity;
	}
	
	@Override
	public void onMessage(Message msg) {
		if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
			activity.loadingDialog.dismiss();
		}
		switch (msg.what) {
		case 270:
			activity.showToast("获取工作列表成功", 1);
			break;
		case 271:
			Map result=(Map)msg.obj;
			activity.showToast((String) result.get("msg"), 1);
			break;
		}
	}
}
