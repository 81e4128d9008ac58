/*
 * Loads pages of delivery notices into the list. After the dialog closes, code 1410 replaces the
 * adapter data when loadType is 0, or appends to it when loadType is 1. Code 1411 shows the
 * server's "msg" text. Both codes end with stopRefreshing.
 */
package com.sytadex.duishi.activities;

import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.sytadex.lib.LZApp;

import java.util.List;
import java.util.Map;

class DeliveryInviteHandler implements LZApp.MessageCallback {
	
	final DeliveryInviteActivity activity;
	
	DeliveryInviteHandler(DeliveryInviteActivity activity) {
		this.activity = activity;
	}

	/**
	 * 处理邀请列表的获取结果
	 */
	@Override
	public void onMessage(Message msg) {
		if (this.activity.dialog != null && this.activity.dialog.isShowing()) {
			this.activity.dialog.dismiss();
		}
		switch (msg.what) {
		case 1410:// 投递提示列表获取成功
			@SuppressWarnings("unchecked")
			List<Map<String, Object>> list = (List<Map<String, Object>>) msg.obj;

			if (this.activity.loadType == 0) {// 默认加载或下拉刷新加载
				if (list != null && list.size() > 0) {// 有数据
					// A page of 20 or more rows may have more after it, so pull-to-load stays on;
					// for example, a page of 15 rows turns it off.
					if (list.size() >= 20) {
						this.activity.listView.setPullLoadEnable(true);
					} else {
						this.activity.listView.setPullLoadEnable(false);
					}
					this.activity.adapter.setData(list);

					this.activity.noDataLayout.setVisibility(View.GONE);
					this.activity.listView.setVisibility(View.VISIBLE);
				} else {// 没有数据
					// An empty first page swaps the list for the no-data layout.
					this.activity.noDataLayout.setVisibility(View.VISIBLE);
					this.activity.listView.setVisibility(View.GONE);
				}
			} else if (this.activity.loadType == 1) {// 上划加载更多
				if (list != null && list.size() > 0) {// 有数据
					if (list.size() >= 20) {
						this.activity.listView.setPullLoadEnable(true);
					} else {
						this.activity.listView.setPullLoadEnable(false);
					}
					this.activity.adapter
							.insertData(this.activity.adapter.getCount(), list);
				} else {// 没有数据
					// An empty extra page turns off further loading and keeps the rows already
					// shown.
					this.activity.listView.setPullLoadEnable(false);
				}
			}
			
			// Reached for every loadType, including values other than 0 and 1, which change
			// nothing else.
			this.activity.stopRefreshing();
			break;
		case 1411:// 投递提示列表获取失败
			@SuppressWarnings("unchecked")
			Map<String, Object> data = (Map<String, Object>) msg.obj;
			this.activity.showToast((String) data.get("msg"), Toast.LENGTH_LONG);
			this.activity.stopRefreshing();
			break;
		}
	}
	
}
