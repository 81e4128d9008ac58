/*
 * Handles the reply to submitting the company HR info. Success sets result code 4001 and finishes,
 * so the calling activity receives that code. Failure shows the reply's "msg" as a long toast and
 * keeps the form open for another try.
 */
package com.sytadex.duishi.activities;

import android.os.Message;
import android.widget.Toast;

import com.sytadex.lib.LZApp;

import java.util.Map;

class EditCompanyInformeHandler implements LZApp.MessageCallback {

	final EditCompanyInformeActivity activity;
	
	EditCompanyInformeHandler(EditCompanyInformeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onMessage(Message msg) {
		if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
			activity.loadingDialog.dismiss();
		}
		switch (msg.what) {
		case 840:// 企业hr信息提交数据成功
			activity.setResult(4001);
			activity.finish();
			break;
		case 841:// 企业hr信息提交数据失败
			@SuppressWarnings("unchecked")
			Map<String, Object> error = (Map<String, Object>) msg.obj;
			activity.showToast((String) error.get("msg"), Toast.LENGTH_LONG);
		default:
			break;
		}
	}
}
