/*
 * Dialog button handler whose only action is dismissing the dialog that was clicked.
 */
package com.sytadex.duishi.common;

import android.content.DialogInterface;

class DismissClickListener implements android.content.DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
