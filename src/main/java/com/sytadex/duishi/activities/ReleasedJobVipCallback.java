/*
 * Handles a membership-check response for ReleasedJobActivity after closing the loading dialog:
 * code 900 opens CreateJobActivity with request code 5000 or shows a fixed toast, and code 901
 * toasts the response's "msg".
 */
package com.sytadex.duishi.activities;

import android.os.Message;
import android.widget.Toast;

import com.sytadex.duishi.account.AccountPrefs;
import com.sytadex.lib.LZApp;

import java.util.Map;

class ReleasedJobVipCallback implements LZApp.MessageCallback {
	final ReleasedJobActivity owner;

	ReleasedJobVipCallback(ReleasedJobActivity parent) {
		owner = parent;
	}

	@Override
	public void onMessage(Message data) {
		if (owner.loadingDialog != null && owner.loadingDialog.isShowing()) {
			owner.loadingDialog.dismiss();
		}
		switch (data.what) {
		case 900:
			Map result = (Map) data.obj;
			// parseBoolean accepts only "true" in any letter case, so any other "is_vip" text
			// blocks job creation.
			boolean isVip = Boolean.parseBoolean(result.get("is_vip")
					.toString());
			boolean hasCompanyAuth = AccountPrefs
					.isCompanyHasAuto(owner);
			if (isVip && hasCompanyAuth) {
				owner.openActivityForResult(CreateJobActivity.class, 5000, null,
						null);
			} else {
				owner.showToast("非会员或公司未认证不能进行该操作！",
						Toast.LENGTH_SHORT);
			}
			break;
		case 901:
			Map<String, String> error = (Map<String, String>) data.obj;
			owner.showToast(error.get("msg"), Toast.LENGTH_LONG);
			break;
		}

	}
}
