package com.sytadex.duishi.activities;

import android.os.Message;
import android.widget.Toast;

import com.sytadex.duishi.account.AccountPrefs;
import com.sytadex.lib.LZApp;

import java.util.Map;

/**
 * Message handler for the click help activity
 */
class ClickHelpMessageHandler implements LZApp.MessageCallback {
    final ClickHelpActivity activity;

    /**
     * Create a message handler with given activity
     *
     * @param activity activity
     */
    ClickHelpMessageHandler(ClickHelpActivity activity) {
        this.activity = activity;
    }

    /**
     * Handle the result message, opening the video recorder on success
     *
     * @param msg message
     */
    @SuppressWarnings("unchecked")
    @Override
    public void onMessage(Message msg) {
        // Unlike the other handlers, this one dismisses no loading dialog before acting on the
        // result.
        switch (msg.what) {
            case 430:
                // The record type stays 0 unless the account's user type is 1, in which case it
                // becomes 2.
                int recodeType = 0;
                if (AccountPrefs.getUserType(activity) == 1) {
                    recodeType = 2;
                }
                // Request code 1004 identifies the recorder's result when it comes back to the
                // activity.
                activity.openActivityForResult(RecordingVideoActivity.class, ClickHelpActivity.REQUEST_RECORD_VIDEO,
                        "record_type", recodeType);
                break;
            case 431:
                Map<String, Object> obj = (Map<String, Object>) msg.obj;
                activity.showToast((String) obj.get("msg"), Toast.LENGTH_LONG);
                break;
        }
    }

}
