/*
 * Handles the reply to closing the resume from SettingActivity. On 400 it stores the closed state
 * through AccountPrefs.setOpenInterview(false), selects the resume switch and shows a short toast.
 * On 401 it shows the server's "msg".
 */
package com.sytadex.duishi.activities;

import android.os.Message;
import android.widget.Toast;

import com.sytadex.duishi.account.AccountPrefs;
import com.sytadex.lib.LZApp;

import java.util.Map;

class SettingCloseResumeCallback implements LZApp.MessageCallback {

    final SettingActivity activity;

    SettingCloseResumeCallback(SettingActivity activity) {
        this.activity = activity;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onMessage(Message msg) {
        if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
        switch (msg.what) {
            // resume closed
            case 400:
                AccountPrefs.setOpenInterview(activity, false);
                // Selected means closed here, and SettingOpenResumeCallback deselects the same
                // switch when the resume is opened.
                activity.resumeSwitch.setSelected(true);
                activity.showToast("已关闭简历", Toast.LENGTH_SHORT);
                break;
            // closing the resume failed
            case 401:
                Map<String, String> failed = (Map<String, String>) msg.obj;
                activity.showToast(failed.get("msg"), Toast.LENGTH_LONG);
                break;

            default:
                break;
        }
    }

}
