/*
 * Handles the reply to the first step of a password reset. On success, it keeps the phone and code
 * typed by the user and adds the phone to the reply map. It then opens the second step for a
 * result, with request code 7000, passing that map under "forget_pwd_info".
 */
package com.sytadex.duishi.activities;

import android.os.Message;

import com.sytadex.lib.LZApp;

import java.io.Serializable;
import java.util.Map;

//下一步
class ForgetPwdNextStepHandler implements LZApp.MessageCallback {
    final ForgetPwdStepOneActivity activity;

    @Override
    public void onMessage(Message msg) {
        if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
        switch (msg.what) {
            case 220:   //成功
                // Phone and code are read only after the server accepts them, and are trimmed, so
                // the stored values match what was sent.
                activity.phone = activity.phoneEdit.getText().toString().trim();
                activity.code = activity.codeEdit.getText().toString().trim();
                Map data = (Map) msg.obj;
                // This changes the reply map itself; the cast to Serializable below throws
                // ClassCastException if the map does not implement it.
                data.put("cell_phone", activity.phone);
                activity.openActivityForResult(ForgetPwdStepTwoActivity.class, 7000, "forget_pwd_info", (Serializable) data);
                break;
            case 221:      //失败
                Map failData = (Map) msg.obj;
                activity.showToast((String) failData.get("msg"), 1);
                break;
        }
    }

    ForgetPwdNextStepHandler(ForgetPwdStepOneActivity activity) {
        this.activity = activity;
    }
}
