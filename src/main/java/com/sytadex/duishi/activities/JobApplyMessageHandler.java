/*
 * Handles the résumé delivery reply on the job detail screen, closing any showing progress dialog
 * first whatever the code. Code 940 gives the deliver button its delivered look: selected, text
 * 已投递 and gray. This is the same look JobInfoMessageHandler sets when has_sent_resume is true,
 * followed by a short success toast. Code 941 shows the map's msg entry as a long toast.
 */
package com.sytadex.duishi.activities;

import android.os.Message;
import android.widget.Toast;

import com.sytadex.duishi.R;
import com.sytadex.lib.LZApp;

import java.util.Map;

/** 提示语 */
class JobApplyMessageHandler implements LZApp.MessageCallback {

    final JobInfoActivity activity;

    JobApplyMessageHandler(JobInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMessage(Message msg) {
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        switch (msg.what) {
            case 940:
                activity.deliverLayout.setSelected(true);
                activity.deliverText.setText("已投递");
                activity.deliverText.setTextColor(activity.getResources().getColor(R.color.text_font_gray));
                activity.showToast("投递成功", Toast.LENGTH_SHORT);
                break;
            case 941:
                Map<String, String> error = (Map<String, String>) msg.obj;
                activity.showToast(error.get("msg"), Toast.LENGTH_LONG);
                break;
        }
    }
}
