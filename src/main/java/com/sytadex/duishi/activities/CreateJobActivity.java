/*
 * Collects the fields of a new job posting and starts its submission. Job name and city come back
 * from SelectJobActivity and ChangeCityActivity through onActivityResult. Salary, degree, work
 * time and type are picked in bottom popups that share one list layout and CityListAdapter, and
 * each popup has its own set of dismiss, cancel, item and confirm listener classes built with this
 * activity. SaveClickListener checks every field in a fixed order, then shows a loading dialog and
 * sends a company VIP check. The message handlers registered in initData are also built with this
 * activity, and onDestroy dismisses any loading dialog left open.
 */
package com.sytadex.duishi.activities;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sytadex.duishi.R;
import com.sytadex.duishi.account.AccountPrefs;
import com.sytadex.duishi.adapter.CityListAdapter;
import com.sytadex.duishi.api.JobApi;
import com.sytadex.duishi.util.DialogUtils;
import com.sytadex.lib.LZActivity;
import com.sytadex.lib.LZApp.MessageCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 发布职位
 * 
 */
public class CreateJobActivity extends LZActivity {
	/**
	 * Request code for SelectJobActivity; a job is accepted only when this code returns together
	 * with SelectJobActivity.RESULT_JOB_SELECTED.
	 */
	private final static int REQUEST_SELECT_JOB = 3000;
	public final static int REQUEST_CODE_DEFAULT = 5001;
	/**
	 * Used as a request code despite its name: it opens DeleteVideoCardDialog for the exit
	 * warning, and a RESULT_EDIT_EXIT answer to it finishes this activity.
	 */
	private final static int RESULT_CODE_EXIT = 2021;
	/**
	 * Request code for ChangeCityActivity; it must match ChangeCityActivity.RESULT_CITY_SELECTED
	 * in onActivityResult before the city is taken.
	 */
	public final static int REQUEST_CHANGE_CITY = 6001;

	private ImageView backIcon;
	private TextView titleView;
	private TextView saveButton;
	private TextView jobNameView;
	TextView salaryView;
	private TextView cityView;
	TextView degreeView;
	TextView workTimeView;
	TextView typeView;
	EditText descriptionEdit;

	AlertDialog loadingDialog;

