/*
 * Handles the reply when the individual user cancels an interview. On 1230 the dialog activity
 * closes; on 1231 the server message is shown and the dialog stays open.
 */
package com.sytadex.duishi.activities;

import android.os.Message;

import com.sytadex.lib.LZApp;

import java.util.Map;

//个人用户取消面试
class InterviewDialogCancelHandler implements LZApp.MessageCallback {
    final InterviewDialogActivity activity;

    @Override
    public void onMessage(Message msg) {
        if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
        switch (msg.what) {
            case 1230:     //成功
                activity.finish();
                break;
            case 1231:    //失败
                Map error = (Map) msg.obj;
                activity.showToast((String) error.get("msg"), 1);
                break;
        }
    }

    InterviewDialogCancelHandler(InterviewDialogActivity activity) {
        this.activity = activity;
    }
}
