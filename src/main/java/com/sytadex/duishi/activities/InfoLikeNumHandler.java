/*
 * Handles the like-number reply on the detail screen. The progress dialog is closed first; message
 * 530 shows the new like_num in likeCountText, broadcasts an intent whose action is the classify
 * activity's name, and sets result 1001, while 531 shows the failure msg.
 */
package com.sytadex.duishi.activities;

import android.content.Intent;
import android.os.Message;
import android.widget.Toast;

import com.sytadex.lib.LZApp;

import java.util.Map;

class InfoLikeNumHandler implements LZApp.MessageCallback {
    final JobShowInfoActivity activity;

    InfoLikeNumHandler(JobShowInfoActivity activity) {
        this.activity = activity;
    }

    @SuppressWarnings("unchecked")
	@Override
    public void onMessage(Message msg) {
    	if (activity.progressDialog != null && activity.progressDialog.isShowing())
    		activity.progressDialog.dismiss();
    	switch (msg.what) {
		case 530:
			Map<String,Object> likeInfo = (Map<String,Object>) msg.obj;
			// like_num's string form must parse as an int, or parseInt throws before anything is
			// shown.
			int likeNum = Integer.parseInt(likeInfo.get("like_num").toString());
			activity.likeCountText.setText(likeNum + "");
			//更新列表
			Intent updateShowList = new Intent("com.sytadex.duishi.activities.JobShowClassifyActivity");
			activity.sendBroadcast(updateShowList);
			// setResult only records the code; the caller receives 1001 once this activity
			// finishes.
			activity.setResult(1001);
			break;
		case 531:
			Map<String,Object> failInfo = (Map<String,Object>) msg.obj;
			activity.showToast((String) failInfo.get("msg"),
					Toast.LENGTH_LONG);
			break;
		}
    }
}
