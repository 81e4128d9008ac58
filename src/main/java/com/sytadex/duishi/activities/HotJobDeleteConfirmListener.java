package com.sytadex.duishi.activities;

import android.content.DialogInterface;

class HotJobDeleteConfirmListener implements DialogInterface.OnClickListener {
    final HotJobShowListActivity.JobShowActionHandler holder;
    private final String url;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Closes the dialog first, then plays the video at url through the outer activity.
        dialog.dismiss();
        holder.activity.playVideo(this.url);
    }

    HotJobDeleteConfirmListener(HotJobShowListActivity.JobShowActionHandler holder, String url) {
        this.holder = holder;
        this.url = url;
    }
}
