/*
 * Turns text lines from the compression that VideoCompressThread starts into progress for
 * SelectCoverActivity. A line matching "Duration" sets the activity's total duration, and a line
 * matching "time=" moves the progress bar as a percentage of that duration. When the run ends, a
 * nonzero exit code shows the next button again and hides the compress layout. A zero exit with an
 * existing output file fills the bar and requests a free transcoding server.
 */
package com.sytadex.duishi.activities;

import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.sytadex.duishi.account.AccountPrefs;
import com.sytadex.duishi.api.JobApi;
import com.sytadex.duishi.util.DialogUtils;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class CompressProgressListener implements org.a.a.d.a_2 {

	final VideoCompressThread task;

	CompressProgressListener(VideoCompressThread task) {
		this.task = task;
	}

	@Override
	public void a(String line) {
		System.out.println("MIX> " + line);
		Pattern durationReg = Pattern.compile("Duration.+?(\\d+:\\d+:\\d+\\.\\d+)");
		Pattern timeReg = Pattern.compile("time=(\\d+:\\d+:\\d+\\.\\d+)");
		Matcher durationMatcher = durationReg.matcher(line);
		if (durationMatcher.find()) {
			String durationStr = durationMatcher.group(1);
			task.activity.duration = SelectCoverActivity.parseTimeToMillis(durationStr);
		}
		Matcher timeMatcher = timeReg.matcher(line);
		if (timeMatcher.find()) {
			String timeStr = timeMatcher.group(1);
			long time = SelectCoverActivity.parseTimeToMillis(timeStr);
			if (time != -1) {
				// Time and duration come from the same parser, so a parsed time of 5000 against a
				// duration of 20000 gives 5000*100/20000 = 25. Multiplying in long before the int
				// cast keeps the fraction from truncating to 0.
				int progress = (int) (time * 100 / task.activity.duration);
				task.activity.compressProgress.setProgress(progress);
			}
		}
	}

	@Override
	public void a(int exitCode) {
		// Toast.makeText below needs a Looper on the calling thread. Looper.prepare creates one
		// here, and Looper.loop at the end runs it.
		Looper.prepare();
		if (task.activity.loadingDialog != null && task.activity.loadingDialog.isShowing()) {
			task.activity.loadingDialog.dismiss();
		}
		if (exitCode != 0) {
			// A nonzero exit resets duration to -1 and, on the UI thread, shows the next button
			// again and hides the compress layout.
			task.activity.duration = -1;
			task.activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					task.activity.nextButton.setVisibility(View.VISIBLE);
					task.activity.compressLayout.setVisibility(View.GONE);
				}
			});
			System.err.println("concat non-zero exit: " + exitCode);
			Log.d("ffmpeg", "Compilation error. FFmpeg failed");
			Toast.makeText(task.activity, "result: ffmpeg failed", Toast.LENGTH_LONG).show();
		} else {
			// A zero exit with no file at compressedVideoPath does nothing further, so the
			// compress layout stays as it is.
			File file = new File(task.activity.compressedVideoPath);
			if (file.exists()) {
				// 完成进度条
				task.activity.compressProgress.setProgress(100);
				task.activity.dialog = DialogUtils.showProgressDialog(task.activity);
				JobApi.getFreeTranscodingServer(task.activity, AccountPrefs.getSessionToken(task.activity));
			}
		}
		Looper.loop();
	}

}
