/*
 * When the popup closes, sets the activity window's alpha back to 1.0F so the window is fully
 * opaque again.
 */
package com.sytadex.duishi.activities;

import android.view.WindowManager;
import android.widget.PopupWindow;

class SalaryPopupDismissListener implements PopupWindow.OnDismissListener {
    final JobIntentionActivity activity;

    SalaryPopupDismissListener(JobIntentionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 1.0F;
        // Changing the params object alone has no effect; they apply only once passed back through
        // setAttributes.
        activity.getWindow().setAttributes(lp);
    }
}
