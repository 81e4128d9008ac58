/*
 * Reacts to the classify screen's video player: toggling full screen while the activity is
 * requested in portrait opens FullVideoActivity with the video URL and current position, and
 * closing or finishing playback resets the player through the activity.
 */
package com.sytadex.duishi.activities;

import android.content.Intent;

import com.sytadex.duishi.common.videoview.VideoSuperPlayer;

class ClassifyVideoPlayerListener implements VideoSuperPlayer.PlayerListener {
    final JobShowClassifyActivity activity;
    private final String videoUrl;

    ClassifyVideoPlayerListener(JobShowClassifyActivity activity, String videoUrl) {
        this.activity = activity;
        this.videoUrl = videoUrl;
    }

    @Override
    public void onFullScreenToggle() {
        // A requested orientation of 1 is portrait; in any other orientation the toggle does
        // nothing.
        if (activity.getRequestedOrientation() == 1) {
            Intent fullVideoIntent = new Intent(activity, FullVideoActivity.class);
            fullVideoIntent.putExtra("video", videoUrl);
            String position = String.valueOf(activity.videoPlayer.getCurrentPosition());
            // The position travels as a string extra, not a number.
            fullVideoIntent.putExtra("position" ,position);
            // The result comes back to the activity under request code 6660.
            activity.startActivityForResult(fullVideoIntent, 6660);
        }
    }

    @Override
    public void onClose() {
        activity.resetPlayer();
    }

    @Override
    public void onPlayFinish() {
        activity.resetPlayer();
    }
}
