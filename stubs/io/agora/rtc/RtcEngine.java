package io.agora.rtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceView;

import io.agora.rtc.video.VideoCanvas;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Stand-in for the Agora RTC SDK's engine (io.agora.rtc, a video-call engine with its own camera,
 * network and renderer, which cannot be had here). Channels live in this process: engines created
 * with the same app id that join the same channel name meet there (a test plays the other party by
 * creating a second engine). It carries no media: renderer views stay blank and the byte counts in
 * the stats stay 0. The handler hears, on the main looper, as the call goes:
 * onJoinChannelSuccess; onUserJoined for each other user in the channel, then
 * onFirstRemoteVideoDecoded (640x360) once that user sends video (video enabled, not muted) and this
 * engine receives it; onUserMuteVideo when that user mutes or unmutes video; onRtcStats every 2 s;
 * onUserOffline (reason 0) when that user leaves; onLeaveChannel after leaveChannel().
 * Return codes as Agora's: 0 ok, -2 invalid argument, -5 refused (already in a channel).
 */
public class RtcEngine {
    private static final Map<String, List<RtcEngine>> CHANNELS = new HashMap<String, List<RtcEngine>>();

    private final String appId;
    private final IRtcEngineEventHandler handler;
    private final Handler main = new Handler(Looper.getMainLooper());
    private String channelKey;
    private int uid;
    private long joinedAt;
    private boolean videoEnabled;
    private boolean localVideoMuted;
    private boolean remoteVideoMuted;
    /** Remote users whose first frame this engine has reported. */
    private final List<Integer> decoded = new ArrayList<Integer>();

    private final Runnable statsTick = new Runnable() {
        @Override
        public void run() {
            handler.onRtcStats(stats());
            main.postDelayed(this, 2000);
        }
    };

    private RtcEngine(String appId, IRtcEngineEventHandler handler) {
        this.appId = appId;
        this.handler = handler;
    }

    public static RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) {
        return new RtcEngine(appId, handler);
    }

    public static SurfaceView CreateRendererView(Context context) {
        return new SurfaceView(context);
    }

    public int enableVideo() {
        videoEnabled = true;
        exchangeVideo();
        return 0;
    }

    public int setupLocalVideo(VideoCanvas canvas) {
        return canvas == null || canvas.view == null ? -2 : 0;
    }

    public int setupRemoteVideo(VideoCanvas canvas) {
        return canvas == null || canvas.view == null ? -2 : 0;
    }

    public int setEnableSpeakerphone(boolean enabled) {
        return 0;
    }

    public int muteLocalVideoStream(final boolean muted) {
        if (muted != localVideoMuted) {
            localVideoMuted = muted;
            for (final RtcEngine other : others()) {
                other.post(new Runnable() {
                    @Override
                    public void run() {
                        other.handler.onUserMuteVideo(uid, muted);
                    }
                });
            }
            exchangeVideo();
        }
        return 0;
    }

    public int muteAllRemoteVideoStreams(boolean muted) {
        remoteVideoMuted = muted;
        exchangeVideo();
        return 0;
    }

    public int muteLocalAudioStream(boolean muted) {
        return 0;
    }

    public int switchCamera() {
        return 0;
    }

    /** token is not checked; uid 0 lets the engine pick one. */
    public int joinChannel(String token, final String channelName, String optionalInfo, int uid) {
        if (channelName == null || channelName.length() == 0) {
            return -2;
        }
        if (channelKey != null) {
            return -5;
        }
        this.uid = uid != 0 ? uid : 1 + new Random().nextInt(Integer.MAX_VALUE - 1);
        channelKey = appId + "/" + channelName;
        joinedAt = SystemClock.elapsedRealtime();
        final List<RtcEngine> others;
        synchronized (CHANNELS) {
            List<RtcEngine> members = CHANNELS.get(channelKey);
            if (members == null) {
                members = new ArrayList<RtcEngine>();
                CHANNELS.put(channelKey, members);
            }
            others = new ArrayList<RtcEngine>(members);
            members.add(this);
        }
        final int joinedUid = this.uid;
        post(new Runnable() {
            @Override
            public void run() {
                handler.onJoinChannelSuccess(channelName, joinedUid, 0);
            }
        });
        for (final RtcEngine other : others) {
            post(new Runnable() {
                @Override
                public void run() {
                    handler.onUserJoined(other.uid, elapsed());
                }
            });
            other.post(new Runnable() {
                @Override
                public void run() {
                    other.handler.onUserJoined(joinedUid, other.elapsed());
                }
            });
        }
        exchangeVideo();
        main.postDelayed(statsTick, 2000);
        return 0;
    }

    public int leaveChannel() {
        if (channelKey == null) {
            return 0;
        }
        List<RtcEngine> others = others();
        synchronized (CHANNELS) {
            List<RtcEngine> members = CHANNELS.get(channelKey);
            members.remove(this);
            if (members.isEmpty()) {
                CHANNELS.remove(channelKey);
            }
        }
        main.removeCallbacks(statsTick);
        final IRtcEngineEventHandler.RtcStats last = stats();
        final int leftUid = uid;
        for (final RtcEngine other : others) {
            other.decoded.remove(Integer.valueOf(leftUid));
            other.post(new Runnable() {
                @Override
                public void run() {
                    other.handler.onUserOffline(leftUid, 0);
                }
            });
        }
        decoded.clear();
        channelKey = null;
        post(new Runnable() {
            @Override
            public void run() {
                handler.onLeaveChannel(last);
            }
        });
        return 0;
    }

    /** Reports first frames that can now flow between this engine and the others, both ways. */
    private void exchangeVideo() {
        for (RtcEngine other : others()) {
            other.receiveFrom(this);
            receiveFrom(other);
        }
    }

    private void receiveFrom(final RtcEngine sender) {
        final int senderUid = sender.uid;
        if (sender.videoEnabled && !sender.localVideoMuted && !remoteVideoMuted
                && !decoded.contains(senderUid)) {
            decoded.add(senderUid);
            post(new Runnable() {
                @Override
                public void run() {
                    handler.onFirstRemoteVideoDecoded(senderUid, 640, 360, elapsed());
                }
            });
        }
    }

    private List<RtcEngine> others() {
        List<RtcEngine> others = new ArrayList<RtcEngine>();
        if (channelKey != null) {
            synchronized (CHANNELS) {
                for (RtcEngine engine : CHANNELS.get(channelKey)) {
                    if (engine != this) {
                        others.add(engine);
                    }
                }
            }
        }
        return others;
    }

    private IRtcEngineEventHandler.RtcStats stats() {
        IRtcEngineEventHandler.RtcStats stats = new IRtcEngineEventHandler.RtcStats();
        stats.totalDuration = elapsed() / 1000;
        return stats;
    }

    private int elapsed() {
        return (int) (SystemClock.elapsedRealtime() - joinedAt);
    }

    private void post(Runnable event) {
        main.post(event);
    }
}
