package com.sytadex.duishi.activities;

import android.content.DialogInterface;

/**
 * Confirm button of the no-wifi dialog: plays the job show's video.
 */
class ConfirmDeleteClickListener implements DialogInterface.OnClickListener {

	private final String target;
	final JobShowClassifyActivity.AdapterCallback owner;

	ConfirmDeleteClickListener(JobShowClassifyActivity.AdapterCallback owner, String target) {
		this.owner = owner;
		this.target = target;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The dialog closes before playback starts.
		dialog.dismiss();
		owner.activity.playVideo(target);
	}
}
