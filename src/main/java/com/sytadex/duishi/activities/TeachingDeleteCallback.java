/*
 * Handles the reply to deleting a teaching experience. On 380 it shows a success toast, returns
 * result code 2009 and finishes TeachingExperienceActivity. On 381 it shows the server's "msg" as
 * a long toast and the screen stays open.
 */
package com.sytadex.duishi.activities;

import android.os.Message;
import android.widget.Toast;

import com.sytadex.lib.LZApp;

import java.util.Map;

class TeachingDeleteCallback implements LZApp.MessageCallback {

    final TeachingExperienceActivity activity;

    TeachingDeleteCallback(TeachingExperienceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMessage(Message msg) {
        // Dismissed before the switch, so the dialog closes whatever the reply code.
        if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
        switch (msg.what) {
            // experience deleted
            case 380:
                activity.showToast("删除教育经历成功", Toast.LENGTH_LONG);
                activity.setResult(2009);
                activity.finish();
                break;
            // deleting the experience failed
            case 381:
                @SuppressWarnings("unchecked")
                Map<String, String> failed = (Map<String, String>) msg.obj;
                activity.showToast(failed.get("msg"), Toast.LENGTH_LONG);
                break;
            default:
                break;
        }
    }

}
