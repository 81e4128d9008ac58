/*
 * Lists hot job-show entries in an XListView and lets the user like, collect, open or play each
 * one inline. The list is fetched with JobApi.listHotJobShows on start, on pull-to-refresh, on a
 * tap of the empty-state layout and on a matching broadcast. Responses come back as numbered
 * messages, each pair routed to one handler. Like and collect taps flip the row's map flag and
 * icon at once, before any response arrives, and remember the tapped views in fields. Inline
 * playback uses the shared VideoPlayerManager player, and the adapter's index and playing flag
 * track which single row is playing.
 */
package com.sytadex.duishi.activities;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sytadex.duishi.R;
import com.sytadex.duishi.adapter.JobShowClassifyAdapter;
import com.sytadex.duishi.api.JobApi;
import com.sytadex.duishi.common.MessageDialog;
import com.sytadex.duishi.common.VideoPlayHelper;
import com.sytadex.duishi.common.XListView;
import com.sytadex.duishi.common.videoview.VideoPlayerManager;
import com.sytadex.duishi.common.videoview.VideoSuperPlayer;
import com.sytadex.duishi.account.AccountPrefs;
import com.sytadex.duishi.util.DialogUtils;
import com.sytadex.lib.LZActivity;
import com.sytadex.lib.LZApp;

import java.io.Serializable;
import java.util.Map;

public class HotJobShowListActivity extends LZActivity {

	private ImageView backButton;
	private TextView titleView;
	
	XListView classifyList;
	JobShowClassifyAdapter adapter;
	AlertDialog loadingDialog;
	TextView zanView;
	TextView collectionView;
	/**
	 * These are set on every like or collect tap, so they always refer to the most recently tapped
	 * row.
	 */
	Map<String, Object> zanMap;
	Map<String, Object> collectionMap;
	private ClassifyReceiver classifyReceiver;
	private ImageView coverView;
	private ImageView playIconView;
	/**
	 * player, coverView and playIconView are filled in by onVideoPlay and stay null until a video
	 * is first started.
	 */
	VideoSuperPlayer player;
	
	int likeCount = -1;
	
	RelativeLayout noDataLayout;
	
	LZApp.MessageCallback listCallback = new HotJobListHandler(this);
	LZApp.MessageCallback dislikeCallback = new HotJobLikeHandler(this);
	LZApp.MessageCallback likeCallback = new HotJobLikeAltHandler(this);
	LZApp.MessageCallback collectCallback = new HotJobCollectionHandler(this);
	LZApp.MessageCallback uncollectCallback = new HotJobCollectionAltHandler(this);
	
	@Override
	protected int getLayoutId() {
		return R.layout.activity_hot_job_show_list;
	}

	@Override
	protected void initViews() {
		backButton = (ImageView) findViewById(R.id.include_iv_back);
		titleView = (TextView) findViewById(R.id.include_tv_title);
		classifyList = (XListView) findViewById(R.id.jobshow_class_lv);
		
		noDataLayout = (RelativeLayout) findViewById(R.id.no_data);
	}

	@Override
	protected void initData() {
		// Codes come in pairs that share one handler. Go by the fields: 520/521 reach
		// likeCallback, which holds HotJobLikeAltHandler, and 530/531 reach dislikeCallback, which
		// holds HotJobLikeHandler.
		registerCallback(510, listCallback);
		registerCallback(511, listCallback);
		registerCallback(520, likeCallback);
		registerCallback(521, likeCallback);
		registerCallback(530, dislikeCallback);
		registerCallback(531, dislikeCallback);
		
		registerCallback(540, collectCallback);
		registerCallback(541, collectCallback);
		
		registerCallback(550, uncollectCallback);
		registerCallback(551, uncollectCallback);
	}

	@Override
	public void initListeners() {
		
		titleView.setText(R.string.hot_video);
		
		classifyReceiver = new ClassifyReceiver();
		IntentFilter filter_date = new IntentFilter();
		// This action must match the string tested in ClassifyReceiver, because only that action
		// triggers a reload.
		filter_date.addAction("com.sytadex.duishi.activities.JobShowClassifyActivity");
		registerReceiver(classifyReceiver, filter_date);
		
		// Pull-up loading is off, which matches the empty onLoadMore: the whole list is reloaded
		// rather than paged.
		classifyList.setPullLoadEnable(false);
		adapter = new JobShowClassifyAdapter(HotJobShowListActivity.this,
				new JobShowActionHandler());
		classifyList.setAdapter(adapter);
		// The dialog goes up before the first fetch starts.
		loadingDialog = DialogUtils.showLoadingDialog(HotJobShowListActivity.this);
		loadJobShowList();
	}
	
