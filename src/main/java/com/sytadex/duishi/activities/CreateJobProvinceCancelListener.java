/*
 * Closes the popup on click and changes no selection field of the activity, so nothing chosen in
 * the list is committed.
 */
package com.sytadex.duishi.activities;

import android.view.View;
import android.widget.PopupWindow;

class CreateJobProvinceCancelListener implements View.OnClickListener {

	final CreateJobActivity activity;
	private final PopupWindow window;

	CreateJobProvinceCancelListener(CreateJobActivity activity, 
			PopupWindow window) {
		this.activity = activity;
		this.window = window;
	}
	
	@Override
	public void onClick(View v) {
		this.window.dismiss();
	}

}
