package com.sytadex.duishi.activities;

import android.os.Message;
import android.widget.Toast;

import com.sytadex.lib.LZApp;

import java.util.List;
import java.util.Map;

/**
 * Message handler for the company info activity's job list
 */
class CompanyJobsMessageHandler implements LZApp.MessageCallback {
    final CompanyInfoActivity activity;

    /**
     * Create a message handler with given activity
     *
     * @param activity activity
     */
    CompanyJobsMessageHandler(CompanyInfoActivity activity) {
        this.activity = activity;
    }

    /**
     * Handle url get jobs by company message
     *
     * @param msg message
     */
    @SuppressWarnings("unchecked")
    @Override
    public void onMessage(Message msg) {
        // dismiss the loading dialog
        if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }

        switch (msg.what) {
            case 670: // get jobs by company success
                List<Map<String, Object>> jobsData = (List<Map<String, Object>>) msg.obj;
                // Load type 0 replaces the list with the first page; 1 appends after the current
                // items.
                if (activity.loadType == 0) {
                    // An empty first page leaves the existing list and pull-to-load state
                    // untouched.
                    if (jobsData != null && jobsData.size() > 0) {
                        // A full page of 20 keeps pull-to-load on; fewer means the last page has
                        // arrived.
                        if (jobsData.size() >= 20) {
                            activity.listView.setPullLoadEnable(true);
                        } else {
                            activity.listView.setPullLoadEnable(false);
                        }
                        activity.adapter.setData(jobsData);
                    }
                } else if (activity.loadType == 1) {
                    if (jobsData != null && jobsData.size() > 0) {
                        if (jobsData.size() >= 20) {
                            activity.listView.setPullLoadEnable(true);
                        } else {
                            activity.listView.setPullLoadEnable(false);
                        }
                        activity.adapter.insertData(activity.adapter.getCount(), jobsData);
                    } else {
                        // An empty further page turns pull-to-load off, as nothing remains to
                        // fetch.
                        activity.listView.setPullLoadEnable(false);
                    }
                }
                break;
            case 671: // get jobs by company error
                Map<String, Object> obj = (Map<String, Object>) msg.obj;
                activity.showToast((String) obj.get("msg"), Toast.LENGTH_LONG);
                break;
        }
        // stop loading
        activity.stopListLoading();
    }
}
