/*
 * Closes the activity's popupWindow without copying pendingSelection into degreeView, unlike
 * TeachingConfirmClickListener.
 */
package com.sytadex.duishi.activities;

import android.view.View;

class TeachingDismissClickListener implements View.OnClickListener {

    final TeachingExperienceActivity activity;

    TeachingDismissClickListener(TeachingExperienceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.popupWindow.dismiss();
    }

}
