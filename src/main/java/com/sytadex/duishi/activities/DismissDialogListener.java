/*
 * Closes the dialog when its button is clicked and makes no change to the recording activity.
 */
package com.sytadex.duishi.activities;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {

	final RecordingVideoActivity.BackClickListener dialogHolder;
	
	DismissDialogListener (RecordingVideoActivity.BackClickListener dialogHolder){
		this.dialogHolder = dialogHolder;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
