/*
 * Shows the user's profile fields from a map passed in the launching Intent, and lets each field
 * be edited on its own screen. A row click calls openActivityForResult with that field's request
 * code and passes the text currently shown. onActivityResult copies the returned text into the
 * matching view, but only when that editor's own success code comes back. The photo works
 * differently: the chosen file path is uploaded through JobApi.setPhoto while a loading dialog
 * shows, and replies arrive through the message callbacks registered in initData. initListeners
 * reads views that initViews looks up, so those lookups must already be done.
 */
package com.sytadex.duishi.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytadex.duishi.R;
import com.sytadex.duishi.account.AccountPrefs;
import com.sytadex.duishi.api.JobApi;
import com.sytadex.duishi.util.DialogUtils;
import com.sytadex.lib.LZActivity;
import com.sytadex.lib.LZApp;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Map;

public class PersionalInfoActivity extends LZActivity {
	ImageView photoView;
	private TextView nicknameView;
	private TextView genderView;
	private TextView signView;
	private RelativeLayout photoLayout;
	private RelativeLayout nicknameLayout;
	private RelativeLayout genderLayout;
	private RelativeLayout signLayout;
	/**
	 * Profile map from the "user_info" extra. When it is non-empty it must hold non-null values
	 * for nickname, cell_phone, signature, photo_normal and identity, since each value is
	 * converted with toString.
	 */
	Map<String, Object> userInfo;
	String photoPath;
	/**
	 * Request codes let onActivityResult tell which editor returned, so each one must differ from
	 * the others.
	 */
	private static final int REQUEST_PHOTO = 1000;
	private static final int REQUEST_NICKNAME = 2000;;
	private static final int REQUEST_GENDER = 3000;
	private static final int REQUEST_SIGN = 4000;
	private static final int REQUEST_IDENTITY = 5000;
	/**
	 * Loading dialog shown while the photo uploads; it is kept in a field so onDestroy can close
	 * it.
	 */
	AlertDialog loadingDialog;
	private ImageView backView;
	private TextView titleView;

