/*
 * Shows one job to a company-side user and lets them edit it, open its company, share it, play its
 * video or act on its state. initListeners takes the job map passed under "job_info", keeps its id
 * and asks JobApi for the full job; the four message handlers built as fields and registered in
 * initData receive the replies. Edit and company clicks act only once jobInfo is non-null, and the
 * edit result path reloads the job with the stored jobId. Video playback goes through the static
 * VideoPlayerManager, which the lifecycle methods pause, resume and release.
 */
package com.sytadex.duishi.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytadex.duishi.R;
import com.sytadex.duishi.account.AccountPrefs;
import com.sytadex.duishi.api.JobApi;
import com.sytadex.duishi.common.VideoPlayHelper;
import com.sytadex.duishi.common.circularview.RoundImageView;
import com.sytadex.duishi.common.videoview.VideoPlayerManager;
import com.sytadex.duishi.common.videoview.VideoSuperPlayer;
import com.sytadex.duishi.util.DialogUtils;
import com.sytadex.lib.LZActivity;
import com.sytadex.lib.LZApp;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.Serializable;
import java.util.Map;

public class CompanySideJobInfoActivity extends LZActivity {

    /**
     * Request code for EditJobActivity; onActivityResult reloads the job when that screen returns
     * result 2001.
     */
    private static final int REQUEST_EDIT_JOB = 2000;
    public static final int RESULT_JOB_CHANGED = 1001;
    /**
     * Taken from the launch extra and reused for the reload after an edit.
     */
    String jobId;
    String companyId;
    String companyLogoUrl;
    int loadMode;
    String shareTitle;
    String shareContent;
    /**
     * Full job details; while null, the edit and company buttons do nothing.
     */
    Map<String, Object> jobInfo;
    AlertDialog loadingDialog;
    String videoUrl;

    //ui
    private RelativeLayout videoLayout;
    private ImageView playButton;
    private VideoSuperPlayer videoPlayer;
    ImageView videoCover;
    private LinearLayout backLayout;
    private LinearLayout shareLayout;
    private LinearLayout editLayout;

    //title ui
    TextView jobNameText;
    TextView createTimeText;
    TextView moneyText;
    TextView locationText;
    TextView workTimeText;
    TextView educationText;
    TextView timeText;
    private LinearLayout companyInfoLayout;
    RoundImageView companyLogo;
    TextView companyNameText;
    TextView industryText;
    TextView scaleText;
    TextView companyCityText;

    //job ui
    TextView demandText;
    private LinearLayout stateLayout;
    ImageView stateIcon;
    TextView stateText;

    /**
     * Each handler is built with this activity when the activity object is constructed, and
     * initData registers each under two message codes.
     */
    LZApp.MessageCallback jobInfoListener = new CompanySideJobInfoMessageHandler(this);
    LZApp.MessageCallback jobCloseListener = new CompanySideJobCloseHandler(this);
    LZApp.MessageCallback jobReopenListener = new CompanySideJobReopenHandler(this);
    LZApp.MessageCallback vipCheckListener = new CompanySideJobVipHandler(this);

    @Override
    protected int getLayoutId() {
        return R.layout.activity_company_side_job_info;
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
        // The player is released and the last loading dialog dismissed before super.onDestroy, so
        // both are gone before the base class tears down.
        VideoPlayerManager.release();
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        super.onDestroy();
    }

    @Override
    protected void initViews() {
        videoLayout = (RelativeLayout) findViewById(R.id.job_info_rl_video);
        backLayout = (LinearLayout) findViewById(R.id.job_info_iv_back);
        videoCover = (ImageView) findViewById(R.id.job_info_iv_video_bg);
        playButton = (ImageView) findViewById(R.id.job_info_iv_play);
        videoPlayer = (VideoSuperPlayer) findViewById(R.id.job_info_playing_sv);
        jobNameText = (TextView) findViewById(R.id.job_info_tv_name);
        createTimeText = (TextView) findViewById(R.id.job_info_tv_create_time);
        moneyText = (TextView) findViewById(R.id.job_info_tv_money);
        locationText = (TextView) findViewById(R.id.job_info_tv_location);
        workTimeText = (TextView) findViewById(R.id.job_info_tv_worktime);
        educationText = (TextView) findViewById(R.id.job_info_tv_xueli);
        timeText = (TextView) findViewById(R.id.job_info_tv_time);
        companyInfoLayout = (LinearLayout) findViewById(R.id.job_info_ll_company_info);
        companyLogo = (RoundImageView) findViewById(R.id.job_info_iv_company_logo);
        companyNameText = (TextView) findViewById(R.id.job_info_tv_company_name);
        industryText = (TextView) findViewById(R.id.job_info_tv_company_industry);
        scaleText = (TextView) findViewById(R.id.job_info_tv_company_scale);
        demandText = (TextView) findViewById(R.id.job_info_tv_demand);
        stateLayout = (LinearLayout) findViewById(R.id.job_info_ll_state);
        stateIcon = (ImageView) findViewById(R.id.job_info_iv_state);
        stateText = (TextView) findViewById(R.id.job_info_tv_state);
        shareLayout = (LinearLayout) findViewById(R.id.job_info_ll_share);
        editLayout = (LinearLayout) findViewById(R.id.job_info_ll_edit);
        companyCityText = (TextView) findViewById(R.id.job_info_tv_company_city);
    }

