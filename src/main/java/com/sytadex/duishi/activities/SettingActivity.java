/*
 * Shows and changes the user's settings. The switches first show the values cached in
 * AccountPrefs, then a settings request replaces them with the server's values through
 * fillSettings. A tap on a switch sends a request and does not flip the view; the view changes
 * only when the settings arrive again. The resume row opens or closes the resume according to the
 * cached state, and logout goes through a request whose callback finishes the job. Cache size is
 * measured by walking the image cache directory.
 */
package com.sytadex.duishi.activities;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytadex.duishi.R;
import com.sytadex.duishi.account.AccountPrefs;
import com.sytadex.duishi.api.JobApi;
import com.sytadex.duishi.util.DialogUtils;
import com.sytadex.lib.LZActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.util.Map;

/**
 * 设置: push and private-message switches, open/close my resume, clear cache, feedback, log out.
 * Every switch is selected while it is off, as the resume callbacks set resumeSwitch.
 */
public class SettingActivity extends LZActivity {

	private ImageView backView;
	private TextView titleView;
	private View pushLayout, msgLayout, resumeLayout, clearCacheLayout, feedbackLayout, logoutLayout;
	private ImageView pushSwitch, msgSwitch;
	private TextView cacheView;
	/**
	 * Package-level, so the resume callbacks can set its state.
	 */
	View resumeSwitch;

	AlertDialog loadingDialog;

