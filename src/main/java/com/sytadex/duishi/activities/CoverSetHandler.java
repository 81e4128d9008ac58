/*
 * Closes SelectCoverActivity's dialog, then handles codes 810 and 811. Code 810 returns
 * RESULT_COVER_SELECTED, finishes the activity and deletes the video at videoPath when
 * "video_methods" parses to 1. The deletion still runs because finish() only schedules the close.
 * Code 811 shows the reply's "msg" text.
 */
package com.sytadex.duishi.activities;

import android.os.Message;
import android.widget.Toast;

import com.sytadex.lib.LZApp;

import java.io.File;
import java.util.Map;

/**
 * 提交成功后返回结果并结束页面的处理器
 * 
 */
class CoverSetHandler implements LZApp.MessageCallback {

	final SelectCoverActivity activity;

	CoverSetHandler(SelectCoverActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onMessage(Message msg) {
		if (activity.dialog != null && activity.dialog.isShowing()) {
			activity.dialog.dismiss();
		}
		switch (msg.what) {
		case 810:
			activity.setResult(SelectCoverActivity.RESULT_COVER_SELECTED);
			activity.finish();
			if (Integer.parseInt(activity.videoInfo.get("video_methods").toString()) == 1) {
				// 删除视频
				File file = new File(activity.videoPath);
				file.delete();
			}
			break;
		case 811:
			Map map = (Map) msg.obj;
			activity.showToast((String) map.get("msg"), Toast.LENGTH_LONG);
			break;
		}
	}

}
