/*
 * Handles search results for SearchResultActivvity after closing the loading dialog: code 1300
 * shows the total and fills or extends the result list according to loadMode, and code 1301 toasts
 * the response's "msg". Both codes end with stopListLoading.
 */
package com.sytadex.duishi.activities;

import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.sytadex.lib.LZApp;

import java.util.List;
import java.util.Map;

class SearchResultCallback implements LZApp.MessageCallback {
	final SearchResultActivvity owner;

	SearchResultCallback(SearchResultActivvity parent) {
		owner = parent;
	}

	@Override
	public void onMessage(Message msg) {
		if (owner.loadingDialog != null && owner.loadingDialog.isShowing()) {
			owner.loadingDialog.dismiss();
		}
		switch (msg.what) {
		case 1300:
			Map result = (Map) msg.obj;
			String totalCountStr = result.get("total").toString();
			// If the total is empty or the literal "null", the fixed text is shown with 0 in place
			// of the raw value.
			if (!TextUtils.isEmpty(totalCountStr)
					&& !totalCountStr.equals("null")) {
				owner.resultCountView.setText("共有" + totalCountStr + "个搜索结果");
			} else {
				owner.resultCountView.setText("共有0个搜索结果");
			}
			List items = (List) result.get("items");
			// loadMode 0 replaces the adapter data even when items is null. loadMode 1 appends
			// after the current data and ignores an empty page.
			if (owner.loadMode == 0) {
				if (items != null) {
					// Pull-to-load stays on only when at least 20 items arrive: 20 keeps it on, 7
					// turns it off.
					if (items.size() >= 20) {
						owner.resultListView.setPullLoadEnable(true);
					} else {
						owner.resultListView.setPullLoadEnable(false);
					}
				}
				owner.resultAdapter.setData(items);
			} else if (owner.loadMode == 1) {
				if (items != null && items.size() > 0) {
					if (items.size() >= 20) {
						owner.resultListView.setPullLoadEnable(true);
					} else {
						owner.resultListView.setPullLoadEnable(false);
					}
					owner.resultAdapter.insertData(
							owner.resultAdapter.getData().size(), items);
				}
			}
			owner.stopListLoading();
			break;
		case 1301:
			Map<String, String> error = (Map<String, String>) msg.obj;
			owner.showToast(error.get("msg"), Toast.LENGTH_LONG);
			owner.stopListLoading();
			break;
		}
	}
}
