/*
 * Handles the unfollow reply for OtherhHomepPageActivity. It closes the loading dialog first. On
 * 920 it marks the user as not followed in both the activity and userInfo, shows the follow
 * layout, shows one fan fewer and broadcasts the JobShowFragment action so that its receivers can
 * refresh. On 921 it shows the server's message.
 */
package com.sytadex.duishi.activities;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.sytadex.lib.LZApp;

import java.util.Map;

class UnfollowSuccessListener implements LZApp.MessageCallback {

	final OtherhHomepPageActivity activity;
	
	UnfollowSuccessListener(OtherhHomepPageActivity activity){
		this.activity = activity;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void onMessage(Message msg) {
		if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
			activity.loadingDialog.dismiss();
		}
		
		switch (msg.what) {
		case 920:
			activity.showToast("取消关注", Toast.LENGTH_SHORT);
			
			activity.followed = false;
			activity.userInfo.put("has_followed", false);
			if (!activity.followed) {
				activity.followLayout.setVisibility(View.VISIBLE);
				activity.followText.setText("关注");
				// fansCount itself is not changed, so the shown value is the loaded count minus
				// one; for example, 42 shows as 41.
				activity.fansCountView.setText(String.valueOf(activity.fansCount-1));
			}
			
			Intent intent = new Intent("com.sytadex.duishi.fragment.JobShowFragment");
			activity.sendBroadcast(intent);

			break;
			
		case 921:
			if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
				activity.loadingDialog.dismiss();
			}
			Map<String, Object> errorMap = (Map<String, Object>) msg.obj;
			activity.showToast((String) errorMap.get("msg"), Toast.LENGTH_LONG);

			break;
			
		default:
			break;
		}

	}

}
