package com.sytadex.duishi.activities;

import android.os.Message;
import android.widget.Toast;

import com.sytadex.duishi.R;
import com.sytadex.lib.LZApp;

import java.util.Map;

/**
 * Message handler for company side activity
 */
class CompanySideJobCloseHandler implements LZApp.MessageCallback {
    final CompanySideJobInfoActivity activity;

    /**
     * Create a message handler with given activity
     *
     * @param activity activity
     */
    CompanySideJobCloseHandler(CompanySideJobInfoActivity activity) {
        this.activity = activity;
    }

    /**
     * Handle url close job message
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
            case 710:
                // After closing, the state becomes 1 so the button offers re-listing, and the vip
                // handler takes the re-publish branch next time.
                activity.stateIcon.setImageResource(R.drawable.shangjia);
                activity.stateText.setText(activity.getResources().getString(R.string.shangjia));
                activity.loadMode = 1;
                activity.showToast("已关闭", Toast.LENGTH_SHORT);
                // The cached job map gets the same status so it agrees with loadMode.
                activity.jobInfo.put("status", 1);
                // Result 1001 tells the caller the job's status changed; unlike reopen, this
                // screen stays open.
                activity.setResult(CompanySideJobInfoActivity.RESULT_JOB_CHANGED);
                break;
            case 711:
                Map<String, Object> errorObj = (Map<String, Object>) msg.obj;
                activity.showToast((String) errorObj.get("msg"), Toast.LENGTH_LONG);
                break;
        }
    }
}
