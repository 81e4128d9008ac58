/*
 * Handles the reply to a follow request on the job-show list screen, closing the progress dialog
 * before looking at the reply code. Code 540 carries the new follow count, which goes to the count
 * view, collectMap and a broadcast; code 541 shows the server's message.
 */
package com.sytadex.duishi.activities;

import android.content.Intent;
import android.os.Message;

import com.sytadex.lib.LZApp;

import java.util.Map;

//关注
class AttentionJobHandler implements LZApp.MessageCallback {
    final AttentionJobShowListActivity activity;

    @Override
    public void onMessage(Message msg) {
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        switch (msg.what) {
            case 540://视频收藏成功
                Map data = (Map) msg.obj;
                // toString then parseInt accepts the count as either a String or a number, so "12"
                // and Integer 12 both give 12; a non-numeric value throws NumberFormatException.
                int collectionNum = Integer.parseInt(data.get("collection_num").toString());
                activity.collectCountView.setText(collectionNum + "");
                // The count is kept as a String in collectMap, for example "12", not as an int.
                activity.collectMap.put("collection_num", collectionNum + "");
                Intent intent = new Intent("com.sytadex.duishi.fragment.JobShowFragment");
                activity.sendBroadcast(intent);
                break;
            case 541://失败
                Map failmsg = (Map) msg.obj;
                activity.showToast((String) failmsg.get("msg"), 1);
                break;
        }
    }

    AttentionJobHandler(AttentionJobShowListActivity activity) {
        this.activity = activity;
    }
}
