/*
 * Reacts to interview request replies. Code 1240 leaves the screen through onBackPressed. Codes
 * 1241, 1281 and 1291 share one branch that shows the msg entry of the map in msg.obj as a short
 * toast. Other codes are ignored, and no dialog is dismissed.
 */
package com.sytadex.duishi.activities;

import android.os.Message;
import android.widget.Toast;

import com.sytadex.lib.LZApp;

import java.util.Map;

/** 错误消息 */
class InterviewErrorHandler implements LZApp.MessageCallback {
    final InterviewOnLineActivity activity;

    InterviewErrorHandler(InterviewOnLineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMessage(Message msg) {
        switch (msg.what) {
            case 1240:
                activity.onBackPressed();
                break;
            case 1241:
            case 1281:
            case 1291:
                Map<String, String> error = (Map<String, String>) msg.obj;
                Toast.makeText(activity, error.get("msg"), Toast.LENGTH_SHORT).show();
                break;
            default:
        }
    }
}
