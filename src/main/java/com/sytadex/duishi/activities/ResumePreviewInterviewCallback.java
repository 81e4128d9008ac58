/*
 * Handles the response to the message-1 request from ResumePreviewHandler: code 1170 sets
 * sentResumeStatus to 1, relabels the action button, hides moreView, shows a toast and sets
 * ResumePreviewActivity.RESULT_CODE as the result; code 1171 toasts the response's "msg".
 */
package com.sytadex.duishi.activities;

import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.sytadex.duishi.R;
import com.sytadex.lib.LZApp;

import java.util.Map;

class ResumePreviewInterviewCallback implements LZApp.MessageCallback {
	final ResumePreviewActivity owner;

	ResumePreviewInterviewCallback(ResumePreviewActivity parent) {
		owner = parent;
	}

	@Override
	public void onMessage(Message data) {
		if (owner.dialog != null && owner.dialog.isShowing()) {
			owner.dialog.dismiss();
		}
		switch (data.what) {
		case 1170: // 预约面试成功
			owner.sentResumeStatus = 1;
			owner.actionButton.setText(R.string.send_video_interview);
			owner.moreView.setVisibility(View.GONE);
			owner.showToast("预约面试成功,请在待面试查看", Toast.LENGTH_SHORT);
			owner.setResult(ResumePreviewActivity.RESULT_CODE);
			break;
		case 1171:
			Map result = (Map) data.obj;
			owner.showToast((String) result.get("msg"), Toast.LENGTH_LONG);
			break;
		}

	}
}
