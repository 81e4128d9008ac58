/*
 * Formats the date chosen in DatePickerDialog as year年month月day日 and puts it in
 * BasicInfoActivity's workTimeView, reaching the activity through the owning
 * WorkTimeClickListener.
 */
package com.sytadex.duishi.activities;

import com.sytadex.duishi.common.DatePickerDialog;

class DatePickedListener implements DatePickerDialog.DateSelectListener {
	final BasicInfoActivity.WorkTimeClickListener listener;
	
	DatePickedListener(BasicInfoActivity.WorkTimeClickListener listener){
		this.listener=listener;
	}

	@Override
	public void onDateSelected(String year, String month, String day) {
		// For example, "2015", "7", "1" becomes "2015年7月1日".
		String openTime=new StringBuilder().append(year).append("年").append(month).append("月").append(day).append("日").toString();
		listener.activity.workTimeView.setText(openTime);
	}
}
