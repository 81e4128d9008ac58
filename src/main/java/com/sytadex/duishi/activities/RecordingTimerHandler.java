package com.sytadex.duishi.activities;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

@SuppressLint("HandlerLeak")
class RecordingTimerHandler extends Handler {

	final RecordingVideoActivity activity;

	RecordingTimerHandler(RecordingVideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// Re-enables the record button. Its senders send this one second late, so the button
		// waits that second without blocking the main thread.
		case 1:
			activity.recordView.setEnabled(true);
			break;

		default:
			break;
		}
	}
}
