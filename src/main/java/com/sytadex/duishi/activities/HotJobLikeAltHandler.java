/*
 * Handles the reply to removing a like from a video, closing the loading dialog first. On 520, the
 * returned like count is stored in likeCount, zanView and zanMap, and a broadcast with the
 * JobShowFragment action goes out. On 521, the server message is shown.
 */
package com.sytadex.duishi.activities;

import android.content.Intent;
import android.os.Message;

import com.sytadex.lib.LZApp;

import java.util.Map;

//取消赞
class HotJobLikeAltHandler implements LZApp.MessageCallback {
    final HotJobShowListActivity activity;

    @Override
    public void onMessage(Message msg) {
        if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
        switch (msg.what) {
            case 520: //视频取消点赞成功
                Map data = (Map) msg.obj;
                // The server's like_num replaces the local count rather than being subtracted from
                // it, so repeated taps cannot push the count out of step.
                activity.likeCount = Integer.parseInt(data.get("like_num").toString());
                activity.zanView.setText(activity.likeCount + "");
                activity.zanMap.put("like_num", activity.likeCount + "");
                Intent intent = new Intent("com.sytadex.duishi.fragment.JobShowFragment");
                activity.sendBroadcast(intent);
                break;
            case 521://失败
                Map error = (Map) msg.obj;
                activity.showToast((String) error.get("msg"), 1);
                break;
        }
    }

    HotJobLikeAltHandler(HotJobShowListActivity activity) {
        this.activity = activity;
    }
}
