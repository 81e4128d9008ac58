/*
 * Removes a remote user's tile, found by Math.abs(viewId) just as it was added. When the stored
 * user type is 0, the screen is also closed through onBackPressed.
 */
package com.sytadex.duishi.activities;

import android.view.View;

import com.sytadex.duishi.account.AccountPrefs;

/**
 * 删除远程用户的操作
 */
class RemoveRemoteViewRunnable implements Runnable {
    private final int viewId;
    final InterviewOnLineActivity activity;

    RemoveRemoteViewRunnable(InterviewOnLineActivity activity, int viewId) {
        this.activity = activity;
        this.viewId = viewId;
    }

    @Override
    public void run() {
        View view = activity.remoteViewsContainer.findViewById(Math.abs(this.viewId));
        activity.remoteViewsContainer.removeView(view);

        // Users of any other type stay on the call screen after the remote user leaves.
        if(AccountPrefs.getUserType(activity) == 0) {
            activity.onBackPressed();
        }
    }
}
