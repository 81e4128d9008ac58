/*
 * Reacts to the preview screen's video player, reached through the play click owner: toggling full
 * screen while the activity is requested in portrait opens FullVideoActivity with videoPath and
 * the current position, and closing or finishing playback resets the player.
 */
package com.sytadex.duishi.activities;

import android.content.Intent;

import com.sytadex.duishi.common.videoview.VideoSuperPlayer;

class VideoPreviewPlayerListener implements VideoSuperPlayer.PlayerListener {
    final JobShowVideoPreviewActivity.PlayClickListener owner;

    VideoPreviewPlayerListener(JobShowVideoPreviewActivity.PlayClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onFullScreenToggle() {
        // A requested orientation of 1 is portrait; in any other orientation the toggle does
        // nothing.
        if (owner.activity.getRequestedOrientation() == 1) {
            Intent fullVideoIntent = new Intent(owner.activity, FullVideoActivity.class);
            // The position travels as a string extra, not a number.
            String position = String.valueOf(owner.activity.videoPlayer.getCurrentPosition());
            fullVideoIntent.putExtra("video", this.owner.activity.videoPath);
            fullVideoIntent.putExtra("position" ,position);
            // The result comes back to the activity under request code 6660.
            owner.activity.startActivityForResult(fullVideoIntent, 6660);
        }
    }

    @Override
    public void onClose() {
        owner.activity.resetPlayer();
    }

    @Override
    public void onPlayFinish() {
        owner.activity.resetPlayer();
    }
}
