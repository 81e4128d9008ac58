/*
 * Handles the reply to deleting a business card. After the loading dialog closes, success
 * broadcasts to the matching mine screen, records that the user has no card, shows a notice and
 * ends with RESULT_CARD_DELETED. Failure shows the server's "msg" text and keeps the dialog screen
 * open.
 */
package com.sytadex.duishi.activities;

import android.content.Intent;
import android.os.Message;
import android.widget.Toast;

import com.sytadex.duishi.account.AccountPrefs;
import com.sytadex.lib.LZApp;

import java.util.Map;

class DeleteVideoCardHandler implements LZApp.MessageCallback {
	
	final DeleteVideoCardDialog dialog;
	
	DeleteVideoCardHandler(DeleteVideoCardDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onMessage(Message msg) {
		if (this.dialog.loadingDialog != null
				&& this.dialog.loadingDialog.isShowing()) {
			this.dialog.loadingDialog.dismiss();
		}
		switch (msg.what) {
		case 1100:// 删除名片系成功
			Intent intent = new Intent();
			// User type 1 gets the company-side action; any other type gets the general one.
			if (AccountPrefs.getUserType(this.dialog) == 1) {
				intent.setAction("com.sytadex.duishi.fragment.CompanySideMineFragment");
			} else {
				intent.setAction("com.sytadex.duishi.fragment.MineFragment");
			}
			this.dialog.sendBroadcast(intent);

			AccountPrefs.setHasBusinessCard(this.dialog, false);

			this.dialog.showToast("删除成功", Toast.LENGTH_SHORT);
			this.dialog.setResult(DeleteVideoCardDialog.RESULT_CARD_DELETED);
			this.dialog.finish();
			break;
		case 1101:// 删除失败
			@SuppressWarnings("unchecked")
			Map<String, Object> data = (Map<String, Object>) msg.obj;
			this.dialog.showToast((String) data.get("msg"),
					Toast.LENGTH_LONG);
			break;
		}
	}
	
}
