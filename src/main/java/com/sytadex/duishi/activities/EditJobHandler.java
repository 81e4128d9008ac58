/*
 * Handles the reply to saving an edited job. Success broadcasts an intent, shows a short
 * confirmation toast, sets result code 2001 and finishes. Failure shows the reply's "msg" as a
 * long toast.
 */
package com.sytadex.duishi.activities;

import android.content.Intent;
import android.os.Message;
import android.widget.Toast;

import com.sytadex.lib.LZApp;

import java.util.Map;

class EditJobHandler implements LZApp.MessageCallback {

	final EditJobActivity activity;

	EditJobHandler(EditJobActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onMessage(Message msg) {
		// 只有加载框仍在显示时才处理结果
		if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
			// A reply that arrives after the dialog is already gone is dropped without any toast,
			// broadcast or result.
			activity.loadingDialog.dismiss();
			switch (msg.what) {
			case 760:// 简页修改职位信息提交数据成功
				Intent intent = new Intent(
						"com.sytadex.duishi.activities.EditJobActivity");
				activity.sendBroadcast(intent);
				activity.showToast("职位已修改", Toast.LENGTH_SHORT);
				activity.setResult(2001);
				activity.finish();
				break;
			case 761:// 简页修改职位信息提交数据失败
				@SuppressWarnings("unchecked")
				Map<String, Object> error = (Map<String, Object>) msg.obj;
				activity.showToast((String) error.get("msg"), Toast.LENGTH_LONG);
			default:
				break;
			}
		}
	}
	
}
