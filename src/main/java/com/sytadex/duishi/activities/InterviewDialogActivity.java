/*
 * Shows a full-screen invitation to a video interview and keeps alerting the user until they
 * answer or the screen closes. initListeners reads the serialized interview map from the launching
 * intent to fill the logo and company text and to capture interviewId. It then starts a looping
 * vibration, a sound, a fading animation and a single ten-minute timer. The accept and reject
 * buttons show a loading dialog and send the matching JobApi request with the session token and
 * interviewId, whose results go to the handlers registered in initData. A close_interview_dialog
 * broadcast finishes the activity, and onDestroy stops the vibration and sound and releases the
 * receiver, timer, player and dialog.
 */
package com.sytadex.duishi.activities;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytadex.duishi.R;
import com.sytadex.duishi.api.JobApi;
import com.sytadex.duishi.common.circularview.RoundImageView;
import com.sytadex.duishi.account.AccountPrefs;
import com.sytadex.duishi.util.DialogUtils;
import com.sytadex.lib.LZActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class InterviewDialogActivity extends LZActivity {

    private TextView contentText, commitText, cancelText;
    private RoundImageView logoImage;
    private RelativeLayout contentLayout;
    /**
     * Serialized map taken from the interview_info extra; when the extra is missing it stays null,
     * and the logo, text and interviewId are left unset.
     */
    Map<String, Object> interviewInfo;
    private Vibrator vibrator;
    private MediaPlayer mediaPlayer;
    private Timer timer;
    private CloseReceiver closeReceiver;
    private Animation alphaAnimation;
    @SuppressLint("HandlerLeak")
    Handler dialogHandler = new InterviewDialogHandler(this);
    /**
     * One-shot task that initListeners schedules ten minutes ahead; timer.cancel() in onDestroy
     * stops it if the activity goes away first.
     */
    TimerTask timeoutTask = new InterviewDialogTimerTask(this);
    /**
     * Set only when the map has interview_id; both buttons do nothing while it is null or empty.
     */
    String interviewId;
    /**
     * Assigned by either button and dismissed and cleared in onDestroy, so the dialog window does
     * not outlive the activity.
     */
    AlertDialog loadingDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_interview_dialog;
    }


    @Override
    protected void initViews() {
        contentLayout = (RelativeLayout) findViewById(R.id.video_interview_rl_view);
        logoImage = (RoundImageView) findViewById(R.id.video_interview_iv_logo);
        contentText = (TextView) findViewById(R.id.video_interview_tv_content);
        cancelText = (TextView) findViewById(R.id.video_interview_tv_cancel);
        commitText = (TextView) findViewById(R.id.video_interview_tv_commit);
    }

    @Override
    protected void initData() {
        // Each handler instance is registered under two callback codes, so each pair of codes
        // shares one handler.
        InterviewDialogNavHandler navHandler = new InterviewDialogNavHandler(this);
        registerCallback(1210, navHandler);
        registerCallback(1211, navHandler);
        InterviewDialogCloseHandler closeHandler = new InterviewDialogCloseHandler(this);
        registerCallback(1220, closeHandler);
        registerCallback(1221, closeHandler);
        InterviewDialogCancelHandler cancelHandler = new InterviewDialogCancelHandler(this);
        registerCallback(1230, cancelHandler);
        registerCallback(1231, cancelHandler);
    }

    @Override
    public void initListeners() {
        // Registered here and unregistered in onDestroy; the null check there covers a teardown
        // that happens before this method ran.
        closeReceiver = new CloseReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("close_interview_dialog");
        registerReceiver(closeReceiver, filter);
        interviewInfo = (Map<String, Object>) getIntent().getSerializableExtra("interview_info");
        if (interviewInfo != null) {
            if (interviewInfo.containsKey("photo_large")) {
                String photoUrl = interviewInfo.get("photo_large").toString();
                // Skips an empty URL and the literal text null, so no image load is started when
                // there is no real photo address.
                if (!TextUtils.isEmpty(photoUrl) && !photoUrl.equals("null")) {
                    ImageLoader.getInstance().displayImage(photoUrl, logoImage);
                }
            }
            if (interviewInfo.containsKey("company")) {
                contentText.setText("来自  " + interviewInfo.get("company").toString() + "  的面试邀请");
            }
            if (interviewInfo.containsKey("interview_id")) {
                interviewId = interviewInfo.get("interview_id").toString();
            }
        }
        alphaAnimation = AnimationUtils.loadAnimation(this, R.anim.interview_alpha);
        contentLayout.startAnimation(alphaAnimation);
        // setAlpha takes 0 to 255, so 20 leaves the background drawable about 8 percent opaque.
        contentLayout.getBackground().setAlpha(20);
        timer = new Timer();
        // 10 * 60 * 1000 = 600000 ms, so the task runs once after ten minutes and does not repeat.
        timer.schedule(timeoutTask, 10 * 60 * 1000);
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        long[] pattern = {400, 800, 1200, 1600}; // 停止 开启 停止 开启
        // Repeat index 3 restarts the pattern at its last entry, so after the first pass the
        // device keeps vibrating in 1600 ms spans until cancel() in onDestroy.
        vibrator.vibrate(pattern, 3);
        // MediaPlayer.create returns a prepared player, so start can follow at once; looping is
        // not set, so the sound plays a single time.
        mediaPlayer = MediaPlayer.create(this, R.raw.sound);
        mediaPlayer.start();
    }

    @Override
    protected void initLogic() {
        cancelText.setOnClickListener(new CancelClickListener());
        commitText.setOnClickListener(new CommitClickListener());
        contentLayout.setOnClickListener(new ContentClickListener());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts the fade each time the activity comes back to the foreground.
        contentLayout.startAnimation(alphaAnimation);
    }

    @Override
    protected void onDestroy() {
        // Each null check covers a teardown that happens before initListeners assigned the field.
        super.onDestroy();
        if (vibrator != null) {
            vibrator.cancel();
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        if (timer != null) {
            timer.cancel();
        }
        if (closeReceiver != null) {
            unregisterReceiver(closeReceiver);
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }


    private class CommitClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Without an interview id no loading dialog appears and no request is sent.
            if (!TextUtils.isEmpty(interviewId)) {
                loadingDialog = DialogUtils.showLoadingDialog(InterviewDialogActivity.this);
                JobApi.acceptInterview(InterviewDialogActivity.this, AccountPrefs.getSessionToken(InterviewDialogActivity.this), interviewId);
            }
        }
    }

    private class CancelClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Same guard as accept; the reject request carries the current session token from
            // AccountPrefs.
            if (!TextUtils.isEmpty(interviewId)) {
                loadingDialog = DialogUtils.showLoadingDialog(InterviewDialogActivity.this);
                JobApi.individualRejectInterview(InterviewDialogActivity.this, AccountPrefs.getSessionToken(InterviewDialogActivity.this), interviewId);
            }
        }
    }

    private class ContentClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {

        }
    }

    private class CloseReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The filter admits only this action, so this check repeats that rule; finish leads to
            // onDestroy, which stops the alerts.
            if (action.equals("close_interview_dialog")) {
                InterviewDialogActivity.this.finish();
            }
        }
    }
}
