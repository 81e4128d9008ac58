/*
 * Confirms deleting the private-message conversation with the user given by the "user_id" extra.
 * OK shows a loading dialog and sends deleteChatter with the session token. DelPrivateMsgHandler,
 * built with this activity, is registered under codes 1380 and 1381. Cancel just closes the
 * dialog.
 */
package com.sytadex.duishi.activities;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.sytadex.duishi.R;
import com.sytadex.duishi.account.AccountPrefs;
import com.sytadex.duishi.api.JobApi;
import com.sytadex.duishi.util.DialogUtils;
import com.sytadex.lib.LZActivity;
import com.sytadex.lib.LZApp.MessageCallback;

/**
 * 删除私信
 * 
 */
public class DelPrivateMsgActivity extends LZActivity {
	public final static int RESULT_DELETE_MSG = 1001;

	private TextView okView;
	private TextView cancelView;

	private String userId;
	
	AlertDialog loadingDialog;

	@Override
	protected int getLayoutId() {
		return R.layout.del_private_msg_dialog;
	}

	@Override
	protected void initViews() {
		okView = (TextView) findViewById(R.id.del_private_msg_ok);
		cancelView = (TextView) findViewById(R.id.del_private_msg_cancel);
	}

	@Override
	protected void initData() {
		MessageCallback mMessageCallback=new DelPrivateMsgHandler(this);
		registerCallback(1380, mMessageCallback);
		registerCallback(1381, mMessageCallback);
	}

	@Override
	public void initListeners() {
		// A missing extra leaves userId null, which the OK check below treats as having no user.
		userId = getIntent().getStringExtra("user_id");
	}

	@Override
	protected void initLogic() {
		okView.setOnClickListener(new OkListener());
		cancelView.setOnClickListener(new CancelListener());
	}

	private class CancelListener implements OnClickListener {
		@Override
		public void onClick(View v) {
			finish();
		}
	}

	private class OkListener implements OnClickListener {
		@Override
		public void onClick(View v) {
			// When the id is missing, empty or the literal text "null", a tap does nothing and the
			// dialog stays open.
			if(!TextUtils.isEmpty(userId)&&!userId.equals("null")){
				loadingDialog=DialogUtils.showLoadingDialog(DelPrivateMsgActivity.this);
				JobApi.deleteChatter(DelPrivateMsgActivity.this, AccountPrefs.getSessionToken(DelPrivateMsgActivity.this), userId);
			}
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismisses a loading dialog still showing on destroy, so its window does not outlive the
		// activity.
		if(loadingDialog!=null){
			loadingDialog.dismiss();
			loadingDialog=null;
		}
	}
}
