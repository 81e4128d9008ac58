/*
 * Completes logout from SettingActivity. On 150 it clears all stored account data, returns result
 * code 6001 and finishes the screen. On 151 it shows the server's "msg" and the screen stays open.
 */
package com.sytadex.duishi.activities;

import android.os.Message;
import android.widget.Toast;

import com.sytadex.duishi.account.AccountPrefs;
import com.sytadex.lib.LZApp;

import java.util.Map;

class SettingLogoutCallback implements LZApp.MessageCallback {

    final SettingActivity activity;

    SettingLogoutCallback(SettingActivity activity) {
        this.activity = activity;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onMessage(Message msg) {
        if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
        switch (msg.what) {
            // logged out
            case 150:
                // Account data is cleared before setResult and finish, so the local data is gone
                // by the time this screen closes.
                AccountPrefs.clearAll(activity);
                activity.setResult(6001);
                activity.finish();
                break;
            // logout failed
            case 151:
                Map<String, String> failed = (Map<String, String>) msg.obj;
                activity.showToast(failed.get("msg"), Toast.LENGTH_LONG);
                break;
            default:
                break;
        }
    }

}
