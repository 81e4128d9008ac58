/*
 * Shows the signed-in user's invitations in a pull-to-refresh list and opens the company page for
 * a tapped invitation. The first page of 20 is requested when listeners are set up, and a
 * pull-to-refresh runs the same request again. Load-more passes the id of the last item shown, so
 * the next page starts after it. Replies arrive through one handler registered under two message
 * codes, and the progress dialog and loadType are the state kept for that path.
 */
package com.sytadex.duishi.activities;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytadex.duishi.R;
import com.sytadex.duishi.account.AccountPrefs;
import com.sytadex.duishi.adapter.JobPositionInvitedAdapter;
import com.sytadex.duishi.api.JobApi;
import com.sytadex.duishi.common.XListView;
import com.sytadex.duishi.util.DialogUtils;
import com.sytadex.lib.LZActivity;

import java.util.Map;

@SuppressLint("ClickableViewAccessibility")
public class DeliveryInviteActivity extends LZActivity {

	private ImageView backButton;
	private TextView titleView;
	XListView listView;
	JobPositionInvitedAdapter adapter;
	AlertDialog dialog;
	RelativeLayout noDataLayout;

	/**
	 * Which request is outstanding: 0 for a refresh from the top, 1 for appending more; it is set
	 * just before each request.
	 */
	int loadType = 0;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_delivery_invite;
	}

	@Override
	protected void initViews() {
		backButton = (ImageView) findViewById(R.id.include_iv_back);
		titleView = (TextView) findViewById(R.id.include_tv_title);
		listView = (XListView) findViewById(R.id.delivery_invite_lv);
		noDataLayout = (RelativeLayout) findViewById(R.id.no_data);
	}

	@Override
	protected void initData() {
		// One handler instance serves both message codes, so both share a single reference to this
		// activity.
		DeliveryInviteHandler stateHandler = new DeliveryInviteHandler(this);
		registerCallback(1410, stateHandler);
		registerCallback(1411, stateHandler);
	}

	@Override
	public void initListeners() {
		titleView.setText(R.string.delivery_invite);
		adapter = new JobPositionInvitedAdapter(this);
		listView.setAdapter(adapter);
		// Load-more starts disabled; only the first page is requested here.
		listView.setPullLoadEnable(false);
		// Each request stores its dialog here, replacing the previous reference, so onDestroy can
		// dismiss the latest one.
		dialog = DialogUtils.showProgressDialog(DeliveryInviteActivity.this);
		JobApi.listMyInvites(this, AccountPrefs.getSessionToken(this),
				String.valueOf(20), null);
	}

	@Override
	protected void initLogic() {
		backButton.setOnClickListener(new DeliveryInviteBackClickListener());
		listView.setOnItemClickListener(new DeliveryInviteItemClickListener());
		listView.setXListViewListener(new DeliveryInvitePullRefreshListener());

	}

	/**
	 * Ends both the refresh and the load-more animations, whichever is running.
	 */
	final void stopRefreshing() {
		listView.stopRefresh();
		listView.stopLoadMore();
	}

	private class DeliveryInviteBackClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			finish();
		}
	}

	private class DeliveryInviteItemClickListener implements
			AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			TextView pointTv = (TextView) view
					.findViewById(R.id.list_resume_msg_tv_point);
			// Hides the row's marker view as soon as it is tapped.
			pointTv.setVisibility(View.GONE);
			// The tapped position is one higher than the adapter index, so position 1 reads item
			// 0. The item's "id" is passed on as the "company_invited_id" extra.
			@SuppressWarnings("unchecked")
			Map<String, Object> infoMap = (Map<String, Object>) adapter
					.getItem(position - 1);
			openActivity(CompanyInfoActivity.class, false, "company_invited_id",
					infoMap.get("id").toString());
		}
	}

	private class DeliveryInvitePullRefreshListener implements
			XListView.XListViewListener {

		@Override
		public void onRefresh() {
			loadType = 0;
			dialog = DialogUtils.showProgressDialog(DeliveryInviteActivity.this);
			JobApi.listMyInvites(DeliveryInviteActivity.this,
					AccountPrefs.getSessionToken(DeliveryInviteActivity.this),
					String.valueOf(20), null);
		}

		@Override
		public void onLoadMore() {
			loadType = 1;
			// The cursor for the next page is the "id" of the last loaded item; with 20 loaded,
			// that is item 19.
			String refreshTime = adapter.getData().get(adapter.getCount() - 1)
					.get("id").toString();
			dialog = DialogUtils.showProgressDialog(DeliveryInviteActivity.this);
			JobApi.listMyInvites(DeliveryInviteActivity.this,
					AccountPrefs.getSessionToken(DeliveryInviteActivity.this),
					String.valueOf(20), refreshTime);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismisses the dialog if the last request left one showing when the activity is
		// destroyed.
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
	}
}
