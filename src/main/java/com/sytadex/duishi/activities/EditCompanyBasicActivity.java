/*
 * Edits a company's name, trade name, industry type, size and city, then sends them as one update.
 * Starting values come from the "basic_info" map in the intent. Each text is kept as an original
 * for change detection, and the matching ids for type, city and size are kept beside it. Industry
 * and city are picked in other activities whose results arrive in onActivityResult, and size is
 * picked from a popup list built from a string array. The back button exits only after a
 * confirmation activity returns its exit code, and save checks every field and skips the request
 * when nothing changed.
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
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 企业基本信息修改
 * 
 */
public class EditCompanyBasicActivity extends LZActivity {

	private ImageView backButton;
	private TextView titleView;
	private TextView saveButton;
	private EditText nameEdit;
	private EditText tradeNameEdit;
	private TextView typeView;
	TextView scaleView;
	TextView cityView;

	/**
	 * Values shown on load; save compares the current texts against them to detect an unchanged
	 * form.
	 */
	private String originalName;
	private String originalType;
	private String originalCity;
	private String originalScale;
	private String originalTradeName;
	/**
	 * Ids sent on save; each one is updated only together with its visible text.
	 */
	private String jobTypeId;
	List<Map<String, Object>> scaleList;
	String pendingCityName;
	String pendingScaleName;
	int pendingScaleId;
	AlertDialog dialog;
	private String[] scaleNames;
	private static final int REQUEST_COMPANY_TYPE = 3000;
	public static final int REQUEST_EDIT_BASIC = 2001;
	private static final int REQUEST_EXIT_WARN = 2021;
	/**
	 * Default city id, kept until a city is loaded or picked.
	 */
	private int cityId = -200;
	public static final int REQUEST_CHANGE_CITY = 4000;
	/**
	 * Default size id, kept until a size is loaded or picked.
	 */
	int scaleId = -100;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_edit_company_basic;
	}

	@Override
	protected void initViews() {
		backButton = (ImageView) findViewById(R.id.include_iv_back);
		titleView = (TextView) findViewById(R.id.include_tv_title);
		saveButton = (TextView) findViewById(R.id.include_tv_button);
		nameEdit = (EditText) findViewById(R.id.edit_basic_et_name);
		tradeNameEdit = (EditText) findViewById(R.id.edit_basic_et_trade_name);
		typeView = (TextView) findViewById(R.id.edit_basic_tv_type);
		scaleView = (TextView) findViewById(R.id.edit_basic_tv_scale);
		cityView = (TextView) findViewById(R.id.edit_basic_tv_city);
	}

	@Override
	protected void initData() {
		EditCompanyBasicHandler updateInfoHandler = new EditCompanyBasicHandler(
				this);
		registerCallback(820, updateInfoHandler);
		registerCallback(821, updateInfoHandler);

	}

	@Override
	public void initListeners() {
		// Both name fields use the inputFilters inherited from the base activity.
		nameEdit.setFilters(inputFilters);
		tradeNameEdit.setFilters(inputFilters);
		titleView.setText(R.string.main_info);
		saveButton.setText(R.string.save);
		saveButton.setVisibility(View.VISIBLE);

		scaleNames = getResources().getStringArray(R.array.scale);
		@SuppressWarnings("unchecked")
		Map<String, Object> basicMap = (Map<String, Object>) getIntent()
				.getSerializableExtra("basic_info");
		// Without the extra, every field stays empty and every original stays null, so once the
		// fields are filled, save gets past the unchanged check.
		if (basicMap != null) {
			originalName = basicMap.get("company_name").toString();
			// A value that is empty or the text "null" leaves its field blank, and the matching id
			// is read only when the text is shown.
			if (!TextUtils.isEmpty(originalName)
					&& !originalName.equals("null")) {
				nameEdit.setText(originalName);
			}

			originalTradeName = basicMap.get("company_trade_name").toString();
			if (!TextUtils.isEmpty(originalTradeName)
					&& !originalTradeName.equals("null")) {
				tradeNameEdit.setText(originalTradeName);
			}

			originalType = basicMap.get("company_type").toString();
			if (!TextUtils.isEmpty(originalType)
					&& !originalType.equals("null")) {
				typeView.setText(originalType);
				jobTypeId = basicMap.get("job_type_id").toString();
			}

			originalCity = basicMap.get("company_city").toString();
			if (!TextUtils.isEmpty(originalCity)
					&& !originalCity.equals("null")) {
				cityView.setText(originalCity);
				cityId = Integer.parseInt(basicMap.get("city_id").toString());
			}

			originalScale = basicMap.get("company_scale").toString();
			if (!TextUtils.isEmpty(originalScale)
					&& !originalScale.equals("null")) {
				scaleView.setText(originalScale);
				scaleId = Integer.parseInt(basicMap.get("scale_id").toString());
			}
		}
	}

	@Override
	protected void initLogic() {
		backButton.setOnClickListener(new EditCompanyExitWarnClickListener());
		saveButton.setOnClickListener(new EditCompanySaveClickListener());
		typeView.setOnClickListener(new EditCompanyTypeClickListener());
		scaleView.setOnClickListener(new EditCompanyScaleClickListener());
		cityView.setOnClickListener(new EditCompanyChangeCityClickListener());
		// The name field is also given a limit of 60 through DialogUtils.
		DialogUtils.limitInputLength(this, nameEdit, 60);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Each request code is checked on its own, and a result is applied only when its result
		// code matches. A cancelled pick leaves the field and its id as they were.
		if (requestCode == REQUEST_COMPANY_TYPE
				&& resultCode == SelectCompanyTypeActivity.RESULT_CODE_COMPANY_TYPE) {
			String type = data.getStringExtra("name");
			// An empty type name leaves both the type text and jobTypeId unchanged.
			if (!TextUtils.isEmpty(type)) {
				typeView.setText(type);
				jobTypeId = data.getStringExtra("id");
			}
		}
		if (requestCode == REQUEST_CHANGE_CITY
				&& resultCode == ChangeCityActivity.RESULT_CITY_SELECTED) {
			cityView.setText(data.getStringExtra("select_city"));
			// The city id arrives as a string and is parsed into cityId.
			cityId = Integer.parseInt(data.getStringExtra("city_id"));
		}
		// The warning activity opened by the back button returns RESULT_EDIT_EXIT only when the
		// user confirms leaving.
		if (requestCode == REQUEST_EXIT_WARN
				&& resultCode == DeleteVideoCardDialog.RESULT_EDIT_EXIT) {
			finish();
		}
	}

	private class EditCompanyExitWarnClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			openActivityForResult(DeleteVideoCardDialog.class, REQUEST_EXIT_WARN, "delete", "editExitWarn");
		}
	}

	private class EditCompanyChangeCityClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			openActivityForResult(ChangeCityActivity.class,REQUEST_CHANGE_CITY,null, null);

		}
	}

	private class EditCompanyScaleClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// The size list is built on the first tap and reused after that.
			if (scaleList == null) {
				loadScaleList();
			}
			showSelectPopup(EditCompanyBasicActivity.this,
					findViewById(R.id.edit_basic_tv_scale), 1);
		}
	}

	private class EditCompanyTypeClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			openActivityForResult(SelectCompanyTypeActivity.class, REQUEST_COMPANY_TYPE, null, null);

		}
	}

	private class EditCompanySaveClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			String name = nameEdit.getText().toString();
			String tradeName = tradeNameEdit.getText().toString();
			String type = typeView.getText().toString();
			String scale = scaleView.getText().toString();
			String city = cityView.getText().toString();

			// Checks run in on-screen order and stop at the first field that is blank or holds the
			// text "null", showing that field's message.
			if (TextUtils.isEmpty(name) || name.equals("null")) {
				showToast("请填写公司名称", 0);
				
				return;
			}
			
			if (TextUtils.isEmpty(tradeName) || tradeName.equals("null")) {
				showToast("请填写公司商号", 0);
				
				return;
			}

			if (TextUtils.isEmpty(type) || type.equals("null")) {
				showToast("请填写公司行业", 0);
				
				return;
			}
			
			if (TextUtils.isEmpty(scale) || scale.equals("null")) {
				showToast("请选择公司规模", 0);
				
				return;
			}
			
			if (TextUtils.isEmpty(city) || city.equals("null")) {
				showToast("请选择公司所在城市", 0);
				
				return;
			}
			

			// The request is skipped only when all five texts equal their originals; changing the
			// city alone is enough to save.
			if (name.equals(originalName) && type.equals(originalType) && tradeName.equals(originalTradeName) && scale.equals(originalScale)
					&& city.equals(originalCity)) {
				showToast("未修改基本信息", 0);
				return;
			}

			dialog = DialogUtils.showProgressDialog(EditCompanyBasicActivity.this);
			// The typed names are sent as text, while type, size and city are sent as the ids kept
			// beside their labels.
			JobApi.setCompanyBasicInfo(EditCompanyBasicActivity.this,
					AccountPrefs.getSessionToken(EditCompanyBasicActivity.this), name,
					tradeName, jobTypeId, scaleId, cityId);
		}
	}

	/**
	 * Each size's id is its index in the array, so the third entry gets id 2.
	 */
	private void loadScaleList() {
		scaleList = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < scaleNames.length; i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("id", i);
			map.put("name", scaleNames[i]);
			scaleList.add(map);
		}
	}

	/**
	 * Builds a popup list at the bottom of the screen over a dimmed window. Type 1 fills it with
	 * the size list; other types leave it empty. The popup's height is seven times the anchor's
	 * height, and the item, confirm and cancel handlers are each given the popup type or the
	 * window.
	 */
	@SuppressLint("InflateParams")
	private void showSelectPopup(Context context, final View anchor,
			final int type) {
		View popupView;
		popupView = ((LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.pop_select_city, null, false);
		TextView calcle = (TextView) popupView
				.findViewById(R.id.pop_select_city_tv_cancle);
		TextView ok = (TextView) popupView.findViewById(R.id.pop_select_city_tv_ok);
		ListView proListView = (ListView) popupView
				.findViewById(R.id.pop_select_ciy_lv);
		CityListAdapter adapter = new CityListAdapter(this);
		proListView.setAdapter(adapter);
		switch (type) {
		case 1:
			adapter.setData(scaleList);
			break;
		}
		final PopupWindow popupWindow = new PopupWindow(popupView,
				LayoutParams.MATCH_PARENT, anchor.getHeight() * 7, true);
		Animation animation = AnimationUtils.loadAnimation(this,
				R.anim.comment_alpha_in);
		popupView.startAnimation(animation);
		final WindowManager.LayoutParams params = getWindow().getAttributes();
		// The window alpha drops to 0.4 while the popup is open; the dismiss listener is handed
		// this activity.
		params.alpha = 0.4f;
		getWindow().setAttributes(params);
		popupWindow.setOutsideTouchable(true);
		popupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
		popupWindow.setFocusable(true);
		popupWindow.update();
		popupWindow.setTouchable(true);
		popupWindow.setTouchInterceptor(new EditCompanyBasicTouchListener(this));
		popupWindow
				.setOnDismissListener(new EditCompanyBasicDismissListener(this));
		calcle.setOnClickListener(new EditCompanyBasicPopupDismissClickListener(this, popupWindow));
		proListView
				.setOnItemClickListener(new EditCompanyBasicCityItemClickListener(this, adapter,
						type));
		ok.setOnClickListener(new EditCompanyBasicPopupConfirmListener(
				this, type, popupWindow));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(dialog != null){
			dialog.dismiss();
			dialog = null;
		}
	}
}
