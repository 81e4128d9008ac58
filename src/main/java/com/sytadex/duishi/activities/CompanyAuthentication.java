/*
 * Company verification form. It loads the current verification info on start, lets the user pick a
 * business-license photo and an organization-code photo, and submits them with a phone number.
 * Each photo comes back from SettingPhotoActivity as a file path in the "face" extra, is decoded
 * for preview and has its hint hidden. authStatus gates both picking and submitting: the values 1
 * and 2 block them, with messages meaning "verification in progress" and "already verified, cannot
 * be changed". Two handlers cover the info reply and the submit reply, each registered under two
 * codes.
 */
package com.sytadex.duishi.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sytadex.duishi.R;
import com.sytadex.duishi.api.JobApi;
import com.sytadex.duishi.account.AccountPrefs;
import com.sytadex.duishi.util.DialogUtils;
import com.sytadex.lib.LZActivity;

public class CompanyAuthentication extends LZActivity {

	private ImageView backButton;
	private TextView titleView;
	private TextView commitButton;
	private RelativeLayout licenseLayout;
	ImageView licenseImage;
	private RelativeLayout orgCodeLayout;
	ImageView orgCodeImage;
	EditText phoneEdit;
	
	ImageView licenseHintIcon; //营业执照图标
	ImageView orgCodeHintIcon; //组织机构代码证图标
	TextView licenseHint; //营业执照提示
	TextView orgCodeHint; // 组织机构 提示
	
	String licensePhotoPath;
	String orgCodePhotoPath;
	
	AlertDialog loadingDialog;
	
	/**
	 * Defaults to 0 until set. Only the values 1 and 2 block picking and submitting; any other
	 * value allows them.
	 */
	int authStatus;
	
	/**
	 * These are compile-time constants, which lets them serve as case labels in onActivityResult.
	 */
	private final int licenseRequestCode = 3000;
	private final int orgCodeRequestCode = 3001;
	
	@Override
	protected int getLayoutId() {
		return R.layout.activity_company_authentication;
	}

	@Override
	protected void initViews() {
		this.backButton = (ImageView) this.findViewById(R.id.include_iv_back);
		this.titleView = (TextView) this.findViewById(R.id.include_tv_title);
		this.commitButton = (TextView) this.findViewById(R.id.include_tv_button);
		this.licenseLayout = (RelativeLayout) this.findViewById(R.id.company_authentication_rl_business_license);
		this.licenseImage = (ImageView) this.findViewById(R.id.company_authentication_iv_business_license);
		this.orgCodeLayout = (RelativeLayout) this.findViewById(R.id.company_authentication_rl_organization_code);
		this.orgCodeImage = (ImageView) this.findViewById(R.id.company_authentication_iv_organization_code);
		this.phoneEdit = (EditText) this.findViewById(R.id.company_authentication_edt_phone_num);
		
		//提示图标
		this.licenseHintIcon = (ImageView) this.findViewById(R.id.company_authentication_iv_hint);
		this.orgCodeHintIcon = (ImageView) this.findViewById(R.id.company_authentication_zzjgdm_iv_hint);
		this.licenseHint = (TextView) this.findViewById(R.id.company_authentication_yyzz_hint);
		this.orgCodeHint = (TextView) this.findViewById(R.id.company_authentication_zzjgdm_hint);
	}

	@Override
	protected void initData() {
		// 注册回调
		CompanyAuthMessageHandler companyAuthHandler = new CompanyAuthMessageHandler(this);
		this.registerCallback(860, companyAuthHandler);
		this.registerCallback(861, companyAuthHandler);
		
		CompanyAuthSubmitHandler submitHandler = new CompanyAuthSubmitHandler(this);
		this.registerCallback(730, submitHandler);
		this.registerCallback(731, submitHandler);
	}

	@Override
	public void initLogic() {
		this.titleView.setText(R.string.company_authentication);
		this.commitButton.setText(R.string.commit);
		this.commitButton.setVisibility(View.VISIBLE);
		
		this.loadingDialog = DialogUtils.showLoadingDialog(this); // 弹出加载框
		
		//认证信息
		JobApi.getCompanyAuthInfo(this, AccountPrefs.getSessionToken(this));
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK replies update a path, preview and hint. Other results keep the earlier
		// photo.
		switch (requestCode) {
		case licenseRequestCode:
			if (resultCode == RESULT_OK) {
				this.licensePhotoPath = data.getStringExtra("face");
				this.licenseImage.setImageBitmap(BitmapFactory.decodeFile(licensePhotoPath));
				//隐藏图标和提示
				this.licenseHint.setVisibility(View.GONE);
				this.licenseHintIcon.setVisibility(View.GONE);
                
			}
			break;
		case orgCodeRequestCode:
			if (resultCode == RESULT_OK) {
				this.orgCodePhotoPath = data.getStringExtra("face");
				this.orgCodeImage.setImageBitmap(BitmapFactory.decodeFile(orgCodePhotoPath));
				//隐藏图标和提示
				this.orgCodeHint.setVisibility(View.GONE);
				this.orgCodeHintIcon.setVisibility(View.GONE);
			}
			break;
		}
	}

	@Override
	public void initListeners() {
		this.backButton.setOnClickListener(new BackClickListener());
		this.licenseLayout.setOnClickListener(new LicensePhotoClickListener());
		this.orgCodeLayout.setOnClickListener(new OrgCodePhotoClickListener());
		this.commitButton.setOnClickListener(new SubmitClickListener());
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}
	
	public class LicensePhotoClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Picking is allowed only when authStatus is neither 1 nor 2; otherwise the tap is
			// ignored without a message.
			if ((authStatus != 1) && (authStatus != 2))
				openActivityForResult(SettingPhotoActivity.class, licenseRequestCode, "from", "beijing");
		}
	}
	
	public class OrgCodePhotoClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			if ((authStatus != 1) && (authStatus != 2))
				openActivityForResult(SettingPhotoActivity.class, orgCodeRequestCode, "from", "beijing");
		}
	}
	
	public class SubmitClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Checks run in order and only the first failure shows a toast. For example,
			// "1380013800" has 10 digits and stops at the length check with the format message,
			// before isPhoneNumber is called.
			String phoneNum = phoneEdit.getText().toString();
			if (phoneNum.length() == 0) {
				showToast("请输入您的手机号码", Toast.LENGTH_SHORT);
			} else if (phoneNum.length() != 11) {
				showToast("手机号格式有误，请您核对后重新输入", Toast.LENGTH_SHORT);
			} else if (!DialogUtils.isPhoneNumber(phoneNum)) {
				showToast("手机号格式有误，请您核对后重新输入", Toast.LENGTH_SHORT);
			} else if (TextUtils.isEmpty(licensePhotoPath) || licensePhotoPath.equals("null")) {
				showToast("请上传营业执照照片", Toast.LENGTH_SHORT); 
			}  else if (authStatus == 1) {
				showToast("认证过程中", Toast.LENGTH_SHORT);
			} else if (authStatus == 2) {
				showToast("已认证,不可修改", Toast.LENGTH_SHORT);
			} else {
				if ((authStatus != 1) && (authStatus != 2)) {
					// The dialog is stored in the field so that onDestroy can dismiss it.
					loadingDialog = DialogUtils.showLoadingDialog(CompanyAuthentication.this);
					//参数校验完毕	后发送请求
					JobApi.applyCompanyAuth(CompanyAuthentication.this, AccountPrefs.getSessionToken(CompanyAuthentication.this), licensePhotoPath, orgCodePhotoPath, phoneNum);
				}
			}
		}
	}
	
	public class BackClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			finish();
		}
	}
}
