/*
 * Handles the reply to adding a teaching experience. On 360 it shows a success toast, returns
 * result code 2007 and closes TeachingExperienceActivity. On 361 it shows the server's "msg" and
 * keeps the form open.
 */
package com.sytadex.duishi.activities;

import android.os.Message;
import android.widget.Toast;

import com.sytadex.lib.LZApp;

import java.util.Map;

class TeachingAddCallback implements LZApp.MessageCallback {

    final TeachingExperienceActivity activity;

    TeachingAddCallback(TeachingExperienceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMessage(Message msg) {
        if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
        switch (msg.what) {
            // experience added
            case 360:
                activity.showToast("添加教育经历成功", Toast.LENGTH_LONG);
                // This activity returns 2007 after an add, 2008 after an edit and 2009 after a
                // delete.
                activity.setResult(2007);
                activity.finish();
                break;
            // adding the experience failed
            case 361:
                @SuppressWarnings("unchecked")
                Map<String, String> failed = (Map<String, String>) msg.obj;
                activity.showToast(failed.get("msg"), Toast.LENGTH_LONG);
                break;
            default:
                break;
        }
    }

}
