/*
 * Collects free-text feedback and submits it with the session token through JobApi.sendFeedback
 * when the commit button is tapped. The views found in initViews are configured in initListeners
 * and wired to click and text listeners in initLogic, so those hooks rely on initViews having run
 * first. Message codes 450 and 451 both go to the one FeedbackHandler instance. A loading dialog
 * is shown for each submission and is dismissed on destroy if it is still held.
 */
package com.sytadex.duishi.activities;

import android.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytadex.duishi.R;
import com.sytadex.duishi.api.JobApi;
import com.sytadex.duishi.account.AccountPrefs;
import com.sytadex.duishi.util.DialogUtils;
import com.sytadex.lib.LZActivity;
import com.sytadex.lib.LZApp;

public class FeedbackActivity extends LZActivity{

	private ImageView backButton;
	private TextView titleView;
	private TextView commitButton;
	
	EditText contentEdit;
	private TextView numView;
	
	AlertDialog loadingDialog;

	LZApp.MessageCallback feedbackCallback = new FeedbackHandler(this);
	
	@Override
	protected int getLayoutId() {
		return R.layout.activity_feedback;
	}

	@Override
	protected void initViews() {
		backButton = (ImageView) findViewById(R.id.include_iv_back);
		titleView = (TextView) findViewById(R.id.include_tv_title);
		commitButton = (TextView) findViewById(R.id.include_tv_button);
		contentEdit = (EditText) findViewById(R.id.feedback_et_content);
		numView = (TextView) findViewById(R.id.feedback_tv_num);
	}

	@Override
	protected void initData() {
		registerCallback(450, feedbackCallback);
		registerCallback(451, feedbackCallback);
	}

	@Override
	public void initListeners() {
		contentEdit.setFilters(inputFilters);
		titleView.setText(R.string.feedback);
		commitButton.setText(R.string.commit);
		commitButton.setVisibility(View.VISIBLE);
	}

	@Override
	protected void initLogic() {
		backButton.setOnClickListener(new BackClickListener());
		commitButton.setOnClickListener(new CommitClickListener());
		contentEdit.addTextChangedListener(new ContentWatcher());
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismissing here stops a dialog that is still showing when the activity is destroyed
		// mid-request from outliving its window; nulling the field drops the reference.
		if (loadingDialog!=null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}

	
	private class BackClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			finish();
		}
	}
	
	private class CommitClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// The text is trimmed before the check, so whitespace-only input counts as empty and
			// nothing is sent. The literal text "null" is refused as well, and in both cases the
			// user sees no message.
			String content = contentEdit.getText().toString().trim();
			if (!TextUtils.isEmpty(content)
					&& !content.equals("null")) {
				loadingDialog = DialogUtils.showLoadingDialog(FeedbackActivity.this);
				JobApi.sendFeedback(FeedbackActivity.this, AccountPrefs.getSessionToken(FeedbackActivity.this),
						content);
			}
		}
	}
	
	private class ContentWatcher implements TextWatcher {
		@Override
		public void beforeTextChanged(
				CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(
				CharSequence s, int start, int before, int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// The counter shows the untrimmed length, so spaces count: typing "ok " shows 3.
			numView.setText(String.valueOf(s.length()));
		}
	}

}
