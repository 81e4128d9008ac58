/*
 * When the popup closes, this sets the activity window's alpha back to 1f, so the window is fully
 * opaque whatever alpha it had while the popup was open.
 */
package com.sytadex.duishi.activities;

import android.view.WindowManager;
import android.widget.PopupWindow;

class EditJobDismissListener implements PopupWindow.OnDismissListener {
	
	final EditJobActivity activity;
	
	EditJobDismissListener(EditJobActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onDismiss() {
		WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
		lp.alpha = 1f;
		activity.getWindow().setAttributes(lp);
	}
}
