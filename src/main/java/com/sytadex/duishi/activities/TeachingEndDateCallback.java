/*
 * Writes the end date picked in the date dialog into endTimeView; the activity field holds the
 * EndTimeClickListener, whose own activity field reaches the screen.
 */
package com.sytadex.duishi.activities;

import com.sytadex.duishi.R;
import com.sytadex.duishi.common.DatePickerDialog;

class TeachingEndDateCallback implements DatePickerDialog.DateSelectListener {

    final TeachingExperienceActivity.EndTimeClickListener activity;

    TeachingEndDateCallback(TeachingExperienceActivity.EndTimeClickListener activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSelected(String year, String month, String date) {
        // A year of "至今" shows the R.string.now resource; otherwise year "Y" and month "M" become
        // "Y.M", and the day is dropped.
        if (year.equals("至今")) {
            activity.activity.endTimeView.setText(R.string.now);
        } else {
            StringBuilder builder = new StringBuilder();
            builder.append(year).append(".").append(month);
            activity.activity.endTimeView.setText(builder.toString());
        }
    }
}
