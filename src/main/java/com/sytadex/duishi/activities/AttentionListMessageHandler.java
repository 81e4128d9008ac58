/*
 * Handles the reply to a collection request on the attention job list. Any showing progress dialog
 * is closed before the code is examined, so it also closes for unknown codes. Code 550 reads
 * collection_num from the result map, shows it, stores it as text in collectMap and broadcasts the
 * JobShowFragment action. Code 551 shows the map's msg entry as a long toast.
 */
package com.sytadex.duishi.activities;

import android.content.Intent;
import android.os.Message;
import android.widget.Toast;

import com.sytadex.lib.LZApp;

import java.util.Map;

/** 提示语 */
class AttentionListMessageHandler implements LZApp.MessageCallback {

    final AttentionJobShowListActivity activity;

    AttentionListMessageHandler(AttentionJobShowListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMessage(Message msg) {
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        switch (msg.what) {
            case 550:
                Map<String, Object> result = (Map<String, Object>) msg.obj;
                // collection_num must be present and parse as an int; otherwise this throws before
                // any view changes.
                int collect = Integer.parseInt(result.get("collection_num").toString());
                activity.collectCountView.setText(collect + "");
                activity.collectMap.put("collection_num", collect + "");
                Intent intent = new Intent("com.sytadex.duishi.fragment.JobShowFragment");
                activity.sendBroadcast(intent);
                break;
            case 551:
                Map<String, String> error = (Map<String, String>) msg.obj;
                activity.showToast(error.get("msg"), Toast.LENGTH_LONG);
                break;
        }
    }
}
