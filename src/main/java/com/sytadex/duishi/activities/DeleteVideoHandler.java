package com.sytadex.duishi.activities;

import android.os.Message;
import android.widget.Toast;

import com.sytadex.lib.LZApp;

import java.io.File;
import java.util.Map;

/**
 * 删除视频返回的处理器
 * 
 */
class DeleteVideoHandler implements LZApp.MessageCallback {

	final SelectCoverActivity activity;

	DeleteVideoHandler(SelectCoverActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onMessage(Message msg) {
		if (activity.dialog != null && activity.dialog.isShowing()) {
			activity.dialog.dismiss();
		}
		switch (msg.what) {
		case 470:
			// The delete dialog opens before the files are removed. The recorded video is deleted
			// only when "video_methods" is 1. The compressed file in compressedVideoPath is always deleted.
			// Delete results are not checked.
			activity.openActivityForResult(DeleteVideoCardDialog.class, SelectCoverActivity.REQUEST_PUBLISHED_DIALOG, "delete", "jobshow");
			if (Integer.parseInt(activity.videoInfo.get("video_methods").toString()) == 1) {
				// 删除视频
				File file = new File(activity.videoPath);
				file.delete();
			}
			File file = new File(activity.compressedVideoPath);
			file.delete();
			break;
		case 471:
			Map errMap = (Map) msg.obj;
			activity.showToast((String) errMap.get("msg"), Toast.LENGTH_LONG);
			break;
		}
	}

}
