/*
 * Receives the result of saving company tags. It closes the loading dialog, then on success ends
 * the screen with result code 5001; on failure it shows the server's "msg" text and keeps the
 * screen open.
 */
package com.sytadex.duishi.activities;

import android.os.Message;
import android.widget.Toast;

import com.sytadex.lib.LZApp;

import java.util.Map;

class CompanyTagsSaveHandler implements LZApp.MessageCallback {

	final CompanyTagsActivity activity;
	
	CompanyTagsSaveHandler(CompanyTagsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onMessage(Message msg) {
		if (this.activity.loadingDialog != null &&
				this.activity.loadingDialog.isShowing()) {
			this.activity.loadingDialog.dismiss();
		}
		switch (msg.what) {
			case 850:// 保存标签成功
				this.activity.setResult(5001);
				this.activity.finish();
				break;
			case 851:// 保存标签失败
				@SuppressWarnings("unchecked")
				Map<String, Object> data = (Map<String, Object>)msg.obj;
				this.activity.showToast((String)data.get("msg"), Toast.LENGTH_LONG);
				break;
		}
	}
	
}
