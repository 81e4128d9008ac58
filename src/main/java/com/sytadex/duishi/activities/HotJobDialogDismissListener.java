/*
 * Closes a dialog on the hot job list when its button is pressed, without taking any other action.
 */
package com.sytadex.duishi.activities;

import android.content.DialogInterface;

class HotJobDialogDismissListener implements DialogInterface.OnClickListener {
    /**
     * Keeps the action holder given at construction; onClick itself uses only the dialog argument.
     */
    final HotJobShowListActivity.JobShowActionHandler holder;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    HotJobDialogDismissListener(HotJobShowListActivity.JobShowActionHandler holder) {this.holder = holder;}
}
