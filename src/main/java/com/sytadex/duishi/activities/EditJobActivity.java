/*
 * Lets the user edit an existing job posting and submit it. initLogic loads the salary, work-time
 * and degree string arrays, then fillJobInfo reads the "job_info" map from the starting Intent and
 * stores ids and indices alongside the displayed text. Job name and city come back from separate
 * picker activities through onActivityResult. Salary, degree, work time and type are chosen in a
 * bottom popup list that showOptionPopup builds from the get...Options lists. Saving sends the
 * stored ids and indices, not the displayed text, through JobApi.editJob while a loading dialog is
 * shown; onDestroy dismisses that dialog if it is still open.
 */
package com.sytadex.duishi.activities;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.sytadex.duishi.R;
import com.sytadex.duishi.account.AccountPrefs;
import com.sytadex.duishi.adapter.CityListAdapter;
import com.sytadex.duishi.api.JobApi;
import com.sytadex.duishi.util.DialogUtils;
import com.sytadex.lib.LZActivity;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EditJobActivity extends LZActivity {
	private ImageView backButton;
	private TextView titleView;
	private TextView saveButton;
	private TextView jobNameView;
	TextView payView;
	TextView cityView;
	TextView educationView;
	TextView workTimeView;
	TextView typeView;
	private EditText introEditText;

	/**
	 * Loaded in initLogic before fillJobInfo runs, because fillJobInfo indexes into them with the
	 * stored position numbers.
	 */
	private String[] salaryOptions;
	private String[] workTimeOptions;
	private String[] degreeOptions;

	/**
	 * Set by IntroWatcher and read by SaveClickListener as one of the signs that something was
	 * edited.
	 */
	private boolean introChanged = false;
	private int jobTypeId; // 所选的职位id
	private String jobName; // 所选的职位名称
	List<Map<String, Object>> cityItems; // 城市列表
	int salaryIndex; // 薪酬在列表中的索引
	int educationIndex; // 学历在列表中的索引
	int cityId; // 所选的城市的id
	int workTimeIndex; // 工作经验在列表中的索引
	int typeIndex; // 0为全职，1为兼职
	int pendingSalaryIndex, pendingEducationIndex, pendingWorkTimeIndex, pendingTypeIndex; // 点选后待确定的索引
	private int jobId; // 职位id

	String payText; // 薪酬
	String cityName; // 城市名称
	String educationText; // 学历
	String workTimeText; // 工作经验
	String typeText; // 工作类型
	private String originalIntro;
	/**
	 * Distinct from REQUEST_SELECT_JOB and REQUEST_CHANGE_CITY so onActivityResult can route the
	 * exit-confirmation result on its own.
	 */
	private static final int REQUEST_EXIT_WARN = 2021;

	/**
	 * Held so onDestroy can dismiss it; it is reassigned each time a save begins.
	 */
	AlertDialog loadingDialog;
	/**
	 * 请求码
	 */
	public static final int REQUEST_EDIT_JOB = 2001;
	/**
	 * 请求码
	 */
	private static final int REQUEST_SELECT_JOB = 3000;
	/**
	 * 请求码
	 */
	private static final int REQUEST_CHANGE_CITY = 4000;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_edit_job;
	}

	@Override
	protected void initViews() {
		backButton = (ImageView) findViewById(R.id.include_iv_back);
		titleView = (TextView) findViewById(R.id.include_tv_title);
		saveButton = (TextView) findViewById(R.id.include_tv_button);
		jobNameView = (TextView) findViewById(R.id.edit_job_et_name);
		payView = (TextView) findViewById(R.id.edit_job_et_pay);
		cityView = (TextView) findViewById(R.id.edit_job_et_city);
		educationView = (TextView) findViewById(R.id.edit_job_et_xueli);
		workTimeView = (TextView) findViewById(R.id.edit_job_et_worktime);
		typeView = (TextView) findViewById(R.id.edit_job_et_type);
		introEditText = (EditText) findViewById(R.id.edit_job_et_intro);
		introEditText.setHint(getResources().getString(R.string.work_description));
	}

	@Override
	protected void initData() {
		// Both callback codes share one handler instance bound to this activity.
		EditJobHandler handler = new EditJobHandler(this);
		registerCallback(760, handler);
		registerCallback(761, handler);
	}

	@Override
	public void initLogic() {
		// Set before fillJobInfo runs, so the filters also apply to the intro text it loads.
		introEditText.setFilters(inputFilters);

		titleView.setText(R.string.edit_job);
		saveButton.setText(R.string.save);
		saveButton.setVisibility(View.VISIBLE);
		salaryOptions = getResources().getStringArray(R.array.salarie);
		workTimeOptions = getResources().getStringArray(R.array.work_time);
		degreeOptions = getResources().getStringArray(R.array.degree);

		// The unchecked cast assumes a Map with String keys. When the extra is absent, every id
		// and index keeps its default of 0, and a later save sends jobId 0.
		Map<String, Object> dataMap = (Map<String, Object>) getIntent().getSerializableExtra("job_info");
		if (dataMap != null) {
			fillJobInfo(dataMap);
		}
	}

	@Override
	public void initListeners() {
		backButton.setOnClickListener(new ExitClickListener());
		saveButton.setOnClickListener(new SaveClickListener());
		jobNameView.setOnClickListener(new JobNameClickListener());
		payView.setOnClickListener(new PayClickListener());
		cityView.setOnClickListener(new CityClickListener());
		educationView.setOnClickListener(new EducationClickListener());
		workTimeView.setOnClickListener(new WorkTimeClickListener());
		typeView.setOnClickListener(new TypeClickListener());
		introEditText.addTextChangedListener(new IntroWatcher());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_SELECT_JOB && resultCode == SelectJobActivity.RESULT_JOB_SELECTED) {
			@SuppressWarnings("unchecked")
			Map<String, Object> jobMap = (Map<String, Object>) data.getSerializableExtra("position");
			// The id's string form must be a plain integer such as "12"; a value like "12.0" makes
			// parseInt throw NumberFormatException.
			jobTypeId = Integer.parseInt(jobMap.get("id").toString());
			jobName = jobMap.get("name").toString();
			if (!TextUtils.isEmpty(jobName) && !jobName.equals("null")) {
				jobNameView.setText(jobName);
			}
		}
		// A picked job is taken only when the request is REQUEST_SELECT_JOB and the result code is
		// SelectJobActivity.RESULT_JOB_SELECTED. The id is parsed before the name is checked, so
		// jobTypeId changes even when the name is empty or "null".
		if (requestCode == REQUEST_CHANGE_CITY && resultCode == ChangeCityActivity.RESULT_CITY_SELECTED) {
			// cityName is taken from the view after trim, so surrounding spaces are dropped from
			// cityName but not from the shown text; a non-empty cityName also lets a save go
			// ahead.
			cityView.setText(data.getStringExtra("select_city"));
			cityName = cityView.getText().toString().trim();
			// city_id arrives as a String extra; a missing or non-numeric value makes parseInt
			// throw.
			cityId = Integer.parseInt(data.getStringExtra("city_id"));
		}

        // Finishes only when the confirmation screen returns RESULT_EDIT_EXIT; any other result,
        // including a cancel, keeps the editor open.
        if( requestCode == REQUEST_EXIT_WARN && resultCode == DeleteVideoCardDialog.RESULT_EDIT_EXIT ){
            this.finish();
        }

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismissing here stops the dialog from outliving its activity's window, which Android
		// reports as a leaked window.
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}

	/**
	 * Job信息显示在页面
	 */
	private void fillJobInfo(Map<String, Object> dataMap) {
		// 填充job信息
		jobId = Integer.parseInt(dataMap.get("id").toString());
		// Each value is read with toString, so a key whose value is null throws
		// NullPointerException; only the literal text "null" is treated as missing below.
		String job = dataMap.get("job_type").toString();// 职位名称
		String salary = dataMap.get("salary").toString();// 薪水
		String city = dataMap.get("city").toString();// 城市
		String workYears = dataMap.get("work_years").toString();// 工作经验
		String degree = dataMap.get("degree").toString();// 学历
		// Parsed without the "null" check the other fields get. 0 shows full-time, 1 shows
		// part-time, and any other value leaves typeView unchanged.
		typeIndex = Integer.parseInt(dataMap.get("work_type").toString());
		// Kept as the baseline IntroWatcher compares against to decide whether the intro was
		// edited.
		originalIntro = dataMap.get("intro").toString();
		if (!TextUtils.isEmpty(job) && !job.equals("null")) {
			// The id is read only when a job name exists, so a missing name leaves jobTypeId at
			// its previous value, which is 0 on the first fill.
			jobTypeId = Integer.parseInt(dataMap.get("job_type_id").toString());
			jobNameView.setText(job);
		}
		if (!TextUtils.isEmpty(salary) && !salary.equals("null")) {
			// salary holds an index, e.g. "2" shows salaryOptions[2]; an index past the array end
			// throws ArrayIndexOutOfBoundsException.
			salaryIndex = Integer.parseInt(salary);
			payView.setText(salaryOptions[salaryIndex]);
		}
		if (!TextUtils.isEmpty(city) && !city.equals("null")) {
			cityId = Integer.parseInt(dataMap.get("city_id").toString());
			cityView.setText(city);
		}
		if (!TextUtils.isEmpty(workYears) && !workYears.equals("null")) {
			workTimeIndex = Integer.parseInt(workYears);
			workTimeView.setText(workTimeOptions[workTimeIndex]);
		}
		if (!TextUtils.isEmpty(degree) && !degree.equals("null")) {
			educationIndex = Integer.parseInt(degree);
			educationView.setText(degreeOptions[educationIndex]);
		}
		if (typeIndex == 0) {
			typeView.setText("全职");
		} else if (typeIndex == 1) {
			typeView.setText("兼职");
		}
		// When the intro is the text "null", the box stays empty but originalIntro is still
		// "null". IntroWatcher then marks any later edit as changed, even one that leaves the box
		// empty.
		if (!TextUtils.isEmpty(originalIntro) && !originalIntro.equals("null")) {
			introEditText.setText(originalIntro);
		}
	}

	/**
	 * 退出
	 */
	private class ExitClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
            // Opens a confirmation screen instead of finishing; its result is handled under
            // REQUEST_EXIT_WARN in onActivityResult.
            openActivityForResult(DeleteVideoCardDialog.class ,REQUEST_EXIT_WARN,"delete","editExitWarn");
		}
	}

	/**
	 * 简介输入监听
	 */
	private class IntroWatcher implements TextWatcher {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// The comparison is against the intro loaded at start, so typing and then restoring
			// the exact original text clears the flag again.
			if (s.toString().equals(originalIntro)) {
				introChanged = false;
			} else {
				introChanged = true;
			}
			try {
				// The cap counts UTF-8 bytes, not characters. A Chinese character takes 3 bytes,
				// so 1334 of them make 4002 bytes and the last one is removed. Deleting inside
				// afterTextChanged calls this method again, so trimming repeats one character at a
				// time until the text fits.
				if (s.toString().getBytes("UTF-8").length > 4000) {
					s.delete(s.length() - 1, s.length());
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * 点击保存
	 */
	private class SaveClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// The save is refused only when every one of these fields is empty and the intro is
			// unchanged; any single one being set is enough to send the request.
			if (TextUtils.isEmpty(jobName) && TextUtils.isEmpty(payText) && TextUtils.isEmpty(cityName)
					&& TextUtils.isEmpty(educationText) && TextUtils.isEmpty(workTimeText)
					&& TextUtils.isEmpty(typeText) && introChanged == false) {
				showToast("未修改职位信息", Toast.LENGTH_SHORT);
			} else {
				// This counts characters, separately from the 4000-byte cap in IntroWatcher. For
				// example, 301 ASCII letters pass the byte cap but are refused here.
				if (introEditText.getText().toString().length() > 300) {
					showToast("抱歉，输入的字数不能超过300字！请重新输入！", Toast.LENGTH_SHORT);
				} else {
					loadingDialog = DialogUtils.showLoadingDialog(EditJobActivity.this);
					// Ids and indices are sent rather than the displayed text; any value never
					// loaded or picked goes as 0.
					JobApi.editJob(EditJobActivity.this, AccountPrefs.getSessionToken(EditJobActivity.this),
							jobId, jobTypeId, salaryIndex, cityId, educationIndex, workTimeIndex, typeIndex,
							introEditText.getText().toString());
				}
			}
		}
	}

	/**
	 * 时间
	 */
	private class WorkTimeClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Code 4 selects the work-time list in showOptionPopup's switch.
			showOptionPopup(EditJobActivity.this, findViewById(R.id.edit_job_et_worktime),
					4);
		}
	}

	/**
	 * 类型
	 */
	private class TypeClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Code 5 selects the two-entry full-time/part-time list.
			showOptionPopup(EditJobActivity.this, findViewById(R.id.edit_job_et_type), 5);
		}
	}

	/**
	 * 城市
	 */
	private class CityClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// The city is picked in a separate activity, not the popup; its result is handled
			// under REQUEST_CHANGE_CITY.
			openActivityForResult(ChangeCityActivity.class, REQUEST_CHANGE_CITY, null, null);
		}
	}

	/**
	 * 职位名称
	 */
	private class JobNameClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			openActivityForResult(SelectJobActivity.class, REQUEST_SELECT_JOB, null, null);
		}
	}

	/**
	 * 薪水
	 */
	private class PayClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Code 1 selects the salary list.
			showOptionPopup(EditJobActivity.this, findViewById(R.id.edit_job_et_pay), 1);
		}
	}

	/**
	 * 获取学历
	 */
	private class EducationClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Code 3 selects the degree list.
			showOptionPopup(EditJobActivity.this, findViewById(R.id.edit_job_et_xueli),
					3);
		}
	}

	@SuppressLint("InflateParams")
	private void showOptionPopup(Context mActivity, View parentView, int position) {
		LayoutInflater inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.pop_select_city, null, false);
		TextView cancle = (TextView) layout.findViewById(R.id.pop_select_city_tv_cancle);
		TextView yes = (TextView) layout.findViewById(R.id.pop_select_city_tv_ok);// 确定
		ListView listView = (ListView) layout.findViewById(R.id.pop_select_ciy_lv);

		// 利用Adapter渲染数据
		CityListAdapter adapter = new CityListAdapter(EditJobActivity.this);
		listView.setAdapter(adapter);
		// 1薪水 2城市 3学历 4工作经验 5工作类型
		switch (position) {
		case 1:
			adapter.setData(getSalaryOptions());
			break;
		case 2:
			adapter.setData(cityItems);
			break;
		case 3:
			adapter.setData(getDegreeOptions());
			break;
		case 4:
			adapter.setData(getWorkTimeOptions());
			break;
		case 5:
			adapter.setData(getTypeOptions());
			break;
		default:
			break;
		}

		// The height is six times the tapped field's height, e.g. a 48-pixel field gives a
		// 288-pixel popup. The final true makes the popup focusable so it receives touches.
		PopupWindow popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, parentView.getHeight() * 6,
				true);

		Animation animation = AnimationUtils.loadAnimation(EditJobActivity.this, R.anim.comment_alpha_in);
		layout.startAnimation(animation);
		// 背景变暗
		WindowManager.LayoutParams attributes = getWindow().getAttributes();
		// The 0.4 alpha is written to the activity window's own attributes, not to the popup, so
		// it stays until those attributes are set again.
		attributes.alpha = 0.4f;
		getWindow().setAttributes(attributes);
		popupWindow.setOutsideTouchable(true);
		// Anchored to the bottom of the field's parent view, with no offset.
		popupWindow.showAtLocation((View) parentView.getParent(), Gravity.BOTTOM, 0, 0);
		popupWindow.setFocusable(true);
		popupWindow.update();

		// Each listener gets the position code or the popup, so item clicks and the confirm button
		// know which field they edit and which popup to close.
		popupWindow.setOnDismissListener(new EditJobDismissListener(this));
		cancle.setOnClickListener(new DismissPopupClickListener(this, popupWindow));
		listView.setOnItemClickListener(new CityItemClickListener(this, adapter, position));
		yes.setOnClickListener(new PopupConfirmClickListener(this, position, popupWindow));
	}

	/**
	 * Builds one map per salary string, with id equal to its array index, so a picked id matches
	 * salaryIndex and salaryOptions[id]. The array is read again from resources on each call.
	 */
	final List<Map<String, Object>> getSalaryOptions() {
		String[] salaries = getResources().getStringArray(R.array.salarie);
		List<Map<String, Object>> items = new ArrayList<>();
		for (int i = 0; i < salaries.length; i++) {
			Map<String, Object> item = new HashMap<>();
			item.put("id", i);
			item.put("name", salaries[i]);
			items.add(item);
		}
		return items;
	}

	/**
	 * Same shape as getSalaryOptions, built from the degree array; ids match educationIndex and
	 * degreeOptions.
	 */
	final List<Map<String, Object>> getDegreeOptions() {
		String[] degree = getResources().getStringArray(R.array.degree);
		List<Map<String, Object>> option = new ArrayList<>();
		for (int i = 0; i < degree.length; i++) {
			Map<String, Object> item = new HashMap<>();
			item.put("id", i);
			item.put("name", degree[i]);
			option.add(item);
		}
		return option;
	}

	/**
	 * Same shape as getSalaryOptions, built from the work-time array; ids match workTimeIndex and
	 * workTimeOptions.
	 */
	final List<Map<String, Object>> getWorkTimeOptions() {
		String[] workTime = getResources().getStringArray(R.array.work_time);
		List<Map<String, Object>> option = new ArrayList<>();
		for (int i = 0; i < workTime.length; i++) {
			Map<String, Object> item = new HashMap<>();
			item.put("id", i);
			item.put("name", workTime[i]);
			option.add(item);
		}
		return option;
	}

	/**
	 * Two fixed entries, id 0 full-time and id 1 part-time, the same values fillJobInfo maps from
	 * work_type into typeIndex.
	 */
	final List<Map<String, Object>> getTypeOptions() {
		String[] type = { "全职", "兼职" };
		List<Map<String, Object>> option = new ArrayList<>();
		for (int i = 0; i < type.length; i++) {
			Map<String, Object> item = new HashMap<>();
			item.put("id", i);
			item.put("name", type[i]);
			option.add(item);
		}
		return option;
	}

}
