/*
 * Shows a fading-in prompt with two choices. OK simply closes it. The "no prompt" choice stores
 * false through AccountPrefs.setShowNotDealHint and then closes, so the saved preference records
 * that the hint should not be shown again.
 */
package com.sytadex.duishi.activities;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytadex.duishi.R;
import com.sytadex.duishi.account.AccountPrefs;
import com.sytadex.lib.LZActivity;

public class RecvResumeNotDealDialogActivity extends LZActivity {
    private Animation alphaInAnim;
    private LinearLayout rootLayout;
    private TextView noPromptView;
    private TextView okView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recv_resume_not_deal_dialog;
    }

    @Override
    protected void initViews() {
        rootLayout = (LinearLayout) findViewById(R.id.layout);
        noPromptView = (TextView) findViewById(R.id.not_deal_dialog_tv_no_prompt);
        okView = (TextView) findViewById(R.id.not_deal_dialog_tv_ok);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void initListeners() {
        // Loaded once and kept in a field, so onResume can replay the same fade-in every time the
        // prompt comes back to the front.
        alphaInAnim = AnimationUtils.loadAnimation(this, R.anim.alpha_in);
        rootLayout.startAnimation(alphaInAnim);
    }

    @Override
    protected void initLogic() {
        okView.setOnClickListener(new OkClickListener());
        noPromptView.setOnClickListener(new NoPromptClickListener());
    }

    @Override
    protected void onResume() {
        super.onResume();
        rootLayout.startAnimation(alphaInAnim);
    }

    private class OkClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            finish();
        }
    }

    private class NoPromptClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // The preference is written before finish, so it is saved even though the screen
            // closes right after.
            AccountPrefs.setShowNotDealHint(RecvResumeNotDealDialogActivity.this, false);
            finish();
        }
    }
}
