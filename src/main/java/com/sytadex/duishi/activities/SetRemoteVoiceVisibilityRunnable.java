/*
 * Shows or hides a remote user's voice overlay, which is visible only when show is true and
 * videoState equals 256, and gone otherwise.
 */
package com.sytadex.duishi.activities;

import android.view.View;

import com.sytadex.duishi.R;

class SetRemoteVoiceVisibilityRunnable implements Runnable {
    private final int viewId;
    private final boolean show;
    final InterviewOnLineActivity activity;

    SetRemoteVoiceVisibilityRunnable(InterviewOnLineActivity activity, int viewId, boolean show) {
        this.activity = activity;
        this.viewId = viewId;
        this.show = show;
    }

    @Override
    public void run() {
        // The tile must already exist under Math.abs(viewId), for example from
        // EnsureRemoteUserViewRunnable, since findViewById otherwise returns null.
        View v = activity.remoteViewsContainer.findViewById(Math.abs(this.viewId));
        v.findViewById(R.id.remote_user_voice_container).setVisibility(256 == activity.videoState && this.show ? View.VISIBLE : View.GONE);
        v.invalidate();
    }
}
