/*
 * Confirm button of the salary popup. When an option has been picked, its name goes into tvPay and
 * the pending id becomes remark; the popup closes either way.
 */
package com.sytadex.duishi.activities;

import android.text.TextUtils;
import android.view.View;

class JobIntentionConfirmClickListener implements View.OnClickListener {

    final JobIntentionActivity activity;

    JobIntentionConfirmClickListener(JobIntentionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // With nothing picked, intentionValue is empty and both the label and remark keep their
        // previous values.
        if (!TextUtils.isEmpty(activity.intentionValue)) {
            activity.tvPay.setText(activity.intentionValue);
            activity.remark = activity.pendingRemark;
        }
        activity.popupWindow.dismiss();
    }
}
