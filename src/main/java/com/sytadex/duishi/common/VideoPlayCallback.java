/*
 * Player callbacks that playNow installs, holding the URL and the cover and play-button views of
 * that call. A fullscreen toggle in portrait opens FullVideoActivity. Finishing and closing both
 * pass the player and views to stopPlayback, which shows the cover and play button again.
 */
package com.sytadex.duishi.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.widget.ImageView;

import com.sytadex.duishi.activities.FullVideoActivity;
import com.sytadex.duishi.common.videoview.VideoSuperPlayer;

class VideoPlayCallback implements VideoSuperPlayer.PlayerListener {
    private final Context context;
    private final VideoSuperPlayer player;
    private final String videoUrl;
    private final ImageView coverView;
    private final ImageView hintView;

    VideoPlayCallback(Context context, VideoSuperPlayer player, String videoUrl, ImageView coverImage, ImageView mPlayButton) {
        this.context = context;
        this.player = player;
        this.videoUrl = videoUrl;
        this.coverView = coverImage;
        this.hintView = mPlayButton;
    }

    @Override
    public void onFullScreenToggle() {
        // The context must be an Activity, because it is cast for the orientation check and for
        // startActivityForResult.
        Activity activity = (Activity) context;
        if (activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            // 竖屏时跳转到全屏播放页
            Intent intent = new Intent(
                    context,
                    FullVideoActivity.class);
            // The current position is sent as a string extra named position next to the URL, and
            // the result comes back under request code 6660.
            String position = String.valueOf(player
                    .getCurrentPosition());
            intent.putExtra("video",
                    videoUrl);
            intent.putExtra("position",
                    position);
            ((Activity) context).startActivityForResult(
                    intent, 6660);
        }
    }

    @Override
    public void onPlayFinish() {
        VideoPlayHelper.stopPlayback(player, coverView,
                hintView);
    }

    @Override
    public void onClose() {
        VideoPlayHelper.stopPlayback(player, coverView,
                hintView);
    }
}
