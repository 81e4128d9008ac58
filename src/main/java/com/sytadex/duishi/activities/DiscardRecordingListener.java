/*
 * Discards a recording and leaves the screen: it resets the recording state if a recorder exists,
 * deletes the last segment file and the video file when their paths are set and the files exist,
 * then dismisses the dialog and finishes the activity.
 */
package com.sytadex.duishi.activities;

import android.content.DialogInterface;
import android.text.TextUtils;

import java.io.File;

class DiscardRecordingListener implements DialogInterface.OnClickListener {
	
	final RecordingVideoActivity.BackClickListener dialogHolder;
	
	DiscardRecordingListener(RecordingVideoActivity.BackClickListener dialogHolder){
		this.dialogHolder = dialogHolder;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (dialogHolder.owner.recorder != null) {
			dialogHolder.owner.resetRecordingState();
		}
		if (!dialogHolder.owner.lastSegmentPath.equals("")) {
			File file = new File(dialogHolder.owner.lastSegmentPath);
			if (file.exists()) {
				file.delete();
			}
		}
		
		// TextUtils.isEmpty is true for null as well as for an empty path, so both skip the
		// delete.
		if (!TextUtils.isEmpty(dialogHolder.owner.videoPath)) {
			File file = new File(dialogHolder.owner.videoPath);
			if (file.exists()) {
				file.delete();
			}
		}
		
		dialog.dismiss();
		dialogHolder.owner.finish();
	}
}
