/*
 * Handles a reply for SelectCoverActivity after closing its dialog. Code 410 sets
 * RESULT_COVER_SELECTED, finishes the activity and, when videoInfo's "video_methods" parses to 1,
 * deletes the file at videoPath. finish() only schedules the close, so the deletion still runs.
 * Code 411 shows the reply's "msg".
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
class CoverReturnHandler implements LZApp.MessageCallback {

	final SelectCoverActivity activity;

	CoverReturnHandler(SelectCoverActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onMessage(Message msg) {
		if (activity.dialog != null && activity.dialog.isShowing()) {
			activity.dialog.dismiss();
		}
		switch (msg.what) {
		case 410:
			activity.setResult(SelectCoverActivity.RESULT_COVER_SELECTED);
			activity.finish();
			if (Integer.parseInt(activity.videoInfo.get("video_methods").toString()) == 1) {
				// 删除视频
				File file = new File(activity.videoPath);
				file.delete();
			}
			break;
		case 411:
			Map map = (Map) msg.obj;
			activity.showToast((String) map.get("msg"), Toast.LENGTH_LONG);
			break;
		}
	}

}
