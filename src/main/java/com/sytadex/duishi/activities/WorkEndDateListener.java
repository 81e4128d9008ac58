/*
 * Formats a DatePickerDialog choice as year.month, leaving out the day, and writes it into
 * WorkExperienceActivity's startTimeTv through the owning StartTimeClickListener.
 */
package com.sytadex.duishi.activities;

import com.sytadex.duishi.common.DatePickerDialog;

class WorkEndDateListener implements DatePickerDialog.DateSelectListener {
	final WorkExperienceActivity.StartTimeClickListener listener;
	
	WorkEndDateListener(WorkExperienceActivity.StartTimeClickListener listener){
		this.listener=listener;
	}

	@Override
	public void onDateSelected(String year, String month, String day) {
		// For "2018", "3", "15" the text is "2018.3".
		String openTime=new StringBuilder().append(year).append(".").append(month).toString();
		listener.activity.startTimeTv.setText(openTime);
	}
}
