package com.sytadex.duishi.activities;

import android.content.Context;

import com.sytadex.duishi.util.VideoMerger;

import java.io.File;
import java.io.IOException;

/**
 * Merges the last segment and the new video into append.mp4, then moves the result onto
 * lastSegmentPath.
 */
class VideoMergeRunnable implements Runnable {
	
	final RecordingVideoActivity.RecordClickListener holder;
	
	VideoMergeRunnable(RecordingVideoActivity.RecordClickListener holder){
		this.holder = holder;
	}

	@Override
	public void run() {
		try {
			String[] videos = { holder.owner.lastSegmentPath, holder.owner.videoPath};
			int result = VideoMerger.mergeVideos(holder.owner, RecordingVideoActivity.getVideoDir((Context) holder.owner) + "append.mp4", videos);
			File source = new File(holder.owner.lastSegmentPath);
			File target = new File(RecordingVideoActivity.getVideoDir((Context) holder.owner) + "append.mp4");
			// The leftovers are deleted only if the merged file was moved onto the source path.
			if (target.renameTo(source)) {
				target.delete();
				new File(holder.owner.videoPath).delete();
			}
			// Sends the merge result code to uiHandler one second later. On IOException nothing is
			// sent.
			holder.owner.uiHandler.sendEmptyMessageDelayed(result, 1000);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
