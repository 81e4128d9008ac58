/*
 * Puts a membership check in front of the job close and re-add actions on
 * CompanySideJobInfoActivity. Once the VIP lookup succeeds, a member triggers the request that
 * matches the job's current loadMode, and a non-member gets a refusal toast. A failed lookup shows
 * the server message.
 */
package com.sytadex.duishi.activities;

import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.sytadex.duishi.api.JobApi;
import com.sytadex.duishi.account.AccountPrefs;
import com.sytadex.lib.LZApp;

import java.util.Map;

/**
 * Message handler for company side activity
 */
class CompanySideJobVipHandler implements LZApp.MessageCallback {
    final CompanySideJobInfoActivity activity;

    /**
     * Create a message handler with given activity
     *
     * @param activity activity
     */
    CompanySideJobVipHandler(CompanySideJobInfoActivity activity) {
        this.activity = activity;
    }

    /**
     * Handle url get vip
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
            case 900: // get vip success
                Map<String, Object> vipData = (Map<String, Object>) msg.obj;
                // is_vip must be present; parseBoolean treats anything other than "true", in any
                // letter case, as false.
                boolean isVipMember = Boolean.parseBoolean(vipData.get("is_vip").toString());
                if (isVipMember) {
                    // With an empty jobId, no request is sent and no message is shown.
                    if (!TextUtils.isEmpty(activity.jobId)) {
                        // loadMode 0 closes the job; any other value re-adds it through
                        // addSameJob. Both calls use the current session token.
                        if (activity.loadMode == 0) {
                            JobApi.closeJob(activity,
                                    AccountPrefs.getSessionToken(activity), activity.jobId);
                        } else {
                            JobApi.addSameJob(activity,
                                    AccountPrefs.getSessionToken(activity), activity.jobId);
                        }
                    }
                } else {
                    // A non-member sees a short refusal toast, and no request is made.
                    activity.showToast("非会员不能进行该操作", Toast.LENGTH_SHORT);
                }
                break;
            case 901: // get vip error
                // Failure carries a map whose "msg" text is shown as a long toast.
                Map<String, Object> errorObj = (Map<String, Object>) msg.obj;
                activity.showToast((String) errorObj.get("msg"), Toast.LENGTH_LONG);
                break;
        }
    }
}
