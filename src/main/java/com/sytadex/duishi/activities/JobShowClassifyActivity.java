/*
 * Shows the video posts of one category in a pull-to-refresh list with inline playback, likes and
 * bookmarks. initLogic reads the category name and id from the "video_class" intent extra, sets up
 * the adapter and asks JobApi for the first items; replies arrive through the message callbacks
 * registered in initData. Those callbacks are built with this activity, so they can reach its
 * package-visible fields such as page, progressDialog, likeView and collectView. Taps on a row's
 * praise, bookmark or video go through AdapterCallback, which flips the row's state and sends the
 * matching request. At most one video plays at a time: the shared VideoPlayerManager player is
 * released before each new play, when the playing row scrolls out of view, and when the activity
 * is destroyed.
 */
package com.sytadex.duishi.activities;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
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
import com.umeng.socialize.UMShareAPI;

import java.io.Serializable;
import java.util.Map;

//视频标签类，点击进入此详情
public class JobShowClassifyActivity extends LZActivity {
    private TextView titleView; 		//标题
    private ImageView backView; 		//返回
    XListView listView; 				//ListView
    JobShowClassifyAdapter adapter; 	//适配器
    AlertDialog progressDialog; 		//加载条
    private String videoClassId; 		//视频分类ID
    TextView likeView; 					//点赞
    TextView collectView; 				//收藏
    private VideoReceiver receiver; 	//刷新广播接收器
    private ImageView coverView; 		//封面图
    private ImageView playIconView; 	//播放按钮
    VideoSuperPlayer videoPlayer; 		//播放器
    RelativeLayout noDataView; 			//空布局
    /**
     * Set to 0 before each first-page request (initial load, pull refresh and broadcast refresh)
     * and to 1 before each load-more request.
     */
    int page = 0; 						//0刷新，1加载更多
    //服务器返回的点赞数
    int likeCount = -1;
    //服务器回调监听器
    LZApp.MessageCallback listLoadListener = new ClassifyListHandler(this);
    LZApp.MessageCallback dislikeListener = new ClassifyLikeNumHandler(this);
    LZApp.MessageCallback likeListener = new ClassifyLikeCountHandler(this);
    LZApp.MessageCallback collectListener = new ClassifyCollectionNumHandler(this);
    LZApp.MessageCallback uncollectListener = new ClassifyCollectionCountHandler(this);

