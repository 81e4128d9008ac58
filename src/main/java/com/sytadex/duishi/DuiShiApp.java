package com.sytadex.duishi;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.sytadex.duishi.common.interview.BaseEngineEventHandlerActivity;
import com.sytadex.lib.LZApp;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;

/**
 * The application: the message bus of LZApp, the SDKs set up once, and the video-call engine that
 * belongs to the application while an interview screen handles its events.
 */
public class DuiShiApp extends LZApp {

    public static Context context;
    private static DuiShiApp instance;

    private String appId;
    private RtcEngine rtcEngine;
    private BaseEngineEventHandlerActivity engineEventHandlerActivity;

    public static DuiShiApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        context = getApplicationContext();
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        JPushInterface.init(this);
    }

    /** After a login: screens that depend on the user refresh as registration does. */
    public void refreshUserInfo() {
        notifyBackground();
    }

    public void refreshLoginState() {
        notifyFragmentsForeground();
    }

    /** A paid card: the payment pages close and the card screens reload. */
    public void onVideoCardPaid() {
        notifyFragmentsAndActivitiesBackground();
    }

    /** A recorded card: the stacked screens move on to the user's own card. */
    public void onVideoCardRecorded() {
        notifyLzActivitiesForeground();
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public RtcEngine getRtcEngine() {
        if (rtcEngine == null) {
            rtcEngine = RtcEngine.create(this, appId, new EngineEventHandler());
        }
        return rtcEngine;
    }

    public void setEngineEventHandlerActivity(BaseEngineEventHandlerActivity activity) {
        this.engineEventHandlerActivity = activity;
    }

    /** Hands the engine's events to the interview screen registered now, or drops them. */
    private class EngineEventHandler extends IRtcEngineEventHandler {

        @Override
        public void onUserJoined(int uid, int elapsed) {
            if (engineEventHandlerActivity != null) {
                engineEventHandlerActivity.onUserJoined(uid, elapsed);
            }
        }

        @Override
        public void onUserOffline(int uid, int reason) {
            if (engineEventHandlerActivity != null) {
                engineEventHandlerActivity.onUserOffline(uid);
            }
        }

        @Override
        public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
            if (engineEventHandlerActivity != null) {
                engineEventHandlerActivity.onFirstRemoteVideoDecoded(uid, width, height, elapsed);
            }
        }

        @Override
        public void onUserMuteVideo(int uid, boolean muted) {
            if (engineEventHandlerActivity != null) {
                engineEventHandlerActivity.onUserMuteVideo(uid, muted);
            }
        }

        @Override
        public void onRtcStats(RtcStats stats) {
            if (engineEventHandlerActivity != null) {
                engineEventHandlerActivity.onRtcStats(stats);
            }
        }
    }
}
