/*
 * Shows the progress history of one sent resume as a vertical timeline, plus a link to the job.
 * The delivery id comes from the "deliveryid" intent extra, and the history is requested as soon
 * as listeners are set up. A handler registered under two message codes receives the reply. Four
 * time fields, held in package-visible fields, feed buildStepList, which turns each non-empty time
 * into a step with a description. addStepViews then inflates one row per step, and bindStepView
 * styles each row by its position.
 */
package com.sytadex.duishi.activities;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytadex.duishi.R;
import com.sytadex.duishi.account.AccountPrefs;
import com.sytadex.duishi.api.JobApi;
import com.sytadex.duishi.util.DialogUtils;
import com.sytadex.lib.LZActivity;
import com.sytadex.lib.LZApp;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DeliveryRecordActivity extends LZActivity {

	private ImageView backButton;
	private TextView titleView;
	ImageView logoView;
	TextView deliveryTitleView;
	TextView nameView;
	TextView payView;
	private LinearLayout stepsLayout;
	private RelativeLayout goRequiredLayout;
	private List<Map<String, Object>> stepList;
	AlertDialog dialog;
	private String deliveryId;
	String jobId;
	String startInterviewTime;
	String appointmentTime;
	String resumeViewedTime;
	String deliveryCreateTime;
	/**
	 * One handler instance, created with the field, is registered for both message codes.
	 */
	LZApp.MessageCallback callback = new DeliveryRecordHandler(this);

	@Override
	protected int getLayoutId() {
		return R.layout.activity_delivery_record;
	}

	@Override
	protected void initViews() {
		backButton = (ImageView) findViewById(R.id.include_iv_back);
		titleView = (TextView) findViewById(R.id.include_tv_title);
		logoView = (ImageView) findViewById(R.id.delivery_record_iv_logo);
		deliveryTitleView = (TextView) findViewById(R.id.delivery_record_tv_title);
		nameView = (TextView) findViewById(R.id.delivery_record_tv_name);
		payView = (TextView) findViewById(R.id.delivery_record_tv_pay);
		stepsLayout = (LinearLayout) findViewById(R.id.delivery_record_ll_view);
		goRequiredLayout = (RelativeLayout) findViewById(R.id.go_required);
	}

	@Override
	protected void initData() {
		registerCallback(1190, callback);
		registerCallback(1191, callback);
	}

	@Override
	public void initListeners() {
		titleView.setText(R.string.delivery_record);
		// The id is read from the "deliveryid" extra; DesInterviewActivity passes the tapped
		// item's id under this key.
		deliveryId = getIntent().getStringExtra("deliveryid").toString();
		dialog = DialogUtils.showProgressDialog(DeliveryRecordActivity.this);
		JobApi.getSentResumeHistory(DeliveryRecordActivity.this,
				AccountPrefs.getSessionToken(DeliveryRecordActivity.this), deliveryId);
	}

	@Override
	protected void initLogic() {
		backButton.setOnClickListener(new DeliveryRecordBackClickListener());
		goRequiredLayout
				.setOnClickListener(new DeliveryRecordJobInfoClickListener());
	}

	/**
	 * Inflates surplusStage rows and adds each to the layout before binding it with its index, so
	 * row i shows step i of buildStepList.
	 */
	void addStepViews(int surplusStage) {
		for (int i = 0; i < surplusStage; i++) {
			View view = View.inflate(DeliveryRecordActivity.this,
					R.layout.item_job_delivery_steps, null);
			stepsLayout.addView(view);
			bindStepView(view, i);
		}
	}

	/**
	 * Steps run from the latest stage to the first: interview started, interview appointment,
	 * resume viewed, record created. A time equal to "" drops its step. With only resumeViewedTime
	 * and deliveryCreateTime set, the list holds two entries: viewed at index 0 and created at
	 * index 1. Each call builds a new list and stores it in stepList.
	 */
	final List<Map<String, Object>> buildStepList() {
		String[] dateStr = new String[] { startInterviewTime, appointmentTime,
				resumeViewedTime, deliveryCreateTime };
		String[] descriptionStr = new String[] {
				"企业已发起面试,时间:" + startInterviewTime,
				"企业已发出面试预约,时间:" + appointmentTime, "你的简历已被企业查看!", "创建投递记录!" };
		stepList = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < dateStr.length; i++) {
			if (!dateStr[i].equals("")) {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("time", dateStr[i]);
				map.put("content", descriptionStr[i]);
				stepList.add(map);
			}

		}
		return stepList;
	}

	private void bindStepView(View view, int index) {
		View lineUp = view.findViewById(R.id.item_step_v_line_up);
		View lineRound = view.findViewById(R.id.item_step_v_line_round);
		TextView dateView = (TextView) view.findViewById(R.id.item_step_tv_date);
		TextView contentView = (TextView) view
				.findViewById(R.id.item_step_tv_content);
		View lineDown = view.findViewById(R.id.item_step_v_line_down);
		LinearLayout linearLayout = (LinearLayout) view
				.findViewById(R.id.linearLayout);
		LinearLayout.LayoutParams linearLayoutParams;
		// The last row wraps its content height while earlier rows match the parent height; with
		// three steps, index 2 wraps and indices 0 and 1 fill.
		if (index == buildStepList().size() - 1) {
			linearLayoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			linearLayout.setLayoutParams(linearLayoutParams);
		} else {
			linearLayoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.MATCH_PARENT);
			linearLayout.setLayoutParams(linearLayoutParams);
		}

		String date = null, description = null;

		// The size check above has already rebuilt stepList, so this guard fails only when all
		// four times are empty. In that case date stays null and the texts below are hidden.
		if (stepList != null && stepList.size() > 0) {
			date = buildStepList().get(index).get("time").toString();
			description = buildStepList().get(index).get("content").toString();
		}

		// Row 0, the latest step, is highlighted in orange with its upward line hidden. Row 1 gets
		// an orange upward line that joins it to row 0. Later rows use gray dates and black text.
		if (index == 0) {
			lineUp.setVisibility(View.INVISIBLE);
			dateView.setTextColor(getResources()
					.getColor(R.color.text_font_orange));
			contentView.setTextColor(getResources().getColor(
					R.color.text_font_orange));
			lineRound.setBackgroundResource(R.drawable.job_delivery_round);
			lineDown.setBackgroundColor(getResources().getColor(
					R.color.text_font_orange));
		} else if (index == 1) {
			lineUp.setBackgroundColor(getResources().getColor(
					R.color.text_font_orange));
			lineUp.setVisibility(View.VISIBLE);
			dateView.setTextColor(getResources()
					.getColor(R.color.text_font_gray));
			contentView.setTextColor(getResources().getColor(
					R.color.text_font_black));
			lineRound.setBackgroundResource(R.drawable.job_delivery_round1);
		} else {
			lineUp.setVisibility(View.VISIBLE);
			dateView.setTextColor(getResources()
					.getColor(R.color.text_font_gray));
			contentView.setTextColor(getResources().getColor(
					R.color.text_font_black));
			lineRound.setBackgroundResource(R.drawable.job_delivery_round1);
		}

		// A date holding the text "null" counts as missing, which hides both the date and the
		// description.
		if (!TextUtils.isEmpty(date) && !date.equals("")
				&& !date.equals("null")) {
			dateView.setVisibility(View.VISIBLE);
			contentView.setVisibility(View.VISIBLE);
			dateView.setText(date);
			contentView.setText(description);
		} else {
			dateView.setVisibility(View.GONE);
			contentView.setVisibility(View.GONE);
		}
	}

	private class DeliveryRecordBackClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			finish();
		}
	}

	private class DeliveryRecordJobInfoClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Users who are not logged in go to login instead of the job page.
			if (!AccountPrefs.isLogin(DeliveryRecordActivity.this)) {
				openActivity(LoginActivity.class, false, null, null);
			} else {
				// The job page receives a map holding only "id", set to jobId as it stands at the
				// time of the tap.
				Map<String, Object> jobMap = new HashMap<String, Object>();
				jobMap.put("id", jobId);
				openActivity(JobInfoActivity.class, false, "job_info",
						(Serializable) jobMap);
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
	}
}
