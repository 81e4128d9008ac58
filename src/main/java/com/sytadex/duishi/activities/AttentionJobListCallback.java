/*
 * Handles the replies to a job-list request for AttentionJobShowListActivity by closing its
 * progress dialog, then either filling or extending the list, or showing an error toast, and
 * finally stopping the refresh indicator. It reads and writes the activity's package-visible
 * fields directly, so the activity's loadMode must be set before the reply arrives: 0 replaces the
 * list, 1 appends to it.
 */
package com.sytadex.duishi.activities;

import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.sytadex.lib.LZApp;

import java.util.List;
import java.util.Map;

class AttentionJobListCallback implements LZApp.MessageCallback {
    final AttentionJobShowListActivity activity;

    AttentionJobListCallback(AttentionJobShowListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMessage(Message msg) {
        // The dialog is closed before the reply is handled, whatever its code, so a failed request
        // does not leave it on screen.
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        switch (msg.what) {
            case 590:
                List<Map<String, Object>> jobShowList = (List<Map<String, Object>>) msg.obj;
                if (activity.loadMode == 0) {
                    if (jobShowList != null && jobShowList.size() > 0) {
                        // A page of 20 or more entries suggests more may follow, so pull-to-load
                        // stays on. For example, 20 items enable it and 7 items disable it.
                        if (jobShowList.size() >= 20) {
                            activity.jobShowListView.setPullLoadEnable(true);
                        } else {
                            activity.jobShowListView.setPullLoadEnable(false);
                        }
                        activity.jobShowAdapter.setData(jobShowList);
                        activity.emptyView.setVisibility(View.GONE);
                        activity.jobShowListView.setVisibility(View.VISIBLE);
                    } else {
                        // An empty or null first page swaps the list for the empty placeholder.
                        activity.emptyView.setVisibility(View.VISIBLE);
                        activity.jobShowListView.setVisibility(View.GONE);

                    }
                } else if (activity.loadMode == 1) {
                    if (jobShowList != null && jobShowList.size() > 0) {
                        if (jobShowList.size() >= 20) {
                            activity.jobShowListView.setPullLoadEnable(true);
                        } else {
                            activity.jobShowListView.setPullLoadEnable(false);
                        }
                        // New entries go after the current last adapter position, keeping earlier
                        // pages.
                        activity.jobShowAdapter.insertData(activity.jobShowAdapter.getCount(), jobShowList);
                    } else {
                        // An empty follow-up page means the end was reached, so loading more is
                        // switched off.
                        activity.jobShowListView.setPullLoadEnable(false);
                    }

                }
                break;
            case 591:
                // The error reply carries a map whose "msg" entry is shown as a long toast.
                Map<String, Object> status = (Map<String, Object>) msg.obj;
                activity.showToast((String) status.get("msg"), Toast.LENGTH_LONG);
                break;
        }
        // Runs after every reply, including codes other than 590 and 591, so the refresh indicator
        // always stops.
        activity.stopRefresh();
    }

}
