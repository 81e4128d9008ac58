/*
 * Handles the business-type list reply for SelectCompanyTypeActivity after closing the loading
 * dialog. Code 270 passes the reply list to typeAdapter.setData as it is, even when it is null or
 * empty. Code 271 shows the reply's "msg" text.
 */
package com.sytadex.duishi.activities;

import android.os.Message;
import android.widget.Toast;

import com.sytadex.lib.LZApp;

import java.util.List;
import java.util.Map;

/**
 * 获取企业的经营类型列表
 * 
 */
class SelectCompanyTypeHandler implements LZApp.MessageCallback {
	final SelectCompanyTypeActivity activity;

	SelectCompanyTypeHandler(SelectCompanyTypeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onMessage(Message msg) {
		if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
			activity.loadingDialog.dismiss();
		}
		switch (msg.what) {
		case 270:
			List result = (List) msg.obj;
			activity.typeAdapter.setData(result);
			break;
		case 271:
			Map map = (Map) msg.obj;
			activity.showToast((String) map.get("msg"), Toast.LENGTH_LONG);
			break;
		}
	}
}
