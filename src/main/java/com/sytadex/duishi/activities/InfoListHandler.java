/*
 * Loads a page of comments on the detail screen. After the progress dialog is closed, message 580
 * reads items and total from the reply; pageMode 0 replaces the adapter data, toggles the no-data
 * layout and shows the total, while pageMode 1 appends items. 581 shows the failure msg.
 * stopListLoading runs for every message.
 */
package com.sytadex.duishi.activities;

import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.sytadex.lib.LZApp;

import java.util.List;
import java.util.Map;

class InfoListHandler implements LZApp.MessageCallback {
    final JobShowInfoActivity activity;

    InfoListHandler(JobShowInfoActivity activity) {
        this.activity = activity;
    }

    @SuppressWarnings("unchecked")
	@Override
    public void onMessage(Message msg) {
    	if (activity.progressDialog != null && activity.progressDialog.isShowing())
    		activity.progressDialog.dismiss();
    	switch (msg.what) {
		case 580:
			Map<String,Object> commentInfo = (Map<String,Object>) msg.obj;
			// items may be null; every use below checks for that before reading its size.
			List<Map<String,Object>> items = (List<Map<String,Object>>) commentInfo.get("items");
			if (activity.pageMode == 0) {
				if (items == null || items.size() == 0)
					activity.noDataLayout.setVisibility(View.VISIBLE);
				else activity.noDataLayout.setVisibility(View.GONE);
				// total must be present in the reply, or toString throws here.
				activity.commentsCountText.setText(commentInfo.get("total").toString());
				activity.commentsAdapter.setData(items);
			} else if (activity.pageMode == 1) {
				if (items != null && items.size() > 0) {
					// Inserting at getCount() keeps earlier comments and adds the new page after
					// them.
					activity.commentsAdapter.insertData(activity.commentsAdapter.getCount(), items);
				} else {
					activity.commentsList.setPullLoadEnable(false);
				}
			}
			// Runs after either mode and sets the final pull-load state: for example 20 items
			// enable loading more, while 5 or none disable it.
			if(items != null && items.size() >= 20) {
				activity.commentsList.setPullLoadEnable(true);
			} else {
				activity.commentsList.setPullLoadEnable(false);
			}
			break;
		case 581:
			Map<String,Object> failInfo = (Map<String,Object>) msg.obj;
			activity.showToast((String) failInfo.get("msg"),
					Toast.LENGTH_LONG);
			break;
		}
    	activity.stopListLoading();
    }
}
