/*
 * Edits the signed-in user's identity text. The field is prefilled from the "identity" extra and
 * limited by the input filters. Save sends the trimmed text with JobApi.setIdentity, and the reply
 * arrives at SetIdentityCallback under codes 890 and 891.
 */
package com.sytadex.duishi.activities;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytadex.duishi.R;
import com.sytadex.duishi.account.AccountPrefs;
import com.sytadex.duishi.api.JobApi;
import com.sytadex.duishi.util.DialogUtils;
import com.sytadex.lib.LZActivity;
import com.sytadex.lib.LZApp;

/**
 * 身份编辑
 */
public class SetIdentityActivity extends LZActivity {

	private TextView titleView, saveButton;
	private ImageView backButton;
	EditText identityEdit;

	//加载滚动符号
	AlertDialog loadingDialog;

	/**
	 * Created with the activity itself, and registered in initData under both reply codes.
	 */
	LZApp.MessageCallback callback = new SetIdentityCallback(this);

	@Override
	protected int getLayoutId() {
		return R.layout.activity_set_identity;
	}

	@Override
	protected void initViews() {
		backButton = (ImageView) findViewById(R.id.include_iv_back);
		titleView = (TextView) findViewById(R.id.include_tv_title);
		saveButton = (TextView) findViewById(R.id.include_tv_button);
		identityEdit = (EditText) findViewById(R.id.set_identity_edt);
	}

	@Override
	protected void initData() {
		// 注册回调
		registerCallback(890, callback);
		registerCallback(891, callback);
	}

	@Override
	public void initListeners() {
		//过滤输入的特殊字符
		identityEdit.setFilters(inputFilters);
		titleView.setText(R.string.set_identity);
		saveButton.setText(R.string.save);
		saveButton.setVisibility(View.VISIBLE);
		//带过来之前的身份显示在该界面
		String identity = getIntent().getStringExtra("identity");
		// A missing, empty or literal "null" identity leaves the field blank.
		if (!TextUtils.isEmpty(identity) && !identity.equals("null")) {
			identityEdit.setText(identity);
		}
	}

	@Override
	protected void initLogic() {
		backButton.setOnClickListener(new BackClickListener());
		//点击保存后，监听。
		saveButton.setOnClickListener(new SaveClickListener());
	}

	/**
	 * 返回上个页面
	 */
	private class BackClickListener implements View.OnClickListener {

		@Override
		public void onClick(View arg0) {
			finish();
		}

	}

	/**
	 * 点击保存时的监听，调用服务器修改接口
	 */
	private class SaveClickListener implements View.OnClickListener {

		@Override
		public void onClick(View arg0) {
			// The text is trimmed, so input made only of spaces counts as empty and is not sent.
			String identity = identityEdit.getText().toString().trim();
			// Empty input is ignored silently, with no toast and no request.
			if (!TextUtils.isEmpty(identity)) {
				//调用后台修改接口
				loadingDialog = DialogUtils.showLoadingDialog(SetIdentityActivity.this);
				// The request is sent with the session token; the callback handles what happens
				// after the reply.
				JobApi.setIdentity(SetIdentityActivity.this, AccountPrefs.getSessionToken(SetIdentityActivity.this), identity);
			}
		}

	}

	/**
	 * 退出时关闭加载框
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismissing here stops a dialog still shown during a save from outliving the activity.
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}
}
