/*
 * Cancel button of the job intention popup: it only closes popupWindow, so a picked option that
 * was not confirmed is not applied.
 */
package com.sytadex.duishi.activities;

import android.view.View;

class JobIntentionCancelClickListener implements View.OnClickListener {

    final JobIntentionActivity activity;

    JobIntentionCancelClickListener(JobIntentionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.popupWindow.dismiss();
    }
}
