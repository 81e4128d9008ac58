/*
 * Receives the result of clearing a chat history. It closes the loading dialog, then on code 1380
 * ends the screen with RESULT_DELETE_MSG, or on 1381 shows the server's "msg" text.
 */
package com.sytadex.duishi.activities;

import android.os.Message;
import android.widget.Toast;

import com.sytadex.lib.LZApp;

import java.util.Map;

class DelPrivateMsgHandler implements LZApp.MessageCallback {
	
	final DelPrivateMsgActivity activity;
	
	DelPrivateMsgHandler(DelPrivateMsgActivity activity) {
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
			case 1380:// 清空聊天记录成功
				this.activity.setResult(DelPrivateMsgActivity.RESULT_DELETE_MSG);
				this.activity.finish();
				break;
			case 1381:// 清空聊天记录失败
				@SuppressWarnings("unchecked")
				Map<String, Object> data = (Map<String, Object>)msg.obj;
				this.activity.showToast((String)data.get("msg"), Toast.LENGTH_LONG);
				break;
		}
	}
	
}
