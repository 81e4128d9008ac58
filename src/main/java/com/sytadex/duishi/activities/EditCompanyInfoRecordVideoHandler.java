/*
 * Handles the reply that gates video recording on the company side. Code 430 opens
 * RecordingVideoActivity for a result under REQUEST_CODE_RECORD_VIDEO with record_type 2, and 431
 * shows the reply's "msg" as a long toast. The loading dialog is closed first for every message.
 */
package com.sytadex.duishi.activities;

import android.os.Message;
import android.widget.Toast;

import com.sytadex.lib.LZApp;

import java.util.Map;

class EditCompanyInfoRecordVideoHandler implements LZApp.MessageCallback {

	final EditCompanyInfoActivity activity;

	EditCompanyInfoRecordVideoHandler(EditCompanyInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onMessage(Message msg) {
		if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
			activity.loadingDialog.dismiss();
		}
		switch (msg.what) {
		case 430:
			activity.openActivityForResult(RecordingVideoActivity.class, EditCompanyInfoActivity.REQUEST_CODE_RECORD_VIDEO,
					"record_type", 2);
			break;
		case 431:
			@SuppressWarnings("unchecked")
			Map<String, Object> error = (Map<String, Object>) msg.obj;
			activity.showToast((String) error.get("msg"),
					Toast.LENGTH_LONG);
		default:
			break;
		}
	}
	
}
