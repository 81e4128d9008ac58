/*
 * Handles the response to ResumePreviewHandler's message 3: code 1440 sets sentResumeStatus to 3,
 * relabels the action button, hides moreView, shows a toast and sets
 * ResumePreviewActivity.RESULT_CODE as the result; code 1441 toasts the response's "msg".
 */
package com.sytadex.duishi.activities;

import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.sytadex.duishi.R;
import com.sytadex.lib.LZApp;

import java.util.Map;

class ResumePreviewUnsuitableCallback implements LZApp.MessageCallback{
	final ResumePreviewActivity owner;
	
	ResumePreviewUnsuitableCallback(ResumePreviewActivity parent) {
		owner = parent;
	}

	@Override
	public void onMessage(Message data) {
		if (owner.dialog != null && owner.dialog.isShowing()) {
			owner.dialog.dismiss();
		}
		switch (data.what) {
		case 1440: // 标记为不合适
			owner.sentResumeStatus = 3;
			owner.actionButton.setText(R.string.desire_interview);
			owner.moreView.setVisibility(View.GONE);
			owner.showToast("已设置为不合适", Toast.LENGTH_SHORT);
			owner.setResult(ResumePreviewActivity.RESULT_CODE);
			break;
		case 1441:
			Map result = (Map) data.obj;
			owner.showToast((String) result.get("msg"), Toast.LENGTH_LONG);
			break;
		}

	}
}
