/*
 * When the popup closes, sets the activity window's alpha back to 1F, so the window is fully
 * opaque whatever alpha was set while it was open.
 */
package com.sytadex.duishi.activities;

import android.view.WindowManager;
import android.widget.PopupWindow;

class TeachingDismissListener implements PopupWindow.OnDismissListener {

    final TeachingExperienceActivity activity;

    TeachingDismissListener(TeachingExperienceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        WindowManager.LayoutParams params = activity.getWindow()
                .getAttributes();
        params.alpha = 1F;
        // The edited attributes only take effect once they are set back on the window.
        activity.getWindow().setAttributes(params);
    }

}
