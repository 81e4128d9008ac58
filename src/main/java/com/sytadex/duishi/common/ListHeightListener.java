/*
 * Copies the header content's measured height into the list's refreshHeight after a layout pass,
 * then unregisters itself so this happens once.
 */
package com.sytadex.duishi.common;

import android.view.ViewTreeObserver;

class ListHeightListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final XListView listView;

	ListHeightListener(XListView listView) {
		this.listView = listView;
	}

	@Override
	public void onGlobalLayout() {
		listView.refreshHeight = listView.headerContent.getHeight();
		listView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
	}
}
