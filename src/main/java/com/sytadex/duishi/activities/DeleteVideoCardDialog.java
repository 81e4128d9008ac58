/*
 * One confirmation dialog serves several callers and is configured by the "delete" extra. That
 * extra selects the message in initListeners and the behaviour of confirm. Only "deleteVideoCard"
 * contacts the server, through deleteBusinessCard, with DeleteVideoCardHandler registered under
 * codes 1100 and 1101. The other actions just return a result code and close.
 */
package com.sytadex.duishi.activities;

import android.app.AlertDialog;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.sytadex.duishi.R;
import com.sytadex.duishi.account.AccountPrefs;
import com.sytadex.duishi.api.JobApi;
import com.sytadex.duishi.util.DialogUtils;
import com.sytadex.lib.LZActivity;
import com.sytadex.lib.LZApp;

public class DeleteVideoCardDialog extends LZActivity {
	public final static int RESULT_CARD_DELETED = 2001;
	public final static int RESULT_DELETE_WORK = 2002;
	public final static int RESULT_DELETE_TEACH = 2004;
	public final static int RESULT_JOBSHOW_DONE = 2016;
	/**
	 * CreateJobActivity finishes itself when this code answers its exit warning.
	 */
	public final static int RESULT_EDIT_EXIT = 2006;

	private TextView deleteView;
	private TextView cancelView;
	private TextView contentView;

	private String action;
	
	AlertDialog loadingDialog;

	@Override
	protected int getLayoutId() {
		return R.layout.video_card_delete_dialog;
	}

	@Override
	protected void initViews() {
		deleteView = (TextView) findViewById(R.id.video_card_delete);
		cancelView = (TextView) findViewById(R.id.video_card_cancel);
		contentView = (TextView) findViewById(R.id.video_card_content);
	}

	@Override
	protected void initData() {
		registerCallback(1100, resultCallback);
		registerCallback(1101, resultCallback);
	}

	@Override
	public void initListeners() {
		// The "delete" extra is required, because calling toString on a missing extra throws. An
		// action matching no case keeps the layout's default text, and confirm then does nothing.
		action = getIntent().getStringExtra("delete").toString();
		switch (action) {
		case "jobshow":
			contentView.setText("发布成功,职秀审核中,请在我的职秀中查看!");
			// "jobshow" is only a notice: Cancel is hidden, and the single button reads "确定".
			cancelView.setVisibility(View.GONE);
			deleteView.setText("确定");
			break;
		case "deleteVideoCard":
			contentView.setText("确定要删除此视频名片吗？");
			break;
		case "deleteWorkExperience":
			contentView.setText("确定要删除此工作经历吗？");
			break;
		case "deleteTeachExperience":
			contentView.setText("确定要删除此教育经历吗？");
			break;
		case "editExitWarn":
			contentView.setText("确定要退出此次编辑吗？");
			deleteView.setText("确定");
			break;
		}
	}

	@Override
	protected void initLogic() {
		deleteView.setOnClickListener(new ConfirmListener());
		cancelView.setOnClickListener(new CancelListener());
	}

	private class CancelListener implements OnClickListener {
		@Override
		public void onClick(View v) {
			finish();
		}
	}

	private class ConfirmListener implements OnClickListener {
		@Override
		public void onClick(View v) {
			switch (action) {
			case "jobshow":
				setResult(RESULT_JOBSHOW_DONE);
				finish();
				break;
			case "deleteVideoCard":
				// Unlike the other cases, this one neither sets a result nor finishes here; the
				// dialog stays open with the loading dialog.
				loadingDialog=DialogUtils.showLoadingDialog(DeleteVideoCardDialog.this);
				JobApi.deleteBusinessCard(DeleteVideoCardDialog.this,
						AccountPrefs.getSessionToken(DeleteVideoCardDialog.this));
				break;
			case "deleteWorkExperience":
				// Reports success and returns the result code without any API call.
				showToast("删除成功", 0);
				setResult(RESULT_DELETE_WORK);
				finish();
				break;
			case "deleteTeachExperience":
				showToast("删除成功", 0);
				setResult(RESULT_DELETE_TEACH);
				finish();
				break;
			case "editExitWarn":
				setResult(RESULT_EDIT_EXIT);
				finish();
				break;
			}
		}
	}

	/**
	 * Field initializers run while the object is built, before initData, so this handler is
	 * already non-null when it is registered under 1100 and 1101.
	 */
	private LZApp.MessageCallback resultCallback = new DeleteVideoCardHandler(this);
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismisses a loading dialog left open by the video card delete, so it does not outlive
		// the activity.
		if(loadingDialog!=null){
			loadingDialog.dismiss();
			loadingDialog=null;
		}
	}
}
