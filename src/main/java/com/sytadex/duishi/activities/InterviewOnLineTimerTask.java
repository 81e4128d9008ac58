/*
 * Counts seconds while an online interview waits for the company's reply. Each run adds one to
 * remoteCount and reposts timeoutRunnable one second later. When the count reaches 90, it sends
 * the company no-response request, resets the count and stops reposting.
 */
package com.sytadex.duishi.activities;

import com.sytadex.duishi.account.AccountPrefs;
import com.sytadex.duishi.api.JobApi;

//每秒计数一次，计满90次后停止计时并通知服务器
class InterviewOnLineTimerTask implements Runnable {
    final InterviewOnLineActivity activity;

    @Override
    public void run() {
        activity.remoteCount++;
        // The check uses equality. Starting from 0, the 90th run triggers the request; a count
        // already above 90 never matches, and the task keeps reposting.
        if (activity.remoteCount == 90) {
            JobApi.companyNoResponseInterview(activity, AccountPrefs.getSessionToken(activity), activity.interviewId);
            //重置remoteCount
            activity.remoteCount = 0;
            activity.timeoutHandler.removeCallbacks(activity.timeoutRunnable);
        } else {
            //每隔1秒执行一次定时器
            activity.timeoutHandler.postDelayed(activity.timeoutRunnable, 1000);
        }
    }

    InterviewOnLineTimerTask(InterviewOnLineActivity activity) {
        this.activity = activity;
    }
}
