/*
 * Copies RTC session statistics into activity fields on whichever thread it is posted to: received
 * bytes into hangUpCount, sent bytes into reconnectCount and total duration into tickCount.
 */
package com.sytadex.duishi.activities;

import io.agora.rtc.IRtcEngineEventHandler;

class RtcStatsRunnable implements Runnable {
    private final IRtcEngineEventHandler.RtcStats stats;
    final InterviewOnLineActivity activity;

    RtcStatsRunnable(InterviewOnLineActivity activity, IRtcEngineEventHandler.RtcStats stats) {
        this.activity = activity;
        this.stats = stats;
    }

    @Override
    public void run() {
        activity.hangUpCount = this.stats.rxBytes;
        activity.reconnectCount = this.stats.txBytes;
        activity.tickCount = this.stats.totalDuration;

    }
}
