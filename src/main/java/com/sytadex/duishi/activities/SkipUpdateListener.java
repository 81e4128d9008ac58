/*
 * A dialog button that dismisses the dialog and moves WelcomeActivity on to MainActivity without
 * starting UpdateService, unlike UpdateConfirmListener.
 */
package com.sytadex.duishi.activities;

import android.content.DialogInterface;

class SkipUpdateListener implements DialogInterface.OnClickListener {

    final WelcomeActivity activity;

    SkipUpdateListener(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.openActivity(MainActivity.class, true, null, null);
    }

}
