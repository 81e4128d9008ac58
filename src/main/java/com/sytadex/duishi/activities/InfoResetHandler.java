/*
 * Reacts to a reply on the detail screen's comment input. Message 560 with a map restarts the
 * comment list from the first page, requests it again through JobApi, empties the comment input,
 * shows the list and broadcasts the classify activity's action. Message 561 closes the progress
 * dialog and shows the failure msg. On 560 the dialog is left open here.
 */
package com.sytadex.duishi.activities;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.sytadex.duishi.account.AccountPrefs;
import com.sytadex.duishi.api.JobApi;
import com.sytadex.lib.LZApp;

import java.util.Map;

class InfoResetHandler implements LZApp.MessageCallback {
    final JobShowInfoActivity activity;

    InfoResetHandler(JobShowInfoActivity activity) {
        this.activity = activity;
    }

    @SuppressWarnings("unchecked")
	@Override
    public void onMessage(Message msg) {
    	switch (msg.what) {
		case 560:
			Map<String,Object> resetInfo = (Map<String,Object>) msg.obj;
			if (resetInfo != null) {
				//重载评论列表
				activity.pageMode = 0;
				activity.commentsAdapter.setData(null);
				// Requests 20 comments, the same count InfoListHandler compares against to decide
				// on pull-load; the last argument is passed as null.
				JobApi.listJobShowComments(activity, 
						AccountPrefs.getSessionToken(activity), 
						activity.jobShowId, 
						20, 
						null);
				//清除内容
				activity.commentEdit.setText(null);
				activity.noDataLayout.setVisibility(View.GONE);
				activity.commentsList.setVisibility(View.VISIBLE);
				//更新评论
				Intent updateComments = new Intent("com.sytadex.duishi.activities.JobShowClassifyActivity");
				activity.sendBroadcast(updateComments);
			}
			break;
		case 561:
			if (activity.progressDialog != null && activity.progressDialog.isShowing())
				activity.progressDialog.dismiss();
			Map<String,Object> failInfo = (Map<String,Object>) msg.obj;
			activity.showToast((String) failInfo.get("msg"),
					Toast.LENGTH_LONG);
			break;
		}
    	// stopListLoading runs for every code, including unhandled ones and a 560 reply without a
    	// map.
    	activity.stopListLoading();
    }
}
