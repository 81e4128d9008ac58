/*
 * Shows one company's profile above a list of its jobs, switching between a profile view and a
 * paged job list. initListeners reads the company id from the launching intent, sizes the video
 * area, installs the inflated header and asks JobApi for the company info; replies reach the four
 * handlers that initData registers by message code. initLogic wires the click listeners and must
 * run after initListeners, because the header views it uses are bound there. invitedMode decides
 * whether refresh and load-more do anything, loadType is set before each job-list request, and
 * video playback follows the lifecycle through the static VideoPlayerManager.
 */
package com.sytadex.duishi.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytadex.duishi.R;
import com.sytadex.duishi.account.AccountPrefs;
import com.sytadex.duishi.adapter.JobInfoAdapter;
import com.sytadex.duishi.api.JobApi;
import com.sytadex.duishi.common.VideoPlayHelper;
import com.sytadex.duishi.common.XListView;
import com.sytadex.duishi.common.circularview.RoundImageView;
import com.sytadex.duishi.common.videoview.VideoPlayerManager;
import com.sytadex.duishi.common.videoview.VideoSuperPlayer;
import com.sytadex.duishi.util.DialogUtils;
import com.sytadex.lib.LZActivity;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class CompanyInfoActivity extends LZActivity {

    /**
     * Request code for the login screen opened by the favorite button; onActivityResult matches it
     * against LoginActivity.RESULT_LOGIN_OK.
     */
    public static final int REQUEST_LOGIN = 3000;
    /**
     * Result returned to the caller after a successful login started here, whether the screen then
     * closes or reloads.
     */
    public static final int RESULT_COMPANY_CHANGED = 2001;

    XListView listView;
    JobInfoAdapter adapter;
    Map<String, Object> companyInfo;
    /**
     * Chooses the favorite button's action: true sends an uncollect request, false a collect
     * request.
     */
    boolean isFavorite;
    String companyId;
    String companyKey;
    String companyTag;
    String shareContent;
    /**
     * Holds only the most recently shown loading dialog; each request replaces the reference, and
     * onDestroy dismisses whichever one it still points at.
     */
    AlertDialog loadingDialog;
    int loadType = 0;//0 刷新， 1 加载更多
    int invitedMode = 0;//0 公司简介， 1 职位列表

    //outside
    private LinearLayout topLayout;
    private RelativeLayout videoLayout;
    private VideoSuperPlayer videoPlayer;
    private ImageView playButton;
    ImageView videoCover;
    /**
     * This class's own methods never assign it; the play helper receives whatever value it holds
     * at click time.
     */
    String videoUrl;

    //header
    ImageView favoriteButton;
    private ImageView shareButton;
    private RelativeLayout companyLayout;
    RoundImageView logoImage;
    TextView contentText;
    TextView nameText;
    TextView scaleText;
    TextView locationText;
    TextView addressText;
    private LinearLayout tagsLayout;
    private RelativeLayout jobLayout;
    private View leftLine;
    private View rightLine;
    private LinearLayout leftTab;
    TextView industryText;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_company_info;
    }

    @Override
    protected void initViews() {
        videoLayout = (RelativeLayout) findViewById(R.id.company_info_rl_video);
        listView = (XListView) findViewById(R.id.company_info_lv);
        videoPlayer = (VideoSuperPlayer) findViewById(R.id.company_info_playing_sv);
        playButton = (ImageView) findViewById(R.id.company_info_iv_play);
        topLayout = (LinearLayout) findViewById(R.id.company_info_ll_top);
        videoCover = (ImageView) findViewById(R.id.company_info_iv_video_bg);
    }

    @Override
    protected void initData() {
        // Each of the four handlers is built with this activity and registered under two message
        // codes, so both codes of a pair reach the same object.
        CompanyInfoMessageHandler companyInfoMessageHandler = new CompanyInfoMessageHandler(this);
        registerCallback(660, companyInfoMessageHandler);
        registerCallback(661, companyInfoMessageHandler);

        CompanyJobsMessageHandler companyJobsMessageHandler = new CompanyJobsMessageHandler(this);
        registerCallback(670, companyJobsMessageHandler);
        registerCallback(671, companyJobsMessageHandler);

        CompanyCollectHandler companyCollectHandler = new CompanyCollectHandler(this);
        registerCallback(980, companyCollectHandler);
        registerCallback(981, companyCollectHandler);

        CompanyUncollectHandler companyUncollectHandler = new CompanyUncollectHandler(this);
        registerCallback(990, companyUncollectHandler);
        registerCallback(991, companyUncollectHandler);
    }

    @Override
    public void initListeners() {
        Bundle extras = getIntent().getExtras();

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Keeps the video area 16:9 at full screen width; dividing before multiplying truncates,
        // e.g. width 1080 gives 1080/16 = 67, times 9 = 603 pixels high.
        videoLayout.setLayoutParams(new LinearLayout.LayoutParams(dm.widthPixels, dm.widthPixels / 16 * 9));

        // The header is inflated without a parent and added before setAdapter, so it sits above
        // the job rows; the position offset in JobItemClickListener depends on this.
        View header = getLayoutInflater().inflate(R.layout.head_company_info, null);
        bindHeaderViews(header);
        listView.addHeaderView(header);
        adapter = new JobInfoAdapter(this);
        listView.setAdapter(adapter);

        loadingDialog = DialogUtils.showLoadingDialog(this);
        // Two launch paths: "company_id" passes the id as the first id argument of getCompanyInfo
        // and starts in profile mode with both pull gestures off; "company_invited_id" passes it
        // as the second argument and starts in job-list mode with pull-to-refresh on. An empty id
        // on either path sends no request.
        if (extras.containsKey("company_id")) {
            companyId = extras.getString("company_id");
            if (!TextUtils.isEmpty(companyId)) {
                JobApi.getCompanyInfo(this, AccountPrefs.getSessionToken(this), companyId, null);
                listView.setPullRefreshEnable(false);
                listView.setPullLoadEnable(false);
            }
        } else if (extras.containsKey("company_invited_id")) {
            companyId = extras.getString("company_invited_id");
            if (!TextUtils.isEmpty(companyId)) {
                JobApi.getCompanyInfo(this, AccountPrefs.getSessionToken(this), null, companyId);
                invitedMode = 1;
                listView.setPullRefreshEnable(true);
                listView.setPullLoadEnable(false);
                // Same tab state that InvitedTabClickListener sets: left tab and its line hidden,
                // right line shown.
                leftTab.setVisibility(View.GONE);
                leftLine.setVisibility(View.GONE);
                rightLine.setVisibility(View.VISIBLE);
            }
        }
    }

    private void bindHeaderViews(View header) {
        favoriteButton = (ImageView) header.findViewById(R.id.company_info_iv_shoucang);
        shareButton = (ImageView) header.findViewById(R.id.company_info_iv_share);
        companyLayout = (RelativeLayout) header.findViewById(R.id.company_info_rl_company);
        logoImage = (RoundImageView) header.findViewById(R.id.company_info_iv_logo);
        jobLayout = (RelativeLayout) header.findViewById(R.id.company_info_rl_job);

        contentText = (TextView) header.findViewById(R.id.company_info_tv_company_content);
        nameText = (TextView) header.findViewById(R.id.company_info_tv_name);
        scaleText = (TextView) header.findViewById(R.id.job_info_tv_company_scale);
        locationText = (TextView) header.findViewById(R.id.company_info_tv_loaction);
        addressText = (TextView) header.findViewById(R.id.company_info_tv_addr);
        leftTab = (LinearLayout) header.findViewById(R.id.company_info_ll_left);
        leftLine = header.findViewById(R.id.company_info_v_left_line);
        rightLine = header.findViewById(R.id.company_info_v_right_line);
        tagsLayout = (LinearLayout) header.findViewById(R.id.company_info_ll_tags_tab);
        industryText = (TextView) header.findViewById(R.id.job_info_tv_company_industry);
    }

    /**
     * Rebuilds the tag row from scratch on each call, one inflated item per tag in list order; an
     * empty list leaves the row empty.
     */
    void showTags(List<Map<String, Object>> tags) {
        tagsLayout.removeAllViews();
        for (int i = 0; i < tags.size(); i++) {
            View view = View.inflate(this, R.layout.item_tags_tab, null);
            tagsLayout.addView(view);
            bindTag(view, tags.get(i));
        }
    }

    private void bindTag(View v, Map<String, Object> tag) {
        TextView tvTag = (TextView) v.findViewById(R.id.item_tags_tv);
        // The name is trimmed first; a blank name leaves the item's text at whatever the item
        // layout supplies.
        String tagStr = tag.get("name").toString().trim();
        if (!TextUtils.isEmpty(tagStr)) {
            tvTag.setText(tagStr);
        }
    }

    @Override
    protected void initLogic() {
        // companyLayout, jobLayout, favoriteButton and shareButton live in the header, so these
        // calls need bindHeaderViews to have run in initListeners.
        topLayout.setOnClickListener(new BackClickListener());
        companyLayout.setOnClickListener(new TabResetClickListener());
        jobLayout.setOnClickListener(new InvitedTabClickListener());
        favoriteButton.setOnClickListener(new FavoriteClickListener());
        shareButton.setOnClickListener(new ShareClickListener());
        playButton.setOnClickListener(new VideoPlayClickListener());
        listView.setOnItemClickListener(new JobItemClickListener());
        listView.setXListViewListener(new ListRefreshListener());
    }

    @Override
    protected void onPause() {
        // VideoPlayerManager is used statically, so pausing and resuming here act on whichever
        // player it currently manages.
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
        // Releases the shared player and dismisses the last loading dialog so neither outlives the
        // activity.
        VideoPlayerManager.release();
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    private class JobItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The first two list rows are not adapter items, so the position is shifted by two and
            // taps on those rows are ignored; e.g. row 2 opens adapter item 0.
            position = position - 2;
            if (position >= 0) {
                Map job = (Map) adapter.getItem(position);
                // User type 1 gets the company-side job screen, any other type the regular one;
                // both receive the job map under "job_info".
                if (AccountPrefs.getUserType(CompanyInfoActivity.this) == 1) {
                    openActivity(CompanySideJobInfoActivity.class, false, "job_info", (Serializable) job);
                } else {
                    openActivity(JobInfoActivity.class, false, "job_info", (Serializable) job);
                }
            }
        }
    }

    public class VideoPlayClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            VideoPlayHelper.playWithNetworkCheck(CompanyInfoActivity.this, videoPlayer, videoUrl, playButton, videoCover);
        }
    }

    private class InvitedTabClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Switches to job-list mode and requests the first page: no cursor id and a page size
            // of 20, with loadType 0 marking it as a refresh.
            loadType = 0;
            invitedMode = 1;
            listView.setPullRefreshEnable(true);
            listView.setPullLoadEnable(false);
            leftTab.setVisibility(View.GONE);
            leftLine.setVisibility(View.GONE);
            rightLine.setVisibility(View.VISIBLE);
            loadingDialog = DialogUtils.showLoadingDialog(CompanyInfoActivity.this);
            JobApi.listJobsByCompany(CompanyInfoActivity.this, AccountPrefs.getSessionToken(CompanyInfoActivity.this), null, companyId, null, 20);
        }
    }

    private class TabResetClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            loadType = 0;
            invitedMode = 0;
            // Leaving job-list mode clears the adapter, leaving only the header, and disables both
            // pull gestures so refresh and load-more cannot fire in profile mode.
            adapter.setData(null);
            listView.setPullRefreshEnable(false);
            listView.setPullLoadEnable(false);
            leftTab.setVisibility(View.VISIBLE);
            leftLine.setVisibility(View.VISIBLE);
            rightLine.setVisibility(View.GONE);
        }
    }

    private class FavoriteClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Logged-out users are sent to login for a result instead; onActivityResult then
            // either closes this screen or reloads the company.
            if (AccountPrefs.isLogin(CompanyInfoActivity.this)) {
                if (isFavorite) {
                    loadingDialog = DialogUtils.showLoadingDialog(CompanyInfoActivity.this);
                    JobApi.discollectCompany(CompanyInfoActivity.this, AccountPrefs.getSessionToken(CompanyInfoActivity.this), companyId);
                } else {
                    loadingDialog = DialogUtils.showLoadingDialog(CompanyInfoActivity.this);
                    JobApi.collectCompany(CompanyInfoActivity.this, AccountPrefs.getSessionToken(CompanyInfoActivity.this), companyId);
                }
            } else {
                openActivityForResult(LoginActivity.class, REQUEST_LOGIN, null, null);
            }
        }
    }

    public class BackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded first so the share SDK can finish any share flow that returned to this
        // activity.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // After a login started here, user type 1 ends this screen with RESULT_COMPANY_CHANGED;
        // other types reload the company info with the new session token, using companyId as the
        // first id argument, and report the same result.
        if (requestCode == REQUEST_LOGIN && resultCode == LoginActivity.RESULT_LOGIN_OK) {
            if (AccountPrefs.getUserType(CompanyInfoActivity.this) == 1) {
                setResult(RESULT_COMPANY_CHANGED);
                finish();
            } else {
                loadingDialog = DialogUtils.showLoadingDialog(this);
                JobApi.getCompanyInfo(this, AccountPrefs.getSessionToken(this), companyId, null);
                setResult(RESULT_COMPANY_CHANGED);
            }
        }
        // This request and result pair resets the video area through resetVideo instead of
        // resuming playback.
        if (requestCode == 6660 && resultCode == 6661) {
            resetVideo();
        }
    }

    /**
     * Returns the video area to its idle look: player released and closed, play button and cover
     * shown, player view hidden.
     */
    private void resetVideo() {
        VideoPlayerManager.release();
        videoPlayer.close();
        playButton.setVisibility(View.VISIBLE);
        videoCover.setVisibility(View.VISIBLE);
        videoPlayer.setVisibility(View.GONE);
    }

    /**
     * Ends both the refresh and load-more indicators, so a caller need not know which gesture
     * started the request.
     */
    final void stopListLoading() {
        listView.stopRefresh();
        listView.stopLoadMore();
    }

    private class ListRefreshListener implements XListView.XListViewListener {
        @Override
        public void onRefresh() {
            // Only job-list mode reacts; in profile mode both gestures are disabled, and this
            // guard also covers any call that still arrives.
            if (invitedMode == 1) {
                loadType = 0;
                loadingDialog = DialogUtils.showLoadingDialog(CompanyInfoActivity.this);
                JobApi.listJobsByCompany(CompanyInfoActivity.this, AccountPrefs.getSessionToken(CompanyInfoActivity.this), null, companyId, null, 20);
            }
        }

        @Override
        public void onLoadMore() {
            if (invitedMode == 1) {
                loadType = 1;
                // The last loaded job's id is the cursor for the next page of 20, and loadType 1
                // marks the request as load-more.
                String lastJobId = adapter.getData().get(adapter.getCount() - 1).get("id").toString();
                loadingDialog = DialogUtils.showLoadingDialog(CompanyInfoActivity.this);
                JobApi.listJobsByCompany(CompanyInfoActivity.this, AccountPrefs.getSessionToken(CompanyInfoActivity.this), null, companyId, lastJobId, 20);
            }
        }
    }

    /**
     * Created with the activity at construction and reused for every share opened from the share
     * button.
     */
    UMShareListener shareListener = new CompanyInfoShareListener(CompanyInfoActivity.this);

    class ShareClickListener implements View.OnClickListener {
        /**
         * Keeps a reference to the enclosing activity; this listener object, not the activity, is
         * what CompanyShareBoardListener receives.
         */
        final CompanyInfoActivity activity = CompanyInfoActivity.this;

        private ShareClickListener() {
        }

        @Override
        public void onClick(View v) {
            // Opens the share board with five platforms; a tap on a platform goes to
            // CompanyShareBoardListener and the share's outcome to shareListener.
            new ShareAction(CompanyInfoActivity.this)
                    .setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.SINA, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                    .setShareboardclickCallback(new CompanyShareBoardListener(this))
                    .setCallback(CompanyInfoActivity.this.shareListener)
                    .open();
        }
    }
}
