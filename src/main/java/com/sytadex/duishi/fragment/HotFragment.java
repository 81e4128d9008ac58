/*
 * Shows a pull-to-refresh list of hot items, twenty per page: hot resumes, fetched with the
 * session token, when the stored user type is 1, and hot jobs otherwise. Each request goes out
 * through JobApi, and its replies arrive on the callback codes that initData registers to
 * HotFragmentHandler instances. The page and loadMode fields hold the paging state for those
 * requests. Refresh and a return to the foreground reset both to 0, while load more sets loadMode
 * to 1 and advances page.
 */
package com.sytadex.duishi.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;

import com.sytadex.duishi.R;
import com.sytadex.duishi.account.AccountPrefs;
import com.sytadex.duishi.adapter.HotJobListAdapter;
import com.sytadex.duishi.api.JobApi;
import com.sytadex.duishi.common.XListView;
import com.sytadex.duishi.util.DialogUtils;
import com.sytadex.lib.LZFragment;

@SuppressLint("ClickableViewAccessibility")
public class HotFragment extends LZFragment {
	/**
	 * Saved in onAttach so that onEnterForeground can build its requests from it instead of from
	 * getActivity.
	 */
	private Context context;
	/**
	 * Zero-based page index sent with each request: refresh resets it to 0 and each load more adds
	 * one, so after two load-mores the next request asks for page 2.
	 */
	private int page = 0;
	int loadMode = 0; // 加载模式 0：下拉加载为刷新 1：下拉加载更多
	AlertDialog dialog;
	XListView listView;
	HotJobListAdapter adapter;
	int userType;

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_hot;
	}

	@Override
	public void onAttach(final Context context) {
		super.onAttach(context);
		this.context = context;
	}
	@Override
	protected void initViews() {
		listView = (XListView) findView(R.id.frag_hot_lv);
	}
	public void scrollToTop() {
		listView.smoothScrollToPositionFromTop(0, 0);
	}
	@Override
	protected void initData() {
		HotFragmentHandler jobHandler = new HotFragmentHandler(this);
		// Each pair of codes shares one handler instance, and the job codes and resume codes get
		// separate instances.
		registerCallback(1010, jobHandler);
		registerCallback(1011, jobHandler);
		HotFragmentHandler resumeHandler = new HotFragmentHandler(this);
		registerCallback(1040, resumeHandler);
		registerCallback(1041, resumeHandler);
	}

	@Override
	public void initListeners() {
		registerFragment(this);
		// Kept in the field so that onDestroy can dismiss it if it is still showing.
		dialog = DialogUtils.showLoadingDialog(getActivity());
		userType = AccountPrefs.getUserType(getActivity());
		if (userType == 1) {
			JobApi.listHotResumes(getActivity(), AccountPrefs.getSessionToken(getActivity()), page, 20);
		} else {
			JobApi.listHotJobs(getActivity(), page, 20);
		}
		adapter=new HotJobListAdapter(getActivity());
		// Load more starts disabled, so until something enables it only pull to refresh can
		// trigger loadData.
		listView.setPullLoadEnable(false);
		listView.setXListViewListener(new RefreshListener());
		listView.setOnTouchListener(new HotTouchListener(this));
		listView.setAdapter(adapter);
		
	}

	@Override
	protected void initLogic() {
		
	}
	private class RefreshListener implements XListView.XListViewListener {

		@Override
		public void onRefresh() {
			loadMode = 0;
			page = 0;
			loadData();
		}

		@Override
		public void onLoadMore() {
			loadMode = 1;
			page++;
			loadData();
		}
	};
	/**
	 * Resume requests reuse the current page without a dialog, while job requests first replace
	 * dialog with a new loading dialog.
	 */
	private void loadData() {
		if (userType == 1) {
			JobApi.listHotResumes(getActivity(), AccountPrefs.getSessionToken(getActivity()), page, 20);
		} else {
			dialog = DialogUtils.showLoadingDialog(getActivity());
			JobApi.listHotJobs(getActivity(), page, 20);
		}
	}

	/**
	 * Stops both indicators together, so it works whichever of refresh or load more was running.
	 */
	final void stopLoading() {
		listView.stopRefresh();
		listView.stopLoadMore();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
	}

	@Override
	public void onEnterForeground() {
		super.onEnterForeground();
		// The user type is read again here, so a change in the stored type since initListeners
		// switches which list is requested.
		userType = AccountPrefs.getUserType(context);
		loadMode = 0;
		page=0;
		if (userType == 1) {
			JobApi.listHotResumes(context, AccountPrefs.getSessionToken(context), page, 20);
		} else {
			JobApi.listHotJobs(context, page, 20);
		}
	}
}
