/*
 * Shows one user's profile as list headers above a list that pages through one of two tabs.
 * initListeners resolves which user the page is for, selects tab 0 and starts two requests
 * together: the user's info and the first page of the list. The replies come back through the
 * message callbacks that initData registers, one listener object for each pair of codes. Tab
 * clicks, pull-to-refresh and load-more all go through loadList, which picks the request from
 * currentTab, and they set loadMode first to mark a refresh (0) or a load-more (1). The floating
 * tab bar and the tab bar in the list are kept in step, so either one can switch tabs.
 */
package com.sytadex.duishi.activities;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytadex.duishi.R;
import com.sytadex.duishi.account.AccountPrefs;
import com.sytadex.duishi.adapter.OtherHomePageAdapter;
import com.sytadex.duishi.api.JobApi;
import com.sytadex.duishi.common.XListView;
import com.sytadex.duishi.util.DialogUtils;
import com.sytadex.lib.LZActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 个人主页: a user's header (users/info), follow and unfollow, and two tabs, the user's job shows (0)
 * and the shows the user collected (1). Without "user_id", or with the signed-in user's own id, it
 * is the signed-in user's page, which has no follow or message buttons.
 */
public class OtherhHomepPageActivity extends LZActivity {

	/**
	 * Holds the dialog of the latest request started here; onDestroy dismisses whatever is still
	 * held in it.
	 */
	AlertDialog loadingDialog;

	/** The 160 reply; the follow handlers keep "has_followed" in it. */
	Map<String, Object> userInfo = new HashMap<String, Object>();
	/**
	 * FollowClickListener reads this to choose the request: an unfollow when true, a follow when
	 * false.
	 */
	boolean followed;
	/** The fan count before a follow or unfollow; the handlers show it plus or minus one. */
	int fansCount;

	ImageView headImage;
	TextView nameView, identityText, signatureText, idolCountView, fansCountView;
	TextView followText;
	View followLayout;

	XListView listView;
	/**
	 * Holds only the rows of the current tab; a tab switch empties it before the new tab's first
	 * page is requested.
	 */
	OtherHomePageAdapter adapter;
	View noDataLayout;
	int currentTab = 0; // 0 职秀, 1 收藏
	int loadMode = 0; // 0 刷新, 1 加载更多

	// The same counts show in the floating tab bar and in the tab bar under the header.
	TextView jobCountView, jobTotalView, collectionCountView, collectionTotalView;

	/** null on the signed-in user's own page. */
	private String userId;

	private ImageView backView;
	private View operationLayout, addAttLayout, sendMsgLayout, attentionLayout, fansLayout;
	private View navigationLayout;
	/**
	 * In each of these arrays, index 0 is in the floating bar (navigationLayout) and index 1 is in
	 * the tab bar added as a list header; selectTab and initLogic treat both the same way.
	 */
	private View[] jobTabs = new View[2];
	private View[] collectTabs = new View[2];
	private TextView[] jobTabTexts = new TextView[2];
	private TextView[] collectTabTexts = new TextView[2];

	@Override
	protected int getLayoutId() {
		return R.layout.activity_other_home_page;
	}

	@SuppressLint("InflateParams")
	@Override
	protected void initViews() {
		listView = (XListView) findViewById(R.id.other_lv);
		// The floating copy of the tab bar sits in the activity layout, outside the list, so it
		// stays put while the list scrolls.
		navigationLayout = findViewById(R.id.other_ll_navigation);
		jobTabs[0] = navigationLayout.findViewById(R.id.other_rl_jobshow);
		jobTabTexts[0] = (TextView) navigationLayout.findViewById(R.id.other_tv_jobshow);
		jobCountView = (TextView) navigationLayout.findViewById(R.id.other_tv_jobshow_num);
		collectTabs[0] = navigationLayout.findViewById(R.id.other_rl_collect);
		collectTabTexts[0] = (TextView) navigationLayout.findViewById(R.id.other_tv_collect);
		collectionCountView = (TextView) navigationLayout.findViewById(R.id.other_tv_collect_num);

		// Inflated with no parent, because a list header gets its layout params from the list when
		// it is added.
		View head = getLayoutInflater().inflate(R.layout.other_headerview_page, null);
		backView = (ImageView) head.findViewById(R.id.other_iv_back);
		nameView = (TextView) head.findViewById(R.id.other_tv_name);
		headImage = (ImageView) head.findViewById(R.id.other_iv_portrait);
		identityText = (TextView) head.findViewById(R.id.other_tv_position);
		signatureText = (TextView) head.findViewById(R.id.other_tv_intro);
		attentionLayout = head.findViewById(R.id.other_ll_attention);
		idolCountView = (TextView) head.findViewById(R.id.other_tv_attention_num);
		fansLayout = head.findViewById(R.id.other_ll_fans);
		fansCountView = (TextView) head.findViewById(R.id.other_tv_fans_num);
		operationLayout = head.findViewById(R.id.other_rl_operation);
		addAttLayout = head.findViewById(R.id.other_ll_add_att);
		followLayout = head.findViewById(R.id.attention_iv);
		followText = (TextView) head.findViewById(R.id.other_tv_attention);
		sendMsgLayout = head.findViewById(R.id.other_ll_send_msg);

		// Uses the same view ids as the floating bar, so looking them up in navigation finds the
		// copies inside the list.
		View navigation = getLayoutInflater().inflate(R.layout.list_item_other_navigation, null);
		jobTabs[1] = navigation.findViewById(R.id.other_rl_jobshow);
		jobTabTexts[1] = (TextView) navigation.findViewById(R.id.other_tv_jobshow);
		jobTotalView = (TextView) navigation.findViewById(R.id.other_tv_jobshow_num);
		collectTabs[1] = navigation.findViewById(R.id.other_rl_collect);
		collectTabTexts[1] = (TextView) navigation.findViewById(R.id.other_tv_collect);
		collectionTotalView = (TextView) navigation.findViewById(R.id.other_tv_collect_num);
		// Under the tab bar, so the header stays in sight when a tab is empty.
		noDataLayout = navigation.findViewById(R.id.no_data);

		// The order sets their positions: the user header comes first and the tab bar second,
		// which the scroll listener's threshold of 2 relies on.
		listView.addHeaderView(head);
		listView.addHeaderView(navigation);
	}

