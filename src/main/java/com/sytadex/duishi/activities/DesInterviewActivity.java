/*
 * Lists the user's resumes that are under interview, 20 per request, with pull-to-refresh and
 * load-more, and opens a tapped resume's delivery history. Requests follow the same path as the
 * invite list: an initial fetch when listeners are set up, a refresh from the top, and load-more
 * passing the last item's id. A handler registered under two message codes receives the replies.
 * loadType, the dialog and the adapter are the state shared with it.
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
import com.sytadex.duishi.adapter.VideoInterViewRecoredAdapter;
import com.sytadex.duishi.api.JobApi;
import com.sytadex.duishi.common.XListView;
import com.sytadex.duishi.util.DialogUtils;
import com.sytadex.lib.LZActivity;

import java.util.Map;

public class DesInterviewActivity extends LZActivity {
	
	private ImageView backButton;
	private TextView titleView;
	XListView listView;
	VideoInterViewRecoredAdapter adapter;
	AlertDialog dialog;
	RelativeLayout noDataLayout;
	/**
	 * 0 marks a refresh from the top and 1 an append; it is set just before each request.
	 */
	int loadType = 0;
	
	@Override
	protected int getLayoutId() {
		return R.layout.activity_des_interview;
	}

	@Override
	protected void initViews() {
		backButton = (ImageView) findViewById(R.id.include_iv_back);
		titleView = (TextView) findViewById(R.id.include_tv_title);
		listView = (XListView) findViewById(R.id.des_interview_lv);
		noDataLayout = (RelativeLayout) findViewById(R.id.no_data);
	}

	@Override
	protected void initData() {
		DesInterviewHandler handler = new DesInterviewHandler(this);
		registerCallback(1430, handler);
		registerCallback(1431, handler);
	}

	@Override
	public void initListeners() {
		titleView.setText(R.string.desire_interview);
		adapter = new VideoInterViewRecoredAdapter(this);
		listView.setAdapter(adapter);
		// Load-more starts disabled; only the first page is fetched here.
		listView.setPullLoadEnable(false);
		dialog = DialogUtils.showProgressDialog(DesInterviewActivity.this);
		JobApi.listUnderInterviewResumes(DesInterviewActivity.this, AccountPrefs.getSessionToken(DesInterviewActivity.this), String.valueOf(20), null);
	}

	@Override
	@SuppressLint("ClickableViewAccessibility")
	protected void initLogic() {
		backButton.setOnClickListener(new DesInterviewBackClickListener());
		listView.setOnItemClickListener(new DesInterviewItemClickListener());
		listView.setXListViewListener(new DesInterviewPullRefreshListener());
		// A touch listener built with this activity is attached alongside the item and pull
		// listeners.
		listView.setOnTouchListener(new DesInterviewTouchListener(this));
	}
	
	final void stopRefreshing() {
		listView.stopRefresh();
		listView.stopLoadMore();
	}
	
	private class DesInterviewBackClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			finish();
		}
	}
	
	private class DesInterviewItemClickListener implements AdapterView.OnItemClickListener {
		@SuppressWarnings("unchecked")
		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			// Logged-out users are sent to login and the item is left unchanged.
			if(!AccountPrefs.isLogin(DesInterviewActivity.this)){
				openActivity(LoginActivity.class, false, null,null);
			}else{
				TextView pointTv = (TextView)view.findViewById(R.id.list_resume_msg_tv_point);
				pointTv.setVisibility(View.GONE);
				// The position is shifted down by one, so position 1 is adapter item 0. The item
				// map is marked read in place, and then its "id" is sent as "deliveryid", the
				// extra DeliveryRecordActivity reads.
				Map<String, Object> infoMap = (Map<String, Object>) adapter.getItem(position - 1);
				infoMap.put("under_interview_read", true);
				openActivity(DeliveryRecordActivity.class, false, "deliveryid", infoMap.get("id").toString());
			}
		}
	}
	
	private class DesInterviewPullRefreshListener implements XListView.XListViewListener {
		@Override
		public void onRefresh() {
			loadType = 0;
			dialog = DialogUtils.showProgressDialog(DesInterviewActivity.this);
			JobApi.listUnderInterviewResumes(DesInterviewActivity.this, AccountPrefs.getSessionToken(DesInterviewActivity.this), String.valueOf(20), null);
		}
		
		@Override
		public void onLoadMore() {
			loadType = 1;
			// The id of the last loaded item is the cursor for the next page.
			String refreshTime = adapter.getData().get(adapter.getCount()-1).get("id").toString();
			dialog = DialogUtils.showProgressDialog(DesInterviewActivity.this);
			JobApi.listUnderInterviewResumes(DesInterviewActivity.this, AccountPrefs.getSessionToken(DesInterviewActivity.this), String.valueOf(20), refreshTime);
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismisses whichever dialog the last request stored.
		if(dialog != null){
			dialog.dismiss();
			dialog = null;
		}
	}
}
