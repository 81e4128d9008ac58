package io.agora.rtc.video;

import android.view.View;

/** Stand-in for the Agora RTC SDK's canvas (io.agora.rtc, a renderer that cannot be had here): a view to show one user's video in. */
public class VideoCanvas {
    public View view;

    public VideoCanvas(View view) {
        this.view = view;
    }

    public VideoCanvas(View view, int renderMode, int uid) {
        this.view = view;
    }
}
