/*
 * Player callbacks for a job-show video: the full-screen toggle opens FullVideoActivity with the
 * URL given at construction and the player's position, and finishing or closing calls stopVideo on
 * the activity.
 */
package com.sytadex.duishi.activities;

import android.content.Intent;

import com.sytadex.duishi.common.videoview.VideoSuperPlayer;

class SearchJobShowVideoListener implements VideoSuperPlayer.PlayerListener {
	private final String videoUrl;
	final SearchJobShowActivity.AdapterActionListener owner;

	SearchJobShowVideoListener(SearchJobShowActivity.AdapterActionListener parent,
			String videoUrl) {
		this.owner = parent;
		this.videoUrl = videoUrl;
	}

	@Override
	public void onFullScreenToggle() {
		int screenOrientation = owner.activity.getRequestedOrientation();
		// Orientation 1 is SCREEN_ORIENTATION_PORTRAIT, so only a portrait screen launches full
		// screen; the result returns under request code 6660.
		if (screenOrientation == 1) {
			Intent fullIintent = new Intent(owner.activity,
					FullVideoActivity.class);
			fullIintent.putExtra("video", videoUrl);
			fullIintent.putExtra("position",
					String.valueOf(owner.activity.videoPlayer.getCurrentPosition()));
			owner.activity.startActivityForResult(fullIintent, 6660);
		}
	}

	@Override
	public void onPlayFinish() {
		// The end of the video and a failed playback both stop playback.
		owner.activity.stopVideo();
	}

	@Override
	public void onClose() {
		owner.activity.stopVideo();
	}
}
