/*
 * Handles the reply to the final password-reset request. On 310 it sets RESULT_PASSWORD_RESET, so
 * the step-one screen that opened it with code 7000 can react, then finishes. On 311 it shows the
 * server message and keeps the form open.
 */
package com.sytadex.duishi.activities;

import android.os.Message;

import com.sytadex.lib.LZApp;

import java.util.Map;

//重置密码
class ForgetPwdStepTwoHandler implements LZApp.MessageCallback {
    final ForgetPwdStepTwoActivity activity;

    @Override
    public void onMessage(Message msg) {
        if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
        switch (msg.what) {
            case 310:   //修改成功
                activity.setResult(ForgetPwdStepTwoActivity.RESULT_PASSWORD_RESET);
                activity.finish();
                break;
            case 311:      //修改失败
                Map data = (Map) msg.obj;
                activity.showToast((String) data.get("msg"), 1);
                break;
        }
    }

    ForgetPwdStepTwoHandler(ForgetPwdStepTwoActivity activity) {
        this.activity = activity;
    }
}
