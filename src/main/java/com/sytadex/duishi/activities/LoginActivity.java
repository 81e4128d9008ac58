/*
 * Logs a user in with a phone number and password. LoginClickListener checks the phone format and
 * a minimum password length of 6, then shows a loading dialog and calls JobApi.login with the
 * JPush registration ID. The reply reaches LoginResultHandler through the two codes registered in
 * initData. Registration is started for a result, and a 2001 result from it closes this screen
 * with RESULT_LOGIN_OK.
 */
package com.sytadex.duishi.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.sytadex.duishi.R;
import com.sytadex.duishi.api.JobApi;
import com.sytadex.duishi.util.DialogUtils;
import com.sytadex.lib.LZActivity;
import com.sytadex.lib.LZApp;

//登陆页面
public class LoginActivity extends LZActivity {
    /**
     * Result code this screen returns after a completed registration flow.
     */
    public static final int RESULT_LOGIN_OK = 1001;//状态码
    private static final int REGISTER_REQUEST_CODE = 2000;//请求码
    private ImageView backView;//返回
    private EditText phoneEdit;//手机号
    private EditText pwdEdit;//密码
    private TextView forgetPwdView;//忘记密码
    private Button loginButton;//登陆
    private String phone;//电话
    private String password;//密码
    AlertDialog progressDialog;//进度条
    private TextView registerView;//注册
    /**
     * Created with this activity and bound to codes 140 and 141 in initData.
     */
    LZApp.MessageCallback loginListener = new LoginResultHandler(this);//登陆监听器

    /**
     * 初始化布局，并完成获取布局
     *
     * @return 返回布局的ID
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    //初始化View
    @Override
    protected void initViews() {
        backView = (ImageView) findViewById(R.id.login_iv_back);
        phoneEdit = (EditText) findViewById(R.id.login_edt_phone);
        pwdEdit = (EditText) findViewById(R.id.login_edt_pwd);
        registerView = (TextView) findViewById(R.id.login_tv_register);
        loginButton = (Button) findViewById(R.id.login_btn);
        forgetPwdView = (TextView) findViewById(R.id.login_tv_forget_pwd);
    }

    //这里注册监听器
    @Override
    protected void initData() {
        // Both codes go to the same handler.
        registerCallback(140, loginListener);
        registerCallback(141, loginListener);
    }

    /**
     * 处理业务逻辑
     */
    @Override
    public void initLogic() {
        // Shows the prompt in two colors, built from an HTML string.
        registerView.setText(Html
                .fromHtml(
                        "<font color='#666666'>还没有账号？</font><font color= '#E6A033'>立即注册</font>"
                ));
    }

    //这里设置监听器
    @Override
    public void initListeners() {
        backView.setOnClickListener(new BackClickListener());
        registerView.setOnClickListener(new RegisterClickListener());
        loginButton.setOnClickListener(new LoginClickListener());
        forgetPwdView.setOnClickListener(new ForgetPwdClickListener());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result 2001 from the registration request counts. The screen then finishes with
        // RESULT_LOGIN_OK, and any other result keeps the login form open.
        if (requestCode == REGISTER_REQUEST_CODE
                && resultCode == 2001) {
            setResult(RESULT_LOGIN_OK);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the dialog shown for a pending login so its window does not outlive the
        // activity.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    public class BackClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            LoginActivity.this.finish();
        }

    }

    public class RegisterClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            openActivityForResult(RegisterSelectRoleActivity.class, REGISTER_REQUEST_CODE,
                    null, null);
        }

    }

    public class LoginClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Neither field is trimmed, so spaces count: a password of "12345 " has length 6 and
            // passes. The phone check runs first, so a bad number is reported even when the
            // password is also too short.
            phone = phoneEdit.getText().toString();
            password = pwdEdit.getText().toString();
            if (!DialogUtils.isPhoneNumber(phone)) {
                showToast("请正确输入手机号", 0);
            } else {
                if (password.length() < 6) {
                    showToast("密码不能少于6位", 0);
                } else {
                    // The dialog is shown only after both checks pass, right before the request.
                    progressDialog = DialogUtils.showLoadingDialog(LoginActivity.this);
                    // The device's JPush registration ID is sent along with the credentials.
                    JobApi.login(LoginActivity.this, phone, password, JPushInterface.getRegistrationID(LoginActivity.this));
                }
            }
        }

    }

    private class ForgetPwdClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            openActivity(ForgetPwdStepOneActivity.class, false, null, null);
        }

    }

}
