/*
 * Handles the first-level list reply for SelectJobSearchActivity. On 270 with rows, it fills
 * firstAdapter. While canSelect is set, it also picks row 0 automatically, moves to level 2,
 * removes the third page and requests that row's job list. On 271 it shows the server's "msg".
 */
package com.sytadex.duishi.activities;

import android.os.Message;
import android.widget.Toast;

import com.sytadex.lib.LZApp;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class SelectJobSearchCallback implements LZApp.MessageCallback {

    final SelectJobSearchActivity activity;

    SelectJobSearchCallback(SelectJobSearchActivity activity) {
        this.activity = activity;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onMessage(Message msg) {
        if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
        switch (msg.what) {
            // first level list loaded
            case 270:
                List<Map<String, Object>> firstList =
                        (List<Map<String, Object>>) msg.obj;
                // A null or empty list leaves firstAdapter unchanged, so any previously shown rows
                // stay visible.
                if (firstList != null && firstList.size() > 0) {
                    activity.firstAdapter.setData(firstList);
                    if (activity.canSelect) {
                        activity.firstAdapter.setSelectedPosition(0);
                        HashMap<String, String> item =
                                (HashMap<String, String>) activity.firstAdapter
                                .getItem(0);
                        // canSelect is cleared only after a row with an "id" key has been picked
                        // automatically; if row 0 has no "id", the next successful load tries
                        // again.
                        if (item.containsKey("id")) {
                            activity.selectedId = item.get("id").toString();
                            activity.level = 2;
                            activity.container.removeView(activity.pageThree);
                            // level and selectedId are set before requestJobList, so the later 600
                            // reply fills the second column.
                            activity.requestJobList();
                            activity.canSelect = false;
                        }
                    }
                }
                break;
            // loading the first level list failed
            case 271:
                Map<String, String> failed = (Map<String, String>) msg.obj;
                activity.showToast(failed.get("msg"), Toast.LENGTH_LONG);
                break;

            default:
                break;
        }
    }

}
