package com.sytadex.duishi.activities;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytadex.duishi.R;
import com.sytadex.duishi.api.JobApi;
import com.sytadex.duishi.account.AccountPrefs;
import com.sytadex.lib.LZActivity;

/**
 * 帮助页面
 */
public class ClickHelpActivity extends LZActivity {

	private ImageView backButton;
	private TextView titleView;
	private LinearLayout recoverLayout;
	
	static final int REQUEST_RECORD_VIDEO = 1004;
	
	/**
	 * Sent to the caller once a recording started from here reports success.
	 */
	public static final int RESULT_HELP_RECORDED = 1005;
	
	@Override
	protected int getLayoutId() {
		return R.layout.click_help;
	}

	@Override
	protected void initViews() {
		this.backButton = (ImageView) this.findViewById(R.id.include_iv_back);
		this.titleView = (TextView) this.findViewById(R.id.include_tv_title);
		this.recoverLayout = (LinearLayout) this.findViewById(R.id.click_help_recover);
	}

	@Override
	protected void initData() {
		ClickHelpMessageHandler clickHelpHandler = new ClickHelpMessageHandler(this);
		this.registerCallback(430, clickHelpHandler);
		this.registerCallback(431, clickHelpHandler);
	}

	@Override
	public void initLogic() {
		this.titleView.setText(R.string.you_no_pass);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A recording counts only when it returns 8001 to REQUEST_RECORD_VIDEO; the help page then closes
		// with its own result code.
		if (requestCode == ClickHelpActivity.REQUEST_RECORD_VIDEO && resultCode == RecordingVideoActivity.RESULT_VIDEO_OK) {
			setResult(ClickHelpActivity.RESULT_HELP_RECORDED);
			finish();
		}
	}

	@Override
	public void initListeners() {
		this.backButton.setOnClickListener(new BackClickListener());
		this.recoverLayout.setOnClickListener(new RecoverClickListener());
	}
	
	private class BackClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			finish();
		}
	}
	
	private class RecoverClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Logged-out users are sent to log in; logged-in users apply for recovery with their
			// session token.
			if (!AccountPrefs.isLogin(ClickHelpActivity.this)) {
				openActivity(LoginActivity.class, false, null, null);
			} else {
				JobApi.getSettings(ClickHelpActivity.this, AccountPrefs.getSessionToken(ClickHelpActivity.this));
			}
		}
	}
}