	@SuppressLint("ClickableViewAccessibility")
	@Override
	protected void initLogic() {
		backButton.setOnClickListener(new CloseClickListener());
		classifyList.setOnTouchListener(new HotJobTouchListener(this));
		noDataLayout.setOnClickListener(new NoDataClickListener());
		classifyList.setOnScrollListener(new ScrollPlayListener());
		classifyList.setOnItemClickListener(new ItemClickListener());
		classifyList.setXListViewListener(new LoadMoreListener());
	}
	
	private void loadJobShowList() {
		JobApi.listHotJobShows(HotJobShowListActivity.this, AccountPrefs.getSessionToken(HotJobShowListActivity.this));
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only this request and result code pair stops playback; any other result leaves the video
		// as it is.
		if (requestCode == 6660 && resultCode == 6661) {
			stopPlayback();
		}
	}
	
	final void stopPlayback() {
		// Resets the adapter to "no row playing" (index -1) and frees the shared player. The row's
		// cover and play icon are restored only once a video has been started, because onVideoPlay
		// is what fills these three fields.
		adapter.setIsPlaying(false);
		adapter.setIndexPostion(-1);
		VideoPlayerManager.release();
		if (player!=null && coverView!=null && playIconView!=null) {
			player.close();
			player.setVisibility(View.GONE);
			coverView.setVisibility(View.VISIBLE);
			playIconView.setVisibility(View.VISIBLE);
		}
	}
	
	final void finishListLoading() {
		classifyList.stopRefresh();
		classifyList.stopLoadMore();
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
		super.onDestroy();
		// The receiver was registered in initListeners, so it is unregistered here to avoid
		// leaking it.
		VideoPlayerManager.release();
		if (classifyReceiver!=null) {
			unregisterReceiver(classifyReceiver);
		}
		if (loadingDialog!=null) {
			loadingDialog.dismiss();
		}
	}
	
	void playVideo(String url) {
		// Releasing first frees any other row's playback, so only one video plays at a time. The
		// new video starts at position 0, and the player replaces the cover and play icon.
		VideoPlayerManager.release();
		player.loadAndPlay(com.sytadex.duishi.common.videoview.VideoPlayerManager
				.getMediaPlayer(), url, 0, false);
		player.setVisibility(View.VISIBLE);
		coverView.setVisibility(View.GONE);
		playIconView.setVisibility(View.GONE);
		player.setVideoPlayCallback(new HotJobVideoPlayerCallback(this, url));
	}

