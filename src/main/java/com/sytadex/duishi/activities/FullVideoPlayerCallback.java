package com.sytadex.duishi.activities;

import android.content.pm.ActivityInfo;

import com.sytadex.duishi.common.videoview.VideoSuperPlayer;

class FullVideoPlayerCallback implements VideoSuperPlayer.PlayerListener {
    final FullVideoActivity activity;

    //横屏时退出全屏
    @Override
    public void onFullScreenToggle() {
        // The toggle closes the screen only in landscape. In other orientations it does nothing.
        if (activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            activity.finish();
        }
    }

    @Override
    public void onClose() {
        // 6661 (a failed playback) tells the list to stop its player too. Finishing at the end of
        // playback sets no result.
        activity.setResult(6661);
        activity.finish();
    }

    @Override
    public void onPlayFinish() {
        activity.finish();
    }

    FullVideoPlayerCallback(FullVideoActivity activity) {
        this.activity = activity;
    }
}
