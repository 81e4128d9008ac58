/*
 * Handles the job-show list response for SearchJobShowActivity after closing the loading dialog:
 * code 1320 updates the list according to owner.page, and code 1321 toasts the response's "msg".
 */
package com.sytadex.duishi.activities;

import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.sytadex.lib.LZApp;

import java.util.List;
import java.util.Map;

class SearchJobShowListCallback implements LZApp.MessageCallback {
	final SearchJobShowActivity owner;

	SearchJobShowListCallback(SearchJobShowActivity parent) {
		owner = parent;
	}

	@Override
	public void onMessage(Message data) {
		if (owner.loadingDialog != null && owner.loadingDialog.isShowing()) {
			owner.loadingDialog.dismiss();
		}
		switch (data.what) {
		case 1320:
			List items = (List) data.obj;
			// Page 0 replaces the list. A non-empty result shows the list and hides emptyLayout;
			// an empty one does the reverse and leaves the adapter unchanged.
			if (owner.page == 0) {
				if (items.size() > 0 && items != null) {
					// A result of 20 items or more keeps pull-to-load on; 19 or fewer turn it off.
					if (items.size() >= 20) {
						owner.listView.setPullLoadEnable(true);
					} else {
						owner.listView.setPullLoadEnable(false);
					}
					owner.adapter.setData(items);
					owner.emptyLayout.setVisibility(View.GONE);
					owner.listView.setVisibility(View.VISIBLE);
				} else {
					owner.emptyLayout.setVisibility(View.VISIBLE);
					owner.listView.setVisibility(View.GONE);
				}
			} else if (owner.page == 1) {
				if (items.size() <= 0 || items == null) {
					owner.listView.setPullLoadEnable(false);
				} else {
					if (items.size() >= 20) {
						owner.listView.setPullLoadEnable(true);
					} else {
						owner.listView.setPullLoadEnable(false);
					}
					owner.adapter.insertData(owner.adapter
							.getData().size(), items);
				}
			}
			// Both codes stop refreshing; the error code also shows a toast.
			owner.stopRefreshing();
			break;
		case 1321:
			Map<String, String> result = (Map<String, String>) data.obj;
			owner.showToast(result.get("msg"), Toast.LENGTH_LONG);
			owner.stopRefreshing();
			break;
		}
	}

}
