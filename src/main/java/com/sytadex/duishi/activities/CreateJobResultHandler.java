/*
 * Handles the reply to the create-job request. On code 750 it shows a published notice and ends
 * the screen with result code 5001; on 751 it shows the server's "msg" text.
 */
package com.sytadex.duishi.activities;

import android.os.Message;
import android.widget.Toast;

import com.sytadex.lib.LZApp;

import java.util.Map;

class CreateJobResultHandler implements LZApp.MessageCallback {
	
	final CreateJobActivity activity;
	
	CreateJobResultHandler(CreateJobActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onMessage(Message msg) {
		// The reply is acted on only while the loading dialog exists and is showing; otherwise the
		// message is ignored entirely.
		if (this.activity.loadingDialog != null &&
				this.activity.loadingDialog.isShowing()) {
			this.activity.loadingDialog.dismiss();
			switch (msg.what) {
				case 750:// 创建职位请求成功
					this.activity.showToast("职位已发布", Toast.LENGTH_SHORT);
					this.activity.setResult(5001);
					this.activity.finish();
					break;
				case 751:// 创建职位请求失败
					@SuppressWarnings("unchecked")
					Map<String, Object> data = (Map<String, Object>)msg.obj;
					this.activity.showToast((String)data.get("msg"), Toast.LENGTH_LONG);
					break;
			}
		}
	}
	
}
