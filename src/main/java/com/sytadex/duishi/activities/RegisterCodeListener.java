/*
 * Handles the verification-code request reply for RegisterStepOneActivity. It closes the loading
 * dialog, then on 100 shows a success toast and restarts the activity's CodeCountDownTimer. On 101
 * it shows the server's message.
 */
package com.sytadex.duishi.activities;

import android.os.Message;
import android.widget.Toast;

import com.sytadex.lib.LZApp;

import java.util.Map;

class RegisterCodeListener implements LZApp.MessageCallback {
	
	final RegisterStepOneActivity activity;
	
	RegisterCodeListener(RegisterStepOneActivity activity){
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onMessage(Message msg) {
		if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
			activity.loadingDialog.dismiss();
		}
		
		switch (msg.what) {
		case 100:
			// 获取验证码成功
			activity.showToast("发送成功！！！", Toast.LENGTH_LONG);
			// Starts a new 60-second countdown: 60000 ms in 1000 ms steps gives 60 ticks. Any
			// earlier timer is cancelled first.
			if (activity.countDownTimer != null) {
				activity.countDownTimer.cancel();
			}
			// CodeCountDownTimer is an inner class of the activity, so it is created through that
			// instance and kept on it so the next reply can cancel it.
			activity.countDownTimer = activity.new CodeCountDownTimer(60000, 1000);
			activity.countDownTimer.start();
			break;

		case 101:
			// 获取验证码失败
			Map<String, Object> errorMap = (Map<String, Object>) msg.obj;
			activity.showToast((String) errorMap.get("msg"), Toast.LENGTH_LONG);
			break;

		default:
			break;
		}
	}

}
