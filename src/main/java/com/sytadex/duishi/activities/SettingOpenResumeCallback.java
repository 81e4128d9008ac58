/*
 * Handles the reply to opening the resume from SettingActivity. On 390 it records the open state
 * through AccountPrefs.setOpenInterview(true), deselects the resume switch and shows a short
 * toast. On 391 it shows the server's "msg".
 */
package com.sytadex.duishi.activities;

import android.os.Message;
import android.widget.Toast;

import com.sytadex.duishi.account.AccountPrefs;
import com.sytadex.lib.LZApp;

import java.util.Map;

class SettingOpenResumeCallback implements LZApp.MessageCallback {

    final SettingActivity activity;

    SettingOpenResumeCallback(SettingActivity activity) {
        this.activity = activity;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onMessage(Message msg) {
        if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
        switch (msg.what) {
            // resume opened
            case 390:
                AccountPrefs.setOpenInterview(activity, true);
                // Deselected means open, and SettingCloseResumeCallback selects the same switch
                // when the resume is closed.
                activity.resumeSwitch.setSelected(false);
                activity.showToast("已开启简历", Toast.LENGTH_SHORT);
                break;
            // opening the resume failed
            case 391:
                Map<String, String> failed = (Map<String, String>) msg.obj;
                activity.showToast(failed.get("msg"), Toast.LENGTH_LONG);
                break;

            default:
                break;
        }
    }

}
