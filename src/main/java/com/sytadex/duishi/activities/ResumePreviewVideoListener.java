/*
 * Player callbacks for the resume video: the full-screen toggle opens FullVideoActivity with
 * videoUrl and the player's position, and finishing or closing calls releaseVideo on the activity.
 */
package com.sytadex.duishi.activities;

import android.content.Intent;

import com.sytadex.duishi.common.videoview.VideoSuperPlayer;

class ResumePreviewVideoListener implements VideoSuperPlayer.PlayerListener {
	final ResumePreviewActivity.PlayClickListener owner;
	
	ResumePreviewVideoListener(ResumePreviewActivity.PlayClickListener activity) {
		owner = activity;
	}
	
	@Override
	public void onFullScreenToggle() {
		int screenOrientation = owner.activity.getRequestedOrientation();
		// Orientation 1 is SCREEN_ORIENTATION_PORTRAIT, so full screen opens only from portrait;
		// the position is sent as a string, and the result returns under request code 6660.
		if (screenOrientation == 1) {
			Intent fullIintent = new Intent(owner.activity, FullVideoActivity.class);
			fullIintent.putExtra("video", owner.activity.videoUrl);
			fullIintent.putExtra("position",
					String.valueOf(owner.activity.videoPlayer.getCurrentPosition()));
			owner.activity.startActivityForResult(fullIintent, 6660);
		}
	}

	@Override
	public void onPlayFinish() {
		// The end of the video and a failed playback both release the player.
		owner.activity.releaseVideo();
	}

	@Override
	public void onClose() {
		owner.activity.releaseVideo();
	}

}
