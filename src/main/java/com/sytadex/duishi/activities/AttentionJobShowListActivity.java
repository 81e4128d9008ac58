/*
 * Lists video job shows from accounts the signed-in user follows, fetched 20 at a time through
 * JobApi with the session token. Server replies come back through the callback objects registered
 * for numeric message codes in initData. Each row supports liking, collecting, opening the
 * author's page, opening the detail screen and inline playback through the shared
 * VideoPlayerManager player. The list reloads on pull-down, on a tap on the empty view, or on a
 * broadcast with the JobShowClassifyActivity action. loadMode, the last tapped row's views and
 * maps, and the playing row's views are kept in package-visible fields that the callback objects,
 * which receive this activity, can read.
 */
package com.sytadex.duishi.activities;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytadex.duishi.R;
import com.sytadex.duishi.account.AccountPrefs;
import com.sytadex.duishi.adapter.JobShowClassifyAdapter;
import com.sytadex.duishi.api.JobApi;
import com.sytadex.duishi.common.MessageDialog;
import com.sytadex.duishi.common.VideoPlayHelper;
import com.sytadex.duishi.common.XListView;
import com.sytadex.duishi.common.videoview.VideoPlayerManager;
import com.sytadex.duishi.common.videoview.VideoSuperPlayer;
import com.sytadex.duishi.util.DialogUtils;
import com.sytadex.lib.LZActivity;
import com.sytadex.lib.LZApp;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * @Desc :关注职秀列表
 */
public class AttentionJobShowListActivity extends LZActivity {

	// =============================Common
	private ImageView backButton;
	private TextView titleView;
	/**
	 * Each request replaces this with a fresh loading dialog, and onDestroy dismisses whichever
	 * one is current.
	 */
	AlertDialog progressDialog;
	/* listview 刷新广播 */
	private RefreshReceiver refreshReceiver;

	// ============================ListView
	// List view of the show type
	XListView jobShowListView;
	// listview 数据载入的模式，0：刷新；1：加载更多
	int loadMode = 0;
	// 服务器返回的点赞数
	int likeCount = -1;
	// 职秀列表适配器adapter
	JobShowClassifyAdapter jobShowAdapter;

	// ============================VideoPlayer
	// 缩略图
	private ImageView thumbView;
	// play button
	private ImageView playButton;
	// Video will be played by video player
	VideoSuperPlayer videoPlayer;

	// ============================接口返回数据
	LZApp.MessageCallback followListener = new AttentionJobListCallback(this);

	/**
	 * Each callback object receives this activity so it can reach the fields below.
	 */
	LZApp.MessageCallback likeListener = new AttentionJobShowHandler2(this);
	LZApp.MessageCallback dislikeListener = new AttentionJobShowHandler(this);
	LZApp.MessageCallback collectListener = new AttentionJobHandler(this);
	LZApp.MessageCallback uncollectListener = new AttentionListMessageHandler(this);

	// ==============================头部点赞
	TextView zanCountView;
	// =================收藏view
	TextView collectCountView;
	/**
	 * The data maps of the row last liked or collected, kept together with that row's count views.
	 */
	Map<String, Object> zanMap;
	Map<String, Object> collectMap;
	// ==============================空数据显示
	RelativeLayout emptyView;// 点击加载提示布局

	@Override
	protected int getLayoutId() {
		return R.layout.activity_attention_job_show_list;
	}

	@Override
	protected void initViews() {
		backButton = (ImageView) findViewById(R.id.include_iv_back);
		titleView = (TextView) findViewById(R.id.include_tv_title);
		jobShowListView = (XListView) findViewById(R.id.jobshow_class_lv);

		// 空界面
		emptyView = (RelativeLayout) findViewById(R.id.no_data);
	}

	@Override
	protected void initData() {
		// Every request type has two codes routed to one callback: 590/591 for the followed list,
		// 530/531 for dislike, 520/521 for like, 540/541 for collect and 550/551 for uncollect.
		registerCallback(590, followListener);
		registerCallback(591, followListener);

		registerCallback(530, dislikeListener);
		registerCallback(531, dislikeListener);

		registerCallback(520, likeListener);
		registerCallback(521, likeListener);

		registerCallback(540, collectListener);
		registerCallback(541, collectListener);
		registerCallback(550, uncollectListener);
		registerCallback(551, uncollectListener);

	}

