/*
 * Edits the user's personal signature. The old signature from the "signature" extra is shown
 * unless it is empty or the literal "null". Input is filtered and capped at 48 characters. Save
 * trims the text and, when it is non-empty, shows a loading dialog and calls JobApi.setSignature
 * with the session token; replies are handled by the callback registered for codes 190 and 191.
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
 * 签名编辑的Activity
 */
public class EdtSignActivity extends LZActivity {

	//签名保存成功的结果码
	public static final int RESULT_SIGN_SAVED = 4001;
		
		private TextView titleView, saveButton;	
		private ImageView backButton;
		EditText signInput;
		
		/**
		 * Built with this activity at construction and registered for both 190 and 191 in
		 * initData.
		 */
		LZApp.MessageCallback callback = new EdtSignHandler(this);
		
		//加载滚动符号
		AlertDialog loadingDialog;

		
		@Override
		protected int getLayoutId() {
			return R.layout.activity_edt_sign;
		}

		@Override
		protected void initViews() {
			backButton = (ImageView) findViewById(R.id.include_iv_back);
			titleView = (TextView)findViewById(R.id.include_tv_title);
			saveButton = (TextView) findViewById(R.id.include_tv_button);
			signInput = (EditText) findViewById(R.id.edt_sign_edt);
		}

		@Override
		protected void initData() {
			// 注册回调
			registerCallback(190, callback);
			registerCallback(191, callback);
		}

		@Override
		public void initListeners() {
			signInput.setFilters(inputFilters);
			signInput.setHint("用户很懒,还没有个性签名!（注：输入不超过16字！）");
			titleView.setText(R.string.sign);
			saveButton.setText(R.string.save);
			saveButton.setVisibility(View.VISIBLE);
			//带过来之前的签名显示在该界面
			String sign = getIntent().getStringExtra("signature");
			// A missing extra, an empty string or the literal "null" leaves the box empty with its
			// hint showing.
			if(!TextUtils.isEmpty(sign) && !sign.equals("null"))
				signInput.setText(sign);
			
		}

		@Override
		protected void initLogic() {
			backButton.setOnClickListener(new BackClickListener());
			//保存
			saveButton.setOnClickListener(new SaveClickListener());
			// 绑定显示剩余可输入字符数的监听事件
			DialogUtils.limitInputLength(this, signInput, 48);
		}
		
		/**
		 * 返回上个页面
		 *
		 */
		public class BackClickListener implements View.OnClickListener{

			@Override
			public void onClick(View arg0) {
				finish();
			}
			
		}
		
		/**
		 * 点击保存时的监听
		 *
		 */
		public class SaveClickListener implements View.OnClickListener{

			@Override
			public void onClick(View arg0) {
				// The text is trimmed before checking, so whitespace-only input sends nothing and
				// shows no message.
				String sign = signInput.getText().toString().trim();
				if(!TextUtils.isEmpty(sign)){
					//调用后台修改接口
					loadingDialog = DialogUtils.showLoadingDialog(EdtSignActivity.this);
					JobApi.setSignature(EdtSignActivity.this, AccountPrefs.getSessionToken(EdtSignActivity.this), sign);
				}
			}
			
		}
		/**
		 * 退出时关闭加载框
		 */
		@Override
		protected void onDestroy() {
			// Any loading dialog still showing is closed after the base class's teardown.
			super.onDestroy();
			if(loadingDialog != null){
				loadingDialog.dismiss();
				loadingDialog = null;
			}
		}
	
}
