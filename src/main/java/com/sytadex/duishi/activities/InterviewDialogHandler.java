/*
 * Runs the individual no-response interview request when InterviewDialogTimerTask posts message 1.
 * The call happens on this handler's thread rather than on the timer's thread.
 */
package com.sytadex.duishi.activities;

import android.os.Handler;
import android.os.Message;

import com.sytadex.duishi.account.AccountPrefs;
import com.sytadex.duishi.api.JobApi;

//每次请求间隔时间到的时候调用
class InterviewDialogHandler extends Handler {
    final InterviewDialogActivity activity;

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                JobApi.individualNoResponseInterview(activity, AccountPrefs.getSessionToken(activity), activity.interviewId);
                break;
        }
        // Handler's default handleMessage does nothing, so this call adds no behavior, and other
        // message codes are ignored.
        super.handleMessage(msg);
    }

    InterviewDialogHandler(InterviewDialogActivity activity) {
        this.activity = activity;
    }
}
