/*
 * Applies a page of job shows to the classify list. After the progress dialog is closed, message
 * 500 either replaces the adapter data when page is 0 or appends to it when page is 1, and 501
 * shows the failure msg as a long toast. Pull-to-load stays enabled only when a page of 20 or more
 * items arrived. stopRefresh runs for every message, whatever its code.
 */
package com.sytadex.duishi.activities;

import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.sytadex.lib.LZApp;

import java.util.List;
import java.util.Map;

class ClassifyListHandler implements LZApp.MessageCallback {
    final JobShowClassifyActivity activity;

    ClassifyListHandler(JobShowClassifyActivity activity) {
        this.activity = activity;
    }

    @SuppressWarnings("unchecked")
	@Override
    public void onMessage(Message msg) {
    	if (activity.progressDialog != null && activity.progressDialog.isShowing())
    		activity.progressDialog.dismiss();
    	switch (msg.what) {
		case 500:
			List<Map<String,Object>> jobShowList = (List<Map<String,Object>>) msg.obj;
			// Page 0 is a fresh load; a null or empty result shows noDataView and hides the list
			// without touching the adapter.
			if (activity.page == 0) {
				if (jobShowList != null && jobShowList.size() > 0) {
					// Example: 20 items enable loading more; 7 items disable it, so that page is
					// treated as the last one.
					if(jobShowList.size() >= 20) {
						activity.listView.setPullLoadEnable(true);
					} else {
						activity.listView.setPullLoadEnable(false);
					}
					activity.adapter.setData(jobShowList);
					activity.noDataView.setVisibility(View.GONE);
					activity.listView.setVisibility(View.VISIBLE);
				} else {
					activity.noDataView.setVisibility(View.VISIBLE);
					activity.listView.setVisibility(View.GONE);
				}
			} else if (activity.page == 1) {
				if (jobShowList != null && jobShowList.size() > 0) {
					if(jobShowList.size() >= 20) {
						activity.listView.setPullLoadEnable(true);
					} else {
						activity.listView.setPullLoadEnable(false);
					}
					// Inserting at getCount() keeps earlier pages in place and adds the new items
					// after them.
					activity.adapter.insertData(activity.adapter.getCount(),jobShowList);
				} else {
					// An empty follow-up page only switches pull-load off; items already shown
					// stay.
					activity.listView.setPullLoadEnable(false);
				}
			}
			break;
		case 501:
			Map<String,Object> failInfo = (Map<String,Object>) msg.obj;
			activity.showToast((String) failInfo.get("msg"),
					Toast.LENGTH_LONG);
			break;
		}
    	activity.stopRefresh();
    }
}
