package com.sytadex.duishi.activities;

import android.os.Message;
import android.widget.Toast;

import com.sytadex.duishi.R;
import com.sytadex.lib.LZApp;

import java.util.Map;

/**
 * Job reopen handler for company side activity
 */
class CompanySideJobReopenHandler implements LZApp.MessageCallback {
    final CompanySideJobInfoActivity activity;

    /**
     * Create a message handler with given activity
     *
     * @param activity activity
     */
    CompanySideJobReopenHandler(CompanySideJobInfoActivity activity) {
        this.activity = activity;
    }

    /**
     * Handle url reopen job message
     *
     * @param msg message
     */
    @SuppressWarnings("unchecked")
    @Override
    public void onMessage(Message msg) {
        // dismiss the loading dialog if necessary
        if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }

        switch (msg.what) {
            case 720: // reopen job success
                // Reopening sets state 0 so the button offers closing again.
                activity.stateIcon.setImageResource(R.drawable.xiajia);
                activity.stateText.setText(activity.getResources().getString(R.string.xiajia));
                activity.loadMode = 0;
                activity.showToast("已重新发布", Toast.LENGTH_SHORT);
                // The cached job map gets the same status so it agrees with loadMode.
                activity.jobInfo.put("status", 0);
                // The same result code as close, then the screen finishes so the caller gets the
                // change at once.
                activity.setResult(CompanySideJobInfoActivity.RESULT_JOB_CHANGED);
                activity.finish();
                break;
            case 721: // reopen job error
                Map<String, Object> msgObj = (Map<String, Object>) msg.obj;
                activity.showToast((String) msgObj.get("msg"), Toast.LENGTH_LONG);
                break;
        }
    }
}
