/*
 * Handles the reply to a follow request for OtherhHomepPageActivity. It closes the loading dialog
 * first. On 910 it marks the user as followed in both the activity and userInfo, hides the follow
 * layout, shows one more fan and broadcasts the JobShowFragment action so that receivers of it can
 * refresh. On 911 it shows the server's message.
 */
package com.sytadex.duishi.activities;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.sytadex.lib.LZApp;

import java.util.Map;

class FollowSuccessListener implements LZApp.MessageCallback {
	
	final OtherhHomepPageActivity activity;

	FollowSuccessListener(OtherhHomepPageActivity activity){
		this.activity = activity;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void onMessage(Message msg) {
		if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
			activity.loadingDialog.dismiss();
		}
		
		switch (msg.what) {
		case 910:
			
			activity.showToast("关注成功", Toast.LENGTH_SHORT);
			
			activity.followed = true;
			activity.userInfo.put("has_followed", true);
			if (activity.followed) {
				activity.followLayout.setVisibility(View.GONE);
				activity.followText.setText("取消关注");
				// fansCount itself is not changed, so the shown value is the loaded count plus
				// one; for example, 41 shows as 42.
				activity.fansCountView.setText(String.valueOf(activity.fansCount+1));
			}
			
			Intent intent = new Intent("com.sytadex.duishi.fragment.JobShowFragment");
			activity.sendBroadcast(intent);

			break;
			
		case 911:
			// The error reply is a map whose msg entry holds the text to show.
			Map<String, Object> errorMap = (Map<String, Object>) msg.obj;
			activity.showToast((String) errorMap.get("msg"), Toast.LENGTH_LONG);

			break;
			
		default:
			break;
		}
	}

}
