/*
 * Handles replies to SettingActivity requests whose success carries no data used here. On 440 it
 * calls loadSettings, so the screen is refilled from the server after the request. On 441 it shows
 * the server's "msg" as a long toast and reloads nothing.
 */
package com.sytadex.duishi.activities;

import android.os.Message;
import android.widget.Toast;

import com.sytadex.lib.LZApp;

import java.util.Map;

class SettingLoadCallback implements LZApp.MessageCallback {

    final SettingActivity activity;

    SettingLoadCallback(SettingActivity activity) {
        this.activity = activity;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onMessage(Message msg) {
        if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
        switch (msg.what) {
            // request completed, reload the settings
            case 440:
                activity.loadSettings();
                break;
            // request failed
            case 441:
                Map<String, String> failed = (Map<String, String>) msg.obj;
                activity.showToast(failed.get("msg"), Toast.LENGTH_LONG);
                break;

            default:
                break;
        }
    }

}
