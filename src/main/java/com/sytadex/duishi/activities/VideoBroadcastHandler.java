/*
 * Handles the video publish reply for SelectCoverActivity after closing its dialog. Code 1090
 * sends a refresh broadcast, sets RESULT_COVER_SELECTED and finishes the activity. It then deletes
 * the video at videoPath when "video_methods" parses to 1, which still runs because finish() only
 * schedules the close. Code 1091 shows the reply's "msg".
 */
package com.sytadex.duishi.activities;

import android.content.Intent;
import android.os.Message;
import android.widget.Toast;

import com.sytadex.duishi.account.AccountPrefs;
import com.sytadex.lib.LZApp;

import java.io.File;
import java.util.Map;

/**
 * 视频发布返回的处理器，发送刷新广播
 * 
 */
class VideoBroadcastHandler implements LZApp.MessageCallback {

	final SelectCoverActivity activity;

	VideoBroadcastHandler(SelectCoverActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onMessage(Message msg) {
		if (activity.dialog != null && activity.dialog.isShowing()) {
			activity.dialog.dismiss();
		}
		switch (msg.what) {
		case 1090:
			Intent intent = new Intent();
			// User type 1 gets the MineVideoCardActivity action string and any other type gets the
			// MineFragment one. Only receivers registered for the matching action get the
			// broadcast.
			if (AccountPrefs.getUserType(activity) == 1) {
				intent.setAction("com.sytadex.duishi.fragment.MineVideoCardActivity");
			} else {
				intent.setAction("com.sytadex.duishi.fragment.MineFragment");
			}
			activity.sendBroadcast(intent);
			activity.setResult(SelectCoverActivity.RESULT_COVER_SELECTED);
			activity.finish();
			if (Integer.parseInt(activity.videoInfo.get("video_methods").toString()) == 1) {
				// 删除视频
				File file = new File(activity.videoPath);
				file.delete();
			}
			break;
		case 1091:
			Map info = (Map) msg.obj;
			activity.showToast((String) info.get("msg"), Toast.LENGTH_LONG);
			break;
		}
	}

}
