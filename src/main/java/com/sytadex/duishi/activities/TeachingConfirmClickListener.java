/*
 * Confirms the degree picker by copying pendingSelection into degreeView and then closing the
 * popup.
 */
package com.sytadex.duishi.activities;

import android.text.TextUtils;
import android.view.View;

class TeachingConfirmClickListener implements View.OnClickListener {

    final TeachingExperienceActivity activity;

    TeachingConfirmClickListener(TeachingExperienceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // TextUtils.isEmpty treats null as empty, so no pick keeps the previous degree text.
        if (!TextUtils.isEmpty(activity.pendingSelection)) {
            activity.degreeView.setText(activity.pendingSelection);
        }
        activity.popupWindow.dismiss();
    }

}
