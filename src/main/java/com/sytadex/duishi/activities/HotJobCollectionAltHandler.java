/*
 * Handles the reply to an unfollow request on the hot job list, closing the loading dialog first.
 * On 550, the returned follow count replaces the text in collectionView and the value in
 * collectionMap, and a broadcast goes out with the JobShowFragment action. On 551, the server
 * message is shown.
 */
package com.sytadex.duishi.activities;

import android.content.Intent;
import android.os.Message;

import com.sytadex.lib.LZApp;

import java.util.Map;

//取消关注
class HotJobCollectionAltHandler implements LZApp.MessageCallback {
    final HotJobShowListActivity activity;

    @Override
    public void onMessage(Message msg) {
        if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
        switch (msg.what) {
            case 550://取消关注
                Map data = (Map) msg.obj;
                // The count is parsed from its string form; for example, "7" is shown as 7 and
                // stored back as "7". A non-numeric value throws NumberFormatException.
                int collectionNum1 = Integer.parseInt(data.get("collection_num").toString());
                activity.collectionView.setText(collectionNum1 + "");
                activity.collectionMap.put("collection_num", collectionNum1 + "");
                Intent intent = new Intent("com.sytadex.duishi.fragment.JobShowFragment");
                activity.sendBroadcast(intent);
                break;
            case 551://取消关注失败
                Map failmsg = (Map) msg.obj;
                activity.showToast((String) failmsg.get("msg"), 1);
                break;
        }
    }

    HotJobCollectionAltHandler(HotJobShowListActivity activity) {
        this.activity = activity;
    }
}
