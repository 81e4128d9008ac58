package io.agora.rtc.video;

import android.view.View;

/** Stand-in for the Agora RTC SDK's canvas (io.agora.rtc, a renderer that cannot be had here): a view to show one user's video in. */
public class VideoCanvas {
    public View view;
    public int renderMode;
    public int uid;

    public VideoCanvas(View view) {
        this(view, 1, 0);
    }

    public VideoCanvas(View view, int renderMode, int uid) {
        this.view = view;
        this.renderMode = renderMode;
        this.uid = uid;
    }
}