	private RelativeLayout identityLayout;
	private TextView identityView;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_personal_info;
	}

	@Override
	protected void initViews() {
		backView = (ImageView) findViewById(R.id.include_iv_back);
		titleView = (TextView) findViewById(R.id.include_tv_title);
		photoView = (ImageView) findViewById(R.id.personal_info_iv_photo);
		nicknameView = (TextView) findViewById(R.id.personal_info_tv_nickname);
		genderView = (TextView) findViewById(R.id.personal_info_tv_gender);
		signView = (TextView) findViewById(R.id.personal_info_tv_sign);
		photoLayout = (RelativeLayout) findViewById(R.id.personal_info_rl_photo);
		nicknameLayout = (RelativeLayout) findViewById(R.id.personal_info_rl_nickname);
		genderLayout = (RelativeLayout) findViewById(R.id.personal_info_rl_gender);
		signLayout = (RelativeLayout) findViewById(R.id.personal_info_rl_sign);
		identityLayout=(RelativeLayout) findViewById(R.id.personal_info_rl_identity);
		identityView=(TextView) findViewById(R.id.personal_info_tv_identity);
		
	}

	@Override
	protected void initData() {
		// One listener serves both message ids.
		registerCallback(200, appListener);
		registerCallback(201, appListener);
	}

	@Override
	public void initListeners() {
		titleView.setText(R.string.personal_info);
		userInfo = (Map<String, Object>) getIntent().getSerializableExtra(
				"user_info");
		// An empty map leaves every row at its layout default.
		if (userInfo.size() != 0) {
			String nickname = userInfo.get("nickname").toString();
			String phone = userInfo.get("cell_phone").toString();
			String signature = userInfo.get("signature").toString();
			// Gender is read from AccountPrefs, not from the map.
			String gender = AccountPrefs.getUserGender(this);
			String userHead = userInfo.get("photo_normal").toString();
			String identity=userInfo.get("identity").toString();
			// The text "null" counts as absent, like an empty string. A nickname of "null" falls
			// back to the phone number, and if that is empty too the view keeps its default.
			if (!TextUtils.isEmpty(nickname) && !nickname.equals("null")) {
				nicknameView.setText(nickname);
			} else if (!TextUtils.isEmpty(phone)) {
				nicknameView.setText(phone);
			}
			if (!TextUtils.isEmpty(signature) && !signature.equals("null")) {
				signView.setText(signature);
			}
			if (!TextUtils.isEmpty(gender) && !gender.equals("null")) {
				// "0" shows 男 and "1" shows 女; any other value leaves the view unchanged.
				if (gender.equals("0")) {
					genderView.setText("男");
				} else if (gender.equals("1")) {
					genderView.setText("女");
				}
			}
			if (!TextUtils.isEmpty(userHead) && !userHead.equals("null")) {
				// Both image-loader caches are cleared first, so the photo is loaded anew rather
				// than served from a cached copy of the same URL.
				ImageLoader.getInstance().clearDiscCache();
				ImageLoader.getInstance().clearMemoryCache();
				ImageLoader.getInstance().displayImage(userHead, photoView);
			}
			if (!TextUtils.isEmpty(identity)&&!identity.equals("null")) {
				identityView.setText(identity);
			}
		}
	}

	@Override
	protected void initLogic() {
		backView.setOnClickListener(new BackClickListener());
		nicknameLayout.setOnClickListener(new NicknameClickListener());
		photoLayout.setOnClickListener(new PhotoClickListener());
		signLayout.setOnClickListener(new SignClickListener());
		genderLayout.setOnClickListener(new GenderClickListener());
		identityLayout.setOnClickListener(new IdentityClickListener());
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case REQUEST_PHOTO:
			if (resultCode == RESULT_OK) {
				// The photo screen returns the picked file path under "face"; the upload reply is
				// handled through the registered callbacks.
				photoPath = data.getStringExtra("face");
				loadingDialog = DialogUtils.showLoadingDialog(this);
				JobApi.setPhoto(this, AccountPrefs.getSessionToken(this),
						photoPath);
			}
			break;
		case REQUEST_NICKNAME:
			// Each editor has its own success code; any other result, such as a cancel, leaves the
			// view as it was.
			if (resultCode == EdtNicknameActivity.RESULT_NICKNAME_SAVED) {
				String result = data.getStringExtra("result_name");
				nicknameView.setText(result);
			}
			break;
		case REQUEST_GENDER:
			if (resultCode == EdtGenderActivity.RESULT_GENDER_SAVED) {
				String result = data.getStringExtra("result_sex");
				genderView.setText(result);
			}
			break;
		case REQUEST_SIGN:
			if (resultCode == EdtSignActivity.RESULT_SIGN_SAVED) {
				String result = data.getStringExtra("result_signature");
				signView.setText(result);
			}
			break;
		case REQUEST_IDENTITY:
			// The identity editor reports a save with 5001.
			if (resultCode==5001) {
				String result=data.getStringExtra("result_identity");
				identityView.setText(result);
			}
			break;
		}
	}

	public class BackClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			finish();
		}

	}

	public class PhotoClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			openActivityForResult(SettingPhotoActivity.class, REQUEST_PHOTO,
					"from", "touxiang");
		}

	}

	public class NicknameClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// The shown text is passed as the starting value, so when no nickname was set the
			// editor starts from the phone number.
			openActivityForResult(EdtNicknameActivity.class, REQUEST_NICKNAME,
					"nickname", nicknameView.getText().toString());
		}

	}

	public class SignClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			openActivityForResult(EdtSignActivity.class, REQUEST_SIGN,
					"signature", signView.getText().toString());
		}

	}

	public class GenderClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			openActivityForResult(EdtGenderActivity.class, REQUEST_GENDER,
					"sex", genderView.getText().toString());
		}

	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismissing here keeps the dialog from outliving its window if the activity is destroyed
		// during an upload.
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}

	/**
	 * Built as a field initializer, so it exists before initData registers it.
	 */
	LZApp.MessageCallback appListener = new PersonalInfoListener(this);

	private class IdentityClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			openActivityForResult(SetIdentityActivity.class, REQUEST_IDENTITY, "identity", identityView.getText().toString());
		}
		
	}

}
