/*
 * Commits the popup choice: when type is set, it is shown in typeView and pendingWorkTimeId
 * becomes workTimeId. The popup closes either way.
 */
package com.sytadex.duishi.activities;

import android.text.TextUtils;
import android.view.View;
import android.widget.PopupWindow;

class CreateJobDistrictConfirmListener implements View.OnClickListener {

	final CreateJobActivity activity;
	private final PopupWindow window;
	
	CreateJobDistrictConfirmListener(CreateJobActivity activity, 
			PopupWindow window) {
		this.activity = activity;
		this.window = window;
	}
	
	@Override
	public void onClick(View v) {
		// A null or empty type leaves the shown text and workTimeId as they were.
		if (!TextUtils.isEmpty(this.activity.type)) {
			this.activity.typeView.setText(this.activity.type);
			this.activity.workTimeId = this.activity.pendingWorkTimeId;
		}
		this.window.dismiss();
	}

}
