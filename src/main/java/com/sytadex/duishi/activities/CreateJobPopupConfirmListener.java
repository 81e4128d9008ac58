/*
 * Commits the popup choice: when degree is set, it is shown in degreeView and pendingSalaryId
 * becomes salaryId. The popup closes either way.
 */
package com.sytadex.duishi.activities;

import android.text.TextUtils;
import android.view.View;
import android.widget.PopupWindow;

class CreateJobPopupConfirmListener implements View.OnClickListener {

	final CreateJobActivity activity;
	private final PopupWindow window;
	
	CreateJobPopupConfirmListener(CreateJobActivity activity, 
			PopupWindow window) {
		this.activity = activity;
		this.window = window;
	}
	
	@Override
	public void onClick(View v) {
		// A null or empty degree leaves the shown text and salaryId as they were.
		if (!TextUtils.isEmpty(this.activity.degree)) {
			this.activity.degreeView.setText(this.activity.degree);
			this.activity.salaryId = this.activity.pendingSalaryId;
		}
		this.window.dismiss();
	}

}
