/*
 * Handles the online-interview response after closing the dialog: code 1200 opens
 * InterviewOnLineActivity with request code 2000 and passes the whole response map as the
 * "interview_info" extra; code 1201 toasts the response's "msg".
 */
package com.sytadex.duishi.activities;

import android.os.Message;
import android.widget.Toast;

import com.sytadex.lib.LZApp;

import java.io.Serializable;
import java.util.Map;

class ResumePreviewOnlineCallback implements LZApp.MessageCallback {
	final ResumePreviewActivity owner;

	ResumePreviewOnlineCallback(ResumePreviewActivity parent) {
		owner = parent;
	}

	@Override
	public void onMessage(Message data) {
		if (owner.dialog != null && owner.dialog.isShowing()) {
			owner.dialog.dismiss();
		}
		switch (data.what) {
		case 1200:
			Map interviewInfo = (Map) data.obj;
			owner.openActivityForResult(InterviewOnLineActivity.class, 2000,
					"interview_info", (Serializable) interviewInfo);
			break;
		case 1201:
			Map result = (Map) data.obj;
			owner.showToast((String) result.get("msg"), Toast.LENGTH_LONG);
			break;
		}

	}
}
