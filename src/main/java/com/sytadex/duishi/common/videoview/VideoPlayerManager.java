package com.sytadex.duishi.common.videoview;

import android.media.MediaPlayer;

/**
 * Holds the one MediaPlayer that every VideoSuperPlayer plays through, so only one video plays at
 * a time. Playback follows the activity lifecycle through pause and resume.
 */
public class VideoPlayerManager {
	private static MediaPlayer player;
	/** The view the player is attached to now. */
	private static VideoSuperPlayer owner;
	private static boolean pausedByLifecycle;

	/** The shared player, made anew after release. */
	public static MediaPlayer getMediaPlayer() {
		if (player == null) {
			player = new MediaPlayer();
		}
		return player;
	}

	/** Stops and releases the shared player; the view it was attached to lets go of it. */
	public static void release() {
		if (owner != null) {
			owner.detach();
			owner = null;
		}
		if (player != null) {
			player.release();
			player = null;
		}
		pausedByLifecycle = false;
	}

	public static void pause() {
		if (player != null && player.isPlaying()) {
			player.pause();
			pausedByLifecycle = true;
		}
	}

	/** Restarts only what pause paused. */
	public static void resume() {
		if (player != null && pausedByLifecycle) {
			player.start();
			pausedByLifecycle = false;
		}
	}

	/** A view takes the player over; the view that had it lets go. */
	static void attach(VideoSuperPlayer view) {
		if (owner != null && owner != view) {
			owner.detach();
		}
		owner = view;
		pausedByLifecycle = false;
	}

	static boolean isAttachedTo(VideoSuperPlayer view) {
		return owner == view && player != null;
	}
}
