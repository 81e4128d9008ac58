/*
 * Handles the response to an invite request after closing the dialog: code 1420 sets hasInvited,
 * relabels the action button and shows a toast; code 1421 toasts the response's "msg". Unlike the
 * 1170 and 1440 handlers, it sets no activity result.
 */
package com.sytadex.duishi.activities;

import android.os.Message;
import android.widget.Toast;

import com.sytadex.duishi.R;
import com.sytadex.lib.LZApp;

import java.util.Map;

class ResumePreviewInvitedCallback implements LZApp.MessageCallback {
	final ResumePreviewActivity owner;

	ResumePreviewInvitedCallback(ResumePreviewActivity parent) {
		owner = parent;
	}

	@Override
	public void onMessage(Message data) {
		if (owner.dialog != null && owner.dialog.isShowing()) {
			owner.dialog.dismiss();
		}
		switch (data.what) {
		case 1420: // 提交邀请投递简历
			owner.hasInvited = true;
			owner.actionButton.setText(R.string.Invited_the_delivery);
			owner.showToast("已邀请投递简历", Toast.LENGTH_SHORT);
			break;
		case 1421:
			Map result = (Map) data.obj;
			owner.showToast((String) result.get("msg"), Toast.LENGTH_LONG);
			break;
		}

	}
}
