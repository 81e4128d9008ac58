/*
 * Handles the reply to a feedback submission, closing the loading dialog on any reply. Success
 * clears the input and confirms with a toast; failure shows the server message and keeps the typed
 * text.
 */
package com.sytadex.duishi.activities;

import android.os.Message;

import com.sytadex.lib.LZApp;

import java.util.Map;

//用户反馈意见
class FeedbackHandler implements LZApp.MessageCallback {
    final FeedbackActivity activity;

    @Override
    public void onMessage(Message msg) {
        if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
        switch (msg.what) {
            case 450:   //提交成功
                // Passing null to setText empties the field, so the same text is not sent twice.
                activity.contentEdit.setText(null);
                activity.showToast("意见反馈已提交", 0);
                break;
            case 451:    //提交失败
                Map data = (Map) msg.obj;
                activity.showToast((String) data.get("msg"), 1);
                break;
        }
    }

    FeedbackHandler(FeedbackActivity activity) {
        this.activity = activity;
    }
}
