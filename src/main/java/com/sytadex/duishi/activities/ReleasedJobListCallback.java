/*
 * Handles the released-job list response for ReleasedJobActivity: it closes the loading dialog,
 * then code 670 fills or extends the adapter and code 671 toasts the response's "msg", and finally
 * stopListLoading ends the list's loading state.
 */
package com.sytadex.duishi.activities;

import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.sytadex.lib.LZApp;

import java.util.List;
import java.util.Map;

class ReleasedJobListCallback implements LZApp.MessageCallback {
	final ReleasedJobActivity owner;

	ReleasedJobListCallback(ReleasedJobActivity parent) {
		owner = parent;
	}

	@Override
	public void onMessage(Message data) {
		if (owner.loadingDialog != null && owner.loadingDialog.isShowing()) {
			owner.loadingDialog.dismiss();
		}
		switch (data.what) {
		case 670:
			List items = (List) data.obj;

			// loadMoreFlag 0 replaces the adapter contents and switches between the empty view and
			// the list; any other value appends the items after the adapter's current count.
			if (owner.loadMoreFlag == 0) {
				if (items == null || items.size() == 0) {
					owner.emptyView.setVisibility(View.VISIBLE);
					owner.listView.setVisibility(View.GONE);
				} else {
					owner.emptyView.setVisibility(View.GONE);
					owner.listView.setVisibility(View.VISIBLE);
				}
				owner.adapter.setData(items);
			} else {
				owner.adapter.insertData(owner.adapter.getCount(), items);
			}
			// A page of 20 or more items turns pull-to-load on; fewer, for example 12, turn it
			// off.
			if (items.size() >= 20) {
				owner.listView.setPullLoadEnable(true);
			} else {
				owner.listView.setPullLoadEnable(false);
			}
			break;
		case 671:
			Map<String, String> result = (Map<String, String>) data.obj;
			owner.showToast(result.get("msg"), Toast.LENGTH_LONG);
			break;
		}

		owner.stopListLoading();
	}
}
