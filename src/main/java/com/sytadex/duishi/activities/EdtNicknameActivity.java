/*
 * Edits the user's nickname. The previous nickname from the "nickname" extra is shown unless it is
 * empty or the literal "null". Input is filtered and capped at 24 characters. Save trims the text
 * and, if anything is left, shows a loading dialog and sends it with the session token through
 * JobApi.setNickname; replies go to the handler registered for codes 170 and 171.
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
 * 昵称编辑
 */
public class EdtNicknameActivity extends LZActivity {
	//昵称保存成功的结果码
	public static final int RESULT_NICKNAME_SAVED = 2001;
	
	private TextView titleView, saveButton;	
	private ImageView backButton;
	EditText nicknameInput;
	
	//加载滚动符号
	AlertDialog loadingDialog;
	
	/**
	 * Created at construction, so it is non-null when initData registers it for 170 and 171.
	 */
	LZApp.MessageCallback callback = new EdtNicknameHandler(this);
	

	@Override
	protected int getLayoutId() {
		return R.layout.activity_edt_nickname;
	}

	@Override
	protected void initViews() {
		backButton = (ImageView) findViewById(R.id.include_iv_back);
		titleView = (TextView)findViewById(R.id.include_tv_title);
		saveButton = (TextView) findViewById(R.id.include_tv_button);
		nicknameInput = (EditText) findViewById(R.id.edt_nickname_edt);
	}

	@Override
	protected void initData() {
		// 注册回调
		registerCallback(170, callback);
		registerCallback(171, callback);
	}

	@Override
	public void initListeners() {
		//过滤输入的特殊字符
		nicknameInput.setFilters(inputFilters);
		titleView.setText(R.string.nickname);
		saveButton.setText(R.string.save);
		saveButton.setVisibility(View.VISIBLE);
		//带过来之前的昵称显示在该界面
		String nickname = getIntent().getStringExtra("nickname");
		// The literal text "null" is treated as no nickname, so it is never shown in the box.
		if(!TextUtils.isEmpty(nickname) && !nickname.equals("null")){
			nicknameInput.setText(nickname);
		}
		
	}

	@Override
	protected void initLogic() {
		backButton.setOnClickListener(new BackClickListener());
		//点击保存后，监听。
		saveButton.setOnClickListener(new SaveClickListener());
		// 绑定显示剩余可输入字符数的监听事件
		DialogUtils.limitInputLength(this, nicknameInput, 24);
	}
	
	/**
	 * 返回上个页面
	 *
	 */
	private class BackClickListener implements View.OnClickListener{

		@Override
		public void onClick(View arg0) {
			finish();
		}
		
	}
	
	/**
	 * 点击保存时的监听，调用服务器修改接口
	 *
	 */
	private class SaveClickListener implements View.OnClickListener{

		@Override
		public void onClick(View arg0) {
			// Leading and trailing spaces are trimmed; all-blank input is ignored without any
			// toast.
			String nickname = nicknameInput.getText().toString().trim();
			if(!TextUtils.isEmpty(nickname)){
				//调用后台修改接口
				loadingDialog = DialogUtils.showLoadingDialog(EdtNicknameActivity.this);
				JobApi.setNickname(EdtNicknameActivity.this, AccountPrefs.getSessionToken(EdtNicknameActivity.this), nickname);
			}
		}
		
	}
	
	/**
	 * 退出时关闭加载框
	 */
	@Override
	protected void onDestroy() {
		// Dismisses a loading dialog left open, so it does not outlive the screen.
		super.onDestroy();
		if(loadingDialog != null){
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}
}
