/*
 * Dialog button listener kept by the classify adapter callback; a click only dismisses the dialog
 * and triggers nothing else.
 */
package com.sytadex.duishi.activities;

import android.content.DialogInterface;

class DialogDismissClickListener implements DialogInterface.OnClickListener {
    final JobShowClassifyActivity.AdapterCallback owner;

    DialogDismissClickListener(JobShowClassifyActivity.AdapterCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
