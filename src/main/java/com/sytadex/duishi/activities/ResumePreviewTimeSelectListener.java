/*
 * Converts the interview time picked in the dialog into pendingText, then sends message 1 to the
 * activity's handler.
 */
package com.sytadex.duishi.activities;

import com.sytadex.duishi.common.InterviewDateDialog;

class ResumePreviewTimeSelectListener implements InterviewDateDialog.OnDateSelectListener{
	final ResumePreviewActivity.ApplyClickListener owner;
	
	ResumePreviewTimeSelectListener(ResumePreviewActivity.ApplyClickListener activity) {
		owner = activity;
	}
	
	@Override
	public void onDateSelected(String date, int interviewPeroid,
		    String hour, String minute) {
	    // 12 o'clock is hour 0, and afternoon periods shift the hour by 12
	    owner.activity.pendingText = date + " " + (Integer.valueOf(hour) % 12 + (interviewPeroid == 0 ? 0 : 12)) + ":" + minute + ":00";
	    owner.activity.handler.sendEmptyMessage(1);
	}
}
