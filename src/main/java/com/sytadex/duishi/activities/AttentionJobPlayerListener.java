/*
 * Relays video player events to the job show list screen. Finishing and closing both call the
 * activity's stopPlayback. The full-screen button, when the screen is in portrait, opens a
 * separate full-screen page that resumes from the current position.
 */
package com.sytadex.duishi.activities;

import android.content.Intent;
import android.content.pm.ActivityInfo;

import com.sytadex.duishi.common.videoview.VideoSuperPlayer;

class AttentionJobPlayerListener implements VideoSuperPlayer.PlayerListener {
    final AttentionJobShowListActivity activity;
    /**
     * Passed to the full-screen page so that it plays the same clip as the inline player.
     */
    private final String videoUrl;
    
    AttentionJobPlayerListener(AttentionJobShowListActivity activity, String videoUrl) {
        this.activity=activity;
        this.videoUrl=videoUrl;
    }
    
    @Override
    public void onPlayFinish() {
        // The end of the video and a failed playback end it the same way.
        activity.stopPlayback();
    }

    @Override
    public void onClose() {
        activity.stopPlayback();
    }

    @Override
    public void onFullScreenToggle() {
        // 竖屏时打开全屏播放页
        if(activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT){
            Intent intent =new Intent(activity, FullVideoActivity.class);
            intent.putExtra("video", videoUrl);
            // The position is sent as a string extra, so the receiving page has to parse it.
            // Request code 6660 lets the activity match the result that comes back from that page.
            intent.putExtra("position", String.valueOf(activity.videoPlayer.getCurrentPosition()));
            activity.startActivityForResult(intent, 6660);
        }
    }

}
