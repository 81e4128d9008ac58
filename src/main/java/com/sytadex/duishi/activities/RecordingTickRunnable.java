package com.sytadex.duishi.activities;

import com.sytadex.duishi.R;

/**
 * Runs every 100 ms while recording. Ten countdownTicks make one countdownValue second, and 60
 * seconds add one to elapsedSeconds. countdownSeconds counts every tick and drives the progress
 * bar.
 */
class RecordingTickRunnable implements Runnable {

	final RecordingVideoActivity activity;

	RecordingTickRunnable(RecordingVideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.countdownTicks++;
		activity.countdownSeconds++;
		if (activity.countdownTicks * 100 == 1000) {
			activity.countdownValue++;
			if (!activity.recordView.isEnabled()) {
				activity.recordView.setEnabled(true);
			}
			activity.countdownTicks = 0;
			if (activity.countdownValue == 60) {
				activity.elapsedSeconds++;
				activity.countdownValue = 0;
			}
		}
		activity.progressBar.setProgress(activity.countdownSeconds);
		activity.countdownView
				.setText((60 - activity.countdownValue) + "s");

		// The label is elapsedSeconds:countdownValue:ticks×10. For example, 1, 5 and 3 give
		// "01:05:30".
		activity.segmentName = String.format("%02d:%02d:%02d",
				activity.elapsedSeconds,
				activity.countdownValue, activity.countdownTicks * 10);
		activity.timeView.setText(activity.segmentName);
		// When elapsedSeconds equals defaultFacing, recording stops and all counters reset.
		// Otherwise the next tick is posted.
		if (activity.elapsedSeconds == activity.defaultFacing) {
			if (activity.recorder != null) {
				// Listeners are cleared before stop. Errors from stop are swallowed so that
				// release still runs.
				try {
					activity.recorder.setOnErrorListener(null);
					activity.recorder.setOnInfoListener(null);
					activity.recorder.setPreviewDisplay(null);
					activity.recorder.stop();
				} catch (IllegalStateException e) {
				} catch (RuntimeException e) {
				} catch (Exception e) {
				}

				activity.recorder.release();
				activity.recorder = null;

				activity.handler.removeCallbacks(activity.timerTask);
				
				activity.elapsedSeconds = 0;
				activity.countdownValue = 0;
				activity.countdownTicks = 0;
				activity.countdownSeconds = 0;
				
				activity.recordView.setImageResource(R.drawable.luzhi);
				activity.recordView.setEnabled(false);
			}
		} else {
			activity.handler.postDelayed(activity.timerTask, 100);
		}
	}
}
