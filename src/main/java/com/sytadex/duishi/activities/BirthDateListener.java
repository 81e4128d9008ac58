/*
 * Formats a date picked in DatePickerDialog and writes it into BasicInfoActivity's birthday view,
 * reaching the activity through the owning BirthdayClickListener.
 */
package com.sytadex.duishi.activities;

import com.sytadex.duishi.common.DatePickerDialog;

class BirthDateListener implements DatePickerDialog.DateSelectListener {
	final BasicInfoActivity.BirthdayClickListener listener;
	
	BirthDateListener(BasicInfoActivity.BirthdayClickListener listener){
		this.listener=listener;
	}

	@Override
	public void onDateSelected(String year, String month, String day) {
		// The parts are joined exactly as passed, so "1990", "5", "3" gives "1990年5月3日".
		String openTime=new StringBuilder().append(year).append("年").append(month).append("月").append(day).append("日").toString();
		listener.activity.birthdayView.setText(openTime);
	}
}
