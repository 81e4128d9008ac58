/*
 * Handles the reply to the interview-status check made from the interview dialog, always closing
 * the loading dialog first. On success it opens the online interview screen, passing the
 * activity's interviewInfo as a Serializable extra. On failure the dialog stays open and a toast
 * shows the server message.
 */
package com.sytadex.duishi.activities;

import android.os.Message;

import com.sytadex.lib.LZApp;

import java.io.Serializable;
import java.util.Map;

//查询当前面试状态，如果面试已经开始，则跳转到面试详情页面，如果未开始，则继续停留页面
class InterviewDialogNavHandler implements LZApp.MessageCallback {
    final InterviewDialogActivity activity;

    @Override
    public void onMessage(Message msg) {
        if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
        // Only 1210 and 1211 are handled. Success opens the online interview with the stored
        // interviewInfo, not the reply.
        switch (msg.what) {
            case 1210:   //成功
                // The cast throws ClassCastException if interviewInfo is not Serializable.
                activity.openActivity(InterviewOnLineActivity.class, true, "interview_info", (Serializable) activity.interviewInfo);
                break;
            case 1211:      //失败
                Map error = (Map) msg.obj;
                activity.showToast((String) error.get("msg"), 1);
                break;
        }
    }

    InterviewDialogNavHandler(InterviewDialogActivity activity) {
        this.activity = activity;
    }
}
