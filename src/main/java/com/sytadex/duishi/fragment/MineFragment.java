/*
 * Shows the user's profile page: it binds a header (avatar, name, job, signature) and a set of
 * menu rows, and asks JobApi for the user's info when listeners are set up. It asks again when a
 * broadcast with this class's full name as its action arrives, and in onEnterBackground when the
 * user type is 0. Every row tap first checks login and opens LoginActivity if the user is logged
 * out. Otherwise the tap opens the matching screen, with settings opened for a result. onDestroy
 * unregisters the receiver and dismisses the loading dialog.
 */
package com.sytadex.duishi.fragment;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytadex.duishi.R;
import com.sytadex.duishi.account.AccountPrefs;
import com.sytadex.duishi.activities.ContactUsActivity;
import com.sytadex.duishi.activities.EditInterviewActivity;
import com.sytadex.duishi.activities.LoginActivity;
import com.sytadex.duishi.activities.MadeVideoCardActivity;
import com.sytadex.duishi.activities.MainActivity;
import com.sytadex.duishi.activities.MineAttentionActivity;
import com.sytadex.duishi.activities.MineCollectActivity;
import com.sytadex.duishi.activities.MineDeliveryRecordActivity;
import com.sytadex.duishi.activities.MineVideoCardActivity;
import com.sytadex.duishi.activities.OtherhHomepPageActivity;
import com.sytadex.duishi.activities.PersionalInfoActivity;
import com.sytadex.duishi.activities.SettingActivity;
import com.sytadex.duishi.api.JobApi;
import com.sytadex.duishi.common.circularview.RoundImageView;
import com.sytadex.duishi.util.DialogUtils;
import com.sytadex.lib.LZApp;
import com.sytadex.lib.LZFragment;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 我的 页面
 */
public class MineFragment extends LZFragment implements View.OnClickListener {

	/**
	 * Tags the settings launch so onActivityResult can tell its result apart from other requests.
	 */
	private static final int REQUEST_CODE = 1000;
	private LinearLayout jobRecordLayout, jobShowLayout, deliveryRecordLayout,
			collectionLayout, followLayout, videoRecordLayout,
			settingsLayout, callUsLayout;
	RoundImageView headImage;
	TextView nameText,jobText,sigeText;

	private MineReceiver receiver;
	LZApp.MessageCallback appListener;
	AlertDialog loadingDialog;
	Context context;

	/**
	 * Starts as an empty map, so until something fills it, a head tap hands an empty map to the
	 * personal info screen.
	 */
	Map<String, Object> userInfo = new HashMap<String, Object>();
	/**
	 * Read with Boolean.valueOf, so only the text "true" in any letter case counts as having a
	 * video card; null or any other text counts as none.
	 */
	String videoCardStatus;
	Map<String, Object> attentions;

	public MineFragment() {
		// Built in the constructor so the listener already exists when initData registers it.
		appListener = new MineInfoHandler(this);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_mine;
	}

	@Override
	public void onAttach(Context activity) {
		super.onAttach(activity);
		this.context = activity;
	}

	@Override
	protected void initViews() {
		headImage = (RoundImageView) findView(R.id.mine_head_image);
		nameText = (TextView) findView(R.id.mine_name);
		jobText = (TextView) findView(R.id.mine_job);
		sigeText = (TextView) findView(R.id.mine_sige);
		jobRecordLayout = (LinearLayout) findView(R.id.mine_job_record);
		jobShowLayout = (LinearLayout) findView(R.id.mine_job_show);
		deliveryRecordLayout = (LinearLayout) findView(R.id.mine_toudi_record);
		collectionLayout = (LinearLayout) findView(R.id.mine_collection);
		followLayout = (LinearLayout) findView(R.id.mine_follow);
		videoRecordLayout = (LinearLayout) findView(R.id.mine_video_record);
		settingsLayout = (LinearLayout) findView(R.id.mine_settings);
		callUsLayout = (LinearLayout) findView(R.id.mine_call_us);
	}

