/*
 * Handles the second-tab list reply for OtherhHomepPageActivity. It closes the loading dialog
 * first. On 790 it writes the total into both collection count views. Only while tab 1 is current,
 * it then either replaces the adapter data (loadMode 0) or appends a page (loadMode 1), and stops
 * the list's loading state. On 791 it shows the server's message and stops loading if tab 1 is
 * current.
 */
package com.sytadex.duishi.activities;

import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.sytadex.lib.LZApp;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class ResumeListListener implements LZApp.MessageCallback {

	final OtherhHomepPageActivity activity;

	ResumeListListener(OtherhHomepPageActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onMessage(Message msg) {
		if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
			activity.loadingDialog.dismiss();
		}

		switch (msg.what) {
		case 790:
			Map<String, Object> map = (Map<String, Object>) msg.obj;
			List<Map<String, Object>> items = (List<Map<String, Object>>) map.get("items");
			// The totals are written whichever tab is showing. A reply with no total entry throws
			// NullPointerException here.
			activity.collectionCountView.setText(map.get("total").toString());
			activity.collectionTotalView.setText(map.get("total").toString());
			if (activity.currentTab == 1) {
				if (activity.loadMode == 0) {
					if (items != null && items.size() > 0) {
						// Twenty items count as a full page, so pull-up loading stays on; for
						// example, 20 items enable it and 9 disable it.
						if (items.size() >= 20) {
							activity.listView.setPullLoadEnable(true);
						} else {
							activity.listView.setPullLoadEnable(false);
						}
						activity.adapter.setData(items);

						activity.noDataLayout.setVisibility(View.GONE);
					} else {
						activity.listView.setPullLoadEnable(false);
						// An empty or null first page clears the rows and shows the no-data
						// layout.
						activity.adapter.setData(new ArrayList<Map<String, Object>>());
						activity.noDataLayout.setVisibility(View.VISIBLE);
					}
				} else if (activity.loadMode == 1) {
					if (items != null && items.size() > 0) {
						if (items.size() >= 20) {
							activity.listView.setPullLoadEnable(true);
						} else {
							activity.listView.setPullLoadEnable(false);
						}
						// Inserting at the current data size puts the new page after the rows
						// already shown.
						activity.adapter.insertData(activity.adapter.getData().size(), items);
					} else {
						activity.listView.setPullLoadEnable(false);
					}
				}
				activity.stopLoading();
			}
			break;

		case 791:
			if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
				activity.loadingDialog.dismiss();
			}
			Map<String, Object> errMap = (Map<String, Object>) msg.obj;
			activity.showToast((String) errMap.get("msg"), Toast.LENGTH_LONG);
			if (activity.currentTab == 1) {
				activity.stopLoading();
			}
			break;

		default:
			break;
		}
	}

}
