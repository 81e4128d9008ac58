/*
 * Handles the reply to submitting the company address. Success sets result code 3001 and closes
 * the activity, while failure shows the reply's "msg" as a long toast and leaves the form open.
 * The loading dialog is dismissed first for every message.
 */
package com.sytadex.duishi.activities;

import android.os.Message;
import android.widget.Toast;

import com.sytadex.lib.LZApp;

import java.util.Map;

class EditCompanyLocationHandler implements LZApp.MessageCallback {

	final EditCompanyLocationActivity activity;

	EditCompanyLocationHandler(EditCompanyLocationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onMessage(Message msg) {
		if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
			activity.loadingDialog.dismiss();
		}
		switch (msg.what) {
		case 830:// 公司地址信息提交数据成功
			activity.setResult(3001);
			activity.finish();
			break;
		case 831:// 公司地址信息提交数据失败
			@SuppressWarnings("unchecked")
			Map<String, Object> error = (Map<String, Object>) msg.obj;
			activity.showToast((String) error.get("msg"),
					Toast.LENGTH_LONG);
		default:
			break;
		}
	}
	
}