	/**
	 * Selection state read by SaveClickListener. salary, degree, workTime and type are
	 * package-visible, and no method of this class assigns them, so the save check passes only
	 * once they have been set from outside these methods.
	 */
	String jobId, salary, salaryId, workTime, workTimeId, type, degree,
			degreeId, typeId, degreeCode;
	String pendingDegreeCode, pendingSalaryId, pendingDegreeId, pendingWorkTimeId;
	/**
	 * Both are assigned only in onActivityResult, so they stay null until the matching picker
	 * screen returns a selection.
	 */
	private String jobName, cityName;
	/**
	 * Taken from the "city_id" extra together with the displayed city name.
	 */
	String cityId;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_create_job;
	}

	@Override
	protected void initViews() {
		backIcon = (ImageView) findViewById(R.id.include_iv_back);
		titleView = (TextView) findViewById(R.id.include_tv_title);
		saveButton = (TextView) findViewById(R.id.include_tv_button);
		jobNameView = (TextView) findViewById(R.id.create_job_tv_name);
		salaryView = (TextView) findViewById(R.id.create_job_tv_salary);
		cityView = (TextView) findViewById(R.id.create_job_tv_city);
		degreeView = (TextView) findViewById(R.id.create_job_tv_degree);
		workTimeView = (TextView) findViewById(R.id.create_job_tv_worktime);
		typeView = (TextView) findViewById(R.id.create_job_tv_type);
		descriptionEdit = (EditText) findViewById(R.id.create_job_et_intro);
		descriptionEdit.setHint(getResources()
				.getString(R.string.work_description));
	}

	@Override
	protected void initData() {
		// The same handler object is registered under both codes of each pair: 750 and 751 share
		// one handler, and 900 and 901 share another.
		MessageCallback addJobCallback = new CreateJobResultHandler(this);
		registerCallback(750, addJobCallback);
		registerCallback(751, addJobCallback);
		MessageCallback vipCheckCallback = new CreateJobVipCheckHandler(this);
		registerCallback(900, vipCheckCallback);
		registerCallback(901, vipCheckCallback);
	}

	@Override
	public void initListeners() {
		// Depends on initViews having already assigned descriptionEdit, titleView and saveButton;
		// otherwise these calls would hit null fields.
		descriptionEdit.setFilters(inputFilters);
		titleView.setText(R.string.create_job_title);
		saveButton.setText(R.string.save);
		saveButton.setVisibility(View.VISIBLE);
	}

	@Override
	protected void initLogic() {
		// The back icon does not finish directly. It opens the exit confirmation, and the activity
		// closes only when onActivityResult sees RESULT_EDIT_EXIT.
		backIcon.setOnClickListener(new ExitWarnListener());
		saveButton.setOnClickListener(new SaveClickListener());
		jobNameView.setOnClickListener(new JobClickListener());
		degreeView.setOnClickListener(new DegreeClickListener());
		cityView.setOnClickListener(new CityClickListener());
		salaryView.setOnClickListener(new SalaryClickListener());
		workTimeView.setOnClickListener(new WorkTimeClickListener());
		typeView.setOnClickListener(new TypeClickListener());
		// The editor itself allows up to 4000 characters, while SaveClickListener refuses to
		// submit more than 300.
		DialogUtils.limitInputLength(this, descriptionEdit, 4000);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both the request code and the result code must match, so a cancelled picker leaves any
		// earlier job selection unchanged.
		if (requestCode == REQUEST_SELECT_JOB && resultCode == SelectJobActivity.RESULT_JOB_SELECTED) {
			// 返回所选职位的 id 和名称
			@SuppressWarnings("unchecked")
			Map<String, Object> map = (Map<String, Object>) data
					.getSerializableExtra("position");
			// A name that is empty or the literal text "null" is still stored in jobName but is
			// not shown, and the save check then rejects it.
			jobId = map.get("id").toString();
			jobName = map.get("name").toString();
			if (!TextUtils.isEmpty(jobName) && !jobName.equals("null")) {
				jobNameView.setText(jobName);
			}
		}
		if (requestCode == REQUEST_CHANGE_CITY && resultCode == ChangeCityActivity.RESULT_CITY_SELECTED) {
			cityView.setText(data.getStringExtra("select_city"));
			// The name is read back from the view and trimmed, so padded text such as "  Shanghai
			// " is stored as "Shanghai".
			cityName = cityView.getText().toString().trim();
			cityId = data.getStringExtra("city_id");
		}
		// Matches the exit warning opened by ExitWarnListener; a cancelled warning returns another
		// code, and the activity stays open.
		if (requestCode == RESULT_CODE_EXIT
				&& resultCode == DeleteVideoCardDialog.RESULT_EDIT_EXIT) {
			finish();
		}
	}

	private class ExitWarnListener implements OnClickListener {
		@Override
		public void onClick(View v) {
			// The extra "delete" = "editExitWarn" is what DeleteVideoCardDialog reads to choose
			// its message and its RESULT_EDIT_EXIT answer.
			openActivityForResult(DeleteVideoCardDialog.class, RESULT_CODE_EXIT,
					"delete", "editExitWarn");
		}
	}

	private class JobClickListener implements OnClickListener {
		@Override
		public void onClick(View v) {
			openActivityForResult(SelectJobActivity.class,
					REQUEST_SELECT_JOB, null, null);
		}
	}

	private class SalaryClickListener implements OnClickListener {
		@Override
		public void onClick(View v) {
			// The view found here is the salary field itself. It serves both as the popup anchor
			// and as the row height that sizes the popup.
			showSalaryPopup(CreateJobActivity.this,
					findViewById(R.id.create_job_tv_salary));
		}
	}

	private class DegreeClickListener implements OnClickListener {
		@Override
		public void onClick(View v) {
			showDegreePopup(CreateJobActivity.this,
					findViewById(R.id.create_job_tv_degree));
		}
	}

	private class CityClickListener implements OnClickListener {
		@Override
		public void onClick(View v) {
			openActivityForResult(ChangeCityActivity.class, REQUEST_CHANGE_CITY,
					null, null);
		}
	}

	private class WorkTimeClickListener implements OnClickListener {
		@Override
		public void onClick(View v) {
			showWorkTimePopup(CreateJobActivity.this,
					findViewById(R.id.create_job_tv_worktime));
		}
	}

	private class TypeClickListener implements OnClickListener {
		@Override
		public void onClick(View v) {
			showTypePopup(CreateJobActivity.this,
					findViewById(R.id.create_job_tv_type));
		}
	}

	/**
	 * Checks the fields in the order job, salary, city, degree, work time, type, description. The
	 * first one that is empty or the literal text "null" shows its prompt and stops the save. For
	 * example, with a job and salary chosen but no city, only "请选择城市" appears.
	 */
	private class SaveClickListener implements OnClickListener {
		@Override
		public void onClick(View v) {
			String description = descriptionEdit.getText().toString();
			if (TextUtils.isEmpty(jobName) || jobName.equals("null")) {
				showToast("请选择职位", 0);
				return;
			}
			if (TextUtils.isEmpty(salary) || salary.equals("null")) {
				showToast("请选择薪资", 0);
				return;
			}
			if (TextUtils.isEmpty(cityName) || cityName.equals("null")) {
				showToast("请选择城市", 0);
				return;
			}
			if (TextUtils.isEmpty(degree) || degree.equals("null")) {
				showToast("请选择学历要求", 0);
				return;
			}
			if (TextUtils.isEmpty(workTime) || workTime.equals("null")) {
				showToast("请选择工作年限", 0);
				return;
			}
			if (TextUtils.isEmpty(type) || type.equals("null")) {
				showToast("请选择职位类型", 0);
				return;
			}
			// The text is not trimmed, so a description made only of spaces passes this check.
			if (TextUtils.isEmpty(description) || description.equals("null")) {
				showToast("请填写职位描述", 0);
				return;
			}
			// Length counts UTF-16 chars: 301 characters shows the limit toast and sends nothing,
			// while exactly 300 goes ahead.
			if (descriptionEdit.getText().toString().length() > 300) {
				showToast("抱歉，输入的字数不能超过300字！请重新输入！", 0);
			} else {
				// The dialog is kept in a field so onDestroy can dismiss it. No job data is sent
				// here; the only request is the VIP check with the session token.
				loadingDialog = DialogUtils.showLoadingDialog(CreateJobActivity.this);
				JobApi.isCompanyVip(CreateJobActivity.this,
						AccountPrefs.getSessionToken(CreateJobActivity.this));
			}
		}
	}

	/**
	 * Builds a focusable bottom popup that lists the salary strings. The layout, adapter and popup
	 * are created fresh on every click, so nothing is reused from an earlier popup.
	 */
	@SuppressLint("InflateParams")
	private void showSalaryPopup(Context mContext, View position) {
		LayoutInflater layoutInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = layoutInflater.inflate(R.layout.pop_select_city, null,
				false);
		TextView cancle = (TextView) layout
				.findViewById(R.id.pop_select_city_tv_cancle);
		TextView ok = (TextView) layout
				.findViewById(R.id.pop_select_city_tv_ok);
		ListView listView = (ListView) layout
				.findViewById(R.id.pop_select_ciy_lv);
		CityListAdapter mAdapter = new CityListAdapter(this);
		listView.setAdapter(mAdapter);
		List<Map<String, Object>> lists = getSalaryList();
		mAdapter.setData(lists);
		// Full width, and six times the anchor's height. For example, a 48 px row gives a 288 px
		// popup.
		PopupWindow popupWindow = new PopupWindow(layout,
				LayoutParams.MATCH_PARENT, position.getHeight() * 6, true);
		Animation alphain = AnimationUtils.loadAnimation(this,
				R.anim.comment_alpha_in);
		layout.startAnimation(alphain);
		// 弹窗显示时调暗背景
		LayoutParams lp = getWindow().getAttributes();
		// Dims the whole activity window to 40% alpha while the popup shows; this method itself
		// never restores the alpha.
		lp.alpha = 0.4f;
		getWindow().setAttributes(lp);
		popupWindow.setOutsideTouchable(true);
		popupWindow.showAtLocation(position, Gravity.BOTTOM, 0, 0);
		// Focusability changes on a popup that is already showing take effect only after update(),
		// which is why update() follows.
		popupWindow.setFocusable(true);
		popupWindow.update();
		// The cancel and confirm listeners receive the popup window, and the item listener
		// receives the adapter that holds the entries.
		popupWindow.setOnDismissListener(new CreateJobProvinceDismissListener(this));
		cancle.setOnClickListener(new CreateJobProvinceCancelListener(this, popupWindow));
		listView.setOnItemClickListener(new CreateJobProvinceItemClickListener(this, mAdapter));
		ok.setOnClickListener(new CreateJobProvinceConfirmListener(this, popupWindow));
	}

	/**
	 * Each entry is {"id": position as Integer, "name": string}, so the third string gets id 2.
	 * The id is the array index, not a value from the server. An empty array gives an empty list.
	 */
	final List<Map<String, Object>> getSalaryList() {
		String[] arrays = getResources().getStringArray(R.array.salarie);
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < arrays.length; i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("id", i);
			map.put("name", arrays[i]);
			list.add(map);
		}
		return list;
	}

	@SuppressLint("InflateParams")
	private void showDegreePopup(Context mContext, View position) {
		LayoutInflater layoutInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = layoutInflater.inflate(R.layout.pop_select_city, null,
				false);
		TextView cancle = (TextView) layout
				.findViewById(R.id.pop_select_city_tv_cancle);
		TextView ok = (TextView) layout
				.findViewById(R.id.pop_select_city_tv_ok);
		ListView listView = (ListView) layout
				.findViewById(R.id.pop_select_ciy_lv);
		CityListAdapter mAdapter = new CityListAdapter(this);
		listView.setAdapter(mAdapter);
		List<Map<String, Object>> lists = getDegreeList();
		mAdapter.setData(lists);
		PopupWindow popupWindow = new PopupWindow(layout,
				LayoutParams.MATCH_PARENT, position.getHeight() * 6, true);
		Animation alphain = AnimationUtils.loadAnimation(this,
				R.anim.comment_alpha_in);
		layout.startAnimation(alphain);
		LayoutParams lp = getWindow().getAttributes();
		lp.alpha = 0.4f;
		getWindow().setAttributes(lp);
		popupWindow.setOutsideTouchable(true);
		popupWindow.showAtLocation(position, Gravity.BOTTOM, 0, 0);
		popupWindow.setFocusable(true);
		popupWindow.update();
		popupWindow.setOnDismissListener(new CreateJobPopupDismissListener(this));
		cancle.setOnClickListener(new CreateJobPopupCancelListener(this, popupWindow));
		listView.setOnItemClickListener(new CreateJobIndustryItemClickListener(this, mAdapter));
		ok.setOnClickListener(new CreateJobPopupConfirmListener(this, popupWindow));
	}

	/**
	 * Same index-to-name mapping as getSalaryList, applied to the degree array.
	 */
	final List<Map<String, Object>> getDegreeList() {
		String[] arrays = getResources().getStringArray(R.array.degree);
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < arrays.length; i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("id", i);
			map.put("name", arrays[i]);
			list.add(map);
		}
		return list;
	}

	@SuppressLint("InflateParams")
	private void showWorkTimePopup(Context mContext, View position) {
		LayoutInflater layoutInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = layoutInflater.inflate(R.layout.pop_select_city, null,
				false);
		TextView cancle = (TextView) layout
				.findViewById(R.id.pop_select_city_tv_cancle);
		TextView ok = (TextView) layout
				.findViewById(R.id.pop_select_city_tv_ok);
		ListView listView = (ListView) layout
				.findViewById(R.id.pop_select_ciy_lv);
		CityListAdapter mAdapter = new CityListAdapter(this);
		listView.setAdapter(mAdapter);
		List<Map<String, Object>> lists = getWorkTimeList();
		mAdapter.setData(lists);
		PopupWindow popupWindow = new PopupWindow(layout,
				LayoutParams.MATCH_PARENT, position.getHeight() * 6, true);
		Animation alphain = AnimationUtils.loadAnimation(this,
				R.anim.comment_alpha_in);
		layout.startAnimation(alphain);
		LayoutParams lp = getWindow().getAttributes();
		lp.alpha = 0.4f;
		getWindow().setAttributes(lp);
		popupWindow.setOutsideTouchable(true);
		popupWindow.showAtLocation(position, Gravity.BOTTOM, 0, 0);
		popupWindow.setFocusable(true);
		popupWindow.update();
		popupWindow.setOnDismissListener(new CreateJobCityDismissListener(this));
		cancle.setOnClickListener(new CreateJobCityCancelListener(this, popupWindow));
		listView.setOnItemClickListener(new CreateJobCityItemClickListener(this, mAdapter));
		ok.setOnClickListener(new CreateJobCityConfirmListener(this, popupWindow));
	}

	/**
	 * Same index-to-name mapping as getSalaryList, applied to the work_time array.
	 */
	final List<Map<String, Object>> getWorkTimeList() {
		String[] arrays = getResources().getStringArray(R.array.work_time);
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < arrays.length; i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("id", i);
			map.put("name", arrays[i]);
			list.add(map);
		}
		return list;
	}

	@SuppressLint("InflateParams")
	private void showTypePopup(Context mContext, View position) {
		LayoutInflater layoutInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = layoutInflater.inflate(R.layout.pop_select_city, null,
				false);
		TextView cancle = (TextView) layout
				.findViewById(R.id.pop_select_city_tv_cancle);
		TextView ok = (TextView) layout
				.findViewById(R.id.pop_select_city_tv_ok);
		ListView listView = (ListView) layout
				.findViewById(R.id.pop_select_ciy_lv);
		CityListAdapter mAdapter = new CityListAdapter(this);
		listView.setAdapter(mAdapter);
		List<Map<String, Object>> lists = getTypeList();
		mAdapter.setData(lists);
		PopupWindow popupWindow = new PopupWindow(layout,
				LayoutParams.MATCH_PARENT, position.getHeight() * 6, true);
		Animation alphain = AnimationUtils.loadAnimation(this,
				R.anim.comment_alpha_in);
		layout.startAnimation(alphain);
		LayoutParams lp = getWindow().getAttributes();
		lp.alpha = 0.4f;
		getWindow().setAttributes(lp);
		popupWindow.setOutsideTouchable(true);
		popupWindow.showAtLocation(position, Gravity.BOTTOM, 0, 0);
		popupWindow.setFocusable(true);
		popupWindow.update();
		popupWindow.setOnDismissListener(new CreateJobDistrictDismissListener(this));
		cancle.setOnClickListener(new CreateJobDistrictCancelListener(this, popupWindow));
		listView.setOnItemClickListener(new CreateJobDistrictItemClickListener(this, mAdapter));
		ok.setOnClickListener(new CreateJobDistrictConfirmListener(this, popupWindow));
	}

	final List<Map<String, Object>> getTypeList() {
		// A fixed list rather than a resource: id 0 is full-time ("全职") and id 1 is part-time
		// ("兼职").
		String[] arrays = new String[] { "全职", "兼职" };
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < arrays.length; i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("id", i);
			map.put("name", arrays[i]);
			list.add(map);
		}
		return list;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismisses a loading dialog still showing when the activity is destroyed, so its window
		// is not leaked, then clears the field.
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}
}
