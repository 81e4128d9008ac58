/*
 * Handles the hot-job list for SearchRecommendActivity after closing the loading dialog: code 1340
 * stores the items in historyItems and labels the matching hotJobViews, and code 1341 toasts the
 * response's "msg".
 */
package com.sytadex.duishi.activities;

import android.os.Message;
import android.widget.TextView;
import android.widget.Toast;

import com.sytadex.lib.LZApp;

import java.util.List;
import java.util.Map;

class SearchRecommendAltCallback implements LZApp.MessageCallback {
	final SearchRecommendActivity owner;

	SearchRecommendAltCallback(SearchRecommendActivity parent) {
		owner = parent;
	}

	@Override
	public void onMessage(Message msg) {
		if (owner.loadingDialog != null && owner.loadingDialog.isShowing()) {
			owner.loadingDialog.dismiss();
		}
		switch (msg.what) {
		case 1340:
			owner.historyItems = (List) msg.obj;
			// Item i fills view i: its "name" becomes the text and its "id" becomes the content
			// description, so item 0 labels hotJobViews entry 0.
			for (int i = 0, count = owner.historyItems.size(); i < count; i++) {
				String id = owner.historyItems.get(i).get("id")
						.toString();
				String typeName = owner.historyItems.get(i)
						.get("name").toString();
				((TextView) owner.hotJobViews.get(i)).setText(typeName);
				((TextView) owner.hotJobViews.get(i)).setContentDescription(id);
			}
			break;
		case 1341:
			Map<String, String> error = (Map<String, String>) msg.obj;
			owner.showToast(error.get("msg"), Toast.LENGTH_LONG);
			break;
		}
	}
}
