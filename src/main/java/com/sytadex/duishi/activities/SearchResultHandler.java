/*
 * Handles search replies for SearchResultActivvity after closing the loading dialog. Code 1310
 * shows the total count and fills or extends resultAdapter from the reply's "items". Code 1311
 * shows the reply's "msg". Both codes end the list's loading state.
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
class SearchResultHandler implements LZApp.MessageCallback {

	final SearchResultActivvity activity;

	SearchResultHandler(SearchResultActivvity activity) {
		this.activity = activity;
	}

	@Override
	public void onMessage(Message msg) {
		if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
			activity.loadingDialog.dismiss();
		}
		switch (msg.what) {
		case 1310:
			Map returnMap = (Map) msg.obj;
			String total = returnMap.get("total").toString();
			// A total whose text is empty or "null" is shown as 0 results.
			if (!TextUtils.isEmpty(total) && !total.equals("null")) {
				activity.resultCountView.setText("共有" + total + "个搜索结果");
			} else {
				activity.resultCountView.setText("共有0个搜索结果");
			}
			List result = (List) returnMap.get("items");
			// loadMode 0 replaces the list and 1 appends to it. A page of 20 or more items enables
			// pull loading, since more may follow, and fewer disables it. For example, 20 enables
			// it and 7 disables it.
			if (activity.loadMode == 0) {
				// In mode 0 a null list leaves the pull setting unchanged but is still passed to
				// setData.
				if (result != null)
					if (result.size() >= 20) {
						activity.resultListView.setPullLoadEnable(true);
					} else {
						activity.resultListView.setPullLoadEnable(false);
					}
				activity.resultAdapter.setData(result);
			} else if (activity.loadMode == 1) {
				// In mode 1 an empty or null page changes nothing. Otherwise the items are
				// inserted after the current last index, getData().size().
				if (result != null && result.size() > 0) {
					if (result.size() >= 20) {
						activity.resultListView.setPullLoadEnable(true);
					} else {
						activity.resultListView.setPullLoadEnable(false);
					}
					activity.resultAdapter.insertData(activity.resultAdapter.getData().size(), result);
				}
			}
			activity.stopListLoading();
			break;
		case 1311:
			Map map = (Map) msg.obj;
			activity.showToast((String) map.get("msg"), Toast.LENGTH_LONG);
			activity.stopListLoading();
			break;
		}
	}

}
