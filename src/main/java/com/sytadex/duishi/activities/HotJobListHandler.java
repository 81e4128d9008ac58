/*
 * Handles the reply that loads the hot job video list. A non-empty list is handed to the adapter
 * and shown in place of the empty-state layout. An empty list shows the empty-state layout
 * instead. A failure code shows the server message.
 */
package com.sytadex.duishi.activities;

import android.os.Message;
import android.view.View;

import com.sytadex.lib.LZApp;

import java.util.List;
import java.util.Map;

//视频列表加载
class HotJobListHandler implements LZApp.MessageCallback {
    final HotJobShowListActivity activity;

    @Override
    public void onMessage(Message msg) {
        if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
        switch (msg.what) {
            case 510://视频数据加载成功
                List<Map<String, Object>> dataList = (List) msg.obj;
                // The empty branch leaves the adapter's old data in place and only swaps which
                // view is visible.
                if (dataList.size() > 0 && dataList != null) {
                    activity.adapter.setData(dataList);
                    activity.classifyList.setVisibility(View.VISIBLE);
                    activity.noDataLayout.setVisibility(View.GONE);
                } else {
                    activity.classifyList.setVisibility(View.GONE);
                    activity.noDataLayout.setVisibility(View.VISIBLE);
                }
                break;
            case 511://失败
                Map error = (Map) msg.obj;
                activity.showToast((String) error.get("msg"), 1);
                break;
        }
        // finishListLoading runs after every reply, including failures and codes not listed, so
        // the list's loading state always ends.
        activity.finishListLoading();
    }

    HotJobListHandler(HotJobShowListActivity activity) {
        this.activity = activity;
    }
}
