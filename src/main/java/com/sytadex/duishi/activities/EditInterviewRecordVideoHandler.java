/*
 * Handles the reply that gates video recording from the interview editor. Code 430 opens
 * RecordingVideoActivity for a result under REQUEST_CODE_RECORD_VIDEO with record_type 0, where
 * the company side passes 2. Code 431 shows the reply's "msg" as a long toast.
 */
package com.sytadex.duishi.activities;

import android.os.Message;
import android.widget.Toast;

import com.sytadex.lib.LZApp;

import java.util.Map;

class EditInterviewRecordVideoHandler implements LZApp.MessageCallback {

	final EditInterviewActivity activity;

	EditInterviewRecordVideoHandler(EditInterviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onMessage(Message msg) {
		if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
			activity.loadingDialog.dismiss();
		}
		switch (msg.what) {
		case 430:
			activity.openActivityForResult(RecordingVideoActivity.class, EditInterviewActivity.REQUEST_CODE_RECORD_VIDEO,
					"record_type", 0);
			break;
		case 431:
			@SuppressWarnings("unchecked")
			Map<String, Object> error = (Map<String, Object>) msg.obj;
			activity.showToast((String) error.get("msg"),
					Toast.LENGTH_LONG);
			break;
		default:
			break;
		}
	}
	
}
