/*
 * Handles the reply to a request for a verification code. On success, it restarts the activity's
 * countdown timer; on failure, it shows the server message without starting a countdown.
 */
package com.sytadex.duishi.activities;

import android.os.Message;

import com.sytadex.lib.LZApp;

import java.util.Map;

//发送验证码
class ForgetPwdSendCodeHandler implements LZApp.MessageCallback {
    final ForgetPwdStepOneActivity activity;

    @Override
    public void onMessage(Message msg) {
        if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
        switch (msg.what) {
            case 210:   //成功
                activity.showToast("发送成功！！！", 1);
                // Any running countdown is cancelled first, so a second send does not leave two
                // timers updating the same screen.
                if (activity.countDownTimer != null) {
                    activity.countDownTimer.cancel();
                }
                // CodeCountdownTimer is an inner class, so it is created through the activity
                // instance, with the arguments 60 * 1000 = 60000 and 1000.
                activity.countDownTimer = activity.new CodeCountdownTimer(60 * 1000, 1000);
                activity.countDownTimer.start();
                break;
            case 211:      //失败
                Map data = (Map) msg.obj;
                activity.showToast((String) data.get("msg"), 1);
                break;
        }
    }

    ForgetPwdSendCodeHandler(ForgetPwdStepOneActivity activity) {
        this.activity = activity;
    }
}
