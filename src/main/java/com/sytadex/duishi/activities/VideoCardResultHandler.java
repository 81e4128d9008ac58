/*
 * Handles the reply to saving a video card. On success, it broadcasts a refresh with an action
 * that depends on the user type, then finishes. On failure, it shows the server message and keeps
 * the editor open.
 */
package com.sytadex.duishi.activities;

import android.content.Intent;
import android.os.Message;

import com.sytadex.duishi.account.AccountPrefs;
import com.sytadex.lib.LZApp;

import java.util.Map;

//保存视频名片
class VideoCardResultHandler implements LZApp.MessageCallback {
    final EditVideoCardActivity activity;

    @Override
    public void onMessage(Message msg) {
        if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
        switch (msg.what) {
            case 1090:  //保存成功
                Intent intent = new Intent();
                // User type 1 gets the MineVideoCardActivity action; any other type, including 0
                // or 2, gets the MineFragment action. Only one of the two is sent.
                if (AccountPrefs.getUserType(activity) == 1) {
                    intent.setAction("com.sytadex.duishi.fragment.MineVideoCardActivity");
                } else {
                    intent.setAction("com.sytadex.duishi.fragment.MineFragment");
                }
                activity.sendBroadcast(intent);
                // The screen finishes only after the broadcast call, so the refresh request is
                // sent before the editor closes.
                activity.finish();
                break;
            case 1091:      //保存失败
                Map data = (Map) msg.obj;
                activity.showToast((String) data.get("msg"), 1);
                break;
        }
    }

    VideoCardResultHandler(EditVideoCardActivity activity) {
        this.activity = activity;
    }
}
