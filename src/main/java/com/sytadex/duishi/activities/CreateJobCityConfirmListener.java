/*
 * Commits the popup choice: when workTime is set, it is shown in workTimeView and pendingDegreeId
 * becomes degreeId. The popup closes either way.
 */
package com.sytadex.duishi.activities;

import android.text.TextUtils;
import android.view.View;
import android.widget.PopupWindow;

class CreateJobCityConfirmListener implements View.OnClickListener {

	final CreateJobActivity activity;
	private final PopupWindow window;
	
	CreateJobCityConfirmListener(CreateJobActivity activity, 
			PopupWindow window) {
		this.activity = activity;
		this.window = window;
	}
	
	@Override
	public void onClick(View v) {
		// A null or empty workTime leaves the shown text and degreeId as they were.
		if (!TextUtils.isEmpty(this.activity.workTime)) {
			this.activity.workTimeView.setText(this.activity.workTime);
			this.activity.degreeId = this.activity.pendingDegreeId;
		}
		this.window.dismiss();
	}

}
