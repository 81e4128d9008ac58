/*
 * Shows the search start screen: six hot-search entries and a list of past search keywords, both
 * split by user role, where role 1 is the company side. On setup it shows a loading dialog and
 * asks the server for that role's hot search types, then fills the history list from a local
 * SQLite table, company or person records by role. Tapping a hot entry or a history row opens
 * SearchResultActivvity with a "searchResult" map. A hot entry sends "id" and "name", and a
 * history row sends "searchkey". The history cursor and database stay open while shown, and
 * closeHistory closes them before each reload and on destroy.
 */
package com.sytadex.duishi.activities;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import com.sytadex.duishi.R;
import com.sytadex.duishi.api.JobApi;
import com.sytadex.duishi.account.AccountPrefs;
import com.sytadex.duishi.util.CompanySearchHelper;
import com.sytadex.duishi.util.DialogUtils;
import com.sytadex.duishi.util.PersonSearchHelper;
import com.sytadex.duishi.util.SearchRecordDao;
import com.sytadex.lib.LZFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 搜索推荐页面
 * 
 */
public class SearchRecommendActivity extends LZFragment {

	public final static String SEARCH_HISTORY_KEY = "search_history";
	public final static int REQUEST_CODE = 2504;
	/**
	 * Holds the six hot-search views in layout order; initLogic gives each one its own click
	 * listener.
	 */
	ArrayList<TextView> hotJobViews = new ArrayList<TextView>();
	private ListView historyList;
	AlertDialog loadingDialog;
	List<Map<String, Object>> historyItems;
	private BaseAdapter personHistoryAdapter;
	private BaseAdapter companyHistoryAdapter;
	/**
	 * Created in initListeners; ClearHistoryClickListener relies on it being set by then.
	 */
	private SearchRecordDao historyStore;
	private TextView clearHistoryView;
	/**
	 * Database behind the history cursor now shown; only one is held, because each load calls
	 * closeHistory first.
	 */
	private SQLiteDatabase historyDb;
	// 默认为1，表示企业方
	private int userRole = 1;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_search_recommend;
	}

	@SuppressLint("InflateParams")
	@Override
	protected void initViews() {
		// initListeners and initLogic use these views, which stay null until this runs.
		hotJobViews.add(((TextView) findView(R.id.search_hot_job1)));
		hotJobViews.add((TextView) findView(R.id.search_hot_job2));
		hotJobViews.add((TextView) findView(R.id.search_hot_job3));
		hotJobViews.add((TextView) findView(R.id.search_hot_job4));
		hotJobViews.add((TextView) findView(R.id.search_hot_job5));
		hotJobViews.add((TextView) findView(R.id.search_hot_job6));
		historyList = (ListView) findView(R.id.search_lv_history);
		clearHistoryView = (TextView) findView(R.id.clear_tv_search_history);

	}

	@Override
	protected void initData() {
		// One callback object is registered for codes 1340 and 1341, then a second object for the
		// same two codes; registerCallback decides how a repeated code is handled.
		SearchRecommendCallback savedCallback = new SearchRecommendCallback(
				this);
		this.registerCallback(1340,
				savedCallback);
		this.registerCallback(1341,
				savedCallback);
		SearchRecommendAltCallback altCallback = new SearchRecommendAltCallback(
				this);
		this.registerCallback(1340,
				altCallback);
		this.registerCallback(1341,
				altCallback);
	}

	@Override
	public void initListeners() {
		// The stored account type replaces the default role, so the hot-search request and the
		// history table below both follow it.
		userRole = AccountPrefs.getUserType(getActivity());
		if(userRole==1){
			// Both branches keep the dialog in loadingDialog so onDestroy can dismiss it if it is
			// still set.
			loadingDialog=DialogUtils.showLoadingDialog(getActivity());
			JobApi.listHotCompanySearchTypes(getActivity());	
		}else{
			loadingDialog=DialogUtils.showLoadingDialog(getActivity());
			JobApi.listHotIndividualSearchTypes(getActivity());	
		}
		
		historyStore = new SearchRecordDao(getActivity());
		if (userRole == 1) {
			// An empty keyword makes the LIKE pattern "%%", which matches every non-null name, so
			// the role's whole history is listed.
			loadCompanyHistory("");
		}else{
			loadPersonHistory("");
		}
	}

	@Override
	protected void initLogic() {
		historyList.setOnItemClickListener(new HistoryItemClickListener());
		clearHistoryView.setOnClickListener(new ClearHistoryClickListener());
		// Each view gets its own listener, and the listener tells them apart by view id.
		for (int i = 0; i < hotJobViews.size(); i++) {
			hotJobViews.get(i).setOnClickListener(new HotJobClickListener());
		}
	}

	private class HotJobClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Both stay null for an id outside the six cases, and a map with null id and name is
			// still sent.
			String jobId = null;
			String jobName = null;
			switch (v.getId()) {
			case R.id.search_hot_job1:
				TextView job1 = (TextView) v.findViewById(R.id.search_hot_job1);
				// The entry's id rides in the content description and its label in the text; the
				// result screen treats an "id" key as a browse by job type.
				jobId = job1.getContentDescription().toString();
				jobName = job1.getText().toString();
				break;
			case R.id.search_hot_job2:
				TextView job2 = (TextView) v.findViewById(R.id.search_hot_job2);
				jobId = job2.getContentDescription().toString();
				jobName = job2.getText().toString();
				break;
			case R.id.search_hot_job3:
				TextView job3 = (TextView) v.findViewById(R.id.search_hot_job3);
				jobId = job3.getContentDescription().toString();
				jobName = job3.getText().toString();
				break;
			case R.id.search_hot_job4:
				TextView job4 = (TextView) v.findViewById(R.id.search_hot_job4);
				jobId = job4.getContentDescription().toString();
				jobName = job4.getText().toString();
				break;
			case R.id.search_hot_job5:
				TextView job5 = (TextView) v.findViewById(R.id.search_hot_job5);
				jobId = job5.getContentDescription().toString();
				jobName = job5.getText().toString();
				break;
			case R.id.search_hot_job6:
				TextView job6 = (TextView) v.findViewById(R.id.search_hot_job6);
				jobId = job6.getContentDescription().toString();
				jobName = job6.getText().toString();
				break;
			default:
				break;
			}

			Map<String, Object> resultMap = new HashMap<String, Object>();
			resultMap.put("id", jobId);
			resultMap.put("name", jobName);
			// Started through the host activity, so the result returns to the activity's
			// onActivityResult, not this fragment's; HashMap is Serializable, which lets it travel
			// as an extra.
			getActivity().startActivityForResult(new Intent(getActivity(), SearchResultActivvity.class)
					.putExtra("searchResult", (Serializable) resultMap), SearchActivity.REQUEST_SEARCH);
		}

	}

	public class ClearHistoryClickListener implements View.OnClickListener {

		@Override
		public void onClick(View arg0) {
			// Only the current role's table is cleared; the reload then finds no rows, hides the
			// list and shows 暂无记录.
			if (userRole == 1) {
				historyStore.clearCompanyRecords();
				loadCompanyHistory("");
			} else {
				historyStore.clearPersonRecords();
				loadPersonHistory("");
			}
		}
	}

	public class HistoryItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The row text is the stored keyword, sent as "searchkey" so the result screen runs a
			// keyword search.
			TextView name = (TextView) view.findViewById(R.id.auto_content);
			Map<String, Object> resultMap = new HashMap<String, Object>();
			resultMap.put("searchkey", name.getText().toString());
			getActivity().startActivityForResult(new Intent(getActivity(), SearchResultActivvity.class)
					.putExtra("searchResult", (Serializable) resultMap), SearchActivity.REQUEST_SEARCH);
		}

	}

	public void loadPersonHistory(String keywords) {
		// Closes the previous cursor and database before opening new ones, so repeated reloads
		// leave nothing open.
		closeHistory();
		PersonSearchHelper helper = new PersonSearchHelper(getActivity());
		// id is aliased to _id because SimpleCursorAdapter needs a column with that name, and rows
		// come highest id first. The keyword is bound, so "java" becomes the pattern "%java%".
		SQLiteDatabase db = historyDb = helper.getReadableDatabase();

		// 关键词作为参数传入，避免拼接进SQL
		Cursor cursor = db.rawQuery("select id as _id,name from "
				+ "search_person_records" + " where name like ? order by id desc ",
				new String[] { "%" + keywords + "%" });
		// Maps the name column onto R.id.auto_content in each row; the flag makes the adapter
		// watch its cursor for content changes.
		personHistoryAdapter = new SimpleCursorAdapter(
				getActivity(),
				R.layout.item_search_history,
				cursor,
				new String[] { "name" },
				new int[] { R.id.auto_content },
				SimpleCursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER);
		historyList.setAdapter(personHistoryAdapter);
		personHistoryAdapter.notifyDataSetChanged();

		// With no rows, the list is hidden and the clear link becomes a no-records label.
		// Otherwise the list shows and the link offers clearing.
		if (personHistoryAdapter.getCount() == 0) {
			historyList.setVisibility(View.GONE);
			clearHistoryView.setText("暂无记录");
		} else {
			historyList.setVisibility(View.VISIBLE);
			clearHistoryView.setText("清除历史记录");
		}

	}

	/**
	 * Same steps as loadPersonHistory, but against the company helper and the
	 * search_company_records table.
	 */
	public void loadCompanyHistory(String keywords) {
		closeHistory();
		CompanySearchHelper helper = new CompanySearchHelper(getActivity());
		SQLiteDatabase db = historyDb = helper.getReadableDatabase();
		// 关键词作为参数传入，避免拼接进SQL
		Cursor cursor = db.rawQuery("select id as _id,name from "
				+ "search_company_records" + " where name like ? order by id desc ",
				new String[] { "%" + keywords + "%" });
		companyHistoryAdapter = new SimpleCursorAdapter(
				getActivity(),
				R.layout.item_search_history,
				cursor,
				new String[] { "name" },
				new int[] { R.id.auto_content },
				SimpleCursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER);
		historyList.setAdapter(companyHistoryAdapter);
		companyHistoryAdapter.notifyDataSetChanged();

		if (companyHistoryAdapter.getCount() == 0) {
			clearHistoryView.setText("暂无记录");
			historyList.setVisibility(View.GONE);
		} else {
			clearHistoryView.setText("清除历史记录");
			historyList.setVisibility(View.VISIBLE);
		}
	}

	private void closeHistory() {
		// Both adapters are checked because the role decides which one was loaded last.
		for (BaseAdapter adapter : new BaseAdapter[] { personHistoryAdapter, companyHistoryAdapter }) {
			if (adapter != null && ((SimpleCursorAdapter) adapter).getCursor() != null) {
				((SimpleCursorAdapter) adapter).getCursor().close();
			}
		}
		// Reset to null so a later call, such as from onDestroy after a reload, does not close it
		// again.
		if (historyDb != null) {
			historyDb.close();
			historyDb = null;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Releases the history cursor and database and dismisses any loading dialog still set, so
		// neither outlives the screen.
		closeHistory();
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}

}
