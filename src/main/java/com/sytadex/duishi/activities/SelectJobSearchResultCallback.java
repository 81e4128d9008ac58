/*
 * Handles job-list replies for SelectJobSearchActivity. The current level picks the target: level
 * 2 fills the second column and shows its background, and level 3 fills the third page, attaching
 * it to the container if it is absent. Empty or null replies clear the affected adapters and
 * detach the third page. A 601 reply shows the server's "msg".
 */
package com.sytadex.duishi.activities;

import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.sytadex.lib.LZApp;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class SelectJobSearchResultCallback implements LZApp.MessageCallback {

    final SelectJobSearchActivity activity;

    SelectJobSearchResultCallback(SelectJobSearchActivity activity) {
        this.activity = activity;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onMessage(Message msg) {
        // Closing the loading dialog first means it does not stay open after a reply of any code.
        if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
        switch (msg.what) {
            // job list loaded
            case 600:
                List<Map<String, Object>> jobList =
                        (List<Map<String, Object>>) msg.obj;
                if (jobList != null && jobList.size() > 0) {
                    if (activity.level == 2) {
                        activity.secondBackground.setVisibility(View.VISIBLE);
                        activity.secondAdapter.setData(jobList);
                    } else if (activity.level == 3) {
                        // Three children is read as pageThree already being attached; adding a
                        // view that already has a parent throws IllegalStateException.
                        if (activity.container.getChildCount() != 3) {
                            activity.container.addView(activity.pageThree);
                        }
                        // onResume runs here as a plain method call, before thirdAdapter receives
                        // the new rows.
                        activity.onResume();
                        activity.thirdAdapter.setData(jobList);
                    }
                } else {
                    if (activity.level == 2) {
                        activity.secondAdapter.setData(null);
                        activity.thirdAdapter.setData(null);
                        activity.secondBackground.setVisibility(View.GONE);
                    } else if (activity.level == 3) {
                        activity.thirdAdapter.setData(null);
                    }
                    activity.container.removeView(activity.pageThree);
                }
                break;
            // loading the job list failed
            case 601:
                Map<String, String> failed = (Map<String, String>) msg.obj;
                activity.showToast(failed.get("msg"), Toast.LENGTH_LONG);
                break;

            default:
                break;
        }
    }

}