	private class ClassifyReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("com.sytadex.duishi.activities.JobShowClassifyActivity")) {
				loadJobShowList();
			}
		}
	}
	
	private class NoDataClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			loadingDialog = DialogUtils.showLoadingDialog(HotJobShowListActivity.this);
			loadJobShowList();
		}
	}
	
	private class CloseClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			finish();
		}
	}
	
	private class ScrollPlayListener implements AbsListView.OnScrollListener {
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
		}

		/**
		 * Adapter indices are one lower than list positions, hence the +1. For example, a video at
		 * adapter index 3 sits at list position 4, so once the first visible position becomes 5 it
		 * counts as off screen and is released. This happens only while the adapter says a video
		 * is playing.
		 */
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			// stop playback once the playing item has scrolled out of view
			if ((adapter.getIndexPostion() + 1 < classifyList
					.getFirstVisiblePosition() || adapter.getIndexPostion() + 1 > classifyList
					.getLastVisiblePosition()) && adapter.getIsPlaying()) {
				adapter.setIndexPostion(-1);
				adapter.setIsPlaying(false);
				adapter.notifyDataSetChanged();
				com.sytadex.duishi.common.videoview.VideoPlayerManager
						.release();
			}
		}
	}
	
	private class ItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Subtracting 1 turns the list position into an adapter index, mirroring the +1 in the
			// scroll check.
			Map<String, Object> map = (Map<String, Object>) adapter
					.getItem(position - 1);
			TextView zanText = (TextView) view
					.findViewById(R.id.item_job_show_hot_tv_zan);
			TextView collectionText = (TextView) view
					.findViewById(R.id.item_job_show_collection_num);

			// Copies the counts currently shown in the row into the map, so the detail screen sees
			// likes and collections made here even before a reload. The map must be Serializable
			// for the cast below.
			map.put("collection_num", collectionText.getText().toString().trim());
			map.put("like_num", zanText.getText().toString().trim());

			openActivity(JobShowInfoActivity.class, false, "jobshow_info",
					(Serializable) map);
		}
	}
	
	class JobShowActionHandler implements JobShowClassifyAdapter.OnItemClickListener {
		final HotJobShowListActivity activity = HotJobShowListActivity.this;

		private JobShowActionHandler() {
		}

		@Override
		public void onShowDetail(Map<String, Object> map) {
			// "user_id" must be present, because toString is called on it.
			openActivity(OtherhHomepPageActivity.class, false, "user_id",
					map.get("user_id").toString());
		}

		@Override
		public void onPraiseClick(View view, Map<String, Object> map) {
			zanView = (TextView) view.findViewById(R.id.item_job_show_hot_tv_zan);
			zanMap = map;
			TextView zanTextView = (TextView) view.findViewById(R.id.item_job_show_hot_tv_zan_text);
			
			// The presence of "has_like" acts as the login check here. The collection handler uses
			// AccountPrefs.isLogin instead.
			if (map.containsKey("has_like")) {
				// The tap toggles the like. A liked row sends dislikeJobShow, sets has_like to
				// false and shows the unliked icon; otherwise it sends likeJobShow, sets the flag
				// to true and shows the liked icon. The count view ends up selected only when the
				// row is now liked.
				boolean isZan = Boolean.parseBoolean(map.get("has_like").toString());
				if (isZan) {
					loadingDialog = DialogUtils.showLoadingDialog(HotJobShowListActivity.this);
					JobApi.dislikeJobShow(HotJobShowListActivity.this, AccountPrefs.getSessionToken(HotJobShowListActivity.this),
							map.get("id").toString());
					map.put("has_like", false);
					zanTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.praise_for_jobshow, 0, 0, 0);
					zanView.setSelected(!isZan);
				} else {
					loadingDialog = DialogUtils.showLoadingDialog(HotJobShowListActivity.this);
					JobApi.likeJobShow(HotJobShowListActivity.this, AccountPrefs.getSessionToken(HotJobShowListActivity.this),
							map.get("id").toString());
					map.put("has_like", true);
					zanTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.zan1, 0, 0, 0);
					zanView.setSelected(isZan ? false : true);
				}
			} else {
				showToast("请登录", Toast.LENGTH_SHORT);
			}
		}

		@Override
		public void onCollectionClick(View view, Map<String, Object> map) {
			collectionView = (TextView) view
					.findViewById(R.id.item_job_show_collection_num);
			collectionMap = map;
			TextView collectionTextView = (TextView) view
					.findViewById(R.id.item_job_show_collection_text);
			// Unlike the like path, a logged-in user whose row lacks "has_collect" gets no request
			// and no message.
			if (!AccountPrefs.isLogin(HotJobShowListActivity.this)) {
				showToast("请登录", Toast.LENGTH_SHORT);
			} else {
				if (map.containsKey("has_collect")) {
					boolean isCollection = Boolean.parseBoolean(map.get(
							"has_collect").toString());
					// Same toggle as for likes: the flag and icon change at once, before the
					// server answers.
					if (isCollection) {
						loadingDialog = DialogUtils.showLoadingDialog(HotJobShowListActivity.this);
						JobApi.discollectJobShow(HotJobShowListActivity.this, AccountPrefs.getSessionToken(HotJobShowListActivity.this),
								map.get("id").toString());
						collectionTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.collection_for_jobshow, 0, 0, 0);
						map.put("has_collect", false);
						collectionView.setSelected(!isCollection);
					} else {
						loadingDialog = DialogUtils.showLoadingDialog(HotJobShowListActivity.this);
						JobApi.collectJobShow(HotJobShowListActivity.this, AccountPrefs.getSessionToken(HotJobShowListActivity.this),
								map.get("id").toString());
						map.put("has_collect", true);
						collectionTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.collection_for_homepage, 0, 0, 0);
						collectionView.setSelected(isCollection ? false : true);
					}
				}
			}
		}

		@Override
		public void onVideoPlay(ImageView cover, VideoSuperPlayer player, ImageView play,
				Map<String, Object> map) {
			final String mUrl = map.get("video").toString();
			// Stored so that playVideo and stopPlayback can act on this row's views later.
			HotJobShowListActivity.this.player = player;
			coverView = cover;
			playIconView = play;
			// Off Wi-Fi, the user must confirm in a dialog before playback, and the confirm
			// listener is given the URL. On Wi-Fi, playback starts at once.
			if (!VideoPlayHelper.isWifiConnected(HotJobShowListActivity.this)) {
				MessageDialog.Builder mBuilder = new MessageDialog.Builder(
						HotJobShowListActivity.this);
				mBuilder.setMessage("当前没有可用的wifi,继续播放将产生流量费用");
				mBuilder.setTitle("提示");
				mBuilder.setPositiveButton("确定", new HotJobDeleteConfirmListener(this, mUrl));
				mBuilder.setNegativeButton("取消", new HotJobDialogDismissListener(this));
				mBuilder.create().show();
			} else {
				playVideo(mUrl);
			}
			
		}

	}
	
	private class LoadMoreListener implements XListView.XListViewListener {
		@Override
		public void onRefresh() {
			// Refresh reloads the whole list behind a loading dialog.
			loadingDialog = DialogUtils.showLoadingDialog(HotJobShowListActivity.this);
			loadJobShowList();
		}
		
		@Override
		public void onLoadMore() {
		}
	}

}
