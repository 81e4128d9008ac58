/*
 * Handles the collection-number reply on the job show detail screen. The progress dialog is closed
 * first; message 540 shows the new collection_num, broadcasts an intent whose action is the
 * classify activity's name, and sets result 1001, while 541 shows the failure msg as a long toast.
 */
package com.sytadex.duishi.activities;

import android.content.Intent;
import android.os.Message;
import android.widget.Toast;

import com.sytadex.lib.LZApp;

import java.util.Map;

class InfoCollectionNumHandler implements LZApp.MessageCallback {
    final JobShowInfoActivity activity;

    InfoCollectionNumHandler(JobShowInfoActivity activity) {
        this.activity = activity;
    }

    @SuppressWarnings("unchecked")
	@Override
    public void onMessage(Message msg) {
    	if (activity.progressDialog != null && activity.progressDialog.isShowing())
    		activity.progressDialog.dismiss();
    	switch (msg.what) {
		case 540:
			Map<String,Object> likeInfo = (Map<String,Object>) msg.obj;
			// collection_num's string form must parse as an int, or parseInt throws before
			// anything is shown.
			int collectNum = Integer.parseInt(likeInfo.get("collection_num").toString());
			activity.collectCountText.setText(collectNum + "");
			//更新列表
			Intent updateShowList = new Intent("com.sytadex.duishi.activities.JobShowClassifyActivity");
			activity.sendBroadcast(updateShowList);
			// setResult only records the code; the caller receives 1001 once this activity
			// finishes.
			activity.setResult(1001);
			break;
		case 541:
			Map<String,Object> failInfo = (Map<String,Object>) msg.obj;
			activity.showToast((String) failInfo.get("msg"),
					Toast.LENGTH_LONG);
			break;
		}
    }
}
