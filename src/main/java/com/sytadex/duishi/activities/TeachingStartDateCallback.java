/*
 * Writes the picked start date into startTimeView as year and month joined by a dot, so year "Y"
 * and month "M" become "Y.M"; the day is ignored, and no special year value is handled.
 */
package com.sytadex.duishi.activities;

import com.sytadex.duishi.common.DatePickerDialog;

class TeachingStartDateCallback implements DatePickerDialog.DateSelectListener {

    final TeachingExperienceActivity.StartTimeClickListener activity;

    TeachingStartDateCallback(TeachingExperienceActivity.StartTimeClickListener activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSelected(String year, String month, String date) {
        StringBuilder builder = new StringBuilder();
        builder.append(year).append(".").append(month);
        activity.activity.startTimeView.setText(builder.toString());
    }
}
