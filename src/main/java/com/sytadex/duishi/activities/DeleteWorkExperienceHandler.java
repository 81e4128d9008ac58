/*
 * Handles the reply to deleting a work experience. The loading dialog closes first. Then 350
 * toasts success, sets result 2010 and finishes WorkExperienceActivity, while 351 toasts the "msg"
 * of the map in msg.obj.
 */
package com.sytadex.duishi.activities;

import android.os.Message;

import com.sytadex.lib.LZApp;

import java.util.Map;

class DeleteWorkExperienceHandler implements LZApp.MessageCallback {
	final WorkExperienceActivity activity;
	
	DeleteWorkExperienceHandler(WorkExperienceActivity activity){
		this.activity=activity;
	}
	
	@Override
	public void onMessage(Message msg) {
		if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
			activity.loadingDialog.dismiss();
		}
		switch (msg.what) {
		case 350:
			activity.showToast("删除工作经历成功", 1);
			activity.setResult(2010);
			activity.finish();
			break;
		case 351:
			Map result=(Map)msg.obj;
			activity.showToast((String) result.get("msg"), 1);
			break;
		}
	}
	
}
