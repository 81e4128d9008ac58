package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's listener (com.baidu.location, a device that cannot be had
 * here); see LocationClient.
 */
public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
