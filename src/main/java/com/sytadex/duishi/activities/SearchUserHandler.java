/*
 * Handles user-search replies for SearchResultActivvity, closing the loading dialog first. Code
 * 1340 writes the total count and loads the reply's "items" into personResultAdapter. Code 1341
 * shows the reply's "msg". Both codes stop the list's loading state.
 */
package com.sytadex.duishi.activities;

import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.sytadex.lib.LZApp;

import java.util.List;
import java.util.Map;

/**
 * 搜索结果返回的处理器
 * 
 */
class SearchUserHandler implements LZApp.MessageCallback {

	final SearchResultActivvity activity;

	SearchUserHandler(SearchResultActivvity activity) {
		this.activity = activity;
	}

	@Override
	public void onMessage(Message msg) {
		if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
			activity.loadingDialog.dismiss();
		}
		switch (msg.what) {
		case 1340:
			Map returnMap = (Map) msg.obj;
			String total = returnMap.get("total").toString();
			// An empty total, or one whose text is "null", is displayed as 0 results.
			if (!TextUtils.isEmpty(total) && !total.equals("null")) {
				activity.resultCountView.setText("共有" + total + "个搜索结果");
			} else {
				activity.resultCountView.setText("共有0个搜索结果");
			}
			List result = (List) returnMap.get("items");
			// Mode 0 replaces the adapter's data and mode 1 appends. Pull loading is enabled for
			// 20 or more items and disabled below that. For example, 25 items enable it and 3
			// disable it.
			if (activity.loadMode == 0) {
				// A null list in mode 0 skips the pull setting but still reaches setData.
				if (result != null)
					if (result.size() >= 20) {
						activity.resultListView.setPullLoadEnable(true);
					} else {
						activity.resultListView.setPullLoadEnable(false);
					}
				activity.personResultAdapter.setData(result);
			} else if (activity.loadMode == 1) {
				// An empty or null page in mode 1 leaves everything as is. Otherwise the items are
				// inserted at getData().size(), the end of the list.
				if (result != null && result.size() > 0) {
					if (result.size() >= 20) {
						activity.resultListView.setPullLoadEnable(true);
					} else {
						activity.resultListView.setPullLoadEnable(false);
					}
					activity.personResultAdapter.insertData(activity.personResultAdapter.getData().size(), result);
				}
			}
			activity.stopListLoading();
			break;
		case 1341:
			Map map = (Map) msg.obj;
			activity.showToast((String) map.get("msg"), Toast.LENGTH_LONG);
			activity.stopListLoading();
			break;
		}
	}

}
