/*
 * When the popup closes, whatever closed it, the window's alpha is set back to 1 and the changed
 * attributes are written back, leaving the screen fully opaque.
 */
package com.sytadex.duishi.activities;

import android.view.WindowManager;
import android.widget.PopupWindow;

class JobIntentionDismissListener implements PopupWindow.OnDismissListener {

    final JobIntentionActivity activity;

    JobIntentionDismissListener(JobIntentionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 1f;
        activity.getWindow().setAttributes(lp);
    }
}
