/*
 * Resets BasicInfoActivity's window alpha to 1f, which is fully opaque, each time the popup it is
 * attached to is dismissed.
 */
package com.sytadex.duishi.activities;

import android.view.WindowManager;
import android.widget.PopupWindow;

class PopupDimResetListener implements PopupWindow.OnDismissListener {
	final BasicInfoActivity activity;

	PopupDimResetListener(BasicInfoActivity activity){
		this.activity=activity;
	}
	@Override
	public void onDismiss() {
		WindowManager.LayoutParams params=activity.getWindow().getAttributes();
		params.alpha=1f;
		// The edited params only take effect once they are handed back through setAttributes.
		activity.getWindow().setAttributes(params);
	}
}
