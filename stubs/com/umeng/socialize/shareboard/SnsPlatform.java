package com.umeng.socialize.shareboard;

/** Stand-in for the UMeng share SDK's board entry (com.umeng.socialize, a service that cannot be had here). */
public class SnsPlatform {
}