    /**
     * 初始化布局，并完成获取布局
     *
     * @return 返回布局的ID
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_job_show_classify;
    }

    //初始化View
    @Override
    protected void initViews() {
        backView = (ImageView) findViewById(R.id.include_iv_back);
        titleView = (TextView) findViewById(R.id.include_tv_title);
        listView = (XListView) findViewById(R.id.jobshow_class_lv);
        noDataView = (RelativeLayout) findViewById(R.id.no_data);
    }

    //这里注册监听器
    @Override
    protected void initData() {
        // Every listener is bound to two consecutive codes, so a single handler object receives
        // both codes of each pair.
        registerCallback(500, listLoadListener);
        registerCallback(501, listLoadListener);
        registerCallback(520, likeListener);
        registerCallback(521, likeListener);
        registerCallback(530, dislikeListener);
        registerCallback(531, dislikeListener);
        registerCallback(540, collectListener);
        registerCallback(541, collectListener);
        registerCallback(550, uncollectListener);
        registerCallback(551, uncollectListener);

    }

    /**
     * 处理业务逻辑
     */
    @Override
    public void initLogic() {
        // The receiver listens for an action equal to this class's full name and is unregistered
        // in onDestroy.
        receiver = new VideoReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.sytadex.duishi.activities.JobShowClassifyActivity");
        registerReceiver(receiver, filter);
        // The "video_class" extra is required here. A missing name leaves the title unchanged. A
        // missing or null id leaves videoClassId null, and that null is then sent with every list
        // request.
        Map<String, Object> map = (Map<String, Object>) getIntent()
                .getSerializableExtra("video_class");
        if (map.containsKey("name") && map.get("name") != null) {
            String name = map.get("name").toString();
            setTitleText(name);
        }
        if (map.containsKey("id") && map.get("id") != null) {
            videoClassId = map.get("id").toString();
        }

        // Pull-up loading starts disabled. onLoadMore reads the last adapter item, so it needs at
        // least one item to be loaded.
        listView.setPullLoadEnable(false);
        adapter = new JobShowClassifyAdapter(JobShowClassifyActivity.this,
                new AdapterCallback());
        listView.setAdapter(adapter);
        // A fresh dialog is shown before each request and this field holds the latest one, which
        // onDestroy dismisses.
        progressDialog = DialogUtils.showLoadingDialog(this);
        String accessToken = AccountPrefs.getSessionToken(this);
        // Asks for 20 items of this category with a null last argument, as the refresh and
        // broadcast paths also do. Only onLoadMore fills that argument, using the id of the last
        // item shown.
        JobApi.listJobShowsByType(JobShowClassifyActivity.this, 20,
                videoClassId, accessToken, null);
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void initListeners() {
        backView.setOnClickListener(new BackClickListener());
        listView.setXListViewListener(new RefreshListener());
        listView.setOnTouchListener(new ClassifyTouchListener(this));
        listView.setOnScrollListener(new ScrollListener());
        listView.setOnItemClickListener(new ItemClickListener());
    }

    private class BackClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            JobShowClassifyActivity.this.finish();
        }

    }

    private class ScrollListener implements AbsListView.OnScrollListener {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem,
                             int visibleItemCount, int totalItemCount) {
            // Turns the adapter's playing index into a list position by adding the header rows,
            // then stops playback once that row is off screen. Example: index 2 with one header
            // gives position 3. If positions 5 to 9 are visible, 3 is outside, so while isPlaying
            // holds, the index is cleared to -1, the rows are redrawn and the player is released.
            int playingPosition = adapter.getIndexPostion() + listView.getHeaderViewsCount();
            if ((playingPosition < listView.getFirstVisiblePosition()
                    || playingPosition > listView.getLastVisiblePosition())
                    && adapter.getIsPlaying()) {
                adapter.setIndexPostion(-1);
                adapter.setIsPlaying(false);
                adapter.notifyDataSetChanged();
                VideoPlayerManager.release();
            }
        }

    }

    private class ItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            // The list position is one higher than the adapter index, so row 1 reads item 0. The
            // row's current like and bookmark counts are read from its text views and written into
            // the map, so the detail screen receives what the list shows rather than the values
            // first loaded.
            Map<String, Object> map = (Map<String, Object>) adapter.getItem(position - 1);
            TextView zanView = (TextView) view
                    .findViewById(R.id.item_job_show_hot_tv_zan);
            TextView collectionView = (TextView) view
                    .findViewById(R.id.item_job_show_collection_num);
            String collectionNum = collectionView.getText().toString().trim();
            String likeNum = zanView.getText().toString().trim();
            map.put("collection_num", collectionNum);
            map.put("like_num", likeNum);
            openActivity(JobShowInfoActivity.class, false, "jobshow_info",
                    (Serializable) map);
        }

    }

    private class RefreshListener implements XListView.XListViewListener {

        @Override
        public void onRefresh() {
            page = 0;
            progressDialog = DialogUtils.showLoadingDialog(JobShowClassifyActivity.this);
            String accessToken = AccountPrefs.getSessionToken(JobShowClassifyActivity.this);
            JobApi.listJobShowsByType(JobShowClassifyActivity.this, 20,
                    videoClassId, accessToken, null);
        }

        @Override
        public void onLoadMore() {
            // Loading more passes the id of the last adapter item as the request's last argument,
            // and page 1 marks which kind of request it was.
            page = 1;
            Map<String, Object> map = (Map<String, Object>) adapter.getData().get(
                    adapter.getCount() - 1);
            String id = map.get("id").toString();
            progressDialog = DialogUtils.showLoadingDialog(JobShowClassifyActivity.this);
            String accessToken = AccountPrefs.getSessionToken(JobShowClassifyActivity.this);
            JobApi.listJobShowsByType(JobShowClassifyActivity.this, 20,
                    videoClassId, accessToken, id);
        }

    }

    class AdapterCallback implements
            JobShowClassifyAdapter.OnItemClickListener {
        final JobShowClassifyActivity activity = JobShowClassifyActivity.this;

        @Override
        public void onPraiseClick(View view, Map<String, Object> map) {
            // A logged-out user is sent to LoginActivity and no request is made.
            boolean hasLogin = AccountPrefs.isLogin(JobShowClassifyActivity.this);
            if (!hasLogin) {
                openActivity(LoginActivity.class, false, null, null);
            } else {
                // likeView is stored in the activity field, so it always points at the count view
                // of the row tapped last.
                likeView = (TextView) view
                        .findViewById(R.id.item_job_show_hot_tv_zan);
                TextView textView = (TextView) view
                        .findViewById(R.id.item_job_show_hot_tv_zan_text);
                // Rows without a has_like entry ignore the tap. The flag is parsed from its string
                // form, so only a value reading "true" in any case counts as liked. The row flips
                // before the server replies: when has_like is true, a dislike request goes out,
                // the flag becomes false, the praise_for_jobshow icon is set and the count view is
                // deselected. The other branch does the reverse with zan1.
                if (map.containsKey("has_like")) {
                    boolean hasLike = Boolean.parseBoolean(map.get("has_like")
                            .toString());
                    progressDialog = DialogUtils
                            .showLoadingDialog(JobShowClassifyActivity.this);
                    if (hasLike) { // 取消点赞
                        JobApi.dislikeJobShow(JobShowClassifyActivity.this, AccountPrefs.getSessionToken(JobShowClassifyActivity.this), map.get("id").toString());
                        map.put("has_like", false);
                        textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.praise_for_jobshow, 0, 0, 0);
                        likeView.setSelected(!hasLike);
                    } else { // 点赞
                        JobApi.likeJobShow(JobShowClassifyActivity.this, AccountPrefs.getSessionToken(JobShowClassifyActivity.this), map.get("id").toString());
                        map.put("has_like", true);
                        textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.zan1, 0, 0, 0);
                        likeView.setSelected(!hasLike);
                    }
                }
            }
        }

        @Override
        public void onCollectionClick(View view, Map<String, Object> map) {
            boolean hasLogin = AccountPrefs.isLogin(JobShowClassifyActivity.this);
            if (!hasLogin) {
                openActivity(LoginActivity.class, false, null, null);
            } else {
                collectView = (TextView) view
                        .findViewById(R.id.item_job_show_collection_num);
                TextView textView = (TextView) view
                        .findViewById(R.id.item_job_show_collection_text);
                // Mirrors onPraiseClick using has_collect. When it is true, a discollect request
                // is sent, the flag becomes false and collectView is deselected. When it is false,
                // collectJobShow is sent, the flag becomes true and the view is selected. Rows
                // without the key ignore the tap.
                if (map.containsKey("has_collect")) {
                    boolean hasCollect = Boolean.parseBoolean(map.get(
                            "has_collect").toString());
                    progressDialog = DialogUtils
                            .showLoadingDialog(JobShowClassifyActivity.this);
                    if (hasCollect) { // 取消收藏
                        JobApi.discollectJobShow(JobShowClassifyActivity.this, AccountPrefs.getSessionToken(JobShowClassifyActivity.this), map.get("id").toString());
                        textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.collection_for_jobshow, 0, 0, 0);
                        map.put("has_collect", false);
                        collectView.setSelected(!hasCollect);
                    } else { // 收藏
                        JobApi.collectJobShow(JobShowClassifyActivity.this, AccountPrefs.getSessionToken(JobShowClassifyActivity.this), map.get("id").toString());
                        map.put("has_collect", true);
                        textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.collection_for_homepage, 0, 0, 0);
                        collectView.setSelected(!hasCollect);
                    }
                }
            }
        }

        @Override
        public void onVideoPlay(ImageView ivCover,
                                VideoSuperPlayer superPlayer, ImageView ivPlay,
                                Map<String, Object> map) {
            // The tapped row's player, cover and play icon are stored in activity fields first,
            // because playVideo and resetPlayer act on these fields rather than on arguments.
            String videoUrl = map.get("video").toString();
            videoPlayer = superPlayer;
            coverView = ivCover;
            playIconView = ivPlay;
            boolean canPlayVideo = VideoPlayHelper
                    .isWifiConnected(JobShowClassifyActivity.this);
            // Without Wi-Fi, a confirmation dialog is shown instead of starting playback, and the
            // URL is handed to its positive-button listener.
            if (!canPlayVideo) {
                MessageDialog.Builder builder = new MessageDialog.Builder(
                        JobShowClassifyActivity.this);
                builder.setMessage("当前没有可用的wifi,继续播放将产生流量费用");
                builder.setTitle("提示");
                builder.setPositiveButton("确定", new ConfirmDeleteClickListener(this,
                        videoUrl));
                builder.setNegativeButton("取消", new DialogDismissClickListener(this));
                builder.create().show();
            } else {
                playVideo(videoUrl);
            }
        }

        @Override
        public void onShowDetail(Map<String, Object> data) {
            // Opens the poster's home page with the row's user_id as a string, so the map must
            // contain user_id.
            openActivity(OtherhHomepPageActivity.class, false, "user_id",
                    data.get("user_id").toString());
        }

    }

    /**
     * Releasing the shared player first stops any other row's video, so at most one plays.
     * videoPlayer, coverView and playIconView must already have been set by onVideoPlay. Playback
     * starts at position 0, and the player gets a listener that holds this activity and the URL.
     */
    void playVideo(String videoUrl) {
        VideoPlayerManager.release();
        videoPlayer.loadAndPlay(VideoPlayerManager.getMediaPlayer(), videoUrl, 0, false);
        videoPlayer.setVisibility(View.VISIBLE);
        coverView.setVisibility(View.GONE);
        playIconView.setVisibility(View.GONE);
        videoPlayer
                .setVideoPlayCallback(new ClassifyVideoPlayerListener(this, videoUrl));
    }

    private void setTitleText(String title) {
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
    }

    /**
     * Clears the adapter's playing state and releases the player even if nothing was started.
     * Swapping the views back to the cover is skipped until onVideoPlay has stored all three
     * views.
     */
    final void resetPlayer() {
        adapter.setIsPlaying(false);
        adapter.setIndexPostion(-1);
        VideoPlayerManager.release();
        if (videoPlayer != null && coverView != null && playIconView != null) {
            videoPlayer.close();
            videoPlayer.setVisibility(View.GONE);
            coverView.setVisibility(View.VISIBLE);
            playIconView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to UMShareAPI before this activity checks its own codes.
        UMShareAPI.get(JobShowClassifyActivity.this).onActivityResult(
                requestCode, resultCode, data);
        // Only request 6660 with result 6661 resets the inline player; other results leave
        // playback as it is.
        if (requestCode == 6660
                && resultCode == 6661) {
            resetPlayer();
        }
    }

    /**
     * Ends both the refresh and the load-more indicators, whichever one was running.
     */
    final void stopRefresh() {
        listView.stopRefresh();
        listView.stopLoadMore();
    }

    @Override
    protected void onPause() {
        // The shared player is paused when the screen leaves the foreground and resumed in
        // onResume when it returns.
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
        // Tears down in order: the player is released, the receiver from initLogic is unregistered
        // (it is null if initLogic never ran), and the last loading dialog is dismissed so its
        // window does not outlive the activity.
        super.onDestroy();
        VideoPlayerManager.release();
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    private class VideoReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // A broadcast with this class's name reloads the category from the first item with
            // page set to 0, without showing a loading dialog.
            if (action.equals("com.sytadex.duishi.activities.JobShowClassifyActivity")) {
                page = 0;
                JobApi.listJobShowsByType(JobShowClassifyActivity.this, 20,
                        videoClassId, AccountPrefs.getSessionToken(JobShowClassifyActivity.this), null);
            }
        }

    }

}
