/*
 * Handles the reply to liking a video, closing the loading dialog first. On 530, the returned like
 * count becomes likeCount and is also written to zanView and zanMap, then a broadcast with the
 * JobShowFragment action goes out. On 531, the server message is shown.
 */
package com.sytadex.duishi.activities;

import android.content.Intent;
import android.os.Message;

import com.sytadex.lib.LZApp;

import java.util.Map;

//点赞
class HotJobLikeHandler implements LZApp.MessageCallback {
    final HotJobShowListActivity activity;

    @Override
    public void onMessage(Message msg) {
        if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
        switch (msg.what) {
            case 530: //视频点赞成功
                Map data = (Map) msg.obj;
                // The like and remove-like handlers share likeCount, zanView and zanMap, so the
                // reply that arrives last sets the value shown.
                activity.likeCount = Integer.parseInt(data.get("like_num").toString());
                activity.zanView.setText(activity.likeCount + "");
                activity.zanMap.put("like_num", activity.likeCount + "");
                Intent intent = new Intent("com.sytadex.duishi.fragment.JobShowFragment");
                activity.sendBroadcast(intent);
                break;
            case 531://失败
                Map error = (Map) msg.obj;
                activity.showToast((String) error.get("msg"), 1);
                break;
        }
    }

    HotJobLikeHandler(HotJobShowListActivity activity) {
        this.activity = activity;
    }
}
