/*
 * Lists the followers of a user: the one described by the "fans" map in the launching intent, or
 * the signed-in user when that map names them or has no usable id. The title and every request
 * choose between these two the same way. Another user's followers are fetched by user id with no
 * session token, and one's own by session token with no user id. Replies for codes 640 and 641 go
 * to a single MineFansMessageHandler, and tapping a row opens that follower's home page.
 */
package com.sytadex.duishi.activities;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytadex.duishi.R;
import com.sytadex.duishi.adapter.MineAttentionAdapter;
import com.sytadex.duishi.api.JobApi;
import com.sytadex.duishi.common.XListView;
import com.sytadex.duishi.account.AccountPrefs;
import com.sytadex.duishi.util.DialogUtils;
import com.sytadex.lib.LZActivity;

import java.util.Map;

public class MineFansActivity extends LZActivity {

	private ImageView backButton;
	private TextView titleView;

	XListView listView;

	AlertDialog loadingDialog;

	private String userId;

	int loadMode = 0;

	MineAttentionAdapter adapter;

	RelativeLayout noDataLayout;

	@Override
	protected int getLayoutId() {
		Log.i("shit", "MineFansActivity");
		return R.layout.activity_mine_fans;
	}

	@Override
	protected void initViews() {
		backButton = (ImageView) findViewById(R.id.include_iv_back);
		titleView = (TextView) findViewById(R.id.include_tv_title);
		listView = (XListView) findViewById(R.id.mine_fans_lv);
		noDataLayout = (RelativeLayout) findViewById(R.id.no_data);
	}

	@Override
	protected void initData() {
		// One handler instance serves both codes.
		MineFansMessageHandler handler = new MineFansMessageHandler(this);
		registerCallback(640, handler);
		registerCallback(641, handler);
	}

	@Override
	public void initListeners() {
		adapter = new MineAttentionAdapter(this);
		listView.setAdapter(adapter);
		listView.setPullLoadEnable(false);
		
		// The "fans" extra is read as a map without a type check; userId stays null when the map
		// has no "id" key.
		Map<String, Object> mapFans = (Map<String, Object>) getIntent().getSerializableExtra("fans");
		if (mapFans.containsKey("id")) {
			userId = mapFans.get("id").toString();
		}
		if (mapFans.containsKey("nickname")) {
			// Another user's title is the nickname plus 的粉丝, falling back to cell_phone when the
			// nickname is empty or the text "null"; the signed-in user's own id gets the fixed
			// 我的粉丝.
			if (!userId.equals(AccountPrefs.getUserId(this))) {
				if (!TextUtils.isEmpty(mapFans.get("nickname").toString())
						&& !mapFans.get("nickname").toString().equals("null")) {
					titleView.setText(new StringBuilder(mapFans.get("nickname").toString()).append("的粉丝").toString());
				} else {
					titleView.setText(new StringBuilder(mapFans.get("cell_phone").toString()).append("的粉丝").toString());
				}
			} else {
				titleView.setText("我的粉丝");
			}
		}
		// For example, id "42" for a different user gives listFollowers(this, null, "42", 20,
		// null); an empty, "null" or own id sends the session token instead.
		if (!TextUtils.isEmpty(userId) && !userId.equals("null") && !userId.equals(AccountPrefs.getUserId(this))) {
			loadingDialog = DialogUtils.showLoadingDialog(this);
			JobApi.listFollowers(this, null, userId, 20, null);
		} else {
			loadingDialog = DialogUtils.showLoadingDialog(this);
			JobApi.listFollowers(this, AccountPrefs.getSessionToken(this), null, 20, null);
		}
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	protected void initLogic() {
		backButton.setOnClickListener(new MineFansBackListener());
		listView.setOnItemClickListener(new MineFansItemListener());
		listView.setXListViewListener(new MineFansLoadListener());
		listView.setOnTouchListener(new MineFansTouchListener(this));

	}

	final void stopRefresh() {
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
	 * 退出监听
	 */
	public class MineFansBackListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			MineFansActivity.this.finish();
		}
	}

	/**
	 * 管理粉丝点击事件
	 */
	public class MineFansItemListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> arg0, View v, int index, long id) {
			// The clicked position is one ahead of the adapter index, so position 1 reads item 0;
			// the page opened gets the row's user_id, not its id.
			Map<String, Object> mapFans = (Map<String, Object>) adapter.getItem(index - 1);
			openActivity(OtherhHomepPageActivity.class, false, "user_id", mapFans.get("user_id").toString());
		}
	}

	/**
	 * 下载数据监听
	 */
	private class MineFansLoadListener implements XListView.XListViewListener {

		@Override
		public void onRefresh() {
			loadMode = 0;
			// Makes the same choice between another user and the signed-in user as initListeners,
			// with no cursor.
			if (!TextUtils.isEmpty(userId) && !userId.equals("null") && !userId.equals(AccountPrefs.getUserId(MineFansActivity.this))) {
				loadingDialog = DialogUtils.showLoadingDialog(MineFansActivity.this);
				JobApi.listFollowers(MineFansActivity.this, null, userId, 20, null);
			} else {
				loadingDialog = DialogUtils.showLoadingDialog(MineFansActivity.this);
				JobApi.listFollowers(MineFansActivity.this, AccountPrefs.getSessionToken(MineFansActivity.this), null, 20, null);
			}

		}

		@Override
		public void onLoadMore() {
			loadMode = 1;
			// The cursor is the id of the last loaded follower, passed as the final argument of
			// the same two request forms.
			Map<String, Object> fans = (Map<String, Object>) adapter.getData().get(adapter.getCount() - 1);
			String fansId = fans.get("id").toString();

			if (!TextUtils.isEmpty(userId) && !userId.equals("null") && !userId.equals(AccountPrefs.getUserId(MineFansActivity.this))) {
				loadingDialog = DialogUtils.showLoadingDialog(MineFansActivity.this);
				JobApi.listFollowers(MineFansActivity.this, null, userId, 20, fansId);
			} else {
				loadingDialog = DialogUtils.showLoadingDialog(MineFansActivity.this);
				JobApi.listFollowers(MineFansActivity.this, AccountPrefs.getSessionToken(MineFansActivity.this), null, 20, fansId);
			}
		}

	}

}
