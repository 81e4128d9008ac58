/*
 * Collects a job intention (city, salary band and position) and sends it with the session token
 * through JobApi.setIntention. Launched with "type" set to "edit", it pre-fills all three fields
 * from the "intentionInfo" map. Position and city are picked in other activities and come back
 * through onActivityResult, which stores their ids in jobId and cityId. Salary is picked from a
 * bottom popup that shares the popupWindow field with the city popup, and the chosen code is what
 * remark carries. The save result is handled by the JobIntentionSaveHandler registered in
 * initData.
 */
package com.sytadex.duishi.activities;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.WindowManager.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;

import com.sytadex.duishi.R;
import com.sytadex.duishi.account.AccountPrefs;
import com.sytadex.duishi.adapter.CityListAdapter;
import com.sytadex.duishi.api.JobApi;
import com.sytadex.duishi.util.DialogUtils;
import com.sytadex.lib.LZActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 求职意向填写
 */
public class JobIntentionActivity extends LZActivity {
	/**
	 * Holds the "type" extra read in initListeners; only "edit" changes behaviour.
	 */
	private String mode;
	/**
	 * Request code for the exit-confirmation dialog; a RESULT_EDIT_EXIT result for it is the only
	 * path in this class that finishes the activity.
	 */
	private final static int REQUEST_EXIT_WARN = 5001;
	public final static int REQUEST_CODE_POSITION = 4001;
	public final static int REQUEST_CODE_PAY_SELECT = 2003;

	public final static int REQUEST_CODE_CITY = 5000;
	/**
	 * Shared by the city and salary popups: each show replaces it, and the dismiss and
	 * outside-touch handlers read this field, so they act on the most recently shown popup.
	 */
	PopupWindow popupWindow;
	private ImageView ivBack;
	private TextView tvTitle;
	private TextView tvButton;
	private TextView tvPosition;
	TextView tvCity;
	TextView tvPay;
	CityListAdapter cityAdapter;
	List<Map<String, Object>> cityList;
	CityListAdapter payAdapter;

	private Animation inAnimation;

	AlertDialog loadingDialog;

