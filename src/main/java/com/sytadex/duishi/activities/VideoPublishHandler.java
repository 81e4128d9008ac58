/*
 * Handles the business-card video publish reply for SelectCoverActivity after closing its dialog.
 * Code 1070 records in AccountPrefs that the user has a business card, broadcasts a refresh chosen
 * by user type, sets RESULT_COVER_SELECTED and finishes the activity. Code 1071 shows the reply's
 * "msg".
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
 * 视频发布返回的处理器
 * 
 */
class VideoPublishHandler implements LZApp.MessageCallback {

	final SelectCoverActivity activity;

	VideoPublishHandler(SelectCoverActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onMessage(Message msg) {
		if (activity.dialog != null && activity.dialog.isShowing()) {
			activity.dialog.dismiss();
		}
		switch (msg.what) {
		case 1070:
			Intent intent = new Intent();
			if (AccountPrefs.getUserType(activity) == 1) {
				intent.setAction("com.sytadex.duishi.fragment.MineVideoCardActivity");
			} else {
				intent.setAction("com.sytadex.duishi.fragment.MineFragment");
			}
			// The has-card flag is saved before the broadcast is sent.
			AccountPrefs.setHasBusinessCard(activity, true);
			activity.sendBroadcast(intent);
			activity.setResult(SelectCoverActivity.RESULT_COVER_SELECTED);
			activity.finish();
			// finish() only schedules the close, so the video deletion and the card-id save below
			// still run.
			if (Integer.parseInt(activity.videoInfo.get("video_methods").toString()) == 1) {
				// 删除视频
				File file = new File(activity.videoPath);
				file.delete();
			}
			Map info = (Map) msg.obj;
			// The card id is saved only when the reply map has an "id" key.
			if (info.containsKey("id")) {
				String videoId = info.get("id").toString(); 
				AccountPrefs.setHasBusinessCardId(activity, videoId);
			}
			break;
		case 1071:
			Map map = (Map) msg.obj;
			activity.showToast((String) map.get("msg"), Toast.LENGTH_LONG);
			break;
		}
	}

}
