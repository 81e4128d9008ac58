/*
 * Player callbacks for a video on the hot job list. Pressing full screen while in portrait opens
 * FullVideoActivity with the video URL and current position. Both closing and finishing playback
 * stop the player through the activity.
 */
package com.sytadex.duishi.activities;

import android.content.Intent;
import android.content.pm.ActivityInfo;

import com.sytadex.duishi.common.videoview.VideoSuperPlayer;

class HotJobVideoPlayerCallback implements VideoSuperPlayer.PlayerListener {
    final HotJobShowListActivity activity;
    private final String videoUrl;

    //全屏播放
    @Override
    public void onFullScreenToggle() {
        // In any orientation other than portrait, the toggle does nothing.
        if (activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            Intent intent = new Intent(activity, FullVideoActivity.class);
            intent.putExtra("video", videoUrl);
            // The playback position is passed as a String, so the full-screen screen has to parse
            // it back.
            intent.putExtra("position", String.valueOf(activity.player.getCurrentPosition()));
            // Request 6660. FullVideoActivity replies with 6661 when its playback fails.
            activity.startActivityForResult(intent, 6660);
        }
    }

    @Override
    public void onClose() {
        // Closing and finishing both end in stopPlayback, so either event leaves the list in the
        // same state.
        activity.stopPlayback();
    }

    @Override
    public void onPlayFinish() {
        activity.stopPlayback();
    }

    HotJobVideoPlayerCallback(HotJobShowListActivity activity, String videoUrl) {
        this.activity = activity;
        this.videoUrl = videoUrl;
    }
}
