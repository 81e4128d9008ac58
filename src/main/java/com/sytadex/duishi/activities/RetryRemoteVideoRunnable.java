/*
 * Second attempt to bind a remote user's renderer surface, posted 500 ms later by
 * AddRemoteUserRunnable when its first setupRemoteVideo call returned a negative result.
 */
package com.sytadex.duishi.activities;

import android.view.SurfaceView;

import io.agora.rtc.video.VideoCanvas;

class RetryRemoteVideoRunnable implements Runnable {
    private final SurfaceView view;
    private final int viewId;
    final AddRemoteUserRunnable parent;

    RetryRemoteVideoRunnable(AddRemoteUserRunnable parent, SurfaceView view, int viewId) {
        this.parent = parent;
        this.view = view;
        this.viewId = viewId;
    }

    @Override
    public void run() {
        // The result is not checked here, so no further retry follows.
        parent.activity.rtcEngine.setupRemoteVideo(new VideoCanvas(this.view, 3, this.viewId));
        // Invalidating asks the surface to redraw with the new binding.
        this.view.invalidate();
    }
}