	@Override
	protected void initData() {
		// The same listener takes both codes of each pair, so it must handle either one.
		UserInfoListener userInfoListener = new UserInfoListener(this);
		registerCallback(160, userInfoListener);
		registerCallback(161, userInfoListener);
		JobListListener jobListListener = new JobListListener(this);
		registerCallback(770, jobListListener);
		registerCallback(771, jobListListener);
		ResumeListListener collectionListListener = new ResumeListListener(this);
		registerCallback(790, collectionListListener);
		registerCallback(791, collectionListListener);
		FollowSuccessListener followListener = new FollowSuccessListener(this);
		registerCallback(910, followListener);
		registerCallback(911, followListener);
		UnfollowSuccessListener unfollowListener = new UnfollowSuccessListener(this);
		registerCallback(920, unfollowListener);
		registerCallback(921, unfollowListener);
	}

	@Override
	public void initListeners() {
		userId = getIntent().getStringExtra("user_id");
		// The literal text "null" counts as missing too. Once userId is null, it is passed as null
		// to every JobApi call on this page, and the follow and message row is hidden.
		if (TextUtils.isEmpty(userId) || userId.equals("null") || userId.equals(AccountPrefs.getUserId(this))) {
			userId = null;
			operationLayout.setVisibility(View.GONE);
		}
		adapter = new OtherHomePageAdapter(this);
		adapter.setOnJobSHowItemClickListenenrs(new JobShowItemClickListener());
		listView.setAdapter(adapter);
		// Load-more starts off here and is turned off again on each tab switch.
		listView.setPullLoadEnable(false);
		// Must run before loadList, which reads currentTab to choose between job shows and
		// collections.
		selectTab(0);
		loadingDialog = DialogUtils.showLoadingDialog(this);
		// One dialog covers both requests started here.
		JobApi.getUserInfo(this, AccountPrefs.getSessionToken(this), userId);
		loadList(null);
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	protected void initLogic() {
		backView.setOnClickListener(new BackClickListener());
		addAttLayout.setOnClickListener(new FollowClickListener());
		sendMsgLayout.setOnClickListener(new SendMsgClickListener());
		attentionLayout.setOnClickListener(new AttentionClickListener());
		fansLayout.setOnClickListener(new FansClickListener());
		// In both bars, the job-show tab selects tab 0 and the collection tab selects tab 1.
		for (int i = 0; i < 2; i++) {
			jobTabs[i].setOnClickListener(new TabClickListener(0));
			collectTabs[i].setOnClickListener(new TabClickListener(1));
		}
		listView.setXListViewListener(new RefreshListener());
		listView.setOnScrollListener(new NavigationScrollListener());
		listView.setOnTouchListener(new ParentTouchListener(this));
	}

	/**
	 * Only sets the tab and marks it as selected in both bars; the caller starts any loading.
	 */
	private void selectTab(int tab) {
		currentTab = tab;
		for (int i = 0; i < 2; i++) {
			jobTabTexts[i].setSelected(tab == 0);
			collectTabTexts[i].setSelected(tab == 1);
		}
	}

	/** A page of 20 of the current tab, after referId (null for the first page). */
	private void loadList(String referId) {
		// Requests a page of 20; a null referId asks for the first page.
		if (currentTab == 0) {
			JobApi.listJobShowsByUser(this, 20, referId, AccountPrefs.getSessionToken(this), userId);
		} else {
			JobApi.listJobShowCollections(this, 20, referId, AccountPrefs.getSessionToken(this), userId);
		}
	}

	/**
	 * Ends both indicators, so it can follow either kind of request.
	 */
	final void stopLoading() {
		listView.stopRefresh();
		listView.stopLoadMore();
	}

	private class BackClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			finish();
		}
	}

	private class TabClickListener implements View.OnClickListener {
		private final int tab;

		TabClickListener(int tab) {
			this.tab = tab;
		}

		@Override
		public void onClick(View v) {
			// A tap on the tab already shown is ignored, so nothing reloads.
			if (tab == currentTab) {
				return;
			}
			selectTab(tab);
			loadMode = 0;
			// Emptying the list at once keeps the old tab's rows from showing under the new tab
			// while its page loads. It also makes onLoadMore see no rows.
			adapter.setData(new ArrayList<Map<String, Object>>());
			// Load-more stays off until the new tab's first page has been handled.
			listView.setPullLoadEnable(false);
			loadingDialog = DialogUtils.showLoadingDialog(OtherhHomepPageActivity.this);
			loadList(null);
		}
	}

	private class RefreshListener implements XListView.XListViewListener {
		@Override
		public void onRefresh() {
			loadMode = 0;
			// A refresh reloads the header as well, so changed counts show up.
			JobApi.getUserInfo(OtherhHomepPageActivity.this, AccountPrefs.getSessionToken(OtherhHomepPageActivity.this), userId);
			loadList(null);
		}

		@Override
		public void onLoadMore() {
			loadMode = 1;
			List<Map<String, Object>> data = adapter.getData();
			// With no rows there is nothing to page after, so the indicators stop and no request
			// is sent.
			if (data.isEmpty()) {
				stopLoading();
				return;
			}
			// Collections page by their collection record, job shows by their own id.
			String key = currentTab == 0 ? "id" : "collection_id";
			// Takes the key from the last row. For example, if the last job show has id 57, the
			// request is for the 20 shows after "57".
			loadList(data.get(data.size() - 1).get(key).toString());
		}
	}

	/** The floating tab bar shows once the tab bar under the header reaches the top. */
	private class NavigationScrollListener implements AbsListView.OnScrollListener {
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
		}

		/**
		 * For example, firstVisibleItem 2 means the user header has scrolled off and the tab bar
		 * is at the top, so the floating bar shows; at 0 or 1 it is hidden.
		 */
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			// Headers: the list's refresh header, the user header, then the tab bar.
			navigationLayout.setVisibility(firstVisibleItem >= 2 ? View.VISIBLE : View.GONE);
		}
	}

	private class FollowClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// A signed-out user is sent to log in, and no request is made.
			if (!AccountPrefs.isLogin(OtherhHomepPageActivity.this)) {
				openActivity(LoginActivity.class, false, null, null);
				return;
			}
			String shown = fansCountView.getText().toString();
			// isDigitsOnly("") is true, so the isEmpty check keeps parseInt away from empty text.
			// For example, "12" gives 12, while "" or any text with a non-digit gives 0.
			fansCount = TextUtils.isDigitsOnly(shown) && !TextUtils.isEmpty(shown) ? Integer.parseInt(shown) : 0;
			loadingDialog = DialogUtils.showLoadingDialog(OtherhHomepPageActivity.this);
			// The loading dialog is shown before the request, and the follow or unfollow handler
			// updates the button and the count.
			if (followed) {
				JobApi.unfollowUser(OtherhHomepPageActivity.this, AccountPrefs.getSessionToken(OtherhHomepPageActivity.this), userId);
			} else {
				JobApi.followUser(OtherhHomepPageActivity.this, AccountPrefs.getSessionToken(OtherhHomepPageActivity.this), userId);
			}
		}
	}

	private class SendMsgClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			if (!AccountPrefs.isLogin(OtherhHomepPageActivity.this)) {
				openActivity(LoginActivity.class, false, null, null);
				return;
			}
			// The other user's id goes to the message screen as "to_user_id".
			openActivity(PrivateMsgActivity.class, false, "to_user_id", userId);
		}
	}

	private class AttentionClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// The cast needs userInfo to hold a Serializable map, such as the HashMap it starts
			// with.
			openActivity(MineAttentionActivity.class, false, "attentions", (Serializable) userInfo);
		}
	}

	private class FansClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			openActivity(MineFansActivity.class, false, "fans", (Serializable) userInfo);
		}
	}

	private class JobShowItemClickListener implements OtherHomePageAdapter.OnJobItemClickListener {
		@Override
		public void onJobItemClick(Map<String, Object> hashMap) {
			// The clicked row's map is passed on unchanged as "jobshow_info".
			openActivity(JobShowInfoActivity.class, false, "jobshow_info", (Serializable) hashMap);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismissing here stops a dialog still on screen from outliving the activity.
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}
}
