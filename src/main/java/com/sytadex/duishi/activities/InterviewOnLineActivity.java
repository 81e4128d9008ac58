/*
 * Runs the live video interview screen on the RtcEngine held by the application object. onCreate
 * follows a fixed order: engine and video mode, view lookup, callback handlers, intent data and
 * broadcast receiver, click listeners, a one-second repeating timer, and last the local preview
 * and channel join, which needs the interviewId read earlier. Engine callbacks for remote users
 * and stats are handed to the UI thread through runOnUiThread, where runnables add, remove or
 * toggle views inside remoteViewsContainer. Hang-up, back press and status codes arriving by
 * broadcast all lead to onBackPressed, which leaves the channel and finishes. onDestroy then
 * detaches the activity from the application and closes out the interview.
 */
package com.sytadex.duishi.activities;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.sytadex.duishi.DuiShiApp;
import com.sytadex.duishi.R;
import com.sytadex.duishi.api.JobApi;
import com.sytadex.duishi.common.circularview.RoundImageView;
import com.sytadex.duishi.common.interview.BaseEngineEventHandlerActivity;
import com.sytadex.duishi.account.AccountPrefs;
import com.sytadex.duishi.util.DialogUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;

import java.util.Map;
import java.util.Random;
import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 视频面试主界面 （在线）
 *
 */
