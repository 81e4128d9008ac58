package com.umeng.socialize.media;

import android.content.Context;

/** Stand-in for the UMeng share SDK's image (com.umeng.socialize, a service that cannot be had here): an image by URL. */
public class UMImage {
    final String url;

    public UMImage(Context context, String url) {
        this.url = url;
    }

    public String toUrl() {
        return url;
    }
}
