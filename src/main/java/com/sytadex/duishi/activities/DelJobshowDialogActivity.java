/*
 * Shows a fade-in confirmation for deleting a job show. OK finishes with RESULT_JOBSHOW_DELETED,
 * while Cancel finishes without setting a result, so the caller receives Android's default
 * cancelled code. This activity sends no delete request; it only reports the choice.
 */
package com.sytadex.duishi.activities;

import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytadex.duishi.R;
import com.sytadex.lib.LZActivity;

public class DelJobshowDialogActivity extends LZActivity {
	/**
	 * This has the same value as DeleteVideoCardDialog.RESULT_CARD_DELETED. Callers can compare result
	 * codes from either dialog against it.
	 */
	public final static int RESULT_JOBSHOW_DELETED = 2001;

	private TextView okView;
	private TextView cancelView;
	private RelativeLayout rootLayout;
	private Animation enterAnimation;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_del_jobshow_dialog;
	}

	@Override
	protected void initViews() {
		okView = (TextView) findViewById(R.id.del_jobshow_ok);
		cancelView = (TextView) findViewById(R.id.del_jobshow_cancel);
		rootLayout = (RelativeLayout) findViewById(R.id.layout);
	}

	@Override
	protected void initData() {

	}

	@Override
	public void initListeners() {
		// Loaded once and kept in a field so onResume can replay the same fade-in.
		enterAnimation = AnimationUtils.loadAnimation(this, R.anim.alpha_in);
		rootLayout.startAnimation(enterAnimation);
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
			setResult(RESULT_JOBSHOW_DELETED);
			finish();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Replays the fade-in on every resume, such as a return from the background. It relies on
		// initListeners having loaded enterAnimation before the first resume.
		rootLayout.startAnimation(enterAnimation);
	}
}
