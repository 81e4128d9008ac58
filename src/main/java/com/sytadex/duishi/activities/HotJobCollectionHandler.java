/*
 * Handles the reply to a follow request on the hot job list, closing the loading dialog first. On
 * 540, the returned follow count updates collectionView, collectionMap and, through a broadcast
 * with the JobShowFragment action, other listeners. On 541, the server message is shown.
 */
package com.sytadex.duishi.activities;

import android.content.Intent;
import android.os.Message;

import com.sytadex.lib.LZApp;

import java.util.Map;

//关注
class HotJobCollectionHandler implements LZApp.MessageCallback {
    final HotJobShowListActivity activity;

    @Override
    public void onMessage(Message msg) {
        if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
        switch (msg.what) {
            case 540://关注
                Map result = (Map) msg.obj;
                int collectionNum = Integer.parseInt(result.get("collection_num").toString());
                activity.collectionView.setText(collectionNum + "");
                // The unfollow handler writes the same view and map, so whichever reply arrives
                // last sets the shown count.
                activity.collectionMap.put("collection_num", collectionNum + "");
                Intent intent = new Intent("com.sytadex.duishi.fragment.JobShowFragment");
                activity.sendBroadcast(intent);
                break;
            case 541://关注失败
                Map error = (Map) msg.obj;
                activity.showToast((String) error.get("msg"), 1);
                break;
        }
    }

    HotJobCollectionHandler(HotJobShowListActivity activity) {
        this.activity = activity;
    }
}
