/*
 * Shows a remote participant's video in the activity's remote view container, creating that
 * participant's tile the first time it is needed. The tile is found by the absolute value of the
 * id, or inflated and added if absent. The tile's video frame is then cleared and given a fresh
 * renderer surface, which the activity's RTC engine binds to the signed id. If that binding
 * returns a negative result, RetryRemoteVideoRunnable tries once more 500 ms later. Last, the
 * voice overlay is hidden when videoState equals 256 and shown otherwise.
 */
package com.sytadex.duishi.activities;

import android.os.Handler;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytadex.duishi.R;

import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;

/**
 * 添加远程用户操作
 */
class AddRemoteUserRunnable implements Runnable {
    private final int viewId;
    final InterviewOnLineActivity activity;

    AddRemoteUserRunnable(InterviewOnLineActivity activity, int viewId) {
        this.activity = activity;
        this.viewId = viewId;
    }

    @Override
    public void run() {
        // Tiles are keyed by Math.abs(viewId), so for example -42 and 42 both find the view with
        // id 42.
        View view = activity.remoteViewsContainer.findViewById(Math.abs(this.viewId));

        if (view == null) {//如果没有就自己配置
            view = activity.getLayoutInflater().inflate(R.layout.viewlet_remote_user, null);
            view.setId(Math.abs(this.viewId));

            TextView nameView = (TextView) view.findViewById(R.id.remote_user_name);
            // The label shows the signed id, not the absolute value used as the view id.
            nameView.setText(String.valueOf(this.viewId));

            activity.remoteViewsContainer.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        FrameLayout videoView = (FrameLayout) view.findViewById(R.id.viewlet_remote_video_user);

        // Clearing first means a user added again gets one surface instead of a second one stacked
        // on the old.
        videoView.removeAllViews();
        // The tag keeps the signed id, the same value passed to VideoCanvas below.
        videoView.setTag(Integer.valueOf(this.viewId));
        SurfaceView surfaceView = RtcEngine.CreateRendererView(activity.getApplicationContext());
        videoView.addView(surfaceView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        activity.rtcEngine.enableVideo();

        int result = activity.rtcEngine.setupRemoteVideo(new VideoCanvas(surfaceView, 3, this.viewId));
        // A negative return from setupRemoteVideo counts as a failed binding.
        if (result < 0) {
            new Handler().postDelayed(new RetryRemoteVideoRunnable(this, surfaceView, this.viewId), 500L);
        }

        if (view != null && 256 == activity.videoState) {
            view.findViewById(R.id.remote_user_voice_container).setVisibility(View.GONE);
        } else {
            view.findViewById(R.id.remote_user_voice_container).setVisibility(View.VISIBLE);
        }
    }
}
