/*
 * Handles a like-count response for SearchJobShowActivity after closing the loading dialog: code
 * 520 stores "like_num" in the activity's likeCount and displays it, and code 521 toasts the
 * response's "msg".
 */
package com.sytadex.duishi.activities;

import android.os.Message;
import android.widget.Toast;

import com.sytadex.lib.LZApp;

import java.util.Map;

class SearchJobShowLikeAltCallback implements LZApp.MessageCallback {
	final SearchJobShowActivity owner;

	SearchJobShowLikeAltCallback(SearchJobShowActivity parent) {
		owner = parent;
	}

	@Override
	public void onMessage(Message data) {
		if (owner.loadingDialog != null && owner.loadingDialog.isShowing()) {
			owner.loadingDialog.dismiss();
		}
		switch (data.what) {
		case 520:
			Map result = (Map) data.obj;
			// The parsed count is kept in likeCount as well as shown; non-numeric text makes
			// parseInt throw NumberFormatException.
			owner.likeCount = Integer.parseInt(result.get("like_num")
					.toString());
			owner.likeCountView.setText(owner.likeCount + "");
			break;
		case 521:
			Map<String, String> error = (Map<String, String>) data.obj;
			owner.showToast(error.get("msg"), Toast.LENGTH_LONG);
			break;
		}
	}
}
