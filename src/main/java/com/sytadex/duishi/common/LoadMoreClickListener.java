/*
 * Starts loading more items in the given XListView when the attached view is clicked.
 */
package com.sytadex.duishi.common;

import android.view.View;

class LoadMoreClickListener implements View.OnClickListener {
	final XListView listView;

	LoadMoreClickListener(XListView listView) {
		this.listView = listView;
	}

	@Override
	public void onClick(View view) {
		listView.startLoadMore();
	}
}
