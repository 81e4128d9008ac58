/*
 * Handles the job list reply for SelectJobActivity after closing the loading dialog. Code 270
 * loads a non-empty list into firstAdapter, while an empty or null list leaves the adapter
 * unchanged. Code 271 shows the reply's "msg".
 */
package com.sytadex.duishi.activities;

import android.os.Message;
import android.widget.Toast;

import com.sytadex.lib.LZApp;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 获取职位列表返回的处理器
 * 
 */
class SelectJobHandler implements LZApp.MessageCallback {

	final SelectJobActivity activity;

	SelectJobHandler(SelectJobActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onMessage(Message msg) {
		if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
			activity.loadingDialog.dismiss();
		}
		switch (msg.what) {
		case 270:
			List result = (List) msg.obj;
			if (result != null && result.size() > 0) {
				activity.firstAdapter.setData(result);
				// Only while canSelect is true, the first item is selected. If that item has an
				// "id", it becomes selectedId, level becomes 2 and pageThree is removed, all
				// before requestJobList is called. canSelect is then cleared, so later replies
				// skip this step. Without an "id", canSelect stays true and the next reply tries
				// again.
				if (activity.canSelect) {
					// 默认选中第一项
					activity.firstAdapter.setSelectedPosition(0);
					HashMap item = (HashMap) activity.firstAdapter.getItem(0);
					if (item.containsKey("id")) {
						activity.selectedId = item.get("id").toString();
						activity.level = 2;
						activity.container.removeView(activity.pageThree);
						activity.requestJobList();
						activity.canSelect = false;
					}
				}
			}
			break;
		case 271:
			Map map = (Map) msg.obj;
			activity.showToast((String) map.get("msg"), Toast.LENGTH_LONG);
			break;
		}
	}

}
