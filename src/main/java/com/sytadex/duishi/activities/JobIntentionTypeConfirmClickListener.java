/*
 * Confirm button of the city popup: a picked intentionName is written into tvCity, an empty one
 * leaves tvCity unchanged, and the popup closes in both cases.
 */
package com.sytadex.duishi.activities;

import android.text.TextUtils;
import android.view.View;

class JobIntentionTypeConfirmClickListener implements View.OnClickListener {

    final JobIntentionActivity activity;

    JobIntentionTypeConfirmClickListener(JobIntentionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (!TextUtils.isEmpty(activity.intentionName)) {
            activity.tvCity.setText(activity.intentionName);
        }
        activity.popupWindow.dismiss();
    }
}