	String intentionValue;
	String intentionName;
	private String jobId;
	String cityId;
	/**
	 * Salary code sent as the last argument of setIntention, one of "0" to "9" when it comes from
	 * the prefill or the options built in buildSalaryOptions.
	 */
	String remark;
	String pendingRemark;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_job_intention;
	}

	@Override
	protected void initViews() {

		ivBack = (ImageView) findViewById(R.id.include_iv_back);
		tvTitle = (TextView) findViewById(R.id.include_tv_title);
		tvButton = (TextView) findViewById(R.id.include_tv_button);
		tvPosition = (TextView) findViewById(R.id.job_intention_tv_position);
		tvCity = (TextView) findViewById(R.id.job_intention_tv_city);
		tvPay = (TextView) findViewById(R.id.job_intention_tv_pay);

	}

	@Override
	protected void initData() {
		// One handler instance is registered under both callback ids 290 and 291.
		JobIntentionSaveHandler saveCallback = new JobIntentionSaveHandler(this);
		registerCallback(290, saveCallback);
		registerCallback(291, saveCallback);
	}

	@Override
	public void initListeners() {
		tvTitle.setText(R.string.job_wish);
		tvButton.setText(R.string.save);
		tvButton.setVisibility(View.VISIBLE);
		// The launching Intent must carry a "type" extra, because toString() is called on it
		// directly; any value other than "edit" leaves the form blank.
		mode = getIntent().getStringExtra("type").toString();
		if (mode.equals("edit")) {
			Map<String, Object> intentionInfo = (Map<String, Object>) getIntent().getSerializableExtra(
					"intentionInfo");
			if (intentionInfo != null) {
				// intention_city is stored as a JSON string such as {"id":"12","name":"…"}, which
				// gives cityId "12"; the text is set only when the name is non-empty.
				String intention_city = intentionInfo.get("intention_city").toString();
				try {
					JSONObject intentionCity = new JSONObject(intention_city);
					if (intentionCity != null && intentionCity.has("name")) {
						String cityName = intentionCity.getString("name");
						// getString throws when "id" is missing, so in that case the catch block
						// runs before the city name is shown and cityId stays unset.
						this.cityId = intentionCity.getString("id");
						if (!TextUtils.isEmpty(cityName)) {
							tvCity.setText(cityName);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

				// Unlike the city, job_type arrives as a Map and is wrapped in a JSONObject rather
				// than parsed from text.
				Map<String, Object> job_type = (Map<String, Object>) intentionInfo.get("job_type");
				try {
					JSONObject object = new JSONObject(job_type);
					if (object != null && object.has("name")) {
						String jobName = object.getString("name");
						this.jobId = object.getString("id");
						if (!TextUtils.isEmpty(jobName)) {
							tvPosition.setText(jobName);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// map the stored salary code to its display label
				String salary = intentionInfo.get("salary").toString();
				// Stays null for any code outside "0" to "9". For example, "12" then shows empty
				// salary text while remark still becomes "12", and save then asks for a salary.
				String actualSalary = null;
				if (!TextUtils.isEmpty(salary)) {
					if (salary.equals("0")) {
						actualSalary = "面议";
					} else if (salary.equals("1")) {
						actualSalary = "2K以下";
					} else if (salary.equals("2")) {
						actualSalary = "2~4K";
					} else if (salary.equals("3")) {
						actualSalary = "4~6K";
					} else if (salary.equals("4")) {
						actualSalary = "6~8K";
					} else if (salary.equals("5")) {
						actualSalary = "8~10K";
					} else if (salary.equals("6")) {
						actualSalary = "10~15K";
					} else if (salary.equals("7")) {
						actualSalary = "15~20K";
					} else if (salary.equals("8")) {
						actualSalary = "20~30K";
					} else if (salary.equals("9")) {
						actualSalary = "30K以上";
					}
					tvPay.setText(actualSalary);
					// the shown salary is the one saved unless another is picked
					remark = salary;
				}
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Other result codes, such as a cancelled picker, leave jobId and the shown position
		// unchanged.
		if (requestCode == REQUEST_CODE_POSITION && resultCode == SelectJobActivity.RESULT_JOB_SELECTED) {
			@SuppressWarnings("unchecked")
			Map<String, Object> positionMap = (Map<String, Object>) data.getSerializableExtra("position");
			this.jobId = positionMap.get("id").toString();
			String name = positionMap.get("name").toString();
			// The literal "null" check guards against the picker's name being a stringified JSON
			// null, which would otherwise be shown as text.
			if (!TextUtils.isEmpty(name) && !name.equals("null")) {
				tvPosition.setText(name);
			}
		}
		// The city picker returns both the display name and the id; only the id is sent on save.
		if (requestCode == REQUEST_CODE_CITY && resultCode == ChangeCityActivity.RESULT_CITY_SELECTED) {
			tvCity.setText(data.getStringExtra("select_city"));
			this.cityId = data.getStringExtra("city_id");
		}
		// Any other result from the exit dialog keeps the user on the form with its current
		// values.
		if ((requestCode == REQUEST_EXIT_WARN && resultCode == DeleteVideoCardDialog.RESULT_EDIT_EXIT)) {
			finish();
		}
	}

	@Override
	protected void initLogic() {
		// Back does not finish directly. It first asks for confirmation through the dialog opened
		// with REQUEST_EXIT_WARN.
		ivBack.setOnClickListener(new DeleteClickListener());
		tvButton.setOnClickListener(new SaveClickListener());
		tvPosition.setOnClickListener(new PositionClickListener());
		tvCity.setOnClickListener(new CityClickListener());
		tvPay.setOnClickListener(new PayClickListener());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}

	private class DeleteClickListener implements android.view.View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Opens the confirmation dialog with the extra pair "delete" / "editExitWarn", and its
			// result is checked in onActivityResult.
			openActivityForResult(DeleteVideoCardDialog.class, REQUEST_EXIT_WARN, "delete", "editExitWarn");
		}
	}

	private class PositionClickListener implements android.view.View.OnClickListener {

		@Override
		public void onClick(View v) {
			openActivityForResult(SelectJobActivity.class, REQUEST_CODE_POSITION, null, null);
		}

	}

	private class CityClickListener implements android.view.View.OnClickListener {

		@Override
		public void onClick(View v) {
			openActivityForResult(ChangeCityActivity.class, REQUEST_CODE_CITY, null, null);
		}

	}

	@SuppressLint("InflateParams")
	private void showCityPopup(Context context, View parent) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.pop_select_city, null, false);
		final TextView tvCancle = (TextView) view.findViewById(R.id.pop_select_city_tv_cancle);
		TextView tvOk = (TextView) view.findViewById(R.id.pop_select_city_tv_ok);
		ListView lvCity = (ListView) view.findViewById(R.id.pop_select_ciy_lv);
		cityAdapter = new CityListAdapter(JobIntentionActivity.this);
		lvCity.setAdapter(cityAdapter);
		cityAdapter.setData(cityList);
		// Height is the anchor view's height times five, so a 60 px anchor gives a 300 px popup;
		// the final true makes the popup focusable.
		popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, parent.getHeight() * 5, true);
		// A transparent background drawable lets the popup receive outside touches and dismiss on
		// them without drawing a visible frame.
		ColorDrawable dw = new ColorDrawable(0);
		inAnimation = AnimationUtils.loadAnimation(this, R.anim.comment_alpha_in);
		view.startAnimation(inAnimation);
		final LayoutParams wl = getWindow().getAttributes();
		// Dims the whole activity window to 40% opacity; the dismiss listener below sets it back
		// to 1.0, so every way of closing the popup undims the screen.
		wl.alpha = 0.4f;
		getWindow().setAttributes(wl);
		popupWindow.setBackgroundDrawable(dw);
		popupWindow.setOutsideTouchable(true);
		popupWindow.showAtLocation((View) parent.getParent(), Gravity.BOTTOM, 0, 0);
		popupWindow.setFocusable(true);
		popupWindow.update();
		// Taps outside the popup close it and are consumed; all other touches pass through to the
		// list and buttons.
		popupWindow.setTouchInterceptor(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
					popupWindow.dismiss();
					return true;
				}
				return false;
			}
		});
		popupWindow.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				final LayoutParams wl = getWindow().getAttributes();
				wl.alpha = 1.0f;
				getWindow().setAttributes(wl);
			}
		});
		tvCancle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				popupWindow.dismiss();
			}
		});
		// Row selection and confirmation are delegated to helper listeners that receive this
		// activity.
		lvCity.setOnItemClickListener(new JobIntentionTypeItemClickListener(this));
		tvOk.setOnClickListener(new JobIntentionTypeConfirmClickListener(this));
	}

	@SuppressLint("InflateParams")
	private void showSalaryPopup(Context context, View parent) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.pop_select_city, null, false);
		final TextView tvCancle = (TextView) view.findViewById(R.id.pop_select_city_tv_cancle);
		TextView tvOk = (TextView) view.findViewById(R.id.pop_select_city_tv_ok);
		ListView lvCity = (ListView) view.findViewById(R.id.pop_select_ciy_lv);
		payAdapter = new CityListAdapter(JobIntentionActivity.this);
		lvCity.setAdapter(payAdapter);
		payAdapter.setData(buildSalaryOptions());
		// Eight anchor heights tall, for example 480 px for a 60 px row, to fit more of the ten
		// salary rows than the city popup's five-times height.
		popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, parent.getHeight() * 8, true);
		inAnimation = AnimationUtils.loadAnimation(this, R.anim.comment_alpha_in);
		view.startAnimation(inAnimation);
		final LayoutParams wl = getWindow().getAttributes();
		wl.alpha = 0.4f;
		getWindow().setAttributes(wl);
		popupWindow.setOutsideTouchable(true);
		popupWindow.showAtLocation((View) parent.getParent(), Gravity.BOTTOM, 0, 0);
		popupWindow.setFocusable(true);
		popupWindow.update();
		popupWindow.setTouchable(true);
		popupWindow.setTouchInterceptor(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
					popupWindow.dismiss();
					return true;
				}
				return false;
			}
		});
		popupWindow.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {
				final LayoutParams wl = getWindow().getAttributes();
				wl.alpha = 1.0f;
				getWindow().setAttributes(wl);
			}
		});

		tvCancle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				popupWindow.dismiss();
			}
		});

		// Selection and confirmation for salary use listeners separate from the city ones, though
		// they share the same view ids.
		lvCity.setOnItemClickListener(new JobIntentionItemClickListener(this));
		tvOk.setOnClickListener(new JobIntentionConfirmClickListener(this));
	}

	/**
	 * Builds the ten salary options in order, so the row at position i has id String.valueOf(i).
	 * The ids match the codes decoded in initListeners, and each map supplies the "name" and "id"
	 * keys the list adapter is given.
	 */
	final List<Map<String, Object>> buildSalaryOptions() {
		List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
		Map<String, Object> moreCase = new HashMap<String, Object>();
		moreCase.put("name", "面议");
		moreCase.put("id", "0");
		data.add(moreCase);
		Map<String, Object> moreCase0 = new HashMap<String, Object>();
		moreCase0.put("name", "2k以下");
		moreCase0.put("id", "1");
		data.add(moreCase0);
		Map<String, Object> moreCase1 = new HashMap<String, Object>();
		moreCase1.put("name", "2~4K");
		moreCase1.put("id", "2");
		data.add(moreCase1);
		Map<String, Object> moreCase2 = new HashMap<String, Object>();
		moreCase2.put("name", "4~6K");
		moreCase2.put("id", "3");
		data.add(moreCase2);
		Map<String, Object> moreCase3 = new HashMap<String, Object>();
		moreCase3.put("name", "6~8K");
		moreCase3.put("id", "4");
		data.add(moreCase3);
		Map<String, Object> moreCase4 = new HashMap<String, Object>();
		moreCase4.put("name", "8~10K");
		moreCase4.put("id", "5");
		data.add(moreCase4);
		Map<String, Object> moreCase5 = new HashMap<String, Object>();
		moreCase5.put("name", "10~15K");
		moreCase5.put("id", "6");
		data.add(moreCase5);
		Map<String, Object> moreCase6 = new HashMap<String, Object>();
		moreCase6.put("name", "15~20K");
		moreCase6.put("id", "7");
		data.add(moreCase6);
		Map<String, Object> moreCase7 = new HashMap<String, Object>();
		moreCase7.put("name", "20~30K");
		moreCase7.put("id", "8");
		data.add(moreCase7);
		Map<String, Object> moreCase8 = new HashMap<String, Object>();
		moreCase8.put("name", "30K以上");
		moreCase8.put("id", "9");
		data.add(moreCase8);
		return data;
	}

	private class PayClickListener implements android.view.View.OnClickListener {

		@Override
		public void onClick(View v) {
			// The pay TextView is the size anchor, and its parent is the view the popup is shown
			// against.
			showSalaryPopup(JobIntentionActivity.this, findViewById(R.id.job_intention_tv_pay));
		}

	}

	private class SaveClickListener implements android.view.View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Validation checks the visible texts rather than the stored ids, so a field counts as
			// filled as soon as its label is shown.
			String city = tvCity.getText().toString().trim();
			String pay = tvPay.getText().toString().trim();
			String position = tvPosition.getText().toString().trim();
			// Checks run in the order city, salary, position, and only the first empty field
			// produces a toast.
			if (TextUtils.isEmpty(city)) {
				showToast("请选择意向城市", 0);
			} else if (TextUtils.isEmpty(pay)) {
				showToast("请选择意向薪水", 0);
			} else if (TextUtils.isEmpty(position)) {
				showToast("请选择意向职位", 0);
			} else {
				// Kept in a field so that onDestroy can dismiss it if the activity ends before the
				// save callback does.
				loadingDialog = DialogUtils.showLoadingDialog(JobIntentionActivity.this);
				// Sends whatever jobId, cityId and remark are currently held, whether they came
				// from the prefill or from later picks.
				JobApi.setIntention(JobIntentionActivity.this, AccountPrefs.getSessionToken(JobIntentionActivity.this), jobId, cityId, remark);
			}
		}

	}
}
