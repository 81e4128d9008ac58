/*
 * Handles a collection-count response for SearchJobShowActivity after closing the loading dialog:
 * code 550 shows "collection_num" in collectCountView, and code 551 toasts the response's "msg".
 */
package com.sytadex.duishi.activities;

import android.os.Message;
import android.widget.Toast;

import com.sytadex.lib.LZApp;

import java.util.Map;

class SearchJobShowCollectAltCallback implements LZApp.MessageCallback {
	final SearchJobShowActivity owner;

	SearchJobShowCollectAltCallback(SearchJobShowActivity parent) {
		owner = parent;
	}

	@Override
	public void onMessage(Message data) {
		if (owner.loadingDialog != null && owner.loadingDialog.isShowing()) {
			owner.loadingDialog.dismiss();
		}
		switch (data.what) {
		case 550:
			Map result = (Map) data.obj;
			// parseInt throws NumberFormatException on non-numeric text, and toString throws if
			// the key is missing.
			int colCount = Integer.parseInt(result.get("collection_num")
					.toString());
			owner.collectCountView.setText(colCount + "");
			break;
		case 551:
			Map<String, String> error = (Map<String, String>) data.obj;
			owner.showToast(error.get("msg"), Toast.LENGTH_LONG);
			break;
		}
	}
}
