/*
 * Commits the popup choice: when salary is set, it is shown in salaryView and pendingDegreeCode
 * becomes degreeCode. The popup closes either way.
 */
package com.sytadex.duishi.activities;

import android.text.TextUtils;
import android.view.View;
import android.widget.PopupWindow;

class CreateJobProvinceConfirmListener implements View.OnClickListener {

	final CreateJobActivity activity;
	private final PopupWindow window;
	
	CreateJobProvinceConfirmListener(CreateJobActivity activity, 
			PopupWindow window) {
		this.activity = activity;
		this.window = window;
	}
	
	@Override
	public void onClick(View v) {
		// A null or empty salary leaves the shown text and degreeCode as they were.
		if (!TextUtils.isEmpty(this.activity.salary)) {
			this.activity.salaryView.setText(this.activity.salary);
			this.activity.degreeCode = this.activity.pendingDegreeCode;
		}
		this.window.dismiss();
	}

}