	@Override
	public void initListeners() {
		titleView.setText(R.string.mine_attention);

		/* 刷新广播的注册 */
		refreshReceiver = new RefreshReceiver();
		IntentFilter intentFilter = new IntentFilter();
		// This action string must match the one RefreshReceiver checks.
		intentFilter.addAction("com.sytadex.duishi.activities.JobShowClassifyActivity");
		registerReceiver(refreshReceiver, intentFilter);

		// Load-more starts switched off, so only pull-down refresh is available until something
		// re-enables it.
		jobShowListView.setPullLoadEnable(false);

		jobShowAdapter = new JobShowClassifyAdapter(this, new ItemActionListener());
		jobShowListView.setAdapter(jobShowAdapter);
		// The first load shows a loading dialog before the request starts.
		progressDialog = DialogUtils.showLoadingDialog(this);
		loadJobShows();
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	protected void initLogic() {
		backButton.setOnClickListener(new BackClickListener());
		jobShowListView.setXListViewListener(new PullRefreshListener());
		jobShowListView.setOnTouchListener(new AttentionListTouchListener(this));

		// 点击获取数据
		emptyView.setOnClickListener(new RetryClickListener());
		jobShowListView.setOnScrollListener(new ScrollListener());
		jobShowListView.setOnItemClickListener(new ItemClickListener());

	}

	/* 广播回调，收到刷新广播后重新加载关注列表 */
	private class RefreshReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("com.sytadex.duishi.activities.JobShowClassifyActivity")) {
				// A broadcast always triggers a full reload (mode 0), never an append.
				loadMode = 0;
				loadJobShows();
			}
		}
	}

	private void loadJobShows() {
		// A null cursor asks for the first page of 20.
		JobApi.listFollowedJobShows(this, 20, null, AccountPrefs.getSessionToken(this));
	}

	private class ScrollListener implements AbsListView.OnScrollListener {

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {

		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			// The adapter keeps a data index, but list positions include header views, so the
			// header count is added. For example, index 3 with one header is position 4; if the
			// first visible position is 6, that row has scrolled away and playback is stopped.
			int playingPosition = jobShowAdapter.getIndexPostion() + jobShowListView.getHeaderViewsCount();
			if ((playingPosition < jobShowListView.getFirstVisiblePosition()
					|| playingPosition > jobShowListView.getLastVisiblePosition()) && jobShowAdapter.getIsPlaying()) {
				// -1 marks that no row is playing.
				jobShowAdapter.setIndexPostion(-1);
				jobShowAdapter.setIsPlaying(false);
				jobShowAdapter.notifyDataSetChanged();
				/* 播放的布局不可见时，停止当前播放的视频 */
				VideoPlayerManager.release();
			}
		}

	}

	/* 返回按钮的事件处理 */
	private class BackClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			AttentionJobShowListActivity.this.finish();
		}
	}

	/* 对话框点击取消所作的事件 */
	private class AttentionJobShowDismissListener implements
			DialogInterface.OnClickListener {

		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
		}
	}

	/* 对话框点击确定播放所作的事件 */
	private class ConfirmDeleteListener implements
			DialogInterface.OnClickListener {

		private String videoUrl;

		/**
		 * The ItemActionListener argument is not kept; only the URL is used.
		 */
		public ConfirmDeleteListener(ItemActionListener itemActionListener,
				String videoUrl) {
			this.videoUrl = videoUrl;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
			playVideo(videoUrl);
		}
	}

	/**
	 * list的行布局点击事件， 跳转到详细页面JobShowInfoActivity.class
	 */
	private class ItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Subtracting one turns the list position into an adapter index, assuming exactly one
			// header view; ScrollListener instead adds getHeaderViewsCount().
			Map<String, Object> jobshowInfo = (Map<String, Object>) jobShowAdapter
					.getItem(position - 1);
			// 点赞数
			TextView tvHotZan = (TextView) view
					.findViewById(R.id.item_job_show_hot_tv_zan);
			TextView tvCollection = (TextView) view
					.findViewById(R.id.item_job_show_collection_num);
			String strGZ = tvCollection.getText().toString().trim();// 收藏数量
			// The counts shown on the row, including any just changed locally, are written into
			// the map so the detail screen opens with the same numbers.
			jobshowInfo.put("collection_num", strGZ);

			String strhot = tvHotZan.getText().toString().trim();
			jobshowInfo.put("like_num", strhot);

			// 进去视频详情界面
			openActivity(JobShowInfoActivity.class, false, "jobshow_info",
					(Serializable) jobshowInfo);
			// Playback is stopped so the inline video does not keep playing behind the detail
			// screen.
			stopPlayback();
		}
	}

	/* jobshow item view 的事件监听 */
	class ItemActionListener implements JobShowClassifyAdapter.OnItemClickListener {
		final AttentionJobShowListActivity owner = AttentionJobShowListActivity.this;

		/*
		 * 跳转到 点击 itemview 头像的处理事件
		 */
		@Override
		public void onShowDetail(Map<String, Object> jobshowInfo) {
			// The row map must contain "user_id", or toString throws.
			openActivity(OtherhHomepPageActivity.class, false, "user_id",
					jobshowInfo.get("user_id").toString());
		}

		@Override
		public void onPraiseClick(View view, Map<String, Object> jobshowInfo) {
			zanCountView = (TextView) view
					.findViewById(R.id.item_job_show_hot_tv_zan);
			zanMap = jobshowInfo;
			TextView tvZan = (TextView) view
					.findViewById(R.id.item_job_show_hot_tv_zan_text);
			// A missing "has_like" key is treated as not logged in. The collect handler instead
			// checks AccountPrefs.isLogin first.
			if (jobshowInfo.containsKey("has_like")) {
				boolean has_like = Boolean.parseBoolean(jobshowInfo
						.get("has_like").toString());
				if (has_like == true) {
					progressDialog = DialogUtils.showLoadingDialog(AttentionJobShowListActivity.this);
					JobApi.dislikeJobShow(AttentionJobShowListActivity.this, AccountPrefs.getSessionToken(AttentionJobShowListActivity.this), jobshowInfo.get("id").toString());
					// The map and icon are flipped right away, before the server replies. The
					// count view's selected state becomes !has_like, so it is selected exactly
					// when the row is now liked.
					jobshowInfo.put("has_like", false);
					tvZan.setCompoundDrawablesWithIntrinsicBounds(R.drawable.praise_for_jobshow, 0, 0, 0);
					zanCountView.setSelected(!has_like);
				} else {
					progressDialog = DialogUtils.showLoadingDialog(AttentionJobShowListActivity.this);
					JobApi.likeJobShow(AttentionJobShowListActivity.this, AccountPrefs.getSessionToken(AttentionJobShowListActivity.this), jobshowInfo.get("id").toString());
					jobshowInfo.put("has_like", true);
					tvZan.setCompoundDrawablesWithIntrinsicBounds(R.drawable.zan1, 0, 0, 0);
					zanCountView.setSelected(!has_like);
				}
			} else {
				showToast("请登录", 0);
			}
		}

		/*
		 * 收藏button 点击事件
		 */
		@Override
		public void onCollectionClick(View view, final Map<String, Object> jobshowInfo) {
			collectCountView = (TextView) view.findViewById(R.id.item_job_show_collection_num);
			collectMap = jobshowInfo;
			TextView tvCollection = (TextView) view.findViewById(R.id.item_job_show_collection_text);

			// A logged-in user whose row lacks "has_collect" gets no response at all.
			if (!AccountPrefs.isLogin(AttentionJobShowListActivity.this)) {
				showToast("请登录", 0);
			} else if (jobshowInfo.containsKey("has_collect")) {
				boolean has_collect = Boolean.parseBoolean(jobshowInfo.get("has_collect").toString());
				if (has_collect == true) {
					progressDialog = DialogUtils.showLoadingDialog(AttentionJobShowListActivity.this);
					JobApi.discollectJobShow(AttentionJobShowListActivity.this, AccountPrefs.getSessionToken(AttentionJobShowListActivity.this), jobshowInfo.get("id").toString());
					tvCollection.setCompoundDrawablesWithIntrinsicBounds(R.drawable.collection_for_jobshow, 0, 0, 0);
					jobshowInfo.put("has_collect", false);
					collectCountView.setSelected(!has_collect);
				} else {
					progressDialog = DialogUtils.showLoadingDialog(AttentionJobShowListActivity.this);
					JobApi.collectJobShow(AttentionJobShowListActivity.this, AccountPrefs.getSessionToken(AttentionJobShowListActivity.this), jobshowInfo.get("id").toString());
					jobshowInfo.put("has_collect", true);
					// Like the like button, the state flips locally before the server answers; the
					// count text itself is not changed here.
					tvCollection.setCompoundDrawablesWithIntrinsicBounds(R.drawable.collection_for_homepage, 0, 0, 0);
					collectCountView.setSelected(!has_collect);
				}
			}
		}

		/*
		 * 播放职秀点击播放
		 */
		@Override
		public void onVideoPlay(ImageView vw, VideoSuperPlayer vp, ImageView pb,
				Map<String, Object> map) {

			final String videoUrl = map.get("video").toString();
			// The row's views are stored so that playVideo and stopPlayback can act on them. They
			// must be set before playVideo runs, because it uses them without null checks.
			videoPlayer = vp;
			thumbView = vw;
			playButton = pb;
			// Off Wi-Fi, playback starts only after the user confirms the data-usage warning;
			// cancel just closes the dialog.
			if (!VideoPlayHelper.isWifiConnected(AttentionJobShowListActivity.this)) {
				MessageDialog.Builder builder = new MessageDialog.Builder(AttentionJobShowListActivity.this);
				builder.setMessage("当前没有可用的wifi,继续播放将产生流量费用");
				builder.setTitle("提示");
				builder.setPositiveButton("确定", new ConfirmDeleteListener(this,
						videoUrl));
				builder.setNegativeButton("取消",
						new AttentionJobShowDismissListener());
				builder.create().show();

			} else {
				playVideo(videoUrl);
			}
		}
	}

	private class RetryClickListener implements View.OnClickListener {
		@Override
		public void onClick(View view) {
			// Mode 0 so the response replaces the list rather than appending.
			loadMode = 0;
			progressDialog = DialogUtils.showLoadingDialog(AttentionJobShowListActivity.this);
			loadJobShows();
		}
	}

	/*
	 * 上拉、下拉加载事件
	 */
	private class PullRefreshListener implements XListView.XListViewListener {

		@Override
		public void onRefresh() {
			loadMode = 0;
			progressDialog = DialogUtils.showLoadingDialog(AttentionJobShowListActivity.this);
			JobApi.listFollowedJobShows(AttentionJobShowListActivity.this, 20, null,
					AccountPrefs.getSessionToken(AttentionJobShowListActivity.this));
		}

		@Override
		public void onLoadMore() {
			// Mode 1 so the response is appended to the current rows.
			loadMode = 1;
			List<?> data = jobShowAdapter.getData();
			int count = jobShowAdapter.getCount();
			// The id of the last loaded row is the paging cursor, so this needs at least one row;
			// with an empty adapter, count - 1 is -1.
			Map<?, ?> lastRecord = (Map<?, ?>) data.get(count - 1);
			String lastId = lastRecord.get("id").toString();

			progressDialog = DialogUtils.showLoadingDialog(AttentionJobShowListActivity.this);
			JobApi.listFollowedJobShows(AttentionJobShowListActivity.this, 20, lastId,
					AccountPrefs.getSessionToken(AttentionJobShowListActivity.this));
		}

	}

	/*****************************************************/
	/*******************播放相关代码**********************/
	/*****************************************************/
	final void stopPlayback() {
		// The adapter and the shared player are always reset. The row's own views are restored
		// only once a video has been started, because only then are all three references set.
		jobShowAdapter.setIsPlaying(false);
		jobShowAdapter.setIndexPostion(-1);
		VideoPlayerManager.release();
		if (videoPlayer != null && thumbView != null && playButton != null) {
			videoPlayer.close();
			videoPlayer.setVisibility(View.GONE);
			thumbView.setVisibility(View.VISIBLE);
			playButton.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Playback stops only for this exact request and result pair; any other return leaves the
		// player as it is.
		if (requestCode == 6660 && resultCode == 6661) {
			stopPlayback();
		}
	}

	final void stopRefresh() {
		// Ends both the pull-down and the load-more indicators, whichever one was active.
		jobShowListView.stopRefresh();
		jobShowListView.stopLoadMore();
	}

	@Override
	protected void onPause() {
		// The shared player follows the activity lifecycle: paused here and resumed in onResume.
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
		// The shared player is released, and the receiver is unregistered only if initListeners
		// registered it.
		VideoPlayerManager.release();
		super.onDestroy();
		if (refreshReceiver != null) {
			unregisterReceiver(refreshReceiver);
		}
		// 关闭加载对话框
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	/**
	 * Play video
	 * 
	 * @param videoUrl
	 *            video url
	 */
	void playVideo(String videoUrl) {
		// Stop current video
		VideoPlayerManager.release();
		// Every row uses the single media player from VideoPlayerManager, so releasing it first
		// means only one video plays at a time.
		videoPlayer.loadAndPlay(VideoPlayerManager.getMediaPlayer(), videoUrl, 0, false);
		videoPlayer.setVisibility(View.VISIBLE);
		thumbView.setVisibility(View.GONE);
		playButton.setVisibility(View.GONE);
		// The playback callback is given the URL along with this activity.
		videoPlayer.setVideoPlayCallback(new AttentionJobPlayerListener(this, videoUrl));
	}
}