@SuppressLint("ShowToast")
public class InterviewOnLineActivity extends BaseEngineEventHandlerActivity {
    // 视频状态
    public static final int STATE_VIDEO_ON = 0x00000100;
    // 视频面试已接通
    public static final int RESULT_CONNECTED = 0x000007D1;
    private RoundImageView photoImage;
    private TextView nameText, msgText, userNameText, userJobText;
    TextView timeText;
    private ImageView micButton, hangUpButton, cameraButton;
    /**
     * Set back to 0 when the remote side joins and in onDestroy, both only for user type 1.
     */
    int callSeconds = 0;
    /**
     * Handed to the application in initEngine and passed as the first joinChannel argument.
     */
    private String appId = "";
    /**
     * Toggled by the mic button and applied again by startCall through muteLocalAudioStream.
     */
    private boolean micMuted = false;
    LinearLayout remoteViewsContainer;
    private SurfaceView localSurfaceView;
    String interviewId;
    int remoteCount = 0;
    /**
     * User type from AccountPrefs: 1 runs the timeout runnable, cancels it when the remote side
     * joins and may hang up through companyHangUpInterview; any other value reports the interview
     * closed in onDestroy.
     */
    private int interviewType;
    /**
     * Starts at 6 for type 1 or 7 otherwise, then takes the value of each code that arrives by
     * broadcast.
     */
    private int interviewStatus = 0;
    private MessageReceiver msgReceiver;
    int videoState;
    /**
     * Created only for user type 1; every use sits inside the same type check, so it is non-null
     * wherever it is used.
     */
    Handler timeoutHandler;
    /**
     * Posted at once for type 1 and removed when a remote user joins or the activity is destroyed.
     */
    Runnable timeoutRunnable = new InterviewOnLineTimerTask(this);
    RtcEngine rtcEngine;
    int hangUpCount = 0, reconnectCount = 0, tickCount = 0;
    /**
     * Set when a remote user joins for type 1; it decides whether hang-up leaves the channel or
     * only sends a hang-up request.
     */
    private boolean hasRemoteJoined = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The order matters: startCall needs rtcEngine from initEngine, the views from initViews
        // and interviewId from initInterviewInfo, because joinChannel does nothing while the id is
        // empty.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interview_online);
        // Keeps the display on during the call; onBackPressed clears the flag before finishing.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        videoState = STATE_VIDEO_ON;
        initEngine();
        initViews();
        registerMessageHandlers();
        initInterviewInfo();
        bindClickListeners();
        scheduleTimer();
        startCall();
        // Only a toast: setup has already run, so the join is attempted even without a network.
        if (!DialogUtils.isNetworkConnected(getApplicationContext())) {
            Toast.makeText(this, "网络无法连接，请检查网络", Toast.LENGTH_SHORT).show();
        }
    }

    private void initEngine() {
        // 设置应用ID
        appId = "YOUR_AGORA_APP_ID";
        // Registering this activity with the application lets engine events reach it; onDestroy
        // sets the registration back to null.
        DuiShiApp app = (DuiShiApp) getApplication();
        app.setAppId(appId);
        rtcEngine = app.getRtcEngine();
        app.setEngineEventHandlerActivity(this);
        // 设置开启视频模式
        if (rtcEngine.enableVideo() != 0) {
            Toast.makeText(this, "开启视频模式失败", Toast.LENGTH_SHORT).show();
        }
    }

    private void initViews() {
        photoImage = (RoundImageView) findViewById(R.id.interview_online_iv_photo);
        nameText = (TextView) findViewById(R.id.interview_online_tv_name);
        msgText = (TextView) findViewById(R.id.interview_online_tv_msg);
        userNameText = (TextView) findViewById(R.id.interview_online_tv_user_name);
        userJobText = (TextView) findViewById(R.id.interview_online_tv_user_job);
        timeText = (TextView) findViewById(R.id.interview_online_tv_time);
        micButton = (ImageView) findViewById(R.id.inteview_online_iv_mike);
        hangUpButton = (ImageView) findViewById(R.id.inteview_online_iv_hang_up);
        cameraButton = (ImageView) findViewById(R.id.inteview_online_iv_camera);
        remoteViewsContainer = (LinearLayout) findViewById(R.id.user_remote_views);
    }

    private void registerMessageHandlers() {
        // Each handler serves two callback codes.
        InterviewMessageHandler messageHandler = new InterviewMessageHandler(this);
        registerCallback(1250, messageHandler);
        registerCallback(1251, messageHandler);
        InterviewErrorHandler errorHandler = new InterviewErrorHandler(this);
        registerCallback(1240, errorHandler);
        registerCallback(1241, errorHandler);
    }

    private void initInterviewInfo() {
        interviewType = AccountPrefs.getUserType(this);
        msgReceiver = new MessageReceiver();
        IntentFilter indentFilter = new IntentFilter();
        indentFilter.addAction("com.sytadex.duishi.activities.InterviewOnLineActivity");
        registerReceiver(msgReceiver, indentFilter);
        Map<String, Object> interviewInfo = (Map<String, Object>) getIntent().getSerializableExtra("interview_info");
        if (interviewInfo != null) {
            if (interviewInfo.containsKey("interview_id")) {
                interviewId = interviewInfo.get("interview_id").toString();
            }
            // Later keys win: photo_big replaces photo_large, and company replaces to_user in both
            // name views, so a company name is shown when both keys are present.
            if (interviewInfo.containsKey("photo_large")) {
                ImageLoader.getInstance().displayImage(interviewInfo.get("photo_large").toString(), photoImage);
            }
            if (interviewInfo.containsKey("photo_big")) {
                ImageLoader.getInstance().displayImage(interviewInfo.get("photo_big").toString(), photoImage);
            }
            if (interviewInfo.containsKey("to_user")) {
                nameText.setText(interviewInfo.get("to_user").toString());
                userNameText.setText(interviewInfo.get("to_user").toString());
            }
            if (interviewInfo.containsKey("company")) {
                nameText.setText(interviewInfo.get("company").toString());
                userNameText.setText(interviewInfo.get("company").toString());
            }
            if (interviewInfo.containsKey("job_type")) {
                userJobText.setText(interviewInfo.get("job_type").toString());
            }
        }
        // Type 1 posts the timeout runnable with no delay; what it does when it runs is defined in
        // InterviewOnLineTimerTask.
        if (interviewType == 1) {
            interviewStatus = 6;
            timeoutHandler = new Handler();
            timeoutHandler.post(timeoutRunnable);
        } else {
            interviewStatus = 7;
        }
    }


    private void bindClickListeners() {
        micButton.setOnClickListener(new MicToggleListener());
        hangUpButton.setOnClickListener(new HangUpListener());
        cameraButton.setOnClickListener(new SwitchCameraListener());
    }

    private void startCall() {
        // The local preview is attached before the stream settings are applied;
        // ApplyVideoModeRunnable follows 500 ms after the join.
        setupLocalVideo();
        rtcEngine.enableVideo();
        rtcEngine.setEnableSpeakerphone(true);
        rtcEngine.muteLocalVideoStream(false);
        rtcEngine.muteLocalAudioStream(micMuted);
        rtcEngine.muteAllRemoteVideoStreams(false);
        // Joins only while no remote user view exists, so a repeat call does not join a second
        // time.
        if (remoteViewsContainer.getChildCount() == 0) {
            joinChannel();
        }
        new Handler().postDelayed(new ApplyVideoModeRunnable(this), 500);
    }

    private void scheduleTimer() {
        CallTimerTask timerTask = new CallTimerTask(this);
        Timer timer = new Timer();
        // First run after 1000 ms, then every 1000 ms on the Timer's own thread.
        timer.schedule(timerTask, 1000, 1000);
    }

    private void setupLocalVideo() {
        // The null check makes creating the local renderer a one-time step, so repeated calls do
        // not add a second surface.
        if (localSurfaceView == null) {
            FrameLayout layout = (FrameLayout) findViewById(R.id.user_local_view);
            localSurfaceView = RtcEngine.CreateRendererView(getApplicationContext());
            layout.addView(localSurfaceView);
            rtcEngine.enableVideo();
            rtcEngine.setupLocalVideo(new VideoCanvas(localSurfaceView));
        }
    }

    private void joinChannel() {
        if (!TextUtils.isEmpty(interviewId)) {
            // The interview id is the channel name, so both sides of one interview meet in the
            // same channel. The local uid is random, below the absolute value of the clock's low
            // 32 bits; a truncated time of 5000 gives a uid from 0 to 4999.
            rtcEngine.joinChannel(appId, interviewId, "", new Random().nextInt(Math.abs((int) System.currentTimeMillis())));
        }
    }

    /**
     * A state equal to STATE_VIDEO_ON hides each remote voice placeholder and binds each remote
     * surface to its uid again; any other state shows the placeholders and leaves the video
     * bindings as they are.
     */
    final void updateRemoteVideoViews(int state) {
        final int viewVisibility = STATE_VIDEO_ON == state ? View.GONE : View.VISIBLE;
        int cc = remoteViewsContainer.getChildCount();
        for (int i = 0; i < cc; i++) {
            View layout = remoteViewsContainer.getChildAt(i);
            View voice = layout.findViewById(R.id.remote_user_voice_container);
            voice.setVisibility(viewVisibility);
            if (STATE_VIDEO_ON == state) {
                // 视频打开状态下, 重新绑定远端视频
                FrameLayout videoLayout = (FrameLayout) layout.findViewById(R.id.viewlet_remote_video_user);
                if (videoLayout.getChildCount() > 0) {
                    SurfaceView surfaceView = (SurfaceView) videoLayout.getChildAt(0);
                    if (surfaceView != null) {
                        // The uid comes from the video frame's tag, which must hold an Integer for
                        // this cast to succeed.
                        int uid = (Integer) videoLayout.getTag();
                        rtcEngine.setupRemoteVideo(new VideoCanvas(surfaceView, 3, uid));
                    }
                }
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onBackPressed() {
        // 关闭视频会话
        new Thread(new LeaveChannelRunnable(this)).run();
        this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        finish();
    }

    @Override
    public void onRtcStats(IRtcEngineEventHandler.RtcStats stats) {
        // The runnable applies the engine's statistics on the UI thread.
        runOnUiThread(new RtcStatsRunnable(this, stats));
    }

    @Override
    public synchronized void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
        Log.i("shit", "远端视频接收解码 回调 onFirstRemoteVideoDecoded: uid: "
                + uid + ", width: " + width + ", height: " + height);
        runOnUiThread(new AddRemoteUserRunnable(this, uid));
    }

    @Override
    public synchronized void onUserJoined(int uid, final int elapsed) {
        Log.i("shit", "其他用户加入当前频道回调 onUserJoined=====" + "uid :" + uid);
        // 判断远程视图是否已创建
        if (remoteViewsContainer.findViewById(Math.abs(uid)) == null) {
            if (interviewType == 1) {
                timeoutHandler.removeCallbacks(timeoutRunnable);
                callSeconds = 0;
                // The launching screen receives RESULT_CONNECTED, 0x7D1 or 2001, once the remote
                // side answers.
                setResult(RESULT_CONNECTED);
                hasRemoteJoined = true;
            }
            runOnUiThread(new EnsureRemoteUserViewRunnable(this, uid));
        }
    }


    @Override
    public void onUserOffline(int uid) {
        Log.i("shit", "其他用户离开当前频道回调   onUserOffline=====" + "uid :" + uid);
        // Nothing is posted once the activity is finishing, so no view changes are queued during
        // teardown.
        if (!isFinishing() && remoteViewsContainer != null) {
            runOnUiThread(new RemoveRemoteViewRunnable(this, uid));
        }
    }

    @Override
    public void onUserMuteVideo(int uid, final boolean muted) {
        Log.i("shit", "其他 用户停止/ 重启视频 回调   onUserMuteVideo=====" + "uid :" + uid);
        if (!isFinishing() && remoteViewsContainer != null) {
            // The muted flag for that uid decides whether its voice placeholder is shown.
            runOnUiThread(new SetRemoteVoiceVisibilityRunnable(this, uid, muted));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Keeps JPush informed of the pause; onResume reports the matching resume.
        JPushInterface.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        JPushInterface.onResume(this);
    }

    @Override
    protected void onDestroy() {
        // Detaching first stops engine callbacks from reaching this activity while it is torn
        // down.
        DuiShiApp app = (DuiShiApp) getApplication();
        app.setEngineEventHandlerActivity((BaseEngineEventHandlerActivity) null);
        if (interviewType == 1) {
            timeoutHandler.removeCallbacks(timeoutRunnable);
            callSeconds = 0;
        } else {
            // Users other than type 1 report the interview closed on every destroy, whatever ended
            // the call.
            JobApi.individualCloseInterview(this, AccountPrefs.getSessionToken(this), interviewId);
        }
        // Pairs with the registration in initInterviewInfo.
        if (msgReceiver != null) {
            unregisterReceiver(msgReceiver);
        }
        super.onDestroy();
    }

    private class SwitchCameraListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            rtcEngine.switchCamera();
        }
    }

    private class HangUpListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // The type is read again from AccountPrefs rather than taken from interviewType;
            // before a remote user joins, type 1 only sends the hang-up request and stays on this
            // screen.
            if (AccountPrefs.getUserType(InterviewOnLineActivity.this) == 1) {
                if (hasRemoteJoined) {
                    onBackPressed();
                } else {
                    JobApi.companyHangUpInterview(InterviewOnLineActivity.this, AccountPrefs.getSessionToken(InterviewOnLineActivity.this), interviewId);
                }
            } else {
                onBackPressed();
            }
        }
    }

    private class MicToggleListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // The flag and icon change first, then the new state goes to the engine; a nonzero
            // return only shows a toast.
            micMuted = !micMuted;
            if (micMuted) {
                micButton.setImageResource(R.drawable.no_mike);
            } else {
                micButton.setImageResource(R.drawable.online_mike);
            }
            int res = rtcEngine.muteLocalAudioStream(micMuted);
            if (res != 0) {
                Toast.makeText(InterviewOnLineActivity.this, "静音失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private class MessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("com.sytadex.duishi.activities.InterviewOnLineActivity")) {
                String msg = intent.getStringExtra("interview_msg");
                try {
                    // Malformed JSON is printed and dropped, and interviewStatus stays as it was.
                    handleInterviewMessage(msg);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void handleInterviewMessage(String msg) throws JSONException {
        // The string field code becomes interviewStatus before anything else happens. For example
        // {"code":"13"} sets 13 and leaves the call through onBackPressed; codes other than 10, 13
        // and 14 only update interviewStatus.
        JSONObject object = new JSONObject(msg);
        String tempCode = object.getString("code");
        interviewStatus = Integer.parseInt(tempCode);
        switch (interviewStatus) {
            case 10:
                // 个人超时无应答
                Log.i("shit", "个人超时无应答");
                onBackPressed();
                break;
            case 13:
                // 个人拒绝视频面试
                Log.i("shit", "个人拒绝视频面试");
                onBackPressed();
                break;
            case 14:
                // 个人结束面试
                Log.i("shit", "个人结束面试");
                onBackPressed();
                break;
            default:
                break;
        }
    }

}
