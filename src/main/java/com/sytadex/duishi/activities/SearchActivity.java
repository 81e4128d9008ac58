/*
 * Hosts a two-tab search screen: a job-search fragment and a recommend fragment that shows search
 * history, with the search box above them. Tab clicks swap fragments through runnables posted to a
 * Handler, and showTab moves the tab indicator. Submitting a keyword saves it to a company or
 * person history table, chosen by the stored user type, and capped at 20 rows. A search action
 * then opens the result screen for a result. A matching result makes the recommend fragment reload
 * its history.
 */
package com.sytadex.duishi.activities;

import android.content.Intent;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.sytadex.duishi.R;
import com.sytadex.duishi.account.AccountPrefs;
import com.sytadex.duishi.common.videoview.VideoPlayerManager;
import com.sytadex.duishi.util.DialogUtils;
import com.sytadex.duishi.util.SearchRecordDao;
import com.sytadex.lib.LZFragmentActivity;
import com.sytadex.lib.LZInputFilter;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class SearchActivity extends LZFragmentActivity {
	EditText searchEdit;
	public static final int TAB_JOB = 0;
	public static final int TAB_RECOMMEND = 1;
	/**
	 * Indicator views, indexed by TAB_JOB and TAB_RECOMMEND; showTab depends on them being in the
	 * same order as tabLayouts.
	 */
	private View[] tabViews;
	private RelativeLayout[] tabLayouts;
	private TextView cancelView;
	SelectJobSearchActivity jobSearchFragment = null;
	private SearchRecommendActivity recommendFragment = null;
	Fragment searchFragment;
	/**
	 * Tracks which fragment is showing; getCurrentFragment and TabClickListener both read it, so
	 * it must change only after a switch has been requested.
	 */
	private int currentTab = TAB_JOB;
	/**
	 * Replaced in initLogic by the stored user type; the value 1 selects the company hint and the
	 * company history table in both the editor listener and onActivityResult.
	 */
	private int userType = 1;
	/**
	 * Static and shared, so every EditText given searchFilters uses this same filter instance.
	 */
	public static InputFilter searchFilter = new LZInputFilter();
	public static InputFilter[] searchFilters = { searchFilter };
	public static final int REQUEST_SEARCH = 0x9c8;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_search;
	}

	@Override
	protected void initViews() {
		tabViews = new View[] { findViewById(R.id.search_job_vm), findViewById(R.id.search_recommend_vm) };
		tabLayouts = new RelativeLayout[] { (RelativeLayout) findViewById(R.id.search_job_rl), (RelativeLayout) findViewById(R.id.search_recommend_rl) };
		searchEdit = (EditText) findViewById(R.id.home_search_et);
		cancelView = (TextView) findViewById(R.id.search_tv_cancel);
	}
	@Override
	protected void initData() {

	}

	@Override
	public void initListeners() {
		// Created here so that getCurrentFragment returns a real fragment for the first tab switch
		// away from TAB_JOB.
		if (jobSearchFragment == null) {
			jobSearchFragment = new SelectJobSearchActivity();
		}
		// Attaching is posted to the main-thread queue, so it runs after this callback returns
		// rather than inline.
		new Handler().post(new SearchFragmentAttachRunnable(this));
		showTab(currentTab);
	}

	@Override
	protected void initLogic() {
		searchEdit.setFilters(searchFilters);
		userType = AccountPrefs.getUserType(this);
		if (userType == 1) {
			searchEdit.setHint(this.getResources().getString(R.string.company_side_serach));
		} else {
			searchEdit.setHint(this.getResources().getString(R.string.search_hint));
		}
		// Every tab layout gets its own listener, which tells the tabs apart by view id.
		for (int i = 0; i < tabLayouts.length; i++) {
			tabLayouts[i].setOnClickListener(new TabClickListener());
		}
		searchEdit.setOnEditorActionListener(new SearchEditorListener());
		cancelView.setOnClickListener(new SearchClearOrFinishClickListener(this));
		// 限制输入的长度
		DialogUtils.limitInputLength(this, searchEdit, 60);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// History reloads only for result code 2507 with a "search_result" extra, once the recommend
		// tab has been created (it may be hidden behind the job tab).
		if (requestCode == REQUEST_SEARCH && resultCode == SearchResultActivvity.RESULT_CODE) {
			Log.i("shit", "nihulaile ");
			// The extra is read without a null check, so the result intent must carry
			// "search_result".
			if (data.getStringExtra("search_result").toString().equals("search_result") && recommendFragment != null) {
				if (userType == 1) {
					recommendFragment.loadCompanyHistory("");
				} else {
					recommendFragment.loadPersonHistory("");
				}
			}
		}
	}

	private class TabClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.search_job_rl:
				// Clicking the tab that is already shown returns before showTab, leaving
				// everything unchanged.
				if (currentTab == TAB_JOB) {
					return;
				}
				if (jobSearchFragment == null) {
					jobSearchFragment = new SelectJobSearchActivity();
				}
				// getCurrentFragment runs before currentTab is updated, so it yields the outgoing
				// fragment as the switch's source.
				switchFragment(getCurrentFragment(), jobSearchFragment);
				currentTab = TAB_JOB;
				break;
			case R.id.search_recommend_rl:
				if (currentTab == TAB_RECOMMEND) {
					return;
				}
				if (recommendFragment == null) {
					recommendFragment = new SearchRecommendActivity();
				}
				switchFragment(getCurrentFragment(), recommendFragment);
				currentTab = TAB_RECOMMEND;
				break;
			}
			showTab(currentTab);
		}
	}

	/**
	 * Shows only the indicator whose index matches, e.g. index 1 shows the recommend indicator and
	 * hides the job one; an index outside the array hides them all.
	 */
	private void showTab(int index) {
		for (int i = 0; i < tabViews.length; i++) {
			if (i == index) {
				tabViews[i].setVisibility(View.VISIBLE);
			} else {
				tabViews[i].setVisibility(View.INVISIBLE);
			}
		}
	}

	private Fragment getCurrentFragment() {
		Fragment fragment = null;
		switch (currentTab) {
		case TAB_JOB:
			fragment = jobSearchFragment;
			break;
		case TAB_RECOMMEND:
			fragment = recommendFragment;
			break;
		}
		return fragment;
	}

	private void switchFragment(Fragment from, Fragment to) {
		// Posted like the initial attach; the runnable takes the target fragment before the source
		// fragment.
		new Handler().post(new SearchFragmentSwitchRunnable(this, to, from));
	}

	private class SearchEditorListener implements TextView.OnEditorActionListener {

		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			String keyword = searchEdit.getText().toString();
			// An empty keyword or the literal text "null" is consumed with true and nothing is
			// stored or searched.
			if (TextUtils.isEmpty(keyword) || keyword.equals("null")) {
				return true;
			}
			SearchRecordDao dao = new SearchRecordDao(SearchActivity.this);

			// User type 1 writes to the company history table; every other value writes to the
			// person table.
			if (userType == 1) {
				if (!TextUtils.isEmpty(keyword) && !keyword.equals("null")) {
					// At 20 or more stored company keywords, deleteCompanyRecord("1") makes room
					// for a keyword that is not stored yet.
					if (!dao.hasCompanyRecord(keyword)) {
						if (dao.countCompanyRecords() >= 20) {
							dao.deleteCompanyRecord("1");
						}
						dao.insertCompanyRecord(keyword);
					}
				}
			} else {
				if (!TextUtils.isEmpty(keyword) && !keyword.equals("null")) {
					if (!dao.hasPersonRecord(keyword)) {
						if (dao.countPersonRecords() >= 20) {
							dao.deletePersonRecord("1");
						}
						dao.insertPersonRecord(keyword);
					}
				}
			}
			// Only the search IME action opens results, but any other editor action still records
			// the keyword above.
			if (actionId == EditorInfo.IME_ACTION_SEARCH) {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("searchkey", keyword);
				openActivityForResult(SearchResultActivvity.class, REQUEST_SEARCH, "searchResult", (Serializable) map);
			}
			// Returning false after a real keyword leaves the event unconsumed, so default editor
			// handling still runs.
			return false;
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
		// Video playback and push statistics are paused and resumed in step with this screen's
		// lifecycle.
		VideoPlayerManager.pause();
		JPushInterface.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		VideoPlayerManager.resume();
		JPushInterface.onResume(this);
	}

}
