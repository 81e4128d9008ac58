/*
 * Handles the reply to saving the job intention, closing the loading dialog first. Code 290 toasts
 * success, returns result code 2003 to the caller and finishes the screen. Code 291 toasts the
 * map's msg and leaves the screen open for another attempt.
 */
package com.sytadex.duishi.activities;

import android.os.Message;
import android.widget.Toast;

import com.sytadex.lib.LZApp;

import java.util.Map;

/** 保存求职意向 */
class JobIntentionSaveHandler implements LZApp.MessageCallback {
    final JobIntentionActivity activity;

    JobIntentionSaveHandler(JobIntentionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMessage(Message msg) {
        if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
        switch (msg.what) {
            case 290:
                activity.showToast("设置求职意向成功", Toast.LENGTH_LONG);
                // setResult has to come before finish for the caller to receive 2003.
                activity.setResult(2003);
                activity.finish();
                break;
            case 291:
                Map<String, String> map = (Map<String, String>) msg.obj;
                activity.showToast(map.get("msg"), Toast.LENGTH_LONG);
                break;
            default:
        }
    }
}
