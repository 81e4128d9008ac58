package com.sytadex.duishi.activities;

import android.content.DialogInterface;

//删除秀场对方法的监听类
class ConfirmDeleteListener implements DialogInterface.OnClickListener {

	/**
	 * Only owner is used from this holder. value is the video URL passed to playVideo.
	 */
	final AttentionJobShowListActivity.ItemActionListener activity;
	private final String value;

	ConfirmDeleteListener(AttentionJobShowListActivity.ItemActionListener activity, String value) {
		this.activity = activity;
		this.value = value;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The dialog is dismissed first, then the captured video plays.
		dialog.dismiss();
		activity.owner.playVideo(value);
	}

}
