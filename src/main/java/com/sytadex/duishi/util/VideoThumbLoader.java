/*
 * Loads video thumbnails for list cells. A hit in a byte-sized memory cache is shown at once. A
 * miss starts a thread that makes a small frame with ThumbnailUtils, caches it and posts it to the
 * main thread, where it is set only if the view's tag still equals the path, so callers must tag
 * the view with the path for a miss to show anything.
 */
package com.sytadex.duishi.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.LruCache;
import android.widget.ImageView;

/**
 * Thumbnails of local videos for a grid: made off the UI thread, kept in a memory cache, and set
 * only on a view whose tag still is the video's path (recycled cells show the right frame).
 */
public class VideoThumbLoader {

    private final LruCache<String, Bitmap> cache;

    public VideoThumbLoader() {
        // The limit is in bytes because sizeOf counts each bitmap's bytes: with a 256 MB heap
        // limit the cache holds up to 32 MB of thumbnails before evicting the least recently used
        // ones.
        int cacheSize = (int) (Runtime.getRuntime().maxMemory() / 8);
        cache = new LruCache<String, Bitmap>(cacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount();
            }
        };
    }

    public void loadVideoThumb(String videoPath, ImageView imageView, Context context) {
        Bitmap bitmap = cache.get(videoPath);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        } else {
            // The handler is bound to the main looper, so ShowThumb runs on the UI thread.
            new ThumbThread(videoPath, imageView, new Handler(context.getMainLooper())).start();
        }
    }

    private class ThumbThread extends Thread {
        private final String videoPath;
        private final ImageView imageView;
        private final Handler mainHandler;

        ThumbThread(String videoPath, ImageView imageView, Handler mainHandler) {
            this.videoPath = videoPath;
            this.imageView = imageView;
            this.mainHandler = mainHandler;
        }

        @Override
        public void run() {
            Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(videoPath,
                    MediaStore.Video.Thumbnails.MINI_KIND);
            // A video that yields no frame is not cached and leaves the view as it was.
            if (bitmap != null) {
                cache.put(videoPath, bitmap);
                mainHandler.post(new ShowThumb(videoPath, imageView, bitmap));
            }
        }
    }

    private static class ShowThumb implements Runnable {
        private final String videoPath;
        private final ImageView imageView;
        private final Bitmap bitmap;

        ShowThumb(String videoPath, ImageView imageView, Bitmap bitmap) {
            this.videoPath = videoPath;
            this.imageView = imageView;
            this.bitmap = bitmap;
        }

        @Override
        public void run() {
            if (videoPath.equals(imageView.getTag())) {
                imageView.setImageBitmap(bitmap);
            }
        }
    }
}
