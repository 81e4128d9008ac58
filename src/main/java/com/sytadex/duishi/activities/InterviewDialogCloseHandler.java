/*
 * Handles the reply to the "不面试" button in the interview dialog. Code 1220 closes the dialog; code
 * 1221 keeps it open and shows the server message.
 */
package com.sytadex.duishi.activities;

import android.os.Message;

import com.sytadex.lib.LZApp;

import java.util.Map;

//点击“不面试”
class InterviewDialogCloseHandler implements LZApp.MessageCallback {
    final InterviewDialogActivity activity;

    @Override
    public void onMessage(Message msg) {
        if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
        switch (msg.what) {
            case 1220:     //成功
                activity.finish();
                break;
            case 1221:    //失败
                Map error = (Map) msg.obj;
                activity.showToast((String) error.get("msg"), 1);
                break;
        }
    }

    InterviewDialogCloseHandler(InterviewDialogActivity activity) {
        this.activity = activity;
    }
}
