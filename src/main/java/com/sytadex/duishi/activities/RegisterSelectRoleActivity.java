/*
 * First registration screen, where the user picks whether to sign up as a job seeker or as a
 * recruiter. Either choice opens RegisterStepOneActivity for a result and passes the role as the
 * "user_type" extra: 0 for a job seeker and 1 for a recruiter. When step one reports
 * RESULT_STEP_ONE_OK, this screen sets RESULT_ROLE_SELECTED and finishes. In this way a finished
 * registration closes every step back to whoever opened this screen. Backing out of step one
 * leaves this screen open so that another role can be chosen.
 */
package com.sytadex.duishi.activities;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.sytadex.duishi.R;
import com.sytadex.lib.LZActivity;

/**
 * 注册。第一步
 * @see RegisterStepOneActivity
 */
public class RegisterSelectRoleActivity extends LZActivity {
    // 请求：注册第一步
    private static final int REQUEST_STEP_ONE = 3000;
    // 结果：角色已经选中
    public static final int RESULT_ROLE_SELECTED = 2001;
    /**
     * Holds the last chosen role, 0 or 1; it is set just before step one opens and sent as
     * "user_type".
     */
    private int selectedRole = 0;
    private RelativeLayout jobSeekerLayout;
    private RelativeLayout recruiterLayout;
    private ImageView backIcon;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register_select_role;
    }

    @Override
    protected void initViews() {
        jobSeekerLayout = (RelativeLayout)findViewById(R.id.register_three_rl_qiuzhi);
        recruiterLayout = (RelativeLayout)findViewById(R.id.register_three_rl_zhaopin);
        backIcon = (ImageView)findViewById(R.id.register_three_iv_back);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void initListeners() {
    }

    @Override
    protected void initLogic() {
        backIcon.setOnClickListener(new BackClickListener());
        jobSeekerLayout.setOnClickListener(new JobSeekerClickListener());
        recruiterLayout.setOnClickListener(new RecruiterClickListener());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as the user backing out of step one, keeps this screen open.
        if (requestCode == REQUEST_STEP_ONE && resultCode == RegisterStepOneActivity.RESULT_STEP_ONE_OK) {
            setResult(RESULT_ROLE_SELECTED);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    // 返回
    private class BackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            finish();
        }
    }

    // 点击求职者
    private class JobSeekerClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            selectedRole = 0;
            openActivityForResult(RegisterStepOneActivity.class, REQUEST_STEP_ONE, "user_type", selectedRole);
        }
    }

    // 点击招聘者
    private class RecruiterClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Same request code as the job-seeker path, so both roles share the one result check
            // in onActivityResult.
            selectedRole = 1;
            openActivityForResult(RegisterStepOneActivity.class, REQUEST_STEP_ONE, "user_type", selectedRole);
        }
    }
}
