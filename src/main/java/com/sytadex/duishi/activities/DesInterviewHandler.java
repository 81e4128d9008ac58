/*
 * Fills or extends the interview-invitation list from a server reply. loadType 0 replaces the
 * adapter data and switches between the list and the empty layout. loadType 1 appends the new rows
 * after the existing ones. Both success and failure end by stopping the list's refresh indicator.
 */
package com.sytadex.duishi.activities;

import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.sytadex.lib.LZApp;

import java.util.List;
import java.util.Map;

class DesInterviewHandler implements LZApp.MessageCallback {

	final DesInterviewActivity activity;

	DesInterviewHandler(DesInterviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onMessage(Message msg) {
		if (activity.dialog != null && activity.dialog.isShowing()) {
			activity.dialog.dismiss();
		}
		switch (msg.what) {
		case 1430:// 获取邀请面试数据成功
			@SuppressWarnings("unchecked")
			List<Map<String, Object>> interviews = (List<Map<String, Object>>) msg.obj;
			// Any other loadType leaves the list untouched, but refreshing is still stopped.
			if (activity.loadType == 0) {
				if (interviews != null && interviews.size() > 0) {
					// A page of 20 or more rows means another page may exist, so pull-to-load
					// stays on. For example, 20 rows keeps it enabled and 7 rows turns it off.
					if (interviews.size() >= 20) {
						activity.listView.setPullLoadEnable(true);
					} else {
						activity.listView.setPullLoadEnable(false);
					}
					activity.adapter.setData(interviews);
					activity.noDataLayout.setVisibility(View.GONE);
					activity.listView.setVisibility(View.VISIBLE);
				} else {
					activity.noDataLayout.setVisibility(View.VISIBLE);
					activity.listView.setVisibility(View.GONE);
				}
			} else if (activity.loadType == 1) {
				if (interviews != null && interviews.size() > 0) {
					if (interviews.size() >= 20) {
						activity.listView.setPullLoadEnable(true);
					} else {
						activity.listView.setPullLoadEnable(false);
					}
					// New rows are inserted at index getCount(), which is the end of the list. An
					// empty or null page only turns off further loading and keeps the rows already
					// shown.
					activity.adapter.insertData(activity.adapter.getCount(),
							interviews);
				} else {
					activity.listView.setPullLoadEnable(false);
				}
			}
			activity.stopRefreshing();
			break;
		case 1431:// 获取邀请面试数据失败
			@SuppressWarnings("unchecked")
			Map<String, Object> error = (Map<String, Object>) msg.obj;
			activity.showToast((String) error.get("msg"),
					Toast.LENGTH_LONG);
			activity.stopRefreshing();
			break;
		default:
			break;
		}
	}
	
}
