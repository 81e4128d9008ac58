/*
 * Handles the result of a like or unlike request for a job-show screen. The progress dialog is
 * closed first. A success message then updates the activity's like count, its label and zanMap,
 * and broadcasts a refresh action. A failure message shows the server's "msg" text.
 */
package com.sytadex.duishi.activities;

import android.content.Intent;
import android.os.Message;
import android.widget.Toast;

import com.sytadex.lib.LZApp;

import java.util.Map;

class AttentionJobShowHandler implements LZApp.MessageCallback {
	
	final AttentionJobShowListActivity activity;
	
	AttentionJobShowHandler(AttentionJobShowListActivity activity) {
		this.activity = activity;
	}

	/**
	 * 处理赞的结果
	 */
	@Override
	public void onMessage(Message msg) {
		if (this.activity.progressDialog != null &&
				this.activity.progressDialog.isShowing()) {
			this.activity.progressDialog.dismiss();
		}
		// Codes other than 530 and 531 only close the dialog.
		switch (msg.what) {
			case 530:// 赞或取消赞成功
				@SuppressWarnings("unchecked")
				Map<String, Object> data = (Map<String, Object>) msg.obj;
				// The new like count from "like_num" is stored in likeCount and shown. A
				// non-numeric value makes parseInt throw.
				this.activity.likeCount = Integer.parseInt(data.get("like_num")
						.toString());
				this.activity.zanCountView.setText(this.activity.likeCount + "");
				// The count is written to both the label and zanMap, as text, so the two hold the
				// same number.
				this.activity.zanMap.put("like_num", this.activity.likeCount + "");

				// 发送广播接收的广播
				Intent intent = new Intent(
						"com.sytadex.duishi.fragment.JobShowFragment");
				this.activity.sendBroadcast(intent);
				break;
			case 531:// 赞或取消赞失败
				@SuppressWarnings("unchecked")
				Map<String, Object> error = (Map<String, Object>) msg.obj;
				this.activity.showToast((String) error.get("msg"), Toast.LENGTH_LONG);
				break;
		}
	}	

}
