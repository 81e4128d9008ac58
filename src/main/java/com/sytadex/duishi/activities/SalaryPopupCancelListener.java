/*
 * Click listener that closes the intention activity's popupWindow; dismissing it also runs any
 * dismiss listener set on that window.
 */
package com.sytadex.duishi.activities;

import android.view.View;

class SalaryPopupCancelListener implements View.OnClickListener {
    final JobIntentionActivity activity;

    SalaryPopupCancelListener(JobIntentionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.popupWindow.dismiss();
    }
}