	/**
	 * These mirror the push and message switches, and a tap sends the inverse of one of them. They
	 * start true until initListeners reads the cached values.
	 */
	private boolean recvPush = true;
	private boolean recvPrivateMsg = true;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_setting;
	}

	@Override
	protected void initViews() {
		backView = (ImageView) findViewById(R.id.include_iv_back);
		titleView = (TextView) findViewById(R.id.include_tv_title);
		pushLayout = findViewById(R.id.setting_ll_receive_push_msg);
		pushSwitch = (ImageView) findViewById(R.id.setting_iv_receive_push_msg);
		msgLayout = findViewById(R.id.setting_ll_receive_msg);
		msgSwitch = (ImageView) findViewById(R.id.setting_iv_receive_msg);
		resumeLayout = findViewById(R.id.setting_ll_open_interview);
		resumeSwitch = findViewById(R.id.setting_iv_open_interview);
		clearCacheLayout = findViewById(R.id.setting_rl_clear_cache);
		cacheView = (TextView) findViewById(R.id.setting_tv_cache);
		feedbackLayout = findViewById(R.id.setting_rl_feedback);
		logoutLayout = findViewById(R.id.setting_rl_select_user);
	}

	@Override
	protected void initData() {
		SettingInfoCallback infoCallback = new SettingInfoCallback(this);
		registerCallback(430, infoCallback);
		registerCallback(431, infoCallback);
		SettingLoadCallback saveCallback = new SettingLoadCallback(this);
		registerCallback(440, saveCallback);
		registerCallback(441, saveCallback);
		SettingOpenResumeCallback openCallback = new SettingOpenResumeCallback(this);
		registerCallback(390, openCallback);
		registerCallback(391, openCallback);
		SettingCloseResumeCallback closeCallback = new SettingCloseResumeCallback(this);
		registerCallback(400, closeCallback);
		registerCallback(401, closeCallback);
		SettingLogoutCallback logoutCallback = new SettingLogoutCallback(this);
		registerCallback(150, logoutCallback);
		registerCallback(151, logoutCallback);
	}

	@Override
	public void initListeners() {
		titleView.setText(R.string.setting);
		// A company has no resume to open or close.
		if (AccountPrefs.getUserType(this) == 1) {
			resumeLayout.setVisibility(View.GONE);
		}
		// Cached values are shown at once, and the reply from loadSettings then replaces them.
		resumeSwitch.setSelected(!AccountPrefs.isOpenInterview(this));
		recvPush = AccountPrefs.isRecvPush(this);
		recvPrivateMsg = AccountPrefs.getRecvPrivateMsg(this);
		pushSwitch.setSelected(!recvPush);
		msgSwitch.setSelected(!recvPrivateMsg);
		showCacheSize();
		loadingDialog = DialogUtils.showLoadingDialog(this);
		loadSettings();
	}

	@Override
	protected void initLogic() {
		backView.setOnClickListener(new BackClickListener());
		pushLayout.setOnClickListener(new PushClickListener());
		msgLayout.setOnClickListener(new MsgClickListener());
		resumeLayout.setOnClickListener(new ResumeClickListener());
		clearCacheLayout.setOnClickListener(new ClearCacheClickListener());
		feedbackLayout.setOnClickListener(new FeedbackClickListener());
		logoutLayout.setOnClickListener(new LogoutClickListener());
	}

	/** 获取设置; SettingLoadCallback calls it again after a change is saved. */
	void loadSettings() {
		JobApi.getSettings(this, AccountPrefs.getSessionToken(this));
	}

	/** Shows the settings from the 430 reply and keeps them in AccountPrefs. */
	void fillSettings(Map<String, String> settings) {
		// Boolean.valueOf is true only for "true" in any case, so a missing or malformed value
		// counts as off. For example, "TRUE" gives true and null gives false.
		recvPush = Boolean.valueOf(settings.get("recv_push"));
		recvPrivateMsg = Boolean.valueOf(settings.get("recv_private_msg"));
		boolean open = Boolean.valueOf(settings.get("is_open_interview"));
		// Cached, so the next visit shows these values before its own reply arrives.
		AccountPrefs.setRecvPush(this, recvPush);
		AccountPrefs.setRecvPrivateMsg(this, recvPrivateMsg);
		AccountPrefs.setOpenInterview(this, open);
		pushSwitch.setSelected(!recvPush);
		msgSwitch.setSelected(!recvPrivateMsg);
		resumeSwitch.setSelected(!open);
	}

	private void showCacheSize() {
		long size = dirSize(StorageUtils.getCacheDirectory(this));
		// Bytes become megabytes, so 5242880 shows as "5.00M". The decimal mark follows the
		// default locale.
		cacheView.setText(String.format("%.2fM", size / 1024f / 1024f));
	}

	/**
	 * Sums file sizes recursively. A null or missing path counts as 0, and a directory that cannot
	 * be listed adds nothing.
	 */
	private long dirSize(File file) {
		if (file == null || !file.exists()) {
			return 0;
		}
		if (file.isFile()) {
			return file.length();
		}
		long size = 0;
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				size += dirSize(child);
			}
		}
		return size;
	}

	private class BackClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			finish();
		}
	}

	private class PushClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			loadingDialog = DialogUtils.showLoadingDialog(SettingActivity.this);
			// The message setting comes first and push second: this flips only push and sends the
			// message setting unchanged.
			JobApi.setSettings(SettingActivity.this, AccountPrefs.getSessionToken(SettingActivity.this),
					String.valueOf(recvPrivateMsg), String.valueOf(!recvPush));
		}
	}

	private class MsgClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			loadingDialog = DialogUtils.showLoadingDialog(SettingActivity.this);
			// Flips only the private-message setting and sends push unchanged.
			JobApi.setSettings(SettingActivity.this, AccountPrefs.getSessionToken(SettingActivity.this),
					String.valueOf(!recvPrivateMsg), String.valueOf(recvPush));
		}
	}

	private class ResumeClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			loadingDialog = DialogUtils.showLoadingDialog(SettingActivity.this);
			// Chooses by the cached open state, not by the switch view.
			if (AccountPrefs.isOpenInterview(SettingActivity.this)) {
				JobApi.closeResume(SettingActivity.this, AccountPrefs.getSessionToken(SettingActivity.this));
			} else {
				JobApi.openResume(SettingActivity.this, AccountPrefs.getSessionToken(SettingActivity.this));
			}
		}
	}

	private class ClearCacheClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Both the memory and disk caches are cleared before the directory is measured again
			// for the label.
			ImageLoader.getInstance().clearMemoryCache();
			ImageLoader.getInstance().clearDiscCache();
			showCacheSize();
		}
	}

	private class FeedbackClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			openActivity(FeedbackActivity.class, false, null, null);
		}
	}

	private class LogoutClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			loadingDialog = DialogUtils.showLoadingDialog(SettingActivity.this);
			// Sends the logout request; the code 150 and 151 callback handles the reply.
			JobApi.logout(SettingActivity.this, AccountPrefs.getSessionToken(SettingActivity.this));
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}
}
