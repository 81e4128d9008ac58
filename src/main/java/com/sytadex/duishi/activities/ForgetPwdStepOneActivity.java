/*
 * First step of password recovery: it requests a verification code for a phone number, then asks
 * the server to check the phone and code together. Code requests answer on messages 210/211 and
 * checks answer on 220/221, each pair going to its own handler, and a loading dialog is shown
 * before each call. A countdown timer class disables the get-code button while it counts down. The
 * activity finishes whenever any activity it started returns a result.
 */
package com.sytadex.duishi.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.sytadex.duishi.R;
import com.sytadex.duishi.api.JobApi;
import com.sytadex.duishi.util.DialogUtils;
import com.sytadex.lib.LZActivity;
import com.sytadex.lib.LZApp;

public class ForgetPwdStepOneActivity extends LZActivity {
	
	private static final int COUNTDOWN_MILLIS = 7000;
	private ImageView backButton;
	EditText phoneEdit;
	EditText codeEdit;
	private TextView getCodeButton;
	private TextView nextButton;
	/**
	 * Only cancelled in onDestroy here; it stays null until something assigns it.
	 */
	CodeCountdownTimer countDownTimer;
	AlertDialog loadingDialog;
	/**
	 * phone and code hold the last values submitted through the next button, not what the fields
	 * show now.
	 */
	String phone;
	String code;
	
	LZApp.MessageCallback codeCallback = new ForgetPwdSendCodeHandler(this);
	LZApp.MessageCallback resetCallback = new ForgetPwdNextStepHandler(this);

	@Override
	protected int getLayoutId() {
		return R.layout.activity_forget_pwd_step_one;
	}

	@Override
	protected void initViews() {
		backButton = (ImageView) findViewById(R.id.forget_pwd_iv_back);
		phoneEdit = (EditText) findViewById(R.id.forget_pwd_et_phone);
		codeEdit = (EditText) findViewById(R.id.forget_pwd_et_code);
		getCodeButton = (TextView) findViewById(R.id.forget_pwd_tv_getcode);
		nextButton = (TextView) findViewById(R.id.forget_pwd_tv_next);
	}

	@Override
	protected void initData() {
		registerCallback(210, codeCallback);
		registerCallback(211, codeCallback);
		registerCallback(220, resetCallback);
		registerCallback(221, resetCallback);
	}

	@Override
	public void initListeners() {
		
	}

	@Override
	protected void initLogic() {
		backButton.setOnClickListener(new PwdStepOneBackListener());
		getCodeButton.setOnClickListener(new GetCodeClickListener());
		nextButton.setOnClickListener(new NextClickListener());
	}
	
	@Override
	protected void onDestroy() {
		// The timer is cancelled first because a CountDownTimer keeps firing otherwise, and its
		// ticks would touch the button after the activity is gone.
		if (countDownTimer!=null) {
			countDownTimer.cancel();
		}
		if (loadingDialog!=null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
		super.onDestroy();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any returned result closes this step, whatever the request or result code, so returning
		// from a screen launched from here also leaves this step.
		finish();
	}

	class CodeCountdownTimer extends CountDownTimer {
		public CodeCountdownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			getCodeButton.setEnabled(true);
			// Restores the label and re-enables the button once the count reaches zero.
			getCodeButton.setText("获取验证码");
		}

		@Override
		public void onTick(long millisUntilFinished) {
			getCodeButton.setEnabled(false);
			// Integer division drops the remainder: with 6500 ms left, the label starts with 6.
			getCodeButton.setText((millisUntilFinished / 1000) + "秒后重新获取");
		}
	}
	
	private class PwdStepOneBackListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			finish();
		}
	}
	
	private class GetCodeClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			String phoneNum = phoneEdit.getText().toString().trim();
            // Checks run in order: empty, then exactly 11 characters, then
            // DialogUtils.isPhoneNumber. The last two share one message, so a 10-digit number and
            // a malformed 11-character one look the same to the user.
            if (phoneNum.length() == 0) {
                showToast("请输入您的手机号码", Toast.LENGTH_SHORT);
            } else if (phoneNum.length() != 11) {
                showToast("手机号格式有误，请您核对后重新输入",
                        Toast.LENGTH_SHORT);
            } else if (!DialogUtils.isPhoneNumber(phoneNum)) {
                showToast("手机号格式有误，请您核对后重新输入",
                        Toast.LENGTH_SHORT);
            } else {
            	loadingDialog = DialogUtils.showLoadingDialog(ForgetPwdStepOneActivity.this);
            	JobApi.sendForgetPasswordCode(ForgetPwdStepOneActivity.this, phoneNum);
            }
		}
	}
	
	private class NextClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			phone = phoneEdit.getText().toString().trim();
			code = codeEdit.getText().toString().trim();
			
			// Only emptiness is checked here; the phone format is not validated again before the
			// code check is sent.
			if (TextUtils.isEmpty(phone)) {
				showToast("请输入手机号", Toast.LENGTH_SHORT);
			} else if (TextUtils.isEmpty(code)) {
				showToast("请输入验证码", Toast.LENGTH_SHORT);
			} else {
				loadingDialog = DialogUtils.showLoadingDialog(ForgetPwdStepOneActivity.this);
				JobApi.checkForgetPasswordCode(ForgetPwdStepOneActivity.this, phone, code);
			}
		}
	}

}
