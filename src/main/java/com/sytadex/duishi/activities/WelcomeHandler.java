/*
 * On the splash message, checks the network through WelcomeActivity and, if it is connected, asks
 * JobApi for the latest version with the argument "0". Without a connection nothing happens here,
 * and other message codes are ignored.
 */
package com.sytadex.duishi.activities;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.sytadex.duishi.api.JobApi;
import com.sytadex.duishi.util.DialogUtils;

class WelcomeHandler extends Handler {

    final WelcomeActivity activity;

    WelcomeHandler(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == activity.SPLASH_MESSAGE) {
            if (DialogUtils.isNetworkConnected((Context) activity)) {
                JobApi.getLastVersion(activity, "0");
            }
        }
    }

}
