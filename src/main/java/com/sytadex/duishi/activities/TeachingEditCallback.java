/*
 * Handles the reply to editing a teaching experience. On 370 it shows a success toast, returns
 * result code 2008 and finishes TeachingExperienceActivity. On 371 it shows the server's "msg" as
 * a long toast and the form stays open for another try.
 */
package com.sytadex.duishi.activities;

import android.os.Message;
import android.widget.Toast;

import com.sytadex.lib.LZApp;

import java.util.Map;

class TeachingEditCallback implements LZApp.MessageCallback {

    final TeachingExperienceActivity activity;

    TeachingEditCallback(TeachingExperienceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMessage(Message msg) {
        // Closing the dialog before the switch covers every reply code.
        if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
        switch (msg.what) {
            // experience edited
            case 370:
                activity.showToast("编辑教育经历成功", Toast.LENGTH_LONG);
                activity.setResult(2008);
                activity.finish();
                break;
            // editing the experience failed
            case 371:
                @SuppressWarnings("unchecked")
                Map<String, String> failed = (Map<String, String>) msg.obj;
                activity.showToast(failed.get("msg"), Toast.LENGTH_LONG);
                break;
            default:
                break;
        }
    }

}
