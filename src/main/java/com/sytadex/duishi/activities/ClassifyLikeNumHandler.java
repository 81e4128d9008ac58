/*
 * Handles a like-number reply on the classify screen: after the progress dialog is closed, message
 * 530 parses like_num into the activity's likeCount and shows it in likeView, while 531 shows the
 * returned msg as a long toast. Other codes only close the dialog.
 */
package com.sytadex.duishi.activities;

import android.os.Message;
import android.widget.Toast;

import com.sytadex.lib.LZApp;

import java.util.Map;

class ClassifyLikeNumHandler implements LZApp.MessageCallback {
    final JobShowClassifyActivity activity;

    ClassifyLikeNumHandler(JobShowClassifyActivity activity) {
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
			// like_num's string form must parse as an int, or parseInt throws before likeCount
			// changes.
			activity.likeCount = Integer.parseInt(likeInfo.get("like_num").toString());
			
			// The same count is kept in likeCount and shown in likeView.
			activity.likeView.setText(activity.likeCount + "");
			break;
		case 531:
			Map<String,Object> failInfo = (Map<String,Object>) msg.obj;
			activity.showToast((String) failInfo.get("msg"),
					Toast.LENGTH_LONG);
			break;
		}
    	
    }
}
