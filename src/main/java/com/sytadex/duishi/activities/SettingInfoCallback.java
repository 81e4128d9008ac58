/*
 * Passes loaded settings to SettingActivity. On 430 the reply map goes to fillSettings, and on 431
 * the server's "msg" is shown as a long toast.
 */
package com.sytadex.duishi.activities;

import android.os.Message;
import android.widget.Toast;

import com.sytadex.lib.LZApp;

import java.util.Map;

class SettingInfoCallback implements LZApp.MessageCallback {

    final SettingActivity activity;

    SettingInfoCallback(SettingActivity activity) {
        this.activity = activity;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onMessage(Message msg) {
        // Dismissing before the switch keeps the dialog from staying up after an unexpected code.
        if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
        switch (msg.what) {
            // settings loaded
            case 430:
                Map<String, String> data = (Map<String, String>) msg.obj;
                activity.fillSettings(data);
                break;
            // loading the settings failed
            case 431:
                Map<String, String> failed = (Map<String, String>) msg.obj;
                activity.showToast(failed.get("msg"), Toast.LENGTH_LONG);
                break;

            default:
                break;
        }
    }

}
