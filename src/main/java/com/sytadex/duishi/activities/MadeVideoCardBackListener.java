/*
 * Closes the video card screen when its back control is clicked, which returns the user to the
 * screen underneath.
 */
package com.sytadex.duishi.activities;

import android.view.View;

class MadeVideoCardBackListener implements View.OnClickListener {
    final MadeVideoCardActivity activity;
    
    MadeVideoCardBackListener(MadeVideoCardActivity activity) {
        this.activity=activity;
    }
    
    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
