/*
 * Lists the resumes the signed-in user has sent, in an XListView fed by MineDeliveryRecordADapter.
 * The first page of 20 is requested in initListeners, and replies for message codes 1180 and 1181
 * go to recordListener. Pull-to-refresh asks for the first page again, while load-more passes the
 * last shown record's id as the cursor; loadMode records which of the two the latest request was.
 */
package com.sytadex.duishi.activities;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytadex.duishi.R;
import com.sytadex.duishi.adapter.MineDeliveryRecordADapter;
import com.sytadex.duishi.api.JobApi;
import com.sytadex.duishi.common.XListView;
import com.sytadex.duishi.account.AccountPrefs;
import com.sytadex.duishi.util.DialogUtils;
import com.sytadex.lib.LZActivity;
import com.sytadex.lib.LZApp;

import java.util.Map;

public class MineDeliveryRecordActivity extends LZActivity {

	private ImageView backButton;
	private TextView titleView;

	XListView listView;

	AlertDialog loadingDialog;

	int loadMode = 0;

	MineDeliveryRecordADapter adapter;

	RelativeLayout noDataLayout;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_mine_delivery_record;
	}

	@Override
	protected void initViews() {
		backButton = (ImageView) findViewById(R.id.include_iv_back);
		titleView = (TextView) findViewById(R.id.include_tv_title);
		listView = (XListView) findViewById(R.id.mine_delivery_record_list);
		noDataLayout = (RelativeLayout) findViewById(R.id.no_data);
	}

	@Override
	protected void initData() {
		registerCallback(1180, recordListener);
		registerCallback(1181, recordListener);

	}

	/**
	 * Uses titleView and listView, so it relies on initViews having run first; the adapter is
	 * attached before the first request goes out.
	 */
	@Override
	public void initListeners() {
		titleView.setText(R.string.delivery_record);

		listView.setPullLoadEnable(false);

		listView.setXListViewListener(new MineDeliveryLoadListener());

		adapter = new MineDeliveryRecordADapter(this);

		listView.setAdapter(adapter);

		loadingDialog = DialogUtils.showLoadingDialog(this);
		JobApi.listSentResumes(this, AccountPrefs.getSessionToken(this), String.valueOf(20), null);
	}

	@Override
	@SuppressLint("ClickableViewAccessibility")
	protected void initLogic() {

		backButton.setOnClickListener(new MineDeliveryBackListener());
		// The touch and item-click listeners are built with this activity, so they can reach its
		// package-private fields.
		listView.setOnTouchListener(new MineDeliveryRecordTouchListener(this));
		listView.setOnItemClickListener(new MineDeliveryRecordItemClickListener(this));

	}

	/**
	 * A field initializer, so it exists before initData registers it for both codes.
	 */
	LZApp.MessageCallback recordListener = new MineDeliveryRecordMessageHandler(this);

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}

	final void stopRefresh() {
		listView.stopRefresh();
		listView.stopLoadMore();
	}

	/**
	 * 退出监听
	 */
	public class MineDeliveryBackListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Only the back image gets this listener, and it was found by include_iv_back, so the
			// case always matches.
			switch (v.getId()) {
			case R.id.include_iv_back:
				MineDeliveryRecordActivity.this.finish();
				break;
			}
		}
	}

	/**
	 * 下载数据监听
	 */
	private class MineDeliveryLoadListener implements XListView.XListViewListener {

		@Override
		public void onRefresh() {
			// Unlike the initial load in initListeners, refresh and load-more open no loading
			// dialog.
			loadMode = 0;
			JobApi.listSentResumes(MineDeliveryRecordActivity.this,
					AccountPrefs.getSessionToken(MineDeliveryRecordActivity.this), String.valueOf(20), null);

		}

		@Override
		public void onLoadMore() {
			loadMode = 1;
			// The cursor is the id of the last record, found at getCount() - 1. For example, a
			// last record with id 12 gives a request for 20 records with cursor "12".
			@SuppressWarnings("unchecked")
			Map<String, Object> resume = (Map<String, Object>) adapter.getData().get(adapter.getCount() - 1);
			String id = resume.get("id").toString();
			JobApi.listSentResumes(MineDeliveryRecordActivity.this,
					AccountPrefs.getSessionToken(MineDeliveryRecordActivity.this), String.valueOf(20), id);

		}

	}

}
