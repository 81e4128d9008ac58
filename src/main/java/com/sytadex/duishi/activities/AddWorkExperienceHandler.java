/*
 * Handles the reply to adding a work experience on WorkExperienceActivity, closing its loading
 * dialog before branching on msg.what.
 */
package com.sytadex.duishi.activities;

import android.os.Message;

import com.sytadex.lib.LZApp;

import java.util.Map;

class AddWorkExperienceHandler implements LZApp.MessageCallback {
	final WorkExperienceActivity activity;
	
	AddWorkExperienceHandler(WorkExperienceActivity activity){
		this.activity=activity;
	}
	
	@Override
	public void onMessage(Message msg) {
		if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
			activity.loadingDialog.dismiss();
		}
		switch (msg.what) {
		case 320:
			activity.showToast("添加工作经历成功", 1);
			// Result code 2006 goes back to the caller that started this activity for a result,
			// and then finish closes the screen.
			activity.setResult(2006);
			activity.finish();
			break;
		case 321:
			Map result=(Map)msg.obj;
			activity.showToast((String) result.get("msg"), 1);
			break;
		}
	}
}
