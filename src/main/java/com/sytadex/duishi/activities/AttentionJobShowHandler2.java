/*
 * Handles the server's reply to a like on a job show. On success it reads the new count from the
 * reply map, shows it, stores it as text in the activity's zanMap and sends a broadcast with no
 * extras. On failure it shows the reply's "msg" text as a long toast.
 */
package com.sytadex.duishi.activities;

import android.content.Intent;
import android.os.Message;
import android.widget.Toast;

import com.sytadex.lib.LZApp;

import java.util.Map;

class AttentionJobShowHandler2 implements LZApp.MessageCallback {

	final AttentionJobShowListActivity activity;
	
	AttentionJobShowHandler2(AttentionJobShowListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onMessage(Message msg) {
		// The progress dialog is closed before the switch, so it goes away for every message,
		// including codes this handler ignores.
		if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
		switch (msg.what) {
		case 520:// 用户点赞成功接口
			@SuppressWarnings("unchecked")
			Map<String, Object> map = (Map<String, Object>) msg.obj;
			// likeCount holds the like count returned by the server. "like_num" must parse as
			// an int.
			activity.likeCount = Integer.parseInt(map.get(
					"like_num").toString());
			activity.zanCountView.setText(String.valueOf(activity.likeCount));
			activity.zanMap.put("like_num", activity.likeCount + "");
			Intent intent = new Intent("com.sytadex.duishi.fragment.JobShowFragment");
			activity.sendBroadcast(intent);
			break;
		case 521:// 用户点赞失败接口
			@SuppressWarnings("unchecked")
			Map<String, Object> error = (Map<String, Object>) msg.obj;
			activity.showToast((String) error.get("msg"), Toast.LENGTH_LONG);
			break;
		default:
			break;
		}
	}
	
}
