/*
 * Registration step that checks a phone number by SMS code. The get-code button checks the phone
 * number and then calls JobApi.sendRegisterCode; replies arrive on callbacks 100 and 101. The next
 * button checks that the phone and code are present and calls JobApi.register; replies arrive on
 * callbacks 110 and 111. Both paths show loadingDialog before the request. When step two returns
 * RESULT_STEP_TWO_OK, this screen passes RESULT_STEP_ONE_OK up to the role screen and finishes.
 * The role arrives as the "user_type" extra.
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

/**
 * 注册,第一步。手机号码，用户注册
 * @see RegisterSelectRoleActivity
 * @see RegisterStepTwoActivity
 */
public class RegisterStepOneActivity extends LZActivity {
    // 结果：第一步OK
    public static final int RESULT_STEP_ONE_OK = 3001;
    // 请求：注册第二步
    static final int REQUEST_STEP_TWO = 4000;
    /**
     * Package-visible so code outside this class can create and start it; onDestroy cancels it
     * when it is not null.
     */
    CodeCountDownTimer countDownTimer;
    AlertDialog loadingDialog;
    // 屏幕组件
    private ImageView backIcon;
    EditText phoneEdit;
    EditText codeEdit;
    private TextView getCodeView;
    private TextView nextView;

    /**
     * Filled in only by NextClickListener, so they hold the values of the last register attempt,
     * not of the last code request.
     */
    String phone;
    String code;
    /**
     * Stays -1 when the "user_type" extra is absent, since that is the default passed to
     * getIntExtra.
     */
    int userType = -1; // 用户类型

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register_step_one;
    }

    @Override
    protected void initViews() {
        backIcon = (ImageView)findViewById(R.id.register_iv_back);
        phoneEdit = (EditText)findViewById(R.id.register_et_phone);
        codeEdit = (EditText)findViewById(R.id.register_et_code);
        getCodeView = (TextView)findViewById(R.id.register_tv_getcode);
        nextView = (TextView)findViewById(R.id.register_tv_next);
    }

    @Override
    protected void initData() {
        RegisterCodeListener sendCodeListener = new RegisterCodeListener(this);
        registerCallback(100, sendCodeListener);
        registerCallback(101, sendCodeListener);
        RegisterInfoListener listener = new RegisterInfoListener(this);
        registerCallback(110, listener);
        registerCallback(111, listener);
    }

    @Override
    public void initListeners() {
        userType = getIntent().getIntExtra("user_type", -1);
    }

    @Override
    protected void initLogic() {
        backIcon.setOnClickListener(new BackClickListener());
        getCodeView.setOnClickListener(new GetCodeClickListener());
        nextView.setOnClickListener(new NextClickListener());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful step two closes this screen; backing out of step two returns here with
        // the inputs still filled in.
        if (requestCode == REQUEST_STEP_TWO && resultCode == RegisterStepTwoActivity.RESULT_STEP_TWO_OK) {
            setResult(RESULT_STEP_ONE_OK);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // A CountDownTimer keeps ticking after the activity is gone, and its callbacks write to
        // getCodeView, so it is cancelled first.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        super.onDestroy();
    }

    // 点击返回
    private class BackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            finish();
        }
    }

    // 点击获取验证码
    private class GetCodeClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // This local variable hides the phone field, so requesting a code never changes the
            // value kept for register.
            String phone = phoneEdit.getText().toString().trim();
            if (phone.length() == 0) {
                showToast("请输入您的手机号码", Toast.LENGTH_SHORT);
            } else if (phone.length() != 11) {
                showToast("手机号格式有误，请您核对后重新输入", Toast.LENGTH_SHORT);
            } else if (!DialogUtils.isPhoneNumber(phone)) {
                showToast("手机号格式有误，请您核对后重新输入", Toast.LENGTH_SHORT);
            } else {
                loadingDialog = DialogUtils.showLoadingDialog(RegisterStepOneActivity.this);
                JobApi.sendRegisterCode(RegisterStepOneActivity.this, phone); // 获取验证码
            }
        }
    }

    // 点击下一步
    private class NextClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            phone = phoneEdit.getText().toString().trim();
            code = codeEdit.getText().toString().trim();
            // Only emptiness is checked here; the code's format is not checked before
            // JobApi.register is called.
            if (TextUtils.isEmpty(phone)) {
                showToast("请输入手机号", Toast.LENGTH_SHORT);
            } else if (TextUtils.isEmpty(code)) {
                showToast("请输入验证码", Toast.LENGTH_SHORT);
            } else {
                loadingDialog = DialogUtils.showLoadingDialog(RegisterStepOneActivity.this);
                JobApi.register(RegisterStepOneActivity.this, phone, code);
            }
        }
    }
    // 获取验证码倒计时
    class CodeCountDownTimer extends CountDownTimer {
        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }
        @Override
        public void onFinish() {
            // Re-enables the button and restores its label, so another code can be requested.
            getCodeView.setEnabled(true);
            getCodeView.setText("获取验证码");
            getCodeView.setTextColor(getResources().getColor(R.color.text_font_orange));
        }

        @Override
        public void onTick(long millisUntilFinished) {
            getCodeView.setEnabled(false);
            // Integer division drops the fraction; for example, 59500 ms left shows "59秒后重新获取",
            // and the button stays disabled until onFinish.
            getCodeView.setText(millisUntilFinished / 1000 + "秒后重新获取");
            getCodeView.setTextColor(getResources().getColor(R.color.text_font_orange));
        }
    }
}
