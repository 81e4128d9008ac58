/*
 * Inflates the control bar and forwards its clicks and seeks to the VideoSuperPlayer given by
 * setPlayer, which pushes its state back through setPlaying, setProgress and setPageType. Until
 * setPlayer is called, presses and seeks do nothing.
 */
package com.sytadex.duishi.common.videoview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.sytadex.duishi.R;

import java.util.Locale;

/**
 * The control bar of a VideoSuperPlayer: play/pause, a seek bar with the played and total time,
 * and the full-screen button (expand inline, shrink on the full-screen page).
 */
public class VideoMediaController extends FrameLayout {

	/** EXPAND: the player fills the page and offers "shrink"; SHRINK: inline, offers "expand". */
	public enum PageType {
		EXPAND, SHRINK
	}

	private ImageView pauseButton;
	private SeekBar progressBar;
	private TextView playTime;
	private TextView totalTime;
	private ImageView expandButton;
	private ImageView shrinkButton;
	private VideoSuperPlayer player;

	public VideoMediaController(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.super_video_media_controller, this);
		pauseButton = (ImageView) findViewById(R.id.pause);
		progressBar = (SeekBar) findViewById(R.id.media_controller_progress);
		playTime = (TextView) findViewById(R.id.play_time);
		totalTime = (TextView) findViewById(R.id.video_all_time);
		expandButton = (ImageView) findViewById(R.id.expand);
		shrinkButton = (ImageView) findViewById(R.id.shrink);

		pauseButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (player != null) {
					player.togglePlay();
				}
			}
		});
		// One listener serves both buttons, since setPageType shows only one of them and the
		// player decides which way to switch.
		OnClickListener pageTypeClick = new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (player != null) {
					player.fullScreenToggle();
				}
			}
		};
		expandButton.setOnClickListener(pageTypeClick);
		shrinkButton.setOnClickListener(pageTypeClick);
		progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// Only a user's drag updates the time label here; setProgress sets the label
				// itself.
				if (fromUser) {
					playTime.setText(formatTime(progress));
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			// The player seeks once, when the finger lifts, not on every step of a drag.
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				if (player != null) {
					player.seekTo(seekBar.getProgress());
				}
			}
		});
		// Starts in the inline look, showing only the expand button.
		setPageType(PageType.SHRINK);
	}

	void setPlayer(VideoSuperPlayer player) {
		this.player = player;
	}

	void setPageType(PageType pageType) {
		expandButton.setVisibility(pageType == PageType.SHRINK ? View.VISIBLE : View.GONE);
		shrinkButton.setVisibility(pageType == PageType.EXPAND ? View.VISIBLE : View.GONE);
	}

	void setPlaying(boolean playing) {
		pauseButton.setImageResource(playing ? R.drawable.biz_video_pause : R.drawable.biz_video_play);
	}

	/** Positions and duration in ms. */
	void setProgress(int position, int duration) {
		// The maximum is set first so the new position is not clamped to an older, shorter
		// duration.
		progressBar.setMax(duration);
		progressBar.setProgress(position);
		playTime.setText(formatTime(position));
		totalTime.setText(formatTime(duration));
	}

	private static String formatTime(int ms) {
		// Truncates to whole seconds and never rolls minutes into hours: 125999 ms gives "02:05",
		// and 6000000 ms gives "100:00".
		int seconds = ms / 1000;
		return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
	}
}
