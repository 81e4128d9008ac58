package com.tencent.mm.opensdk.modelbase;

/** Stand-in for the WeChat SDK's request base (com.tencent.mm.opensdk, billing that cannot be had here). */
public abstract class BaseReq {
}
