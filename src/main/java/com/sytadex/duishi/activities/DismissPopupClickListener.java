/*
 * Closes an EditJobActivity popup without copying any pending choice into the form, unlike the
 * confirm listener.
 */
package com.sytadex.duishi.activities;

import android.view.View;
import android.widget.PopupWindow;

class DismissPopupClickListener implements View.OnClickListener {
    final EditJobActivity activity;
    private final PopupWindow popupWindow;

    @Override
    public void onClick(View v) {
        popupWindow.dismiss();
    }

    DismissPopupClickListener(EditJobActivity activity, PopupWindow popupWindow) {
        this.activity = activity;
        this.popupWindow = popupWindow;
    }
}
