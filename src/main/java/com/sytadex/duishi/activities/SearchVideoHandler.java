/*
 * Handles video-search replies for SearchResultActivvity after closing the loading dialog. Code
 * 1330 shows the total and fills or extends personResultAdapter from the reply's "items". Code
 * 1331 shows the reply's "msg". Both codes stop the list from loading.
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
class SearchVideoHandler implements LZApp.MessageCallback {

	final SearchResultActivvity activity;

	SearchVideoHandler(SearchResultActivvity activity) {
		this.activity = activity;
	}

	@Override
	public void onMessage(Message msg) {
		if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
			activity.loadingDialog.dismiss();
		}
		switch (msg.what) {
		case 1330:
			Map returnMap = (Map) msg.obj;
			String total = returnMap.get("total").toString();
			// When total is empty or its text is "null", the count shows 0 results.
			if (!TextUtils.isEmpty(total) && !total.equals("null")) {
				activity.resultCountView.setText("共有" + total + "个搜索结果");
			} else {
				activity.resultCountView.setText("共有0个搜索结果");
			}
			List result = (List) returnMap.get("items");
			// In loadMode 0 the list is replaced, and in loadMode 1 it is extended. Pull loading
			// turns on at 20 or more items and off below. For example, 20 turns it on and 19 turns
			// it off.
			if (activity.loadMode == 0) {
				// A null list in mode 0 leaves the pull setting alone but is still handed to
				// setData.
				if (result != null)
					if (result.size() >= 20) {
						activity.resultListView.setPullLoadEnable(true);
					} else {
						activity.resultListView.setPullLoadEnable(false);
					}
				activity.personResultAdapter.setData(result);
			} else if (activity.loadMode == 1) {
				// An empty or null page in mode 1 is ignored. Otherwise the items go in at the
				// current end index, getData().size().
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
		case 1331:
			Map map = (Map) msg.obj;
			activity.showToast((String) map.get("msg"), Toast.LENGTH_LONG);
			activity.stopListLoading();
			break;
		}

	}

}
