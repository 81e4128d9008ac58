/*
 * Handles the resume-data reply for the interview editor. Success makes the content scroll view
 * visible, stores the reply map as extraInfo and fills the screen from it. Failure shows the
 * reply's "msg" as a long toast.
 */
package com.sytadex.duishi.activities;

import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.sytadex.lib.LZApp;

import java.util.Map;

import org.json.JSONException;

class EditInterviewHandler implements LZApp.MessageCallback {

	final EditInterviewActivity activity;

	EditInterviewHandler(EditInterviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onMessage(Message msg) {
		if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
			activity.loadingDialog.dismiss();
		}
		switch (msg.what) {
		case 420:// 获取数据成功
			activity.contentScroll.setVisibility(View.VISIBLE);
			// The scroll view is shown even when the reply map is null, and in that case only the
			// fill step is skipped. A JSONException from fillInterview is printed and not
			// rethrown, so the handler returns normally.
			activity.extraInfo = (Map<String, Object>) msg.obj;
			if (activity.extraInfo != null) {
				try {
					activity.fillInterview(activity.extraInfo);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			break;
		case 421:// 获取数据失败
			@SuppressWarnings("unchecked")
			Map<String, Object> error = (Map<String, Object>) msg.obj;
			activity.showToast((String) error.get("msg"),
					Toast.LENGTH_LONG);
		default:
			break;
		}
	}
}
