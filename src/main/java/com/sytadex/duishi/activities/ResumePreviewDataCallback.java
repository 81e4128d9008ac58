/*
 * Handles the resume-detail response for ResumePreviewActivity after closing its dialog: code 420
 * passes the map to bindResume, and code 421 toasts the map's "msg".
 */
package com.sytadex.duishi.activities;

import android.os.Message;
import android.widget.Toast;

import com.sytadex.lib.LZApp;

import java.util.Map;

import org.json.JSONException;

class ResumePreviewDataCallback implements LZApp.MessageCallback {
	final ResumePreviewActivity owner;

	ResumePreviewDataCallback(ResumePreviewActivity parent) {
		owner = parent;
	}

	@Override
	public void onMessage(Message data) {
		if (owner.dialog != null && owner.dialog.isShowing()) {
			owner.dialog.dismiss();
		}
		switch (data.what) {
		case 420:
			Map resumeInfo = (Map) data.obj;
			// A JSONException from bindResume is only printed, so it never propagates out of this
			// callback.
			try {
				owner.bindResume(resumeInfo);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 421:
			Map result = (Map) data.obj;
			owner.showToast((String) result.get("msg"), Toast.LENGTH_LONG);
			break;
		}
	}
}
