/*
 * Handles the reply to editing a work experience. After the loading dialog closes, 340 toasts
 * success, sets result 2005 and finishes WorkExperienceActivity, and 341 toasts the "msg" from the
 * map in msg.obj.
 */
package com.sytadex.duishi.activities;

import android.os.Message;

import com.sytadex.lib.LZApp;

import java.util.Map;

class EditWorkExperienceHandler implements LZApp.MessageCallback {
	final WorkExperienceActivity activity;
	
	EditWorkExperienceHandler(WorkExperienceActivity activity){
		this.activity=activity;
	}
	
	@Override
	public void onMessage(Message msg) {
		if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
			activity.loadingDialog.dismiss();
		}
		switch (msg.what) {
		case 340:
			activity.showToast("编辑工作经历成功", 1);
			activity.setResult(2005);
			activity.finish();
			break;
		case 341:
			Map result=(Map)msg.obj;
			activity.showToast((String) result.get("msg"), 1);
			break;
		}
	}
}