    @Override
    protected void initData() {
        registerCallback(700, jobInfoListener);
        registerCallback(701, jobInfoListener);
        registerCallback(710, jobCloseListener);
        registerCallback(711, jobCloseListener);
        registerCallback(720, jobReopenListener);
        registerCallback(721, jobReopenListener);
        registerCallback(900, vipCheckListener);
        registerCallback(901, vipCheckListener);
    }

    @Override
    public void initListeners() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Same 16:9 sizing as the company screen; integer division truncates first, e.g. 1080 wide
        // gives 67 * 9 = 603 pixels high.
        videoLayout.setLayoutParams(new LinearLayout.LayoutParams(dm.widthPixels, dm.widthPixels / 16 * 9));

        // Without the extra, no request is sent and no loading dialog is shown; the id is read
        // with toString, so a numeric id works as well as a string.
        Map job = (Map) getIntent().getSerializableExtra("job_info");
        if (job != null) {
            jobId = job.get("id").toString();
            loadingDialog = DialogUtils.showLoadingDialog(this);
            JobApi.getJobInfo(this, AccountPrefs.getSessionToken(this), jobId);
        }
    }

    @Override
    protected void initLogic() {
        backLayout.setOnClickListener(new BackClickListener());
        playButton.setOnClickListener(new VideoPlayClickListener());
        companyInfoLayout.setOnClickListener(new CompanyClickListener());
        stateLayout.setOnClickListener(new FavoriteClickListener());
        shareLayout.setOnClickListener(new ShareClickListener());
        editLayout.setOnClickListener(new EditClickListener());
    }

    private class EditClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // A logged-out user goes to login without a result, so this screen does not react when
            // login finishes.
            if (!AccountPrefs.isLogin(CompanySideJobInfoActivity.this)) {
                openActivity(LoginActivity.class, false, null, null);
            } else {
                if (jobInfo != null) {
                    // The status is parsed as an integer and only 0 opens the editor; any other
                    // status shows a toast asking to republish first.
                    if (Integer.parseInt(jobInfo.get("status").toString()) == 0) {
                        openActivityForResult(EditJobActivity.class, REQUEST_EDIT_JOB, "job_info", (Serializable) jobInfo);
                    } else {
                        showToast("该职位已下架，请重新发布后编辑", 0);
                    }
                }
            }
        }
    }

    private class VideoPlayClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Any managed video is released before the URL check, so a tap with no URL still stops
            // playback.
            VideoPlayerManager.release();
            // The literal text "null" counts as no video, alongside null and empty.
            if (TextUtils.isEmpty(videoUrl) || videoUrl.equals("null")) {
                showToast("没有视频资源", 0);
            } else {
                VideoPlayHelper.playWithNetworkCheck(CompanySideJobInfoActivity.this, videoPlayer, videoUrl, playButton, videoCover);
            }
        }
    }

    private class CompanyClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (jobInfo != null) {
                // Opens the company screen through its "company_id" path, which starts in profile
                // mode with pull gestures off.
                openActivity(CompanyInfoActivity.class, false, "company_id", jobInfo.get("company_id").toString());
            }
        }
    }

    UMShareListener shareListener = new CompanySideJobInfoShareListener(CompanySideJobInfoActivity.this);

    class ShareClickListener implements View.OnClickListener {
        /**
         * Holds the enclosing activity; the listener itself is what
         * CompanySideJobInfoShareBoardListener receives.
         */
        final CompanySideJobInfoActivity activity = CompanySideJobInfoActivity.this;

        private ShareClickListener() {
        }

        @Override
        public void onClick(View v) {
            // Same five-platform board as the company screen, with board taps sent to the board
            // listener and share outcomes to shareListener.
            new ShareAction(CompanySideJobInfoActivity.this)
                    .setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.SINA, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                    .setShareboardclickCallback(new CompanySideJobInfoShareBoardListener(this))
                    .setCallback(CompanySideJobInfoActivity.this.shareListener)
                    .open();
        }
    }

    private class FavoriteClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Once logged in, tapping the state area only shows the loading dialog and sends a VIP
            // check for the current session token.
            if (!AccountPrefs.isLogin(CompanySideJobInfoActivity.this)) {
                openActivity(LoginActivity.class, false, null, null);
            } else {
                loadingDialog = DialogUtils.showLoadingDialog(CompanySideJobInfoActivity.this);
                JobApi.isCompanyVip(CompanySideJobInfoActivity.this, AccountPrefs.getSessionToken(CompanySideJobInfoActivity.this));
            }
        }
    }

    private class BackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Share results are forwarded before the edit check so the share SDK sees every returning
        // result.
        UMShareAPI.get(CompanySideJobInfoActivity.this).onActivityResult(requestCode, resultCode, data);
        // After a successful edit the job is fetched again with the same jobId, without a loading
        // dialog.
        if (requestCode == REQUEST_EDIT_JOB && resultCode == 2001) {
            JobApi.getJobInfo(this, AccountPrefs.getSessionToken(this), jobId);
        }
        // This request and result pair puts the video area back to its idle look through
        // resetVideo.
        if (requestCode == 6660 && resultCode == 6661) {
            resetVideo();
        }
    }

    /**
     * Releases and closes the player, then shows the play button and cover and hides the player
     * view.
     */
    private void resetVideo() {
        VideoPlayerManager.release();
        videoPlayer.close();
        playButton.setVisibility(View.VISIBLE);
        videoCover.setVisibility(View.VISIBLE);
        videoPlayer.setVisibility(View.GONE);
    }

}
