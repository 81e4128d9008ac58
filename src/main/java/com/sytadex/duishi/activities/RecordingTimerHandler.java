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
		// Waits one second before re-enabling the record button. The handler's thread is blocked
		// for that second.
		case 1:
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			activity.recordView.setEnabled(true);
			break;

		default:
			break;
		}
	}
}
