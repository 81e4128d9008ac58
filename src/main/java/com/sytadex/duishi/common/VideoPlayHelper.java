/*
 * Starts and stops inline video on a VideoSuperPlayer that sits over a cover image and a play
 * button. On Wi-Fi, playWithNetworkCheck plays at once; otherwise it first shows a MessageDialog
 * whose confirm button calls playNow. playNow shows the player, hides the two views and installs a
 * VideoPlayCallback, and stopPlayback reverses those visibility changes.
 */
package com.sytadex.duishi.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ImageView;

import com.sytadex.duishi.common.videoview.VideoPlayerManager;
import com.sytadex.duishi.common.videoview.VideoSuperPlayer;

/**
 * 视频播放工具类
 * */
public class VideoPlayHelper {

    /**
     * 播放视频，会先进行wifi检测
     */
    public static void playWithNetworkCheck(Context context,
                                            VideoSuperPlayer superPlayer, String videoUrl, ImageView mThumb,
                                            ImageView mPlayButton) {

        if (!isWifiConnected(context)) {
            MessageDialog.Builder builder = new MessageDialog.Builder(context);
            builder.setMessage("当前没有可用的wifi,继续播放将产生流量费用");
            builder.setTitle("提示");
            builder.setPositiveButton("确定",
                    new WifiConfirmListener(context,
                            superPlayer, videoUrl, mThumb, mPlayButton));
            builder.setNegativeButton("取消",
                    new DismissClickListener());
            builder.create().show();
        } else {
            playNow(context, superPlayer, videoUrl, mThumb,
                    mPlayButton);
        }
    }

    /**
     * 不进行wifi检测，直接播放
     */
    public static void playNow(final Context context,
                               final VideoSuperPlayer superPlayer, String videoUrl,
                               final ImageView coverImage, final ImageView mPlayButton) {
        // The manager is released before getMediaPlayer supplies the player for this load, and
        // stopPlayback also ends with a release.
        VideoPlayerManager.release();
        superPlayer.loadAndPlay(VideoPlayerManager.getMediaPlayer(), videoUrl, 0,
                false);
        // This visibility swap is the exact reverse of stopPlayback, so the cover and play button
        // are never shown together with the player.
        superPlayer.setVisibility(View.VISIBLE);
        coverImage.setVisibility(View.GONE);
        mPlayButton.setVisibility(View.GONE);

        // 播放器监听回调
        superPlayer.setVideoPlayCallback(new VideoPlayCallback(context,
                superPlayer, videoUrl, coverImage, mPlayButton));
    }

    /**
     * 停止播放
     */
    public static void stopPlayback(VideoSuperPlayer superPlayer,
                                    ImageView coverImage, ImageView mPlayButton) {
        superPlayer.close();
        VideoPlayerManager.release();

        coverImage.setVisibility(View.VISIBLE);
        mPlayButton.setVisibility(View.VISIBLE);
        superPlayer.setVisibility(View.GONE);
    }

    /**
     * 检查wifi是否可用，如果可用返回true,否则false
     */
    public static boolean isWifiConnected(Context context) {
        // 获取当前网络状态
        ConnectivityManager connManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connManager.getActiveNetworkInfo();
        // No active network counts as no Wi-Fi. Any other type, such as mobile, also returns
        // false, which brings up the data-cost prompt.
        if (networkInfo == null) {
            return false;
        }
        int netType = networkInfo.getType();

        return netType == ConnectivityManager.TYPE_WIFI;
    }

}
