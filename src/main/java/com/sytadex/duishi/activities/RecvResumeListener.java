/*
 * Handles the received-resume list reply for RecvResumeActivity. It closes the loading dialog
 * first. On 1160, loadMode decides whether the list is replaced (0) or a page is appended (1). On
 * 1161 it shows the server's message. Both codes end by stopping the list's loading state.
 */
package com.sytadex.duishi.activities;

import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.sytadex.lib.LZApp;

import java.util.List;
import java.util.Map;

class RecvResumeListener implements LZApp.MessageCallback {

	final RecvResumeActivity activity;
	
	RecvResumeListener(RecvResumeActivity activity){
		this.activity = activity;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void onMessage(Message msg) {
		if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
			activity.loadingDialog.dismiss();
		}
		
		switch (msg.what) {
		case 1160:
			List<Map<String, Object>> lst = (List<Map<String, Object>>) msg.obj;
			if (activity.loadMode == 0) {
				if (lst != null && lst.size() > 0) {
					// Twenty items count as a full page, so pull-up loading stays on; fewer, for
					// example 7, turn it off.
					if (lst.size() >= 20) {
						activity.listView.setPullLoadEnable(true);
					} else {
						activity.listView.setPullLoadEnable(false);
					}
					activity.noDataLayout.setVisibility(View.GONE);
					activity.listView.setVisibility(View.VISIBLE);
					activity.adapter.setData(lst);
				} else {
					// An empty or null first page swaps the list view for the no-data layout; the
					// adapter keeps its earlier rows.
					activity.noDataLayout.setVisibility(View.VISIBLE);
					activity.listView.setVisibility(View.GONE);
				}
			} else if (activity.loadMode == 1) {
				if (lst != null && lst.size() > 0) {
					if (lst.size() >= 20) {
						activity.listView.setPullLoadEnable(true);
					} else {
						activity.listView.setPullLoadEnable(false);
					}
					// getCount gives the position after the last row, so the new page is appended.
					activity.adapter.insertData(activity.adapter.getCount(), lst);
				} else {
					activity.listView.setPullLoadEnable(false);
				}
			}
			activity.stopLoading();
			
			break;
		case 1161:
			Map<String, Object> map = (Map<String, Object>) msg.obj;
			activity.showToast((String) map.get("msg"), Toast.LENGTH_LONG);
			activity.stopLoading();
			break;

		default:
			break;
		}

	}

}
