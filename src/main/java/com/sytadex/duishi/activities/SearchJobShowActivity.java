/*
 * Searches job-show posts by keyword and lists them with like, collect and inline video controls.
 * Each search, refresh, receiver broadcast or load-more shows a loading dialog and calls
 * JobApi.searchJobShows. Responses come back through callbacks registered by request code in
 * initData. Like and collect taps update the row's map and icon before the server replies. At most
 * one row plays video at a time: onPlayClick stores the player and its views, and stopVideo and
 * the scroll listener stop it.
 */
package com.sytadex.duishi.activities;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytadex.duishi.R;
import com.sytadex.duishi.account.AccountPrefs;
import com.sytadex.duishi.adapter.SearchJobShowAdapter;
import com.sytadex.duishi.api.JobApi;
import com.sytadex.duishi.common.XListView;
import com.sytadex.duishi.common.videoview.VideoPlayerManager;
import com.sytadex.duishi.common.videoview.VideoSuperPlayer;
import com.sytadex.duishi.util.DialogUtils;
import com.sytadex.lib.LZActivity;
import com.sytadex.lib.LZApp;

import java.io.Serializable;
import java.util.Map;

public class SearchJobShowActivity extends LZActivity {
	private EditText searchEdit;
	private TextView cancelView;
	XListView listView;
	SearchJobShowAdapter adapter;
	AlertDialog loadingDialog;
	TextView likeCountView, collectCountView;
	private String keyword;
	private JobShowReceiver receiver;
	private ImageView coverView, playIconView;
	VideoSuperPlayer videoPlayer;
	RelativeLayout emptyLayout;
	/**
	 * 0 marks a fresh search from the top and 1 marks a load-more that appends after the last
	 * item.
	 */
	int page = 0;
	int likeCount = -1;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_search_jobshow;
	}

	@Override
	protected void initViews() {
		searchEdit = (EditText) findViewById(R.id.search_jobshow_search_et);
		cancelView = (TextView) findViewById(R.id.search_jobshow_tv_cancel);
		listView = (XListView) findViewById(R.id.search_jobshow_class_lv);
		emptyLayout = (RelativeLayout) findViewById(R.id.no_data);
	}

	@Override
	protected void initData() {
		// Request codes come in pairs that share one callback, e.g. 520 and 521 both go to
		// likeCallback.
		registerCallback(520, likeCallback);
		registerCallback(521, likeCallback);

		registerCallback(530, dislikeCallback);
		registerCallback(531, dislikeCallback);

		registerCallback(540, collectCallback);
		registerCallback(541, collectCallback);

		registerCallback(550, uncollectCallback);
		registerCallback(551, uncollectCallback);
		// One callback instance serves both list request codes.
		SearchJobShowListCallback callback = new SearchJobShowListCallback(this);
		registerCallback(1320, callback);
		registerCallback(1321, callback);
	}

	@Override
	public void initListeners() {
		// inputFilters comes from the base activity.
		searchEdit.setFilters(inputFilters);
		receiver = new JobShowReceiver();
		IntentFilter filter = new IntentFilter();
		// A broadcast with this action re-runs the current keyword search from the first page.
		filter.addAction("com.sytadex.duishi.activities.JobShowClassifyActivity");
		registerReceiver(receiver, filter);
		// Until results arrive, load-more is off, the list is hidden and the empty layout is
		// shown.
		listView.setPullLoadEnable(false);
		adapter = new SearchJobShowAdapter(this, new AdapterActionListener());
		listView.setAdapter(adapter);
		listView.setVisibility(View.GONE);
		emptyLayout.setVisibility(View.VISIBLE);
	}

	@Override
	@SuppressLint("ClickableViewAccessibility")
	protected void initLogic() {
		listView.setXListViewListener(new RefreshListener());
		listView.setOnTouchListener(new SearchJobShowTouchListener(this));
		listView.setOnScrollListener(new ListScrollListener());
		listView.setOnItemClickListener(new ItemClickListener());
		searchEdit.setOnEditorActionListener(new KeywordEditorListener());
		cancelView.setOnClickListener(new ClearSearchListener());
	}

	LZApp.MessageCallback dislikeCallback = new SearchJobShowLikeCallback(this);

	/**
	 * Depends on videoPlayer, coverView and playIconView having been set by onPlayClick; it resets
	 * the adapter's playing row to -1 and restores the cover and play icon.
	 */
	final void stopVideo() {
		adapter.setIsPlaying(false);
		adapter.setIndexPostion(-1);
		VideoPlayerManager.release();
		videoPlayer.close();
		coverView.setVisibility(View.VISIBLE);
		playIconView.setVisibility(View.VISIBLE);
		videoPlayer.setVisibility(View.GONE);

	}

	LZApp.MessageCallback likeCallback = new SearchJobShowLikeAltCallback(this);

	LZApp.MessageCallback collectCallback = new SearchJobShowCollectCallback(this);

	LZApp.MessageCallback uncollectCallback = new SearchJobShowCollectAltCallback(this);

	class AdapterActionListener implements SearchJobShowAdapter.OnItemClickListener {

		final SearchJobShowActivity activity = SearchJobShowActivity.this;

		@Override
		public void onItemClicked(Map<String, Object> map) {
			openActivity(OtherhHomepPageActivity.class, false, "user_id", map.get("user_id").toString());
		}

		@Override
		public void onPraiseClick(View view, Map<String, Object> map) {
			likeCountView = (TextView) view.findViewById(R.id.item_job_show_hot_tv_zan);
			TextView jobshowTextView = (TextView) view.findViewById(R.id.item_job_show_hot_tv_zan_text);
			// A row without "has_like" sends the user to login instead of toggling.
			if (!map.containsKey("has_like")) {
				openActivity(LoginActivity.class, false, null, null);
				return;
			}
			// The flag is read as text, so only a value whose text is "true" (any case) counts as
			// liked.
			boolean hasLike = Boolean.parseBoolean(map.get("has_like").toString());
			if (hasLike) {
				loadingDialog = DialogUtils.showLoadingDialog(SearchJobShowActivity.this);
				JobApi.dislikeJobShow(SearchJobShowActivity.this, AccountPrefs.getSessionToken(SearchJobShowActivity.this), map.get("id").toString());
				// The map and icon are flipped right after the request is sent, without waiting
				// for the callback, so the row shows the new state at once.
				map.put("has_like", false);
				jobshowTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.praise_for_jobshow, 0, 0, 0);
				likeCountView.setSelected(!hasLike);
			} else {
				loadingDialog = DialogUtils.showLoadingDialog(SearchJobShowActivity.this);
				JobApi.likeJobShow(SearchJobShowActivity.this, AccountPrefs.getSessionToken(SearchJobShowActivity.this), map.get("id").toString());
				map.put("has_like", true);
				jobshowTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.zan1, 0, 0, 0);
				likeCountView.setSelected(!hasLike);
			}
		}

		@Override
		public void onCollectClick(View view, Map<String, Object> map) {
			// Collecting needs a logged-in user; liking instead checks for the "has_like" key.
			if (!AccountPrefs.isLogin(SearchJobShowActivity.this)) {
				openActivity(LoginActivity.class, false, null, null);
				return;
			}

			collectCountView = (TextView) view.findViewById(R.id.item_job_show_collection_num);
			TextView collectTextView = (TextView) view.findViewById(R.id.item_job_show_collection_text);
			// A row without "has_collect" is ignored silently, even when logged in.
			if (!map.containsKey("has_collect")) {
				return;
			}
			boolean hasCollect = Boolean.parseBoolean(map.get("has_collect").toString());
			if (hasCollect) {
				loadingDialog = DialogUtils.showLoadingDialog(SearchJobShowActivity.this);
				JobApi.discollectJobShow(SearchJobShowActivity.this, AccountPrefs.getSessionToken(SearchJobShowActivity.this), map.get("id").toString());
				collectTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.collection_for_jobshow, 0, 0, 0);
				map.put("has_collect", false);
				collectCountView.setSelected(!hasCollect);
			} else {
				loadingDialog = DialogUtils.showLoadingDialog(SearchJobShowActivity.this);
				JobApi.collectJobShow(SearchJobShowActivity.this, AccountPrefs.getSessionToken(SearchJobShowActivity.this), map.get("id").toString());
				map.put("has_collect", true);
				collectTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.shoucang, 0, 0, 0);
				collectCountView.setSelected(!hasCollect);

			}
		}

		@Override
		public void onPlayClick(final ImageView ivCover, VideoSuperPlayer player, final ImageView ivPlayIcon, Map<String, Object> map) {
			final String url = map.get("video").toString();
			videoPlayer = player;
			coverView = ivCover;
			playIconView = ivPlayIcon;
			// Any earlier playback is released before the new URL loads, so only one video plays
			// at a time.
			VideoPlayerManager.release();
			videoPlayer.loadAndPlay(VideoPlayerManager.getMediaPlayer(), url, 0, false);
			videoPlayer.setVisibility(View.VISIBLE);
			coverView.setVisibility(View.GONE);
			playIconView.setVisibility(View.GONE);

			// The listener gets the play URL along with this adapter listener.
			videoPlayer.setVideoPlayCallback(new SearchJobShowVideoListener(this, url));

		}

	}

	private class JobShowReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("com.sytadex.duishi.activities.JobShowClassifyActivity")) {
				// A broadcast resets to a fresh first page using the last submitted keyword, with
				// a page size of 20 and no start id.
				page = 0;
				loadingDialog = DialogUtils.showLoadingDialog(SearchJobShowActivity.this);
				JobApi.searchJobShows(SearchJobShowActivity.this, keyword, 20, null, AccountPrefs.getSessionToken(SearchJobShowActivity.this));
			}
		}
	}

	private class RefreshListener implements XListView.XListViewListener {

		@Override
		public void onRefresh() {
			page = 0;
			loadingDialog = DialogUtils.showLoadingDialog(SearchJobShowActivity.this);
			JobApi.searchJobShows(SearchJobShowActivity.this, keyword, 20, null, AccountPrefs.getSessionToken(SearchJobShowActivity.this));

		}

		@Override
		public void onLoadMore() {
			page = 1;
			// The id of the last loaded item is the start point for the next page; this needs at
			// least one item in the adapter.
			String startId = adapter.getData().get(adapter.getCount() - 1).get("id").toString();
			loadingDialog = DialogUtils.showLoadingDialog(SearchJobShowActivity.this);
			JobApi.searchJobShows(SearchJobShowActivity.this, keyword, 20, startId, AccountPrefs.getSessionToken(SearchJobShowActivity.this));
		}

	}

	private class ListScrollListener implements AbsListView.OnScrollListener {
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {

		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			// With nothing playing the index is -1. The isPlaying check keeps that case from
			// stopping anything.
			int playingPosition = adapter.getIndexPostion() + listView.getHeaderViewsCount();
			if (playingPosition < listView.getFirstVisiblePosition() || playingPosition > listView.getLastVisiblePosition()) {
				if (adapter.getIsPlaying()) {
					adapter.setIndexPostion(-1);
					adapter.setIsPlaying(false);
					adapter.notifyDataSetChanged();
					VideoPlayerManager.release();
				}

			}
		}
	}

	private class ItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// The position is reduced by one before indexing the adapter, so data rows are taken
			// to start at list position 1.
			Map<String, Object> wantedJobshow = (Map<String, Object>) adapter.getItem(position - 1);

			TextView praiseCountView = (TextView) view.findViewById(R.id.item_job_show_hot_tv_zan);
			TextView collectCountView = (TextView) view.findViewById(R.id.item_job_show_collection_num);
			// The row's counters are copied into the map so the detail screen opens with the
			// counts shown on screen.
			wantedJobshow.put("collection_num", collectCountView.getText().toString().trim());
			wantedJobshow.put("like_num", praiseCountView.getText().toString().trim());
			openActivity(JobShowInfoActivity.class, false, "jobshow_info", (Serializable) wantedJobshow);
		}
	}

	private class KeywordEditorListener implements TextView.OnEditorActionListener {
		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			// Saved in the field so that refresh and the broadcast receiver repeat this same
			// keyword.
			keyword = searchEdit.getText().toString();
			if (TextUtils.isEmpty(keyword) || keyword.equals("null")) {
				return true;
			}
			if (actionId == EditorInfo.IME_ACTION_SEARCH) {
				page = 0;
				loadingDialog = DialogUtils.showLoadingDialog(SearchJobShowActivity.this);
				JobApi.searchJobShows(SearchJobShowActivity.this, keyword, 20, null, AccountPrefs.getSessionToken(SearchJobShowActivity.this));
			}
			return false;
		}

	}

	private class ClearSearchListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			String content = searchEdit.getText().toString();
			// The cancel view does two jobs: with an empty or "null" box it closes the screen,
			// otherwise it only clears the text.
			if (TextUtils.isEmpty(content) || content.equals("null")) {
				SearchJobShowActivity.this.finish();
			} else {
				searchEdit.getText().clear();
			}
		}
	}

	/**
	 * Ends both the pull-to-refresh and the load-more indicators, whichever one is active.
	 */
	final void stopRefreshing() {
		listView.stopRefresh();
		listView.stopLoadMore();
	}

	@Override
	protected void onPause() {
		VideoPlayerManager.pause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		VideoPlayerManager.resume();
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// Releases the shared player, unregisters the receiver added in initListeners and
		// dismisses any loading dialog that is still open.
		VideoPlayerManager.release();
		super.onDestroy();
		if (receiver != null) {
			unregisterReceiver(receiver);
		}
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}
}
