/*
 * Final registration step, where the user sets a password. It reads the "register_info" map from
 * step one, which must contain register_id, user_type and cell_phone. After the passwords pass the
 * checks, it calls JobApi.registerWithPassword with the register id, the password, the user type
 * and the JPush registration id. Replies arrive on callbacks 120 and 121, handled by
 * RegisterStepTwoListener, which holds this activity. RESULT_STEP_TWO_OK is the code that step one
 * waits for before it closes itself.
 */
package com.sytadex.duishi.activities;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.sytadex.duishi.R;
import com.sytadex.duishi.api.JobApi;
import com.sytadex.duishi.util.DialogUtils;
import com.sytadex.lib.LZActivity;

import java.util.Map;

/**
 * 注册。第二步，用户注册
 * @see RegisterSelectRoleActivity
 * @see RegisterStepOneActivity
 */
public class RegisterStepTwoActivity extends LZActivity {
    /**
     * Step one compares the result against this value to decide whether to close the registration
     * chain.
     */
    public static final int RESULT_STEP_TWO_OK = 4001;
    AlertDialog loadingDialog;

    private EditText pwdEdit;
    private EditText pwdAgainEdit;
    private TextView agreementView;
    private TextView nextView;
    private ImageView backIcon;

    String cellPhone;
    private String registerId;
    int userType;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register_step_two;
    }

    @Override
    protected void initViews() {
        backIcon = (ImageView)findViewById(R.id.register_two_iv_back);
        pwdEdit = (EditText)findViewById(R.id.register_two_et_pwd);
        pwdAgainEdit = (EditText)findViewById(R.id.register_two_et_pwd_again);
        nextView = (TextView)findViewById(R.id.register_two_tv_next);
        agreementView = (TextView)findViewById(R.id.register_tv_xieyi);
    }

    @Override
    protected void initData() {
        RegisterStepTwoListener registerListener = new RegisterStepTwoListener(this);
        registerCallback(120, registerListener);
        registerCallback(121, registerListener);
    }

    @Override
    public void initListeners() {
        agreementView.setText("<用户协议>");
        // The extra must be a map holding all three keys; a missing key makes toString throw, and
        // user_type must be text that parses as an int.
        Map<String, Object> stepOneInfo = (Map<String, Object>)getIntent().getSerializableExtra("register_info");
        registerId = stepOneInfo.get("register_id").toString();
        userType = Integer.parseInt(stepOneInfo.get("user_type").toString());
        cellPhone = stepOneInfo.get("cell_phone").toString();
    }

    @Override
    protected void initLogic() {
        backIcon.setOnClickListener(new BackClickListener());
        nextView.setOnClickListener(new SubmitClickListener());
        agreementView.setOnClickListener(new AgreementClickListener());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    // 返回点击
    private class BackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            finish();
        }
    }

    private class AgreementClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Opens the user agreement without finishing this screen, so the user comes back to
            // the password form.
            openActivity(UserAgeementActivity.class, false, null, null);
        }
    }

    // 提交
    private class SubmitClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            String pwd = pwdEdit.getText().toString().trim();
            String pwdAgain = pwdAgainEdit.getText().toString().trim();
            // Checks run in order: both filled in, both 6 to 20 characters, then equal. For
            // example, "abc12" (5 characters) gets the length message, and "abcdef" with "abcdeg"
            // gets the mismatch message.
            if (pwd.length() == 0 || pwdAgain.length() == 0) {
                showToast("请输入密码", Toast.LENGTH_SHORT);
            } else if (pwd.length() < 6 || pwd.length() > 20 || pwdAgain.length() < 6 || pwdAgain.length() > 20) {
                showToast("密码不能小于6位或大于20位！", Toast.LENGTH_SHORT);
            } else if (!pwd.equals(pwdAgain)) {
                showToast("密码不一致,请重新输入", Toast.LENGTH_SHORT);
            } else if (!TextUtils.isEmpty(registerId)) {
                loadingDialog = DialogUtils.showLoadingDialog(RegisterStepTwoActivity.this);
                // pwdAgain is sent, which is equal to pwd at this point because of the check
                // above.
                JobApi.registerWithPassword(RegisterStepTwoActivity.this, registerId, pwdAgain, userType,
                        JPushInterface.getRegistrationID(RegisterStepTwoActivity.this));
            }
        }
    }
}
