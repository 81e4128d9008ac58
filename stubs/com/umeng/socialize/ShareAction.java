package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

/**
 * Stand-in for the UMeng share SDK's share action (com.umeng.socialize, a share service that
 * cannot be had here). open() shows a board (a list dialog) of the platforms in the display list;
 * the one a person picks goes to the board listener. share() hands the share to the service and
 * answers the UMShareListener on the main looper: onResult once a platform and something to share
 * (text, link or image) are given, onError otherwise. Nothing leaves this machine.
 */
public class ShareAction {
    private final Activity activity;
    private SHARE_MEDIA[] displayList = new SHARE_MEDIA[0];
    private ShareBoardlistener boardListener;
    private UMShareListener callback;
    private SHARE_MEDIA platform;
    private String text;
    private String targetUrl;
    private UMImage media;
    private String title;
    private static String[] lastShared;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        displayList = list;
        return this;
    }

    public ShareAction setShareboardclickCallback(ShareBoardlistener listener) {
        boardListener = listener;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        callback = listener;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withTitle(String title) {
        this.title = title;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withMedia(UMImage media) {
        this.media = media;
        return this;
    }

    public ShareAction withTargetUrl(String url) {
        targetUrl = url;
        return this;
    }

    public void open() {
        String[] names = new String[displayList.length];
        for (int i = 0; i < names.length; i++) {
            names[i] = boardName(displayList[i]);
        }
        new AlertDialog.Builder(activity).setItems(names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (boardListener != null) {
                    boardListener.onclick(new SnsPlatform(), displayList[which]);
                }
            }
        }).show();
    }

    /** What the service was last handed: platform, title, text, image URL and link (tests read it). */
    public static String[] lastShared() {
        return lastShared;
    }

    public void share() {
        lastShared = new String[] {String.valueOf(platform), title, text, media == null ? null : media.toUrl(), targetUrl};
        if (callback == null) {
            return;
        }
        final SHARE_MEDIA target = platform;
        final boolean hasContent = !TextUtils.isEmpty(text) || !TextUtils.isEmpty(targetUrl) || media != null;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (target == null) {
                    callback.onError(null, new IllegalArgumentException("no platform"));
                } else if (!hasContent) {
                    callback.onError(target, new IllegalArgumentException("nothing to share"));
                } else {
                    callback.onResult(target);
                }
            }
        });
    }

    private static String boardName(SHARE_MEDIA media) {
        switch (media) {
            case QQ:
                return "QQ";
            case SINA:
                return "新浪微博";
            case QZONE:
                return "QQ空间";
            case WEIXIN:
                return "微信";
            default:
                return "微信朋友圈";
        }
    }
}
