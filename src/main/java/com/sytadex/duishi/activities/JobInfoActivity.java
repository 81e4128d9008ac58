/*
 * Shows one job posting with its video, company summary and actions to favorite, share and apply.
 * The job id arrives in the job_info intent map, and initListeners sizes the video area and
 * requests the job details. Replies come back through handler objects registered under pairs of
 * message ids in initData. Favorite and apply need login; otherwise they open the login screen,
 * and a successful login result requests the details again. One progressDialog field is shared by
 * all requests, and video playback follows the activity's pause, resume and destroy.
 */
package com.sytadex.duishi.activities;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sytadex.duishi.R;
import com.sytadex.duishi.account.AccountPrefs;
import com.sytadex.duishi.api.JobApi;
import com.sytadex.duishi.common.VideoPlayHelper;
import com.sytadex.duishi.common.circularview.RoundImageView;
import com.sytadex.duishi.common.videoview.VideoPlayerManager;
import com.sytadex.duishi.common.videoview.VideoSuperPlayer;
import com.sytadex.duishi.util.DialogUtils;
import com.sytadex.lib.LZActivity;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public class JobInfoActivity extends LZActivity {
    //分享监听器
    UMShareListener shareListener = new JobShareListener(this);
    ImageView favoriteIcon;

    /**
     * 返回键
     */
    private LinearLayout backLayout;
    /**
     * 公司信息布局
     */
    private LinearLayout companyInfoLayout;
    /**
     * 视频播放控件
     */
    private VideoSuperPlayer videoPlayer;

    /**
     * Play control; resetVideoView shows it again together with the cover and hides the player.
     */
    private ImageView playButton;

    /**
     * 职位名称
     */
    TextView jobNameText;
    /**
     * 月薪
     */
    TextView salaryText;
    /**
     * 工作地点
     */
    TextView locationText;
    /**
     * 工作时间
     */
    TextView workTimeText;
    /**
     * 学历
     */
    TextView educationText;
    /**
     * 发布时间
     */
    TextView publishTimeText;
    /**
     * 刷新时间
     */
    TextView refreshTimeText;
    /**
     * 公司logo
     */
    RoundImageView companyLogoView;
    /**
     * 公司名称
     */
    TextView companyNameText;
    /**
     * 公司所在城市
     */
    TextView companyCityText;
    /**
     * 公司所属行业
     */
    TextView companyIndustryText;
    /**
     * 公司规模
     */
    TextView companyScaleText;
    /**
     * 职位要求
     */
    TextView demandText;
    /**
     * 收藏按钮布局
     */
    private LinearLayout favoriteLayout;
    /**
     * 分享按钮布局
     */
    private LinearLayout shareLayout;
    /**
     * 投递简历布局
     */
    LinearLayout deliverLayout;
    /**
     * 视频布局
     */
    private RelativeLayout videoLayout;
    /**
     * 播放地址
     */
    String videoUrl;
    /**
     * 视频封面
     */
    ImageView videoCoverView;
    /**
     * 投递简历提示文字信息
     */
    TextView deliverText;

    /**
     * Holds the dialog of the latest request; each new request overwrites it, and onDestroy
     * dismisses whatever is left.
     */
    AlertDialog progressDialog;
    /**
     * Job id from the launching intent, reused by detail reloads and the apply request.
     */
    String jobId;
    String companyId;
    Map<String, Object> jobInfoMap;
    String companyLogoUrl;
    /**
     * When true, the apply action only shows a toast instead of sending another request.
     */
    boolean hasDelivered = false;
    /**
     * Chooses between the uncollect and the collect request in FavoriteClickListener.
     */
    boolean isFavorite;
    /**
     * Id passed to both the collect and the uncollect requests.
     */
    String favoriteId;
    String companyAddress;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_job_info;
    }

    @Override
    protected void initViews() {
        this.backLayout = (LinearLayout) findViewById(R.id.job_info_iv_back);
        this.companyInfoLayout = (LinearLayout) findViewById(R.id.job_info_ll_company_info);
        this.videoPlayer = (VideoSuperPlayer) findViewById(R.id.job_info_playing_sv);
        this.playButton = (ImageView) findViewById(R.id.job_info_iv_play);

        this.jobNameText = (TextView) findViewById(R.id.job_info_tv_name);
        this.salaryText = (TextView) findViewById(R.id.job_info_tv_money);
        this.locationText = (TextView) findViewById(R.id.job_info_tv_location);
        this.workTimeText = (TextView) findViewById(R.id.job_info_tv_worktime);
        this.educationText = (TextView) findViewById(R.id.job_info_tv_xueli);
        this.publishTimeText = (TextView) findViewById(R.id.job_info_tv_time);
        this.refreshTimeText = (TextView) findViewById(R.id.job_info_tv_refresh_time);
        this.companyLogoView = (RoundImageView) findViewById(R.id.job_info_iv_company_logo);
        this.companyNameText = (TextView) findViewById(R.id.job_info_tv_company_name);
        this.companyCityText = (TextView) findViewById(R.id.job_info_tv_company_city);
        this.companyIndustryText = (TextView) findViewById(R.id.job_info_tv_company_industry);
        this.demandText = (TextView) findViewById(R.id.job_info_tv_demand);
        this.favoriteLayout = (LinearLayout) findViewById(R.id.job_info_ll_shoucang);
        this.shareLayout = (LinearLayout) findViewById(R.id.job_info_ll_share);
        this.deliverLayout = (LinearLayout) findViewById(R.id.job_info_ll_send_interview);
        this.videoLayout = (RelativeLayout) findViewById(R.id.job_info_rl_video);
        this.videoCoverView = (ImageView) findViewById(R.id.job_info_iv_video_bg);
        this.deliverText = (TextView) findViewById(R.id.job_info_tv_send_interview);
        this.companyScaleText = (TextView) findViewById(R.id.job_info_tv_company_scale);
        this.favoriteIcon = (ImageView) findViewById(R.id.job_info_iv_shoucang);
    }

    @Override
    protected void initData() {
        // Each handler is registered under two message ids, so one object receives both replies
        // for its request; four handlers cover details, apply, collect and uncollect.
        JobInfoMessageHandler messageHandler = new JobInfoMessageHandler(this);
        registerCallback(700, messageHandler);
        registerCallback(701, messageHandler);

        JobApplyMessageHandler sentResumeHandler = new JobApplyMessageHandler(this);
        registerCallback(940, sentResumeHandler);
        registerCallback(941, sentResumeHandler);

        JobCollectMessageHandler jobCollectMessageHandler = new JobCollectMessageHandler(this);
        registerCallback(950, jobCollectMessageHandler);
        registerCallback(951, jobCollectMessageHandler);

        JobUncollectMessageHandler jobUncollectMessageHandler = new JobUncollectMessageHandler(this);
        registerCallback(960, jobUncollectMessageHandler);
        registerCallback(961, jobUncollectMessageHandler);
    }

    @SuppressLint("SdCardPath")
    @Override
    public void initListeners() {
        //视频布局宽高
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Sizes the video area to the full screen width at 16:9. Integer division runs first, so a
        // screen 1080 px wide gives 1080 / 16 = 67, times 9 = 603 px high rather than 607.
        videoLayout.setLayoutParams(new LinearLayout.LayoutParams(dm.widthPixels, dm.widthPixels / 16 * 9));

        // The details request is sent only when the intent carries the job_info map; its id entry
        // must be present, since toString is called on it directly. Without the map, jobId stays
        // null.
        Map<?, ?> map = (Map<?, ?>) getIntent().getSerializableExtra("job_info");
        if (map != null) {
            jobId = map.get("id").toString();
            progressDialog = DialogUtils.showProgressDialog(this);
            JobApi.getJobInfo(this, AccountPrefs.getSessionToken(this), jobId);
        }
    }

    @Override
    protected void initLogic() {
        this.backLayout.setOnClickListener(new BackClickListener());
        this.companyInfoLayout.setOnClickListener(new CompanyInfoClickListener());
        this.playButton.setOnClickListener(new VideoPlayClickListener());
        this.deliverLayout.setOnClickListener(new DeliverResumeListener());
        this.shareLayout.setOnClickListener(new ShareClickListener());
        this.favoriteLayout.setOnClickListener(new FavoriteClickListener());
    }

    /**
     * 返回按钮监听器
     */
    public class BackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            finish();
        }
    }

    /**
     * 视频播放按钮监听器
     */
    public class VideoPlayClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Hands the player, the URL and both overlay views to VideoPlayHelper, which checks
            // the network before playing.
            VideoPlayHelper.playWithNetworkCheck(JobInfoActivity.this, videoPlayer, videoUrl, playButton, videoCoverView);
        }
    }

    /**
     * 收藏按钮监听器
     */
    public class FavoriteClickListener implements View.OnClickListener {

        @Override
        public void onClick(View arg0) {
            // When logged out, the login screen opens with REQUEST_LOGIN; when logged in,
            // isFavorite picks which request to send.
            if (AccountPrefs.isLogin(JobInfoActivity.this)) {
                if (isFavorite) {
                    progressDialog = DialogUtils.showProgressDialog(JobInfoActivity.this);
                    JobApi.discollectJob(JobInfoActivity.this, AccountPrefs.getSessionToken(JobInfoActivity.this), favoriteId);
                } else {
                    progressDialog = DialogUtils.showProgressDialog(JobInfoActivity.this);
                    JobApi.collectJob(JobInfoActivity.this, AccountPrefs.getSessionToken(JobInfoActivity.this), favoriteId);
                }
            } else {
                openActivityForResult(LoginActivity.class, REQUEST_LOGIN, null, null);
            }
        }
    }

    /**
     * 公司信息点击监听器
     */
    public class CompanyInfoClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Opens the company page for a result; result code 2001 makes onActivityResult either
            // close this screen or reload the job.
            openActivityForResult(CompanyInfoActivity.class, REQUEST_COMPANY_INFO, "company_id", companyId);
        }
    }

    /**
     * 分享按钮点击监听器
     */
    public class ShareClickListener implements View.OnClickListener {
        final JobInfoActivity activity = JobInfoActivity.this;
        @Override
        public void onClick(View arg0) {
            // Opens the share board limited to five platforms. The board click callback is a new
            // object on each click, while shareListener receives the share results on every open.
            new ShareAction(JobInfoActivity.this).setDisplayList(
                    SHARE_MEDIA.QQ,
                    SHARE_MEDIA.SINA,
                    SHARE_MEDIA.QZONE,
                    SHARE_MEDIA.WEIXIN,
                    SHARE_MEDIA.WEIXIN_CIRCLE
            ).setShareboardclickCallback(new JobShareBoardListener(this))
                    .setCallback(shareListener).open();
        }
    }

    private class DeliverResumeListener implements View.OnClickListener{
        @Override
        public void onClick(View v) {

            if (AccountPrefs.isLogin(JobInfoActivity.this)) {
                // Applying needs login and a job not yet delivered; the request uses jobId from
                // the intent.
                if (!hasDelivered) {
                    progressDialog = DialogUtils.showProgressDialog(JobInfoActivity.this);
                    JobApi.addSentResume(JobInfoActivity.this, AccountPrefs.getSessionToken(JobInfoActivity.this), jobId);
                } else {
                    showToast("简历已投递", Toast.LENGTH_SHORT);
                }
            } else {
                openActivityForResult(LoginActivity.class, REQUEST_LOGIN, null, null);
            }
        }
    }


    /**
     * Request codes for the login and company screens, both matched in onActivityResult.
     */
    private static final int REQUEST_LOGIN = 1000;
    private static final int REQUEST_COMPANY_INFO = 2000;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to the share library first, whatever the request code, so it can
        // handle its own share results.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_LOGIN && resultCode == LoginActivity.RESULT_LOGIN_OK) {
            // After login, user type 1 closes this screen; any other type requests the job details
            // again with the new session token.
            if (AccountPrefs.getUserType(this) == 1) {
                finish();
            } else {
                progressDialog = DialogUtils.showProgressDialog(this);
                JobApi.getJobInfo(this, AccountPrefs.getSessionToken(this), jobId);
            }
        }
        // Same outcome as a successful login: close for user type 1, otherwise show a progress
        // dialog and reload the details.
        if (requestCode == REQUEST_COMPANY_INFO && resultCode == 2001) {
            if (AccountPrefs.getUserType(this) == 1) {
                finish();
            } else {
                progressDialog = DialogUtils.showProgressDialog(this);
                JobApi.getJobInfo(this, AccountPrefs.getSessionToken(this), jobId);
            }
        }
        // This request and result pair tears the player down and restores the cover state.
        if (requestCode == 6660 && resultCode == 6661) {
            resetVideoView();
        }
    }

    @Override
    protected void onPause() {
        // Keeps the shared VideoPlayerManager in step with this screen: paused while hidden,
        // resumed in onResume.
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
        // Releases the player and dismisses any open progress dialog so the dialog does not
        // outlive the activity window.
        super.onDestroy();
        VideoPlayerManager.release();
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    private void resetVideoView() {
        // Releases the manager's player before closing the view, then shows the button and cover
        // and removes the player from layout.
        VideoPlayerManager.release();
        videoPlayer.close();
        playButton.setVisibility(View.VISIBLE);
        videoCoverView.setVisibility(View.VISIBLE);
        videoPlayer.setVisibility(View.GONE);
    }
}
