/*
 * Second step of password recovery: it validates a new password entered twice and submits it with
 * the phone number and verification code id carried in the "forget_pwd_info" intent extra. Results
 * arrive on messages 310 and 311 through one handler. A loading dialog shown at submit time is
 * dismissed on destroy.
 */
package com.sytadex.duishi.activities;

import android.app.AlertDialog;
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

import java.util.Map;

public class ForgetPwdStepTwoActivity extends LZActivity {
	
	/**
	 * Result code set when the password has been reset.
	 */
	public static final int RESULT_PASSWORD_RESET = 7001;
	
	private ImageView backButton;
	private EditText pwdEdit;
	private EditText pwdAgainEdit;
	private TextView nextButton;
	
	AlertDialog loadingDialog;
	private Map<String, Object> forgetPwdInfo;
	
	LZApp.MessageCallback resetCallback = new ForgetPwdStepTwoHandler(this);

	@Override
	protected int getLayoutId() {
		return R.layout.activity_forget_pwd_step_two;
	}

	@Override
	protected void initViews() {
		backButton = (ImageView) findViewById(R.id.forget_pwd_two_iv_back);
		pwdEdit = (EditText) findViewById(R.id.forget_pwd_two_et_pwd);
		pwdAgainEdit = (EditText) findViewById(R.id.forget_pwd_two_et_pwd_again);
		nextButton = (TextView) findViewById(R.id.forget_pwd_two_tv_next);
	}

	@Override
	protected void initData() {
		registerCallback(310, resetCallback);
		registerCallback(311, resetCallback);
	}

	@Override
	public void initListeners() {
		// Unchecked cast of the serializable extra; the field stays null when the extra is absent,
		// and submitting then does nothing.
		forgetPwdInfo = (Map<String, Object>) getIntent().getSerializableExtra("forget_pwd_info");
	}

	@Override
	protected void initLogic() {
		backButton.setOnClickListener(new ResetBackListener());
		nextButton.setOnClickListener(new ResetSubmitListener());
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (loadingDialog!=null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}
	
	private class ResetBackListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			finish();
		}
	}
	
	private class ResetSubmitListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			String pwd = pwdEdit.getText().toString().trim();
			String pwdAgain = pwdAgainEdit.getText().toString().trim();
			
			// Both inputs are trimmed, so surrounding spaces never count toward the six-character
			// minimum: "abc12 " becomes "abc12" and is rejected as too short. Checks stop at the
			// first failure: empty, then length, then mismatch.
			if (pwd.length() == 0 || pwdAgain.length() == 0) {
				showToast("请输入密码", Toast.LENGTH_SHORT);
			} else if (pwd.length() < 6 || pwdAgain.length() < 6) {
				showToast("密码不能小于6位", Toast.LENGTH_SHORT);
			} else if(!pwd.equals(pwdAgain)) {
				showToast("密码不一致,请重新输入", Toast.LENGTH_SHORT);
			} else if (forgetPwdInfo != null) {
				loadingDialog = DialogUtils.showLoadingDialog(ForgetPwdStepTwoActivity.this);
				// Both "cell_phone" and "vcode_id" must be present and non-null, because toString
				// is called on them directly. At this point pwdAgain equals pwd.
				JobApi.resetPassword(ForgetPwdStepTwoActivity.this, forgetPwdInfo.get("cell_phone").toString(),
						forgetPwdInfo.get("vcode_id").toString(), pwdAgain);
			}
		}
	}

}
