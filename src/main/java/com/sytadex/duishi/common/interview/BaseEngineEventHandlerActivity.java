package com.sytadex.duishi.common.interview;

import android.app.Activity;

import com.sytadex.lib.LZApp;

import io.agora.rtc.IRtcEngineEventHandler;

/**
 * Base of a screen that handles the video-call engine's events. The application holds the engine
 * and hands its events to the screen registered with DuiShiApp.setEngineEventHandlerActivity;
 * they arrive on the engine's thread.
 */
public abstract class BaseEngineEventHandlerActivity extends Activity {

	/** Replies to this screen's requests come by its hashCode, as for an LZActivity. */
	protected void registerCallback(int msgType, LZApp.MessageCallback callback) {
		((LZApp) getApplicationContext()).registerCallback(hashCode(), msgType, callback);
	}

	public abstract void onRtcStats(IRtcEngineEventHandler.RtcStats stats);

	public abstract void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed);

	public abstract void onUserJoined(int uid, int elapsed);

	public abstract void onUserOffline(int uid);

	public abstract void onUserMuteVideo(int uid, boolean muted);
}
