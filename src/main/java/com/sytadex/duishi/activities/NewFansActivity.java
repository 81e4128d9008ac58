/*
 * Lists new fans in an XListView, 20 at a time. The first load and a pull-down refresh request
 * with no cursor, while load-more passes the last shown item's id; loadType records which of these
 * ran. Replies go to the handlers registered for codes 1150/1151 and 1140/1141, and stopRefreshing
 * ends both list indicators.
 */
package com.sytadex.duishi.activities;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytadex.duishi.R;
import com.sytadex.duishi.account.AccountPrefs;
import com.sytadex.duishi.adapter.NewFansAdapter;
import com.sytadex.duishi.api.JobApi;
import com.sytadex.duishi.common.XListView;
import com.sytadex.duishi.util.DialogUtils;
import com.sytadex.lib.LZActivity;

import java.util.Map;

public class NewFansActivity extends LZActivity {

	private ImageView backButton;
	private TextView titleText;
	XListView listView;
	NewFansAdapter adapter;
	AlertDialog loadingDialog;
	/**
	 * 0表示下拉刷新，1上拉加载
	 */
	int loadType = 0;
	RelativeLayout noDataLayout;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_new_fans;
	}

	@Override
	protected void initViews() {
		backButton = (ImageView) findViewById(R.id.include_iv_back);
		titleText = (TextView) findViewById(R.id.include_tv_title);
		noDataLayout = (RelativeLayout) findViewById(R.id.no_data);
		listView = (XListView) findViewById(R.id.new_fans_lv);

	}

	@Override
	protected void initData() {
		NewFansMessageHandler handler = new NewFansMessageHandler(this);
		registerCallback(1150, handler);
		registerCallback(1151, handler);

		NewFansErrorHandler errorHandler = new NewFansErrorHandler(this);
		registerCallback(1140, errorHandler);
		registerCallback(1141, errorHandler);
	}

	@Override
	public void initListeners() {
		titleText.setText(R.string.new_fans);
		adapter = new NewFansAdapter(this);
		listView.setAdapter(adapter);
		// Pull-up loading starts off here.
		listView.setPullLoadEnable(false);

		loadingDialog = DialogUtils.showLoadingDialog(this);
		JobApi.listNewFans(this,
				AccountPrefs.getSessionToken(NewFansActivity.this),
				20, null);
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	protected void initLogic() {
		backButton.setOnClickListener(new BackClickListener());
		listView.setOnItemClickListener(new FanItemClickListener());
		listView.setXListViewListener(new RefreshListener());
		listView.setOnTouchListener(new NewFansTouchListener(this));

	}

	/**
	 * Stops both the pull-down and pull-up indicators, whichever is running.
	 */
	final void stopRefreshing() {
		listView.stopRefresh();
		listView.stopLoadMore();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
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
	 * item点击事件
	 */
	public class FanItemClickListener implements OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Position is shifted down by one, treating row 0 as the list header.
			Map<String, Object> map = (Map<String, Object>) adapter
					.getItem(position - 1);

			openActivity(OtherhHomepPageActivity.class, false, "user_id",
					map.get("user_id").toString());
		}

	}

	/**
	 * 下拉刷新
	 */
	private class RefreshListener implements XListView.XListViewListener {

		@Override
		public void onRefresh() {
			loadType = 0;
			loadingDialog = DialogUtils.showLoadingDialog(NewFansActivity.this);
			JobApi.listNewFans(NewFansActivity.this,
					AccountPrefs.getSessionToken(NewFansActivity.this),
					20, null);
		}

		@Override
		public void onLoadMore() {
			loadType = 1;
			// Uses the last loaded item's id as the paging cursor, so at least one item must be in
			// the adapter.
			Map<String, Object> map = adapter.getData().get(
					adapter.getCount() - 1);
			String lastId = map.get("id").toString();
			loadingDialog = DialogUtils.showLoadingDialog(NewFansActivity.this);
			JobApi.listNewFans(NewFansActivity.this,
					AccountPrefs.getSessionToken(NewFansActivity.this),
					20, lastId);
		}

	}
}