	@Override
	protected void initData() {
		// The one listener is registered under both ids, 160 and 161.
		registerCallback(160, appListener);
		registerCallback(161, appListener);
	}

	@Override
	public void initListeners() {
		registerFragment(MineFragment.this);

		receiver = new MineReceiver();
		IntentFilter intentFilter = new IntentFilter();
		// MineReceiver compares against this same literal, so the two strings must stay equal.
		intentFilter.addAction("com.sytadex.duishi.fragment.MineFragment");

		getActivity().registerReceiver(receiver, intentFilter);

		// Kept in a field so onDestroy can dismiss it.
		loadingDialog = DialogUtils.showLoadingDialog(getActivity());

		loadUserInfo();
	}

	private void loadUserInfo() {
		// The token is read fresh on each call, so a reload after logging in sends the current
		// session.
		JobApi.getUserInfo(context,
				AccountPrefs.getSessionToken(context), null);
	}

	@Override
	protected void initLogic() {
		// Uses the fields set in initViews, so it must run after that method or these calls would
		// hit null views.
		headImage.setOnClickListener(this);
		jobRecordLayout.setOnClickListener(this);
		jobShowLayout.setOnClickListener(this);
		deliveryRecordLayout.setOnClickListener(this);
		collectionLayout.setOnClickListener(this);
		followLayout.setOnClickListener(this);
		videoRecordLayout.setOnClickListener(this);
		settingsLayout.setOnClickListener(this);
		callUsLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The login check covers every row, the avatar included, before any switch case runs.
		if (!AccountPrefs.isLogin(context)){
			openActivity(LoginActivity.class, false, null, null);
		}else{
			switch (v.getId()) {
				case R.id.mine_head_image:
					openActivity(PersionalInfoActivity.class, false, "user_info",
							(Serializable) userInfo);
					break;
				case R.id.mine_job_record:
					openActivity(EditInterviewActivity.class, false, null, null);
					break;
				case R.id.mine_job_show:
					openActivity(OtherhHomepPageActivity.class, false, null, null);
					break;
				case R.id.mine_toudi_record:
					openActivity(MineDeliveryRecordActivity.class, false, null, null);
					break;
				case R.id.mine_collection:
					openActivity(MineCollectActivity.class, false, null, null);
					break;
				case R.id.mine_follow:
					openActivity(MineAttentionActivity.class, false, "attentions",
							(Serializable) attentions);
					break;
				case R.id.mine_video_record:
					// For example, "TRUE" opens the existing card list, while null or "1" opens
					// the card maker.
					if (Boolean.valueOf(videoCardStatus)) {
						openActivity(MineVideoCardActivity.class, false, null, null);
					} else {
						openActivity(MadeVideoCardActivity.class, false, null, null);
					}
					break;
				case R.id.mine_settings:
					openActivityForResult(SettingActivity.class, REQUEST_CODE,
							null, null);
					break;
				case R.id.mine_call_us:
					openActivity(ContactUsActivity.class, false, null, null);
					break;
				default:
					break;
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (receiver != null) {
			// Unregisters through the context saved in onAttach; the receiver was registered
			// through getActivity().
			context.unregisterReceiver(receiver);
		}
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			// Nulling the field keeps a second call from dismissing the dialog again.
			loadingDialog = null;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both checks are needed: only the settings request returning result code 6001 leads to
		// MainActivity.
		if (requestCode == REQUEST_CODE && resultCode == 6001) {
			openActivity(MainActivity.class, true, null, null);
		}
	}
	
	@Override
	public void onEnterBackground() {
		super.onEnterBackground();
		
		int userType = AccountPrefs.getUserType(context);
		// Only user type 0 refreshes; any other type keeps the data it already has.
		if(userType == 0){
			loadUserInfo();
		}
	}

	private class MineReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals("com.sytadex.duishi.fragment.MineFragment")) {
				// Refetches exactly as loadUserInfo does, but passes getActivity() as the context.
				JobApi.getUserInfo(getActivity(),
						AccountPrefs.getSessionToken(MineFragment.this.context),
						null);
			}
		}
	}

}
