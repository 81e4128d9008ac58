/*
 * Shows the signed-in user's three saved lists (jobs, companies and job shows) in one XListView,
 * and swaps its adapter when a tab is tapped. Each list has its own cached data list and adapter.
 * Requests go out through JobApi with the session token and a page size of 20, and replies arrive
 * through the message callbacks registered in initData. A broadcast receiver reloads one list when
 * another screen announces a change, and pull-to-refresh or load-more reissues the request for the
 * current tab. currentPage and loadMode are shared by all of these paths.
 */
package com.sytadex.duishi.activities;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytadex.duishi.R;
import com.sytadex.duishi.adapter.MineCollectCompanyAdapter;
import com.sytadex.duishi.adapter.MineCollectJobShowAdapter;
import com.sytadex.duishi.adapter.MineCollectPositionAdapter;
import com.sytadex.duishi.api.JobApi;
import com.sytadex.duishi.common.XListView;
import com.sytadex.duishi.account.AccountPrefs;
import com.sytadex.duishi.util.DialogUtils;
import com.sytadex.lib.LZActivity;
import com.sytadex.lib.LZApp;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MineCollectActivity extends LZActivity {

	private ImageView backButton;
	private TextView titleView;

	XListView listView;

	AlertDialog loadingDialog;

	/**
	 * Set to 0 before every first-page request (tab switch, refresh, broadcast, initial load) and
	 * to 1 before a load-more request; package-private, so classes in this package can read it.
	 */
	int loadMode = 0;

	MineCollectJobShowAdapter jobShowAdapter;

	MineCollectPositionAdapter positionAdapter;

	MineCollectCompanyAdapter companyAdapter;
	private MineCollectReceiver receiver;
	RelativeLayout noDataLayout;

	/**
	 * Index of the selected tab: 0 jobs, 1 companies, 2 job shows, matching the order of the three
	 * view arrays and the cases in showTab.
	 */
	int currentPage = 0;

	/**
	 * Parallel arrays indexed by tab number; showTab walks them together, so they must keep the
	 * same length and order.
	 */
	private RelativeLayout[] rlAttention;
	private View[] vLines;
	private TextView[] tAttentions;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_mine_shoucang;
	}

	@Override
	protected void initViews() {
		backButton = (ImageView) findViewById(R.id.include_iv_back);
		titleView = (TextView) findViewById(R.id.include_tv_title);
		listView = (XListView) findViewById(R.id.mine_shoucang_lv);
		noDataLayout = (RelativeLayout) findViewById(R.id.no_data);

		// The order job, company, job show fixes the tab indexes used by currentPage, showTab and
		// the load listener.
		rlAttention = new RelativeLayout[] { (RelativeLayout) findViewById(R.id.mine_shoucang_rl_job),
				(RelativeLayout) findViewById(R.id.mine_shoucang_rl_company),
				(RelativeLayout) findViewById(R.id.mine_shoucang_rl_jobshow) };
		vLines = new View[] { findViewById(R.id.mine_shoucang_v_job), findViewById(R.id.mine_shoucang_v_company),
				findViewById(R.id.mine_shoucang_v_jobshow) };
		tAttentions = new TextView[] { (TextView) findViewById(R.id.mine_shoucang_tv_job),
				(TextView) findViewById(R.id.mine_shoucang_tv_company),
				(TextView) findViewById(R.id.mine_shoucang_tv_jobshow) };

	}

	@Override
	protected void initData() {
		// Each handler takes two message codes. The handler fields are assigned by field
		// initializers, which run before any method, so none is null here.
		registerCallback(790, jobShowListener);
		registerCallback(791, jobShowListener);
		registerCallback(1000, companyListener);
		registerCallback(1001, companyListener);
		registerCallback(970, positionListener);
		registerCallback(971, positionListener);
	}

	/**
	 * Uses titleView and listView, so it relies on initViews having run first; it starts the job
	 * request itself, which makes the jobs tab the one loaded on entry.
	 */
	@Override
	public void initListeners() {

		titleView.setText(R.string.mine_shoucang);

		// 初始化adapter
		positionAdapter = new MineCollectPositionAdapter(this);
		jobShowAdapter = new MineCollectJobShowAdapter(this);
		companyAdapter = new MineCollectCompanyAdapter(this);
		// 广播接收器
		receiver = new MineCollectReceiver();
		// Each action names a screen whose change should refresh a list here; MineCollectReceiver
		// maps it to the list to reload, and the receiver stays registered until onDestroy.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.sytadex.duishi.fragment.JobShowFragment");
		intentFilter.addAction("com.sytadex.duishi.activities.JobShowClassifyActivity");
		intentFilter.addAction("com.sytadex.duishi.activities.MineCollectActivity");
		intentFilter.addAction("com.sytadex.duishi.activities.CompanyInfoActivity");
		registerReceiver(receiver, intentFilter);

		// These replace the three adapters built just above, so from here on the fields point at
		// these new instances.
		positionAdapter = new MineCollectPositionAdapter(this);
		jobShowAdapter = new MineCollectJobShowAdapter(this);
		companyAdapter = new MineCollectCompanyAdapter(this);

		// Load-more starts disabled; nothing in this class turns it on.
		listView.setPullLoadEnable(false);
		listView.setAdapter(positionAdapter);
		listView.setXListViewListener(new MineCollectLoadListener());
		// 默认显示的是求职
		positionAdapter.setData(positionList);

		loadingDialog = DialogUtils.showLoadingDialog(MineCollectActivity.this);
		// The cursor argument is null here, whereas onLoadMore passes the last row's id in the
		// same position.
		JobApi.listCollectedJobs(this, String.valueOf(20), null, AccountPrefs.getSessionToken(this));

	}

	@Override
	protected void initLogic() {
		backButton.setOnClickListener(new MineCollectBackListener());

		// All three tabs get the same listener type, which tells them apart by view id.
		for (RelativeLayout rlAttention : rlAttention) {
			rlAttention.setOnClickListener(new MineCollectTabListener());
		}

	}

	// 职位收藏列表数据
	List<Map<String, Object>> positionList = new ArrayList<Map<String, Object>>();

	/**
	 * The three callbacks are built with this activity. The data lists, adapters, loadMode and
	 * stopRefresh are package-private, so these handler classes can reach them from the same
	 * package.
	 */
	private LZApp.MessageCallback jobShowListener = new MineCollectFavoriteHandler(this);

	// 职位秀收藏列表数据
	List<Map<String, Object>> jobShowList = new ArrayList<Map<String, Object>>();

	private LZApp.MessageCallback companyListener = new MineCollectListHandler(this);

	// 公司收藏列表数据
	List<Map<String, Object>> companyList = new ArrayList<Map<String, Object>>();

	private LZApp.MessageCallback positionListener = new MineCollectJobHandler(this);

	/**
	 * Ends both the pull-to-refresh and the load-more indicator, so one call fits the reply to
	 * either kind of request.
	 */
	final void stopRefresh() {
		listView.stopRefresh();
		listView.stopLoadMore();
	}

	/**
	 * 页面跳转
	 */
	private void showTab(int currentPage) {
		// Switching tabs always counts as a first-page load.
		loadMode = 0;
		// Only the selected tab gets a visible underline and purple text; the other two get an
		// INVISIBLE underline, which keeps its layout space, and gray text.
		for (int i = 0; i < rlAttention.length; i++) {
			if (i == currentPage) {
				vLines[i].setVisibility(View.VISIBLE);
				tAttentions[i].setTextColor(getResources().getColor(R.color.text_font_purple_break));
			} else {
				vLines[i].setVisibility(View.INVISIBLE);
				tAttentions[i].setTextColor(getResources().getColor(R.color.text_font_grayblack));
			}
		}
		// A tab whose cached list has rows is redrawn from that cache without a request. An empty
		// list triggers a first-page fetch each time the tab opens, so a user with no saved
		// companies sends a new request on every tap of that tab.
		switch (currentPage) {
		case 0:
			listView.setAdapter(positionAdapter);

			if (positionList.size() > 0 && positionList != null) {
				positionAdapter.setData(positionList);

				noDataLayout.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);

			} else {
				loadingDialog = DialogUtils.showLoadingDialog(MineCollectActivity.this);
				JobApi.listCollectedJobs(this, String.valueOf(20), null, AccountPrefs.getSessionToken(this));
			}

			break;
		case 1:
			listView.setAdapter(companyAdapter);

			if (companyList.size() > 0 && companyList != null) {
				companyAdapter.setData(companyList);
				noDataLayout.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
			} else {
				loadingDialog = DialogUtils.showLoadingDialog(MineCollectActivity.this);
				JobApi.listCollectedCompanies(this, String.valueOf(20), null, AccountPrefs.getSessionToken(this));
			}
			break;
		case 2:
			listView.setAdapter(jobShowAdapter);
			if (jobShowList.size() > 0 && jobShowList != null) {
				jobShowAdapter.setData(jobShowList);
				noDataLayout.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
			} else {
				loadingDialog = DialogUtils.showLoadingDialog(MineCollectActivity.this);
				// The job-show call takes the page size as an int and an extra trailing argument,
				// which is null in every call in this class.
				JobApi.listJobShowCollections(this, 20, null, AccountPrefs.getSessionToken(this), null);
			}
			break;
		}
	}

	/**
	 * 广播接收器:更新列表数据
	 */
	private class MineCollectReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context arg0, Intent arg1) {
			// Reloads only the list the action names, whichever tab is showing, and resets
			// loadMode to first-page. The three branches cover all four registered actions.
			String action = arg1.getAction();
			loadMode = 0;
			if (action.equals("com.sytadex.duishi.fragment.JobShowFragment")
					|| action.equals("com.sytadex.duishi.activities.JobShowClassifyActivity")) {
				loadingDialog = DialogUtils.showLoadingDialog(MineCollectActivity.this);
				JobApi.listJobShowCollections(MineCollectActivity.this, 20, null,
						AccountPrefs.getSessionToken(MineCollectActivity.this), null);
			} else if (action.equals("com.sytadex.duishi.activities.MineCollectActivity")) {
				loadingDialog = DialogUtils.showLoadingDialog(MineCollectActivity.this);
				JobApi.listCollectedJobs(MineCollectActivity.this, String.valueOf(20), null,
						AccountPrefs.getSessionToken(MineCollectActivity.this));
			} else if (action.equals("com.sytadex.duishi.activities.CompanyInfoActivity")) {
				loadingDialog = DialogUtils.showLoadingDialog(MineCollectActivity.this);
				JobApi.listCollectedCompanies(MineCollectActivity.this, String.valueOf(20), null,
						AccountPrefs.getSessionToken(MineCollectActivity.this));
			}
		}

	}

	@Override
	protected void onDestroy() {
		// Unregisters the receiver set up in initListeners. Each request overwrites loadingDialog,
		// so only the dialog opened most recently is dismissed here.
		super.onDestroy();
		if (receiver != null) {
			// 销毁广播接收器
			this.unregisterReceiver(receiver);
		}
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}

	public class MineCollectBackListener implements View.OnClickListener {
		@Override
		public void onClick(View arg0) {
			MineCollectActivity.this.finish();
		}
	}

	/**
	 * 标签跳转监听
	 */
	private class MineCollectTabListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// An unmatched id leaves currentPage unchanged, and showTab then redraws the current
			// tab.
			switch (v.getId()) {
			case R.id.mine_shoucang_rl_job:
				currentPage = 0;
				break;
			case R.id.mine_shoucang_rl_company:
				currentPage = 1;
				break;
			case R.id.mine_shoucang_rl_jobshow:
				currentPage = 2;
				break;
			}
			showTab(currentPage);
		}

	}

	/**
	 * 下载数据监听
	 */
	private class MineCollectLoadListener implements XListView.XListViewListener {

		@Override
		public void onRefresh() {
			// Makes the same first-page requests as showTab, but makes them even when the cached
			// list already has rows.
			loadMode = 0;
			switch (currentPage) {
			case 0:
				loadingDialog = DialogUtils.showLoadingDialog(MineCollectActivity.this);
				JobApi.listCollectedJobs(MineCollectActivity.this, String.valueOf(20), null,
						AccountPrefs.getSessionToken(MineCollectActivity.this));
				break;
			case 1:
				loadingDialog = DialogUtils.showLoadingDialog(MineCollectActivity.this);
				JobApi.listCollectedCompanies(MineCollectActivity.this, String.valueOf(20), null,
						AccountPrefs.getSessionToken(MineCollectActivity.this));
				break;
			case 2:
				loadingDialog = DialogUtils.showLoadingDialog(MineCollectActivity.this);
				JobApi.listJobShowCollections(MineCollectActivity.this, 20, null,
						AccountPrefs.getSessionToken(MineCollectActivity.this), null);
				break;
			}

		}

		@Override
		public void onLoadMore() {
			// The cursor is the last row now in the adapter: its id for jobs and companies, its
			// collection_id for job shows. For example, if the last saved company has id 57, the
			// request is for 20 companies with cursor "57".
			loadMode = 1;
			switch (currentPage) {
			case 0:
				@SuppressWarnings("unchecked")
				Map<String, Object> job = (Map<String, Object>) positionAdapter.getData()
						.get(positionAdapter.getData().size() - 1);
				String positionId = job.get("id").toString();
				loadingDialog = DialogUtils.showLoadingDialog(MineCollectActivity.this);
				JobApi.listCollectedJobs(MineCollectActivity.this, String.valueOf(20), positionId,
						AccountPrefs.getSessionToken(MineCollectActivity.this));
				break;
			case 1:
				@SuppressWarnings("unchecked")
				Map<String, Object> company = (Map<String, Object>) companyAdapter.getData()
						.get(companyAdapter.getData().size() - 1);
				String companyId = company.get("id").toString();
				loadingDialog = DialogUtils.showLoadingDialog(MineCollectActivity.this);
				JobApi.listCollectedCompanies(MineCollectActivity.this, String.valueOf(20), companyId,
						AccountPrefs.getSessionToken(MineCollectActivity.this));
				break;
			case 2:
				@SuppressWarnings("unchecked")
				Map<String, Object> jobShow = (Map<String, Object>) jobShowAdapter.getData()
						.get(jobShowAdapter.getData().size() - 1);
				String commentId = jobShow.get("collection_id").toString();
				loadingDialog = DialogUtils.showLoadingDialog(MineCollectActivity.this);
				JobApi.listJobShowCollections(MineCollectActivity.this, 20, commentId,
						AccountPrefs.getSessionToken(MineCollectActivity.this), null);
				break;
			}

		}

	}

}
