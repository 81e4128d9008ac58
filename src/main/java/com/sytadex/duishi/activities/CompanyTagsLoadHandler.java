/*
 * Receives the result of loading company tags. It closes the loading dialog, then on code 300
 * passes the tag list to appendAddButton, or on code 301 shows the server's "msg" text.
 */
package com.sytadex.duishi.activities;

import android.os.Message;
import android.widget.Toast;

import com.sytadex.lib.LZApp;

import java.util.List;
import java.util.Map;

class CompanyTagsLoadHandler implements LZApp.MessageCallback {
	
	final CompanyTagsActivity activity;
	
	CompanyTagsLoadHandler(CompanyTagsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onMessage(Message msg) {
		if (this.activity.loadingDialog != null &&
				this.activity.loadingDialog.isShowing()) {
			this.activity.loadingDialog.dismiss();
		}
		// Other codes only close the dialog.
		switch (msg.what) {
			case 300:// 获取标签成功
				@SuppressWarnings("unchecked")
				List<Map<String, Object>> tags = (List<Map<String, Object>>)msg.obj;
				this.activity.appendAddButton(tags);
				break;
			case 301:// 获取标签失败
				@SuppressWarnings("unchecked")
				Map<String, Object> data = (Map<String, Object>)msg.obj;
				this.activity.showToast((String)data.get("msg"), Toast.LENGTH_LONG);
				break;
		}
	}
	
}
