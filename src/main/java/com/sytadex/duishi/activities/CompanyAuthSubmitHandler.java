package com.sytadex.duishi.activities;

import android.content.Intent;
import android.os.Message;
import android.widget.Toast;

import com.sytadex.lib.LZApp;

import java.util.Map;

/**
 * Message handler for the company authentication activity
 */
class CompanyAuthSubmitHandler implements LZApp.MessageCallback {
    final CompanyAuthentication activity;

    /**
     * Create a message handler with given activity
     *
     * @param activity activity
     */
    CompanyAuthSubmitHandler(CompanyAuthentication activity) {
        this.activity = activity;
    }

    /**
     * Handle url post auth message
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
            case 730: // submit auth success
                // Status 1 marks the auth as under review, as it is after a submit.
                activity.authStatus = 1;
                activity.phoneEdit.setEnabled(false);
                // Notifies receivers registered for this action that the auth state changed; sent
                // before finishing.
                Intent intent = new Intent("com.sytadex.duishi.fragment.CompanySideMineFragment");
                activity.sendBroadcast(intent);
                activity.showToast("认证已提交，审核中", Toast.LENGTH_SHORT);
                // Success closes the screen; on failure it stays open so the user can retry.
                activity.finish();
                break;
            case 731: // submit auth error
                Map<String, Object> obj = (Map<String, Object>) msg.obj;
                activity.showToast((String) obj.get("msg"), Toast.LENGTH_LONG);
                break;
        }
    }
}
