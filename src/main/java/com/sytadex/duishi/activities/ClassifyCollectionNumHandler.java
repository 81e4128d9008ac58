/*
 * Handles the reply to a collection-number request on the classify screen: the progress dialog is
 * closed first, then message 540 writes the returned collection_num into collectView and 541 shows
 * the returned msg as a long toast. Any other code only closes the dialog.
 */
package com.sytadex.duishi.activities;

import android.os.Message;
import android.widget.Toast;

import com.sytadex.lib.LZApp;

import java.util.Map;

class ClassifyCollectionNumHandler implements LZApp.MessageCallback {
    final JobShowClassifyActivity activity;

    ClassifyCollectionNumHandler(JobShowClassifyActivity activity) {
        this.activity = activity;
    }

    @SuppressWarnings("unchecked")
	@Override
    public void onMessage(Message msg) {
    	if (activity.progressDialog != null && activity.progressDialog.isShowing())
    		activity.progressDialog.dismiss();
    	switch (msg.what) {
		case 540:
			Map<String,Object> collectInfo = (Map<String,Object>) msg.obj;
			// collection_num may arrive as any object; its string form must parse as an int, or
			// parseInt throws.
			int collectNum = Integer.parseInt(collectInfo.get("collection_num").toString());
			activity.collectView.setText(collectNum + "");
			break;
		case 541:
			Map<String,Object> failInfo = (Map<String,Object>) msg.obj;
			activity.showToast((String) failInfo.get("msg"),
					Toast.LENGTH_LONG);
			break;
		}
    	
    }
}
