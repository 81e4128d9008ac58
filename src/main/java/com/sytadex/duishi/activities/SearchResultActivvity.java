/*
 * Runs and shows a search for resumes when the user role is 1, or for jobs for any other role. The
 * first search comes from the intent's "searchResult" map, either a "searchkey" keyword or an "id"
 * and "name" to browse by job type. A query typed in the input replaces it. Every request asks for
 * 20 items: a null last id fetches the first page, and the id of the last item shown fetches the
 * next page, with loadMode recording which kind is pending. Responses go to handlers registered in
 * initData under paired request codes, and stopListLoading ends the list's refresh and load-more
 * indicators.
 */
package com.sytadex.duishi.activities;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.sytadex.duishi.R;
import com.sytadex.duishi.adapter.CompanySearchPersonAdapter;
import com.sytadex.duishi.adapter.SearchResultAdapter;
import com.sytadex.duishi.api.JobApi;
import com.sytadex.duishi.common.XListView;
import com.sytadex.duishi.account.AccountPrefs;
import com.sytadex.duishi.util.DialogUtils;
import com.sytadex.duishi.util.SearchRecordDao;
import com.sytadex.lib.LZActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchResultActivvity extends LZActivity {

	/**
	 * initListeners sets this as the result code, so the caller receives it when this screen
	 * finishes.
	 */
	public final static int RESULT_CODE = 2507;
	private EditText searchInput;
	private TextView cancelView;
	/**
	 * The search that load-more follows: the intent's map at first, then a map holding only
	 * "searchkey" after a typed search.
	 */
	private Map<String, Object> searchParams;
	TextView resultCountView;
	XListView resultListView;
	SearchResultAdapter resultAdapter;
	CompanySearchPersonAdapter personResultAdapter;
	AlertDialog loadingDialog;
	private String keyword;
	/**
	 * companyId is the job-side job-type id and personId the resume-side one; when either is set,
	 * onRefresh reloads by job type instead of by keyword.
	 */
	private String companyId;
	private String personId;
	/**
	 * 0 for a first-page request (initial, refresh or typed search), 1 for a load-more request.
	 */
	int loadMode=0;
	/**
	 * Starts at 1 and is replaced from AccountPrefs in initViews and again in initListeners.
	 */
	private int userRole=1;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_home_search_result;
	}

	@Override
	protected void initViews() {
		searchInput = (EditText) this.findViewById(R.id.search_result_input);
		cancelView = (TextView) this.findViewById(R.id.search_result_cancel);
		resultCountView = (TextView) this.findViewById(R.id.search_result_num);
		resultListView = (XListView) this.findViewById(R.id.search_resault_show);
		// Read here so the input hint matches the side; role 1 gets the company-side hint.
		userRole=AccountPrefs.getUserType(this);
		if(userRole==1){
			searchInput.setHint(getResources().getString(R.string.company_side_serach));
		}else{
			searchInput.setHint(getResources().getString(R.string.search_hint_result));
		}
	}

	@Override
	protected void initData() {
		// 注册回调
		SearchResultCallback savedCallback = new SearchResultCallback(this);
		// Each handler object is registered under two consecutive codes, so both codes of a pair
		// reach the same handler.
		this.registerCallback(1300, savedCallback);
		this.registerCallback(1301, savedCallback);
		SearchResultHandler searchResultHandler = new SearchResultHandler(this);
		this.registerCallback(1310,
				searchResultHandler);
		this.registerCallback(1311,
				searchResultHandler);
		SearchVideoHandler searchVideoHandler = new SearchVideoHandler(this);
		this.registerCallback(1330,
				searchVideoHandler);
		this.registerCallback(1331,
				searchVideoHandler);
		SearchUserHandler searchUserHandler=new SearchUserHandler(this);
		this.registerCallback(1340, searchUserHandler);
		this.registerCallback(1341, searchUserHandler);
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public void initListeners() {
		searchInput.setFilters(inputFilters);
		userRole=AccountPrefs.getUserType(this);
		Intent intent = this.getIntent();
		@SuppressWarnings("unchecked")
		Map<String, Object> searchMap = (Map<String, Object>) intent
				.getSerializableExtra("searchResult");
		// The intent must carry this map, because it is used below without a null check.
		searchParams=searchMap;
		resultListView.setPullLoadEnable(false);
		resultListView.setXListViewListener(new ResultListLoadListener());
		resultListView.setOnTouchListener(new DisallowInterceptTouchListener(
				this));
		if(userRole==1){
			personResultAdapter=new CompanySearchPersonAdapter(this);
			// A keyword that is empty or the literal "null" starts no request. If the map has both
			// keys, both requests go out, and the id request's dialog takes loadingDialog.
			if (searchMap.containsKey("searchkey")) {
				keyword = searchMap.get("searchkey").toString();
				if (!TextUtils.isEmpty(keyword) && !keyword.equals("null")) {
					searchInput.setText(keyword);
					loadingDialog = DialogUtils.showLoadingDialog(this);
					// First page: 20 items and no last id.
					JobApi.searchResumes(this, keyword,20, null);
				}
			}
			if (searchMap.containsKey("id")) {
				personId = searchMap.get("id").toString();
				String name = searchMap.get("name").toString();
				searchInput.setText(name);
				loadingDialog = DialogUtils.showLoadingDialog(this);
				JobApi.listResumesByJobType(this,personId,20 ,null);
			}
			// On the resume side the adapter is attached even when no request was sent; on the job
			// side it is attached only when one is sent.
			resultListView.setAdapter(personResultAdapter);
		}else{
			resultAdapter = new SearchResultAdapter(this,
					ImageLoader.getInstance());
			if (searchMap.containsKey("searchkey")) {
				keyword = searchMap.get("searchkey").toString();
				if (!TextUtils.isEmpty(keyword) && !keyword.equals("null")) {
					searchInput.setText(keyword);
					loadingDialog = DialogUtils.showLoadingDialog(this);
					JobApi.searchJobs(this, keyword,20, null);
					resultListView.setAdapter(resultAdapter);
				}
			}
			if (searchMap.containsKey("id")) {
				companyId = searchMap.get("id").toString();
				String companyName = searchMap.get("name").toString();
				searchInput.setText(companyName);
				loadingDialog = DialogUtils.showLoadingDialog(this);
				JobApi.listJobsByJobType(this, companyId,20, null);
				resultListView.setAdapter(resultAdapter);
			}
		}
		
		// The cancel view starts as clear-all whenever the input already holds text, matching how
		// ClearOrCancelClickListener reads it.
		String inputContent=searchInput.getText().toString().trim();
		if (!TextUtils.isEmpty(inputContent)&&!inputContent.equals("null")) {
			cancelView.setText(R.string.clear_all);
		}
		
		// Set up front, so the caller gets RESULT_CODE with the "search_result" extra when this
		// screen finishes.
		Intent resultIntent=new Intent();
		resultIntent.putExtra("search_result","search_result");
		this.setResult(RESULT_CODE, resultIntent);
		

	}

	@Override
	protected void initLogic() {
		cancelView.setOnClickListener(new ClearOrCancelClickListener());
		resultListView.setOnItemClickListener(new ResultItemClickListener());
		searchInput.setOnEditorActionListener(new SearchEditorActionListener());
		DialogUtils.limitInputLength(this, searchInput, 60);

	}

	private class ClearOrCancelClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// One view serves as both clear and cancel: with text it empties the input and
			// relabels itself cancel; without text it closes the screen.
			String inputContent = searchInput.getText().toString();
			if (!TextUtils.isEmpty(inputContent) && !inputContent.equals("null")) {
				searchInput.getText().clear();
				cancelView.setText(R.string.dialog_cancel);
			} else {
				finish();
			}
		}
	}

	private class ResultItemClickListener implements AdapterView.OnItemClickListener {

		@SuppressWarnings("unchecked")
		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int position,
				long arg3) {
			if(userRole==1){
				// The first data row sits at list position 1, so tapping position 3 reads adapter
				// item 2. The resume side opens the preview with only the item's id; the job side
				// passes the whole item map.
				Map<String, Object> targetMap=(Map<String, Object>) personResultAdapter.getItem(position-1);
				openActivity(ResumePreviewActivity.class, false, "id",targetMap.get("id").toString());
			}else{
				Map<String, Object> targetMap=(Map<String, Object>) resultAdapter.getItem(position-1);
				openActivity(JobInfoActivity.class, false, "job_info",
						(Serializable) targetMap);
			}
		
		}

	}

	
	private class SearchEditorActionListener implements TextView.OnEditorActionListener {

		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			// Text that is empty or the literal "null" is consumed here, with no saving and no
			// search.
			keyword=searchInput.getText().toString();
			if (!TextUtils.isEmpty(keyword)&&!keyword.equals("null")) {
				cancelView.setText(R.string.clear_all);
			}else{
				return true;
			}
			
			// The keyword is saved for any editor action that has text, not only the search
			// action.
			SearchRecordDao searchStore=new SearchRecordDao(SearchResultActivvity.this);
			if(userRole==1){
				if (!TextUtils.isEmpty(keyword)&&!keyword.equals("null")) {
					// A keyword already stored is skipped, so repeats add no rows. Once 20 or more
					// are stored, the delete call runs before the insert.
					boolean isExist = searchStore
							.hasCompanyRecord(keyword);
					if (!isExist) {
						if (searchStore.countCompanyRecords() >= 20) {
							searchStore.deleteCompanyRecord( "1");
						}
						searchStore.insertCompanyRecord(keyword);
					}
				}
			}else{
				if (!TextUtils.isEmpty(keyword)&&!keyword.equals("null")) {
					boolean isExist = searchStore
							.hasPersonRecord(keyword);
					if (!isExist) {
						if (searchStore.countPersonRecords() >= 20) {
							searchStore.deletePersonRecord( "1");
						}
						searchStore.insertPersonRecord(keyword);
					}
				}
			}
			
			if (actionId == EditorInfo.IME_ACTION_SEARCH) {
				// A typed search starts from its first page, and refresh and load-more follow it.
				loadMode=0;
				// Clearing both ids makes a later onRefresh rerun this keyword instead of the
				// intent's job type, and the new searchParams sends load-more down the keyword
				// branch.
				personId=null;
				companyId=null;
				searchParams=new HashMap<String, Object>();
				searchParams.put("searchkey", keyword);
				if(userRole==1){//企业
					loadingDialog = DialogUtils.showLoadingDialog(SearchResultActivvity.this);
					JobApi.searchResumes(SearchResultActivvity.this,keyword,20 ,null);
				}else{
					loadingDialog = DialogUtils.showLoadingDialog(SearchResultActivvity.this);
					JobApi.searchJobs(SearchResultActivvity.this, keyword,20, null);
				}
				
				// Returning false leaves the action unconsumed, so the editor's default handling
				// still runs.
				return false;
			} else {
				return false;
			}
		}
	}
	
	

	private class ResultListLoadListener implements XListView.XListViewListener {

		@Override
		public void onRefresh() {
			// Reloads the first page (null last id) of the current search: the job type if an id
			// is set, otherwise the keyword.
			loadMode=0;
			if(userRole==1){
				if(!TextUtils.isEmpty(personId)&&!personId.equals("null")){
					loadingDialog = DialogUtils.showLoadingDialog(SearchResultActivvity.this);
					JobApi.listResumesByJobType(SearchResultActivvity.this,personId,20, null);
				}else{//根据关键词请求
					loadingDialog = DialogUtils.showLoadingDialog(SearchResultActivvity.this);
					JobApi.searchResumes(SearchResultActivvity.this,keyword ,20,null);
				}
			}else{
				if(!TextUtils.isEmpty(companyId)&&!companyId.equals("null")){
					loadingDialog = DialogUtils.showLoadingDialog(SearchResultActivvity.this);
					JobApi.listJobsByJobType(SearchResultActivvity.this, companyId,20, null);
				}else{//根据关键词请求
					loadingDialog = DialogUtils.showLoadingDialog(SearchResultActivvity.this);
					JobApi.searchJobs(SearchResultActivvity.this,keyword ,20,null);
				}
			}
			
		}

		@SuppressWarnings("unchecked")
		@Override
		public void onLoadMore() {
			loadMode=1;
			if(userRole==1){
				// The last item shown marks where the next page starts; for example, a last item
				// with id 57 requests 20 items with lastId "57".
				List<Map<String, Object>> personList=personResultAdapter.getData();
				Map<String,Object> lastPersonMap=personList.get(personList.size()-1);
				// The next page follows the key in searchParams, which a typed search replaces;
				// lastId tells the server where to continue.
				String lastId=lastPersonMap.get("id").toString();
				//根据key请求
				if(searchParams.containsKey("id")){
					personId=searchParams.get("id").toString();
					if(!TextUtils.isEmpty(personId)&&!personId.equals("null")){
						loadingDialog = DialogUtils.showLoadingDialog(SearchResultActivvity.this);
						JobApi.listResumesByJobType(SearchResultActivvity.this, personId,20, lastId);
					}
					
				//根据关键字请求	
				}else if(searchParams.containsKey("searchkey")){
					// The keyword is read back from searchParams so the new page continues the
					// search that filled the list.
					keyword=searchParams.get("searchkey").toString();
					loadingDialog = DialogUtils.showLoadingDialog(SearchResultActivvity.this);
					JobApi.searchResumes(SearchResultActivvity.this, keyword,20, lastId);
				}
				
			}else{
				// The job side takes its last id from resultAdapter's data in the same way.
				List<Map<String, Object>> companyList=resultAdapter.getData();
				Map<String,Object> lastCompanyMap=companyList.get(companyList.size()-1);
				String lastId=lastCompanyMap.get("id").toString();
				//根据key请求
				if(searchParams.containsKey("id")){
					personId=searchParams.get("id").toString();
					if(!TextUtils.isEmpty(companyId)&&!companyId.equals("null")){
						loadingDialog = DialogUtils.showLoadingDialog(SearchResultActivvity.this);
						JobApi.listJobsByJobType(SearchResultActivvity.this, companyId, 20,lastId);
					}
				//根据关键字请求	
				}else if(searchParams.containsKey("searchkey")){
					keyword=searchParams.get("searchkey").toString();
					loadingDialog = DialogUtils.showLoadingDialog(SearchResultActivvity.this);
					JobApi.searchJobs(SearchResultActivvity.this, keyword,20,lastId);
				}
			}
			
		}

	}

	/**
	 * 停止当前列表的加载刷新
	 */
	final void stopListLoading() {
		// Stops both indicators, so one call serves whichever of refresh or load-more is running.
		resultListView.stopRefresh();
		resultListView.stopLoadMore();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismissing here keeps a loading dialog that is still showing from outliving the
		// activity's window.
		if (loadingDialog!=null) {
			loadingDialog.dismiss();
			loadingDialog=null;
		}
	}
	

}
