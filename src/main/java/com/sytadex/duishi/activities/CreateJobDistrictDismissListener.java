/*
 * Runs whenever the popup it is registered on closes, and sets the activity window's alpha back to
 * 1.0, fully opaque.
 */
package com.sytadex.duishi.activities;

import android.view.WindowManager;
import android.widget.PopupWindow;

class CreateJobDistrictDismissListener implements PopupWindow.OnDismissListener {

	final CreateJobActivity activity;
	
	CreateJobDistrictDismissListener(CreateJobActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onDismiss() {
		WindowManager.LayoutParams lp = this.activity.getWindow().getAttributes();
		lp.alpha = 1.0f;
		this.activity.getWindow().setAttributes(lp);
	}

}
