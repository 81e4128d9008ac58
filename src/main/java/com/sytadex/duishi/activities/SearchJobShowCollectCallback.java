/*
 * Handles a collection-count response for SearchJobShowActivity after closing the loading dialog:
 * code 540 shows "collection_num" in collectCountView, and code 541 toasts the response's "msg".
 */
package com.sytadex.duishi.activities;

import android.os.Message;
import android.widget.Toast;

import com.sytadex.lib.LZApp;

import java.util.Map;

class SearchJobShowCollectCallback implements LZApp.MessageCallback {
	final SearchJobShowActivity owner;

	SearchJobShowCollectCallback(SearchJobShowActivity parent) {
		owner = parent;
	}

	@Override
	public void onMessage(Message data) {
		if (owner.loadingDialog != null && owner.loadingDialog.isShowing()) {
			owner.loadingDialog.dismiss();
		}
		switch (data.what) {
		case 540:
			Map result = (Map) data.obj;
			// parseInt throws NumberFormatException on non-numeric text, and toString throws if
			// the key is missing.
			int colCount = Integer.parseInt(result.get("collection_num")
					.toString());
			owner.collectCountView.setText(colCount + "");
			break;
		case 541:
			Map<String, String> error = (Map<String, String>) data.obj;
			owner.showToast(error.get("msg"), Toast.LENGTH_LONG);
			break;
		}
	}
}
