/*
 * Fills SystemMsgActivity's message list from paged replies. loadType decides whether the rows
 * replace the list (0, refresh) or are appended to it (1, load more). A page of 20 or more rows
 * turns pull-to-load on, and a shorter page turns it off. Success and failure both end with
 * stopLoading.
 */
package com.sytadex.duishi.activities;

import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.sytadex.lib.LZApp;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class SystemMsgCallback implements LZApp.MessageCallback {

    final SystemMsgActivity activity;

    SystemMsgCallback(SystemMsgActivity activity) {
        this.activity = activity;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onMessage(Message msg) {
        if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
        switch (msg.what) {
            // messages loaded
            case 1110:
                List<Map<String, Object>> datas =
                        (List<Map<String, Object>>) msg.obj;
                // 0: refresh, 1: load more
                if (activity.loadType == 0) {
                    if (datas.size() > 0 && datas != null) {
                        // For example, a page of 20 rows keeps load more enabled, while 12 rows
                        // marks the last page and disables it.
                        if (datas.size() >= 20) {
                            activity.listView.setPullLoadEnable(true);
                        } else {
                            activity.listView.setPullLoadEnable(false);
                        }
                        activity.adapter.setData(datas);
                        activity.noDataView.setVisibility(View.GONE);
                        activity.listView.setVisibility(View.VISIBLE);
                    } else {
                        // An empty refresh swaps the list for noDataView instead of showing an
                        // empty list.
                        activity.noDataView.setVisibility(View.VISIBLE);
                        activity.listView.setVisibility(View.GONE);
                    }
                } else if (activity.loadType == 1) {
                    if (datas.size() > 0 && datas != null) {
                        if (datas.size() >= 20) {
                            activity.listView.setPullLoadEnable(true);
                        } else {
                            activity.listView.setPullLoadEnable(false);
                        }
                        // Inserting at the current data size appends the new page after the rows
                        // already shown.
                        activity.adapter.insertData(activity.adapter.getData().size(), datas);
                    } else {
                        // An empty load-more page only turns load more off; rows already loaded
                        // stay in place.
                        activity.listView.setPullLoadEnable(false);
                    }
                }
                activity.stopLoading();
                break;
            // loading the messages failed
            case 1111:
                Map<String, String> failed = (Map<String, String>) msg.obj;
                activity.showToast(failed.get("msg"), Toast.LENGTH_LONG);
                activity.stopLoading();
                break;

            default:
                break;
        }
    }

}
