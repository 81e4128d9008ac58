/*
 * Edits the user's gender and saves it to the server. selectedSex is -1 until set: it starts from
 * the "sex" extra, where "男" gives 0 and "女" gives 1, and each row click then sets it and shows
 * only that row's check icon. Saving with -1 shows a prompt and sends nothing; otherwise a loading
 * dialog is shown and JobApi.setGender is called with 0 or 1. Replies arrive through the handler
 * registered for codes 180 and 181.
 */
package com.sytadex.duishi.activities;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sytadex.duishi.R;
import com.sytadex.duishi.account.AccountPrefs;
import com.sytadex.duishi.api.JobApi;
import com.sytadex.duishi.util.DialogUtils;
import com.sytadex.lib.LZActivity;
import com.sytadex.lib.LZApp;

/**
 * 性别编辑
 */
public class EdtGenderActivity extends LZActivity {
	
	//性别保存成功的结果码
	public static final int RESULT_GENDER_SAVED = 3001;
	
	private ImageView backButton, manCheck, womanCheck;
	
	private TextView titleView, saveButton;
	
	private RelativeLayout manLayout, womanLayout;
	
	//用户选择的性别，未选：-1，男：0，女：1
	int selectedSex = -1;
	
	//加载滚动符号
	AlertDialog loadingDialog;
	
	/**
	 * A single handler object is registered for both 180 and 181 in initData.
	 */
	LZApp.MessageCallback callback = new EdtGenderHandler(this);

	@Override
	protected int getLayoutId() {
		return R.layout.activity_edt_gender;
	}

	@Override
	protected void initViews() {
		backButton = (ImageView) findViewById(R.id.include_iv_back);
		titleView = (TextView)findViewById(R.id.include_tv_title);
		saveButton = (TextView) findViewById(R.id.include_tv_button);
		manLayout = (RelativeLayout) findViewById(R.id.edt_gender_rl_man);
		womanLayout = (RelativeLayout) findViewById(R.id.edt_gender_rl_woman);
		manCheck = (ImageView) findViewById(R.id.edt_gender_iv_man);
		womanCheck = (ImageView) findViewById(R.id.edt_gender_iv_woman);
	}

	@Override
	protected void initData() {
		// 注册回调
		registerCallback(180, callback);
		registerCallback(181, callback);
	}

	@Override
	public void initListeners() {
		titleView.setText(R.string.gender);
		saveButton.setText(R.string.save);
		saveButton.setVisibility(View.VISIBLE);
		//根据传入的性别显示选中状态
		String sex = getIntent().getStringExtra("sex");
		// The extra must be non-null, since equals is called on it. Any text other than these two
		// leaves selectedSex at -1 and the icons untouched.
		if(sex.equals("男")){
			manCheck.setVisibility(View.VISIBLE);
			womanCheck.setVisibility(View.GONE);
			selectedSex = 0;
		}else if(sex.equals("女")){
			manCheck.setVisibility(View.GONE);
			womanCheck.setVisibility(View.VISIBLE);
			selectedSex = 1;
		}
		
	}

	@Override
	protected void initLogic() {
		backButton.setOnClickListener(new BackClickListener());
		//选男
		manLayout.setOnClickListener(new MaleClickListener());
		//选女
		womanLayout.setOnClickListener(new FemaleClickListener());
		//保存
		saveButton.setOnClickListener(new SaveClickListener());
	}
	
	/**
	 * 返回上个页面
	 *
	 */
	public class BackClickListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			finish();
		}
		
	}
	
	/**
	 * 点击选择男的监听器
	 *
	 */
	public class MaleClickListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			manCheck.setVisibility(View.VISIBLE);
			womanCheck.setVisibility(View.GONE);
			selectedSex = 0;
		}
		
	}
	
	/**
	 * 点击选择女的监听器
	 *
	 */
	public class FemaleClickListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			manCheck.setVisibility(View.GONE);
			womanCheck.setVisibility(View.VISIBLE);
			selectedSex = 1;
		}
		
	}
	
	/**
	 * 点击保存，提交用户选中的性别
	 *
	 */
	public class SaveClickListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			//如果没选，提示选择
			if(selectedSex == -1){
				showToast("请选择性别", Toast.LENGTH_SHORT);
				return;
			}
			//调用后台修改接口
			loadingDialog = DialogUtils.showLoadingDialog(EdtGenderActivity.this);
			// Sends 0 for male or 1 for female; -1 never reaches this line because of the check
			// above.
			JobApi.setGender(EdtGenderActivity.this, AccountPrefs.getSessionToken(EdtGenderActivity.this),selectedSex);
			
		}
		
	}
	
	/**
	 * 退出时关闭加载框
	 */
	@Override
	protected void onDestroy() {
		// Closes any loading dialog still showing after the base class's teardown.
		super.onDestroy();
		if(loadingDialog != null){
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}
}
