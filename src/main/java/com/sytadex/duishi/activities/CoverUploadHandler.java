package com.sytadex.duishi.activities;

import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.sytadex.duishi.account.AccountPrefs;
import com.sytadex.duishi.api.JobApi;
import com.sytadex.lib.LZApp;

import java.util.Map;

/**
 * 获取上传服务器地址返回的处理器
 * 
 */
class CoverUploadHandler implements LZApp.MessageCallback {

	final SelectCoverActivity activity;

	CoverUploadHandler(SelectCoverActivity activity) {
		this.activity = activity;
	}

	/**
	 * Code 610 carries the upload server's "ip_addr" and "port". The compressed file in compressedVideoPath
	 * is uploaded only when that path is set. Code 610 leaves the progress dialog open; code 611
	 * closes it.
	 */
	@Override
	public void onMessage(Message msg) {
		switch (msg.what) {
		case 610:
			Map result = (Map) msg.obj;
			if (!TextUtils.isEmpty(activity.compressedVideoPath)) {
				JobApi.uploadVideo(activity, result.get("ip_addr").toString(), result.get("port")
						.toString(), AccountPrefs.getSessionToken(activity), activity.compressedVideoPath);
			}
			break;
		case 611:
			if (activity.dialog != null && activity.dialog.isShowing()) {
				activity.dialog.dismiss();
			}
			Map error = (Map) msg.obj;
			activity.showToast((String) error.get("msg"), Toast.LENGTH_LONG);
			break;
		}
	}

}
