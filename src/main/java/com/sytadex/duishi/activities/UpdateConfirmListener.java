/*
 * A dialog button on WelcomeActivity that starts UpdateService with the stored url as the "url"
 * extra, opens MainActivity, and then dismisses the dialog.
 */
package com.sytadex.duishi.activities;

import android.content.DialogInterface;
import android.content.Intent;

import com.sytadex.duishi.common.UpdateService;

class UpdateConfirmListener implements DialogInterface.OnClickListener {

    final WelcomeActivity activity;
    private final String url;

    UpdateConfirmListener(WelcomeActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // UpdateService is started first, so it runs apart from the screen change that follows.
        Intent intent = new Intent(activity, UpdateService.class);
        intent.putExtra("url", url);
        activity.startService(intent);
        activity.openActivity(MainActivity.class, true, null, null);
        dialog.dismiss();
    }

}
