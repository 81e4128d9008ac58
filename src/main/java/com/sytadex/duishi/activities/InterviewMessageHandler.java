/*
 * Reacts to interview notification replies. Code 1250 leaves the screen through onBackPressed, and
 * code 1251 shows the map's msg entry as a short toast. Other codes do nothing, and no progress
 * dialog is touched.
 */
package com.sytadex.duishi.activities;

import android.os.Message;
import android.widget.Toast;

import com.sytadex.lib.LZApp;

import java.util.Map;

/** 通知消息 */
class InterviewMessageHandler implements LZApp.MessageCallback {
    final InterviewOnLineActivity activity;

    InterviewMessageHandler(InterviewOnLineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMessage(Message msg) {
        switch (msg.what) {
            case 1250:
                activity.onBackPressed();
                break;
            case 1251:
                Map<String, String> error = (Map<String, String>) msg.obj;
                Toast.makeText(activity, error.get("msg"), Toast.LENGTH_SHORT).show();
                break;
            default:
        }
    }
}
