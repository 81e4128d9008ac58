/*
 * Dialog button handler that dismisses the dialog it was clicked in, whatever button fired; it
 * holds the item-action listener that built it.
 */
package com.sytadex.duishi.activities;

import android.content.DialogInterface;

class AttentionJobShowDismissListener implements DialogInterface.OnClickListener {
	final AttentionJobShowListActivity.ItemActionListener owner;
	
	AttentionJobShowDismissListener(AttentionJobShowListActivity.ItemActionListener parent) {
		owner = parent;
	}
	
    @Override
	public void onClick(DialogInterface dialog, int which) {
       dialog.dismiss();
    }
}
