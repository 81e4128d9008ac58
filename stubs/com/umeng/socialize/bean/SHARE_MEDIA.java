package com.umeng.socialize.bean;

/** Stand-in for the UMeng share SDK's platforms (com.umeng.socialize, a service that cannot be had here). */
public enum SHARE_MEDIA {
    QQ, SINA, QZONE, WEIXIN, WEIXIN_CIRCLE
}
