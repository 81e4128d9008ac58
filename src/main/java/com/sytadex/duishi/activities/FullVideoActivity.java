/*
 * Plays one video full screen in landscape, taking the source path and a start position from the
 * intent. It pauses and resumes the shared VideoPlayerManager player, along with JPush, as the
 * activity leaves or returns to the foreground.
 */
package com.sytadex.duishi.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import cn.jpush.android.api.JPushInterface;

import com.sytadex.duishi.R;
import com.sytadex.duishi.common.videoview.VideoMediaController;
import com.sytadex.duishi.common.videoview.VideoSuperPlayer;

public class FullVideoActivity extends Activity {

	private VideoSuperPlayer player;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires the window feature to be requested before setContentView and throws
		// otherwise.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.activity_full);
		player = (VideoSuperPlayer) findViewById(R.id.video);
		Intent intent = getIntent();
		String sourcePath = intent.getStringExtra("video");
		// The position arrives as a string and is parsed with Integer.parseInt, so a missing or
		// non-numeric "position" extra throws NumberFormatException and the screen fails to open.
		String position = intent.getStringExtra("position");
		player.loadAndPlay(com.sytadex.duishi.common.videoview.VideoPlayerManager
				.getMediaPlayer(), sourcePath, Integer.parseInt(position), true);
		player.setPageType(VideoMediaController.PageType.EXPAND);
		player.setVideoPlayCallback(new FullVideoPlayerCallback(this));
	}

	@Override
	public void finish() {
		super.finish();
	}

	@Override
	protected void onPause() {
		super.onPause();
		com.sytadex.duishi.common.videoview.VideoPlayerManager
			.pause();
		// JPush
		JPushInterface.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		com.sytadex.duishi.common.videoview.VideoPlayerManager
			.resume();
		// JPush
		JPushInterface.onResume(this);
	}

	@Override
	public void onBackPressed() {
		// Back simply finishes the activity; no result is set.
		finish();
	}

}
