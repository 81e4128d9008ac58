/*
 * Grabs one cover thumbnail per run and posts activity.frameTask through the activity's handler to
 * continue. Steps 1 to 10 each store a frame at adapter index step-1 and in frames. getFrameAtTime
 * takes microseconds, so step 3 with frameInterval 2000 asks for the sync frame nearest 6,000,000.
 * At step 11, sampleStep resets to 1 and pending posts are removed.
 */
package com.sytadex.duishi.activities;

import android.media.MediaMetadataRetriever;

class CoverFrameExtractor implements Runnable {

	final SelectCoverActivity activity;

	CoverFrameExtractor(SelectCoverActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// 依次截取缩略图，共10张
		if (activity.sampleStep < 11) {
			activity.currentFrame = activity.retriever.getFrameAtTime(activity.sampleStep * activity.frameInterval * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
			activity.coverAdapter.insertData(activity.sampleStep - 1, activity.currentFrame);
			activity.frames.add(activity.currentFrame);
			activity.sampleStep++;
			activity.handler.post(activity.frameTask);
		} else {
			activity.sampleStep = 1;
			activity.handler.removeCallbacks(activity.frameTask);
		}
	}

}
