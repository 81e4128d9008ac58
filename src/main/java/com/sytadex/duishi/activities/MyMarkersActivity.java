/*
 * Lets the user choose tags. It loads the tag list through JobApi.listTags, whose replies go to
 * the handler for codes 300 and 301, and showTags adds a trailing "add" placeholder before passing
 * the list to the grid adapter. Tapping the placeholder opens AddTagsActivity, and a returned
 * custom tag is inserted just before the placeholder. Saving collects the selected entries into
 * two separator-joined strings and sends them with setResumeTags; replies go to codes 330 and 331.
 */
package com.sytadex.duishi.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytadex.duishi.R;
import com.sytadex.duishi.adapter.MyMarkersAdapter;
import com.sytadex.duishi.account.AccountPrefs;
import com.sytadex.duishi.api.JobApi;
import com.sytadex.duishi.util.DialogUtils;
import com.sytadex.lib.LZActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyMarkersActivity extends LZActivity {

	private ImageView backButton;
	private TextView titleText;
	private TextView saveText;
	/**
	 * The same value launches AddTagsActivity and matches its result in onActivityResult.
	 */
	public int addTagRequestCode;
	private GridView tagGrid;
	private MyMarkersAdapter adapter;
	AlertDialog loadingDialog;
	public static final int REQUEST_CODE_MARKERS = 2004;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_my_markers;
	}

	@Override
	protected void initViews() {
		// 头部
		backButton = (ImageView) findViewById(R.id.include_iv_back);
		titleText = (TextView) findViewById(R.id.include_tv_title);
		saveText = (TextView) findViewById(R.id.include_tv_button);
		tagGrid = (GridView) findViewById(R.id.my_markers_gv);
	}

	@Override
	protected void initData() {
		MyMarkersMessageHandler handler = new MyMarkersMessageHandler(this);
		registerCallback(300, handler);
		registerCallback(301, handler);

		MyMarkersSaveHandler saveHandler = new MyMarkersSaveHandler(this);
		registerCallback(330, saveHandler);
		registerCallback(331, saveHandler);
	}

	@Override
	public void initListeners() {
		titleText.setText(R.string.my_markers);
		saveText.setText(R.string.save);
		saveText.setVisibility(View.VISIBLE);
		adapter = new MyMarkersAdapter(this, new TagAddListener());
		tagGrid.setAdapter(adapter);
		// A transparent selector hides the grid's default press highlight.
		tagGrid.setSelector(new ColorDrawable(0));

		loadingDialog = DialogUtils.showLoadingDialog(MyMarkersActivity.this);
		JobApi.listTags(MyMarkersActivity.this,
				AccountPrefs.getSessionToken(MyMarkersActivity.this), 0);
	}

	/**
	 * 显示标签
	 * 
	 * @param tags
	 *            标签数据
	 */
	void showTags(List<Map<String, Object>> tags) {
		// A null list leaves the adapter unchanged. Otherwise the given list itself gets an
		// unselected placeholder with id "-100" and tag_type "0" at its end, which the add-tag
		// insert and TagAddListener both count on.
		if (tags != null) {
			Map<String, Object> markerMap = new HashMap<String, Object>();
			markerMap.put("id", "-100");
			markerMap.put("selected", false);
			markerMap.put("name", "add_tag");
			markerMap.put("tag_type", String.valueOf(0));
			tags.add(tags.size(), markerMap);
			adapter.setData(tags);
		}
	}

	@Override
	protected void initLogic() {
		backButton.setOnClickListener(new BackClickListener());
		saveText.setOnClickListener(new SaveClickListener());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A matching result with a non-empty "tag" extra becomes a new custom tag.
		if (requestCode == addTagRequestCode
				&& resultCode == 2001) {
			String tag = data.getStringExtra("tag");
			if (!TextUtils.isEmpty(tag)) {
				List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
				list = adapter.getData();
				// Custom tags have tag_type "1", no id, and start selected. Inserting at size - 1
				// puts them before the placeholder, for example 3 tags plus the placeholder gives
				// index 3.
				Map<String, Object> markerMap = new HashMap<String, Object>();
				markerMap.put("name", tag);
				markerMap.put("selected", true);
				markerMap.put("tag_type", String.valueOf(1));
				adapter.insertData(list.size() - 1, markerMap);

			}
		}
	}

	/**
	 * 返回
	 */
	private class BackClickListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			finish();
		}
	}

	/**
	 * 保存
	 */
	private class SaveClickListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			String markersId = null;
			String markersName = null;
			List<Map<String, Object>> adapterList = adapter.getData();
			if (adapterList != null) {
				StringBuffer markersTag = new StringBuffer();
				StringBuffer markersS = new StringBuffer();
				// Selected type "0" entries add their id and selected type "1" entries add their
				// name. The placeholder is unselected, so it is left out.
				for (int i = 0; i < adapterList.size(); i++) {
					if (Boolean.valueOf(adapterList.get(i).get("selected")
							.toString()) == true) {
						if (adapterList.get(i).get("tag_type").equals("0")) {
							markersTag.append(adapterList.get(i).get("id")
									.toString());
							markersTag.append("__shuai_ge_meng__");
						} else if (adapterList.get(i).get("tag_type")
								.equals("1")) {
							markersS.append(adapterList.get(i).get("name")
									.toString());
							markersS.append("__shuai_ge_meng__");
						}
					}
				}
				// Removes the trailing separator, so "12__shuai_ge_meng__7__shuai_ge_meng__"
				// becomes "12__shuai_ge_meng__7".
				if (markersTag.length() > 0) {
					markersId = markersTag.substring(0,
							markersTag.length() - "__shuai_ge_meng__"
									.length());
				}
				if (markersS.length() > 0) {
					markersName = markersS.substring(0,
							markersS.length() - "__shuai_ge_meng__"
									.length());
				}
				// With nothing selected, no request is sent.
				if (TextUtils.isEmpty(markersId) && TextUtils.isEmpty(markersName)) {
					return;
				}
				JobApi.setResumeTags(MyMarkersActivity.this,
						AccountPrefs.getSessionToken(MyMarkersActivity.this),
						markersId, markersName);
			}
		}

	}

	private class TagAddListener implements MyMarkersAdapter.OnMyMarkersListener {

		@Override
		public void onAddClicked() {
			int tagCounts = 0;
			// Counts selected entries but skips the last one, the placeholder; custom tags count
			// too, so the add screen opens only below 4 selected.
			for (int i = 0; i < adapter.getCount() - 1; i++) {
				if (Boolean.parseBoolean(adapter.getData().get(i)
						.get("selected").toString()) == true) {
					tagCounts++;
				}
			}
			if (tagCounts < 4) {
				openActivityForResult(AddTagsActivity.class, addTagRequestCode,
						null, null);
			} else {
				showToast("抱歉，添加的标签不能超过4个！", 0);
			}
		}

	}

}
