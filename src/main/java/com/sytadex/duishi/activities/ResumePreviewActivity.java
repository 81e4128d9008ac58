/*
 * Shows one candidate's resume to the person reviewing it and drives the next step, which depends
 * on where that resume stands. initViews binds the views. initData registers five callback
 * objects, each under two codes. initListeners needs those views already bound; it loads the label
 * arrays, reads the intent extras, sizes the video box, shows a loading dialog and asks JobApi for
 * the resume detail. bindResume fills the screen from the resume map and sets remoteId, telephone,
 * videoUrl, sentResumeStatus and hasInvited. The click listeners read those fields, so their
 * behaviour follows the last bindResume. Video plays through the static VideoPlayerManager, which
 * this activity pauses, resumes and releases along with its own lifecycle.
 */
package com.sytadex.duishi.activities;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytadex.duishi.R;
import com.sytadex.duishi.account.AccountPrefs;
import com.sytadex.duishi.api.JobApi;
import com.sytadex.duishi.common.InterviewDateDialog;
import com.sytadex.duishi.common.videoview.VideoPlayerManager;
import com.sytadex.duishi.common.videoview.VideoSuperPlayer;
import com.sytadex.duishi.util.DialogUtils;
import com.sytadex.lib.LZActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ResumePreviewActivity extends LZActivity {
	/**
	 * Set as this activity's result when a child started with REQUEST_CODE returns 2001; the
	 * activity does not finish itself at that point.
	 */
	public static final int RESULT_CODE = 1001;
	public static final int REQUEST_CODE = 2000;
	/**
	 * Height of the 16:9 video box in pixels, worked out in initListeners from the screen width
	 * less 40.
	 */
	private int videoHeight;
	private ImageView backButton;
	private TextView titleView;
	private RelativeLayout videoContainer;
	private ImageView coverView;
	private ImageView playButton;
	private TextView nameView;
	private TextView sexView;
	private TextView birthdayView;
	private TextView cityView;
	private TextView workTimeView;
	private TextView educationView;
	private TextView phoneView;
	private TextView emailView;
	private TextView signatureView;
	private TextView jobView;
	private TextView salaryView;
	private LinearLayout tagsContainer;
	private LinearLayout workExperienceContainer;
	private LinearLayout teachingContainer;
	private ImageView tellView;
	TextView actionButton;
	ImageView moreView;
	VideoSuperPlayer videoPlayer;
	Handler handler;
	/**
	 * Labels indexed by the numeric strings found in the resume map. They are loaded in
	 * initListeners and must be loaded before bindResume runs; an index outside the array throws.
	 */
	private String[] degrees;
	private String[] salaries;
	/**
	 * The loading or progress dialog shown most recently; each new request replaces it, and
	 * onDestroy dismisses whatever it holds last.
	 */
	AlertDialog dialog;
	/**
	 * The resume's own id taken from the map; ApplyClickListener sends it to createInviteSend.
	 */
	private String remoteId;
	String videoUrl;
	String sentResumeId;
	boolean hasInvited = false; // 是否邀请投递简历
	/**
	 * -1 means the map gave no usable sent_resume_status, and ApplyClickListener then takes the
	 * invite path; 0 to 3 pick the interview actions.
	 */
	int sentResumeStatus = -1;
	private String resumeId;
	private String telephone;
	String pendingText;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_resume_preview;
	}

	@Override
	protected void initViews() {
		backButton = (ImageView) findViewById(R.id.include_iv_back);
		titleView = (TextView) findViewById(R.id.include_tv_title);
		videoContainer = (RelativeLayout) findViewById(R.id.mine_interview_rl_video);
		coverView = (ImageView) findViewById(R.id.mine_interview_iv_video_bg);
		videoPlayer = (VideoSuperPlayer) findViewById(R.id.mine_interview_playing_sv);
		playButton = (ImageView) findViewById(R.id.mine_interview_iv_play);
		nameView = (TextView) findViewById(R.id.mine_interview_tv_name);
		sexView = (TextView) findViewById(R.id.mine_interview_tv_sex);
		birthdayView = (TextView) findViewById(R.id.mine_interview_tv_birthday);
		cityView = (TextView) findViewById(R.id.mine_interview_tv_city);
		workTimeView = (TextView) findViewById(R.id.mine_interview_tv_worktime);
		educationView = (TextView) findViewById(R.id.mine_interview_tv_xueli);
		phoneView = (TextView) findViewById(R.id.mine_interview_tv_phone);
		emailView = (TextView) findViewById(R.id.mine_interview_tv_email);
		signatureView = (TextView) findViewById(R.id.mine_interview_tv_autograph);
		jobView = (TextView) findViewById(R.id.mine_interview_tv_job);
		salaryView = (TextView) findViewById(R.id.mine_interview_tv_job_salary);
		tagsContainer = (LinearLayout) findViewById(R.id.mine_interview_ll_tags);
		workExperienceContainer = (LinearLayout) findViewById(R.id.mine_interview_ll_work_experience);
		teachingContainer = (LinearLayout) findViewById(R.id.mine_interview_ll_teaching);
		tellView = (ImageView) findViewById(R.id.resume_preview_iv_tell);
		actionButton = (TextView) findViewById(R.id.resume_preview_tv_button);
		moreView = (ImageView) findViewById(R.id.resume_preview_iv_more);
	}

	@Override
	protected void initData() {
		// each callback handles a pair of result codes
		ResumePreviewDataCallback dataCallback = new ResumePreviewDataCallback(this);
		registerCallback(420, dataCallback);
		registerCallback(421, dataCallback);

		ResumePreviewInterviewCallback interviewCallback = new ResumePreviewInterviewCallback(this);
		registerCallback(1170, interviewCallback);
		registerCallback(1171, interviewCallback);

		ResumePreviewOnlineCallback onlineCallback = new ResumePreviewOnlineCallback(this);
		registerCallback(1200, onlineCallback);
		registerCallback(1201, onlineCallback);

		ResumePreviewInvitedCallback invitedCallback = new ResumePreviewInvitedCallback(this);
		registerCallback(1420, invitedCallback);
		registerCallback(1421, invitedCallback);

		ResumePreviewUnsuitableCallback unsuitableCallback = new ResumePreviewUnsuitableCallback(this);
		registerCallback(1440, unsuitableCallback);
		registerCallback(1441, unsuitableCallback);
	}

	@Override
	public void initListeners() {

		titleView.setText(R.string.interview);
		initHandler();
		degrees = getResources().getStringArray(R.array.degree);
		salaries = getResources().getStringArray(R.array.salarie);

		resumeId = getIntent().getStringExtra("id");
		sentResumeId = getIntent().getStringExtra("sent_resume_id");
		// The multiplication runs before the division so integer truncation happens only once; for
		// a width of 1080 this gives (1080-40)*9/16 = 9360/16 = 585.
		videoHeight = (getWindowManager().getDefaultDisplay().getWidth() - 40) * 9 / 16;
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, videoHeight);
		videoContainer.setLayoutParams(params);
		// The dialog opens before the request goes out, so the screen shows loading until a
		// response arrives.
		dialog = DialogUtils.showLoadingDialog(ResumePreviewActivity.this);
		// 获取简历详情
		JobApi.getResumeDetail(this, AccountPrefs.getSessionToken(this), resumeId, sentResumeId);

	}

	/**
	 * Order matters: a user who is not logged in is sent to LoginActivity and nothing else
	 * happens. Statuses 0 and 3 open the interview date picker. Statuses 1 and 2 request an online
	 * interview. Any other non-negative status does nothing. -1 invites the candidate to send a
	 * resume unless an invite was already made.
	 */
	class ApplyClickListener implements OnClickListener {
		final ResumePreviewActivity activity = ResumePreviewActivity.this;

		private ApplyClickListener() {
		}

		@Override
		public void onClick(View v) {
			if (!AccountPrefs.isLogin(ResumePreviewActivity.this)) {
				openActivity(LoginActivity.class, false, null, null);
				return;
			}
			if (sentResumeStatus != -1) {
				switch (sentResumeStatus) {
				case 0:
				case 3:
					InterviewDateDialog dateDialog = new InterviewDateDialog(ResumePreviewActivity.this);
					dateDialog.show();
					dateDialog.setOnDateSelectListener(new ResumePreviewTimeSelectListener(this));
					break;
				case 1:
				case 2:
					// The online interview needs the sent resume id from the intent; without it
					// the click is ignored and no dialog is shown.
					if (!TextUtils.isEmpty(sentResumeId)) {
						dialog = DialogUtils.showLoadingDialog(ResumePreviewActivity.this);
						JobApi.addOnlineInterview(ResumePreviewActivity.this, AccountPrefs.getSessionToken(ResumePreviewActivity.this), sentResumeId);
					}
					break;

				default:
					break;
				}

			} else {
				if (hasInvited) {
					showToast("已邀请过简历投递", 0);
				} else {
					// Only the progress dialog depends on this check; createInviteSend is called
					// whether or not remoteId is empty or the literal "null".
					if (!TextUtils.isEmpty(remoteId) && !remoteId.equals("null")) {
						dialog = DialogUtils.showProgressDialog(ResumePreviewActivity.this);
					}
					JobApi.createInviteSend(ResumePreviewActivity.this, AccountPrefs.getSessionToken(ResumePreviewActivity.this), remoteId);
				}
			}
		}
	}

	@SuppressLint("HandlerLeak")
	private void initHandler() {
		handler = new ResumePreviewHandler(this);
	}

	@Override
	protected void initLogic() {
		backButton.setOnClickListener(new BackClickListener());
		playButton.setOnClickListener(new PlayClickListener());
		tellView.setOnClickListener(new CallClickListener());
		actionButton.setOnClickListener(new ApplyClickListener());
		moreView.setOnClickListener(new MoreClickListener());
	}

	/**
	 * Keys are read in order and the views filled as they go. The literal string "null" is treated
	 * as no value throughout. telephone, gender, salary, work_experiences and add_edu_experiences
	 * are read without a containsKey check, so the map must carry them. The city, intention_city
	 * and job_type values must parse as JSON objects, or a JSONException stops the binding partway
	 * through.
	 */
	@SuppressWarnings({"unchecked", "rawtypes"})
	void bindResume(Map<String, Object> map) throws JSONException {
		if (map.containsKey("id")) {
			remoteId = map.get("id").toString();
		}
		if (map.containsKey("video_cover")) {
			String cover = map.get("video_cover").toString();
			if (!TextUtils.isEmpty(cover) && !cover.equals("null")) {
				ImageLoader.getInstance().displayImage(cover, coverView);
			}
		}
		if (map.containsKey("video")) {
			videoUrl = map.get("video").toString();
		}
		// telephone is read before the name because the name view falls back to it.
		telephone = map.get("telephone").toString();
		if (map.containsKey("full_name")) {
			String fullName = map.get("full_name").toString();
			// A real name is shown as is. The string "null" blanks the view. An empty name shows
			// the telephone instead, so "" with telephone "13800000000" displays that number.
			if (!TextUtils.isEmpty(fullName) && !fullName.equals("null")) {
				nameView.setText(fullName);
			} else if (fullName.equals("null")) {
				nameView.setText("");
			} else {
				nameView.setText(telephone);
			}
		}
		if (!TextUtils.isEmpty(telephone) && !telephone.equals("null")) {
			phoneView.setText(telephone);
		}

		String gender = map.get("gender").toString();
		if (!TextUtils.isEmpty(gender) && !gender.equals("null")) {
			// Any non-empty value other than "0" shows the second label, not only "1".
			if (gender.equals("0")) { // 0:男；1:女
				sexView.setText("男");
			} else {
				sexView.setText("女");
			}
		} else {
			sexView.setText("");
		}
		if (map.containsKey("birthday")) {
			String birthday = map.get("birthday").toString();
			if (!TextUtils.isEmpty(birthday) && !birthday.equals("null")) {
				birthdayView.setText(birthday);
			}
		}
		if (map.containsKey("work_years")) {
			String workYears = map.get("work_years").toString();
			if (!TextUtils.isEmpty(workYears) && !workYears.equals("null")) {
				workTimeView.setText(workYears + "年");
			}
		}
		if (map.containsKey("city")) {
			String cityJson = map.get("city").toString();
			if (!TextUtils.isEmpty(cityJson) && !cityJson.equals("null")) {
				JSONObject object = new JSONObject(cityJson);
				if (object != null && object.has("name")) {
					cityView.setText(object.getString("name"));
				}
			}
		}
		if (map.containsKey("degree")) {
			String degree = map.get("degree").toString();
			if (!TextUtils.isEmpty(degree) && !degree.equals("null")) {
				// The degree string indexes the degree array, so "2" shows degrees[2]; a
				// non-numeric value throws NumberFormatException.
				educationView.setText(degrees[Integer.valueOf(degree)]);
			}
		}

		if (map.containsKey("email")) {
			String email = map.get("email").toString();
			if (!TextUtils.isEmpty(email) && !email.equals("null")) {
				emailView.setText(email);
			}
		}
		if (map.containsKey("signature")) {
			String signature = map.get("signature").toString();
			if (!TextUtils.isEmpty(signature) && !signature.equals("null")) {
				signatureView.setText(signature);
			}
		}
		String salary = map.get("salary").toString();
		// Stays null unless intention_city parses and has a name; it only feeds the combined
		// location and salary line below.
		String intentionCity = null;

		if (map.containsKey("intention_city")) {
			String intentionCityJson = map.get("intention_city").toString();
			JSONObject object = new JSONObject(intentionCityJson);
			if (object != null && object.has("name")) {
				intentionCity = object.getString("name");
			}
		}
		if (map.containsKey("job_type")) {// 意向职位
			String jobTypeJson = map.get("job_type").toString();
			JSONObject object = new JSONObject(jobTypeJson);
			if (object.has("name")) {
				jobView.setText(object.getString("name"));
			}
		}
		// Both present gives "city/label", so intentionCity "北京" with salary "2" shows "北京/" +
		// salaries[2]. With only one, that one is shown alone. With neither, the view keeps its
		// previous text.
		if (!TextUtils.isEmpty(intentionCity) && !intentionCity.equals("null") && !salary.equals("null") && !TextUtils.isEmpty(salary)) {
			salaryView.setText(intentionCity + "/" + salaries[Integer.parseInt(salary)]);
		} else if (!TextUtils.isEmpty(intentionCity) && !intentionCity.equals("null")) {
			salaryView.setText(intentionCity);
		} else if (!salary.equals("null") && !TextUtils.isEmpty(salary)) {
			salaryView.setText(salaries[Integer.parseInt(salary)]);
		}
		if (map.containsKey("tags")) {
			// The tags value must be a list of maps; the unchecked cast fails only when an element
			// is used.
			List<Map<String, Object>> tagList = (List<Map<String, Object>>) map.get("tags");
			if (tagList != null && tagList.size() > 0) {
				addTags(tagList);
			}
		}
		// Unlike addTags, the work and education containers are not cleared first, so each call to
		// bindResume appends more rows.
		List<Map<String, Object>> workExperiences = (List<Map<String, Object>>) map.get("work_experiences");
		if (!workExperiences.isEmpty()) {
			addWorkExperiences(workExperiences);
		}
		List<Map<String, Object>> eduExperiences = (List<Map<String, Object>>) map.get("add_edu_experiences");
		if (!eduExperiences.isEmpty()) {
			addEduExperiences(eduExperiences);
		}

		if (map.containsKey("sent_resume_status")) {
			String statusText = map.get("sent_resume_status").toString();
			if (!TextUtils.isEmpty(statusText) && !statusText.equals("null")) {
				// Setting this before the switch lets ApplyClickListener take the status path; a
				// non-numeric value throws NumberFormatException here.
				sentResumeStatus = Integer.parseInt(statusText);
				tellView.setVisibility(View.VISIBLE);
				switch (sentResumeStatus) {
				case 0:
					moreView.setVisibility(View.VISIBLE);
					actionButton.setText(R.string.desire_interview);
					// For an unhandled resume (status 0), a hint screen opens when the account
					// preference asks for it.
					if (AccountPrefs.isShowNotDealHint(this)) {
						openActivity(RecvResumeNotDealDialogActivity.class, false, null, null);
					}
					break;
				case 1:
				case 2:
					actionButton.setText(R.string.send_video_interview);
					moreView.setVisibility(View.GONE);
					break;
				case 3:
					actionButton.setText(R.string.desire_interview);
					moreView.setVisibility(View.GONE);
					break;

				default:
					break;
				}
			} else {
				// has_invited is only consulted when sent_resume_status is present but empty or
				// "null". If the status key is missing entirely, neither branch runs and the
				// buttons keep their layout defaults.
				if (map.containsKey("has_invited")) {
					hasInvited = Boolean.valueOf(map.get("has_invited").toString());
					tellView.setVisibility(View.GONE);
					moreView.setVisibility(View.GONE);
					if (hasInvited) {
						actionButton.setText(R.string.Invited_the_delivery);
					} else {
						actionButton.setText(R.string.Invite_the_delivery);
					}
				}
			}
		}
	}

	/**
	 * Clearing first means a second bind replaces the tags rather than doubling them.
	 */
	private void addTags(List<Map<String, Object>> tagList) {
		tagsContainer.removeAllViews();
		for (int i = 0; i < tagList.size(); i++) {
			View view = View.inflate(this, R.layout.item_tags_tab, null);
			tagsContainer.addView(view);
			bindTag(view, tagList.get(i));
		}

	}

	private void bindTag(View view, Map<String, Object> tag) {
		TextView tvTag = (TextView) view.findViewById(R.id.item_tags_tv);
		// Every tag map needs a "name" key; a blank name leaves the inflated view's default text.
		String name = tag.get("name").toString().trim();
		if (!TextUtils.isEmpty(name)) {
			tvTag.setText(name);
		}
	}

	private void addWorkExperiences(List<Map<String, Object>> workExperiences) {
		for (int i = 0; i < workExperiences.size(); i++) {
			View view = View.inflate(this, R.layout.item_add_workexperience, null);
			workExperienceContainer.addView(view);
			bindWorkExperience(view, workExperiences.get(i));
		}
	}

	private void bindWorkExperience(View view, Map<String, Object> experience) {
		TextView tvCompany = (TextView) view.findViewById(R.id.add_workexperience_tv_company);
		TextView tvWork = (TextView) view.findViewById(R.id.add_workexperience_tv_work);
		TextView tvTime = (TextView) view.findViewById(R.id.add_workexperience_tv_time);
		TextView tvIntro = (TextView) view.findViewById(R.id.add_workexperience_tv_workintro);
		// The separate intro line stays hidden because the description is shown inline after the
		// position instead.
		tvIntro.setVisibility(View.GONE);
		if (experience.containsKey("company")) {
			String company = experience.get("company").toString().trim();
			if (!TextUtils.isEmpty(company)) {
				tvCompany.setText(company);
			}
		}
		if (experience.containsKey("position")) {
			String work = experience.get("position").toString();
			// description is read whenever position exists, so both keys must be present together.
			String intro = experience.get("description").toString();
			if (!TextUtils.isEmpty(work)) {
				// Only the part after the tab is greyed. For position "Engineer" (length 8) the
				// span runs from 9 to the end, so the tab at index 8 keeps the normal colour and
				// only the description turns grey.
				SpannableString spannable = new SpannableString(work + "\t" + intro);
				spannable.setSpan(new ForegroundColorSpan(Color.GRAY), work.length() + 1, spannable.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				tvWork.setText(spannable);
			}
		}
		// Both dates must be present and non-empty; they are joined as "start-end".
		if (experience.containsKey("start_date") && experience.containsKey("end_date")) {
			String startDate = experience.get("start_date").toString();
			String endDate = experience.get("end_date").toString();
			if (!TextUtils.isEmpty(startDate) && !TextUtils.isEmpty(endDate)) {
				tvTime.setText(startDate + "-" + endDate);
			}
		}
	}

	private void addEduExperiences(List<Map<String, Object>> eduExperiences) {
		for (int i = 0; i < eduExperiences.size(); i++) {
			View view = View.inflate(this, R.layout.item_add_edu_experience, null);
			teachingContainer.addView(view);
			bindEduExperience(view, eduExperiences.get(i));
		}
	}

	private void bindEduExperience(View view, Map<String, Object> eduExperience) {
		TextView tvStartEndTime = (TextView) view.findViewById(R.id.add_eduExperience_tv_teaching_time);
		TextView tvSchool = (TextView) view.findViewById(R.id.add_eduExperience_tv_shcool_name);
		TextView tvDegree = (TextView) view.findViewById(R.id.add_eduExperience_tv_education);
		TextView tvMajor = (TextView) view.findViewById(R.id.add_eduExperience_tv_major);
		TextView tvIntro = (TextView) view.findViewById(R.id.add_eduExperience_tv_teachingintro);
		tvIntro.setVisibility(View.GONE);
		if (eduExperience.containsKey("school")) {
			String school = eduExperience.get("school").toString().trim();
			if (!TextUtils.isEmpty(school)) {
				tvSchool.setText(school);
			}
		}
		if (eduExperience.containsKey("major")) {
			String major = eduExperience.get("major").toString();
			if (!TextUtils.isEmpty(major)) {
				tvMajor.setText(major);
			}
		}
		if (eduExperience.containsKey("start_date") && eduExperience.containsKey("end_date")) {
			String startTime = eduExperience.get("start_date").toString();
			String endTime = eduExperience.get("end_date").toString();
			if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
				tvStartEndTime.setText(startTime + "-" + endTime);
			}
		}
		// Codes "0" to "5" map to fixed labels here, not to the degree array; any other code
		// leaves the view's default text.
		if (eduExperience.containsKey("degree")) {
			String degree = eduExperience.get("degree").toString();
			if (!TextUtils.isEmpty(degree)) {
				if (degree.equals("0")) {
					tvDegree.setText("大专");
				} else if (degree.equals("1")) {
					tvDegree.setText("本科");
				} else if (degree.equals("2")) {
					tvDegree.setText("研究生");
				} else if (degree.equals("3")) {
					tvDegree.setText("博士");
				} else if (degree.equals("4")) {
					tvDegree.setText("博士后");
				} else if (degree.equals("5")) {
					tvDegree.setText("其他");
				}
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A return with request 6660 and result 6661 stops playback and brings back the cover and
		// play button.
		if (requestCode == 6660 && resultCode == 6661) {
			releaseVideo();
		}
		switch (requestCode) {
		case REQUEST_CODE:
			switch (resultCode) {
			case 2001:
				setResult(RESULT_CODE);
				break;
			default:
				break;
			}
			break;
		default:
			break;
		}
	}

	public class PlayClickListener implements OnClickListener {
		final ResumePreviewActivity activity = ResumePreviewActivity.this;

		@Override
		public void onClick(View v) {
			// Releasing the shared player first ensures only one video plays; playback starts at
			// position 0 from videoUrl.
			VideoPlayerManager.release();
			videoPlayer.loadAndPlay(VideoPlayerManager.getMediaPlayer(), videoUrl, 0, false);
			// Showing the player and hiding the cover and play button here is undone by
			// releaseVideo.
			videoPlayer.setVisibility(View.VISIBLE);
			playButton.setVisibility(View.GONE);
			coverView.setVisibility(View.GONE);
			videoPlayer.setVideoPlayCallback(new ResumePreviewVideoListener(this));
		}
	}

	private class CallClickListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			if (!TextUtils.isEmpty(telephone) && !telephone.equals("null")) {
				// ACTION_CALL dials immediately rather than opening the dialer, which on Android
				// requires the CALL_PHONE permission.
				Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + telephone));
				startActivity(intent);
			}
		}
	}

	/**
	 * Resets the screen to its pre-play state, so a later tap on play starts from the beginning.
	 */
	final void releaseVideo() {
		videoPlayer.close();
		VideoPlayerManager.release();
		playButton.setVisibility(View.VISIBLE);
		coverView.setVisibility(View.VISIBLE);
		videoPlayer.setVisibility(View.GONE);
	}

	public class BackClickListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			ResumePreviewActivity.this.finish();
		}
	}

	private class MoreClickListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			showDontFitPopup(v);
		}
	}

	/**
	 * Shows the "not suitable" popup just above the anchor. Measuring with unspecified specs gives
	 * the popup's natural height before it is shown.
	 */
	private void showDontFitPopup(View anchor) {
		View popView = LayoutInflater.from(ResumePreviewActivity.this).inflate(R.layout.pop_dont_fit, null);
		LinearLayout llPopDonFit = (LinearLayout) popView.findViewById(R.id.pop_dont_fit);
		final PopupWindow popUp = new PopupWindow(popView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
		popUp.setOutsideTouchable(true);
		popUp.setBackgroundDrawable(new BitmapDrawable());
		int[] location = new int[2];
		anchor.getLocationOnScreen(location);
		popView.measure(0, 0);
		int measuredH = popView.getMeasuredHeight();
		// The y position sits 10 px above the popup's height from the anchor's top; an anchor at
		// y=1700 with a 120 px popup puts the popup's top at 1570.
		popUp.showAtLocation(anchor, Gravity.NO_GRAVITY, location[0], location[1] - measuredH - 10);
		// The listener receives the popup itself along with the activity.
		llPopDonFit.setOnClickListener(new ResumePreviewPopupClickListener(this, popUp));
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The player is static and shared, so it has to follow this activity's pause and resume by
		// hand.
		VideoPlayerManager.pause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		VideoPlayerManager.resume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismissing the dialog while the activity is destroyed keeps its window from outliving
		// the activity.
		VideoPlayerManager.release();
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
	}
}
