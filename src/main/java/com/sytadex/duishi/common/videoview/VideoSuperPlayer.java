package com.sytadex.duishi.common.videoview;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.RelativeLayout;

import com.sytadex.duishi.R;

import java.io.IOException;

/**
 * A video view: plays a URL or local path through the shared MediaPlayer of VideoPlayerManager on
 * its surface, with a VideoMediaController bar. The screen hears of the full-screen button, of a
 * failed playback (the player closes) and of the end of the video through its PlayerListener.
 */
public class VideoSuperPlayer extends RelativeLayout implements MediaPlayer.OnPreparedListener,
		MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, SurfaceHolder.Callback {

	public interface PlayerListener {
		/** The expand / shrink button. */
		void onFullScreenToggle();

		/** The video could not be played; the player has closed. */
		void onClose();

		/** The video played to its end. */
		void onPlayFinish();
	}

	private static final int PROGRESS_INTERVAL = 500;

	private SurfaceView surfaceView;
	private View loadingView;
	private VideoMediaController controller;
	private PlayerListener listener;

	private MediaPlayer mediaPlayer;
	private boolean prepared;
	private int seekMs;
	private SurfaceHolder surfaceHolder;

	private final Runnable progressUpdater = new Runnable() {
		@Override
		public void run() {
			if (mediaPlayer != null && prepared) {
				controller.setProgress(mediaPlayer.getCurrentPosition(), mediaPlayer.getDuration());
				postDelayed(this, PROGRESS_INTERVAL);
			}
		}
	};

	public VideoSuperPlayer(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.super_video_view, this);
		surfaceView = (SurfaceView) findViewById(R.id.video_view);
		loadingView = findViewById(R.id.progress_bar_parent);
		controller = (VideoMediaController) findViewById(R.id.controller);
		controller.setPlayer(this);
		surfaceView.getHolder().addCallback(this);
	}

	/**
	 * Takes the player over (the view that had it lets go), prepares url and starts it at seekMs.
	 * fullScreen sets the controller's full-screen look.
	 */
	public void loadAndPlay(MediaPlayer mp, String url, int seekMs, boolean fullScreen) {
		VideoPlayerManager.attach(this);
		mediaPlayer = mp;
		prepared = false;
		this.seekMs = seekMs;
		controller.setPageType(fullScreen ? VideoMediaController.PageType.EXPAND
				: VideoMediaController.PageType.SHRINK);
		controller.setPlaying(false);
		loadingView.setVisibility(View.VISIBLE);

		mp.reset();
		mp.setOnPreparedListener(this);
		mp.setOnCompletionListener(this);
		mp.setOnErrorListener(this);
		if (surfaceHolder != null) {
			mp.setDisplay(surfaceHolder);
		}
		try {
			mp.setDataSource(url);
			mp.prepareAsync();
		} catch (IOException e) {
			// Reported once the caller has set its listener, like an error from the player.
			post(new Runnable() {
				@Override
				public void run() {
					onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
				}
			});
		}
	}

	public void setVideoPlayCallback(PlayerListener listener) {
		this.listener = listener;
	}

	public void setPageType(VideoMediaController.PageType pageType) {
		controller.setPageType(pageType);
	}

	/** ms played; the start position until the video is prepared. */
	public int getCurrentPosition() {
		if (mediaPlayer != null && prepared) {
			return mediaPlayer.getCurrentPosition();
		}
		return seekMs;
	}

	/** Stops this view's playback: the shared player is released if it plays here. */
	public void close() {
		if (VideoPlayerManager.isAttachedTo(this)) {
			VideoPlayerManager.release();
		} else {
			detach();
		}
	}

	/** The player is gone from this view (released or taken by another view). */
	void detach() {
		removeCallbacks(progressUpdater);
		mediaPlayer = null;
		prepared = false;
		loadingView.setVisibility(View.GONE);
		controller.setPlaying(false);
	}

	void togglePlay() {
		if (mediaPlayer == null || !prepared) {
			return;
		}
		if (mediaPlayer.isPlaying()) {
			mediaPlayer.pause();
		} else {
			mediaPlayer.start();
		}
		controller.setPlaying(mediaPlayer.isPlaying());
	}

	void seekTo(int ms) {
		if (mediaPlayer != null && prepared) {
			mediaPlayer.seekTo(ms);
		}
	}

	void fullScreenToggle() {
		if (listener != null) {
			listener.onFullScreenToggle();
		}
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		prepared = true;
		loadingView.setVisibility(View.GONE);
		if (seekMs > 0) {
			mp.seekTo(seekMs);
		}
		mp.start();
		controller.setPlaying(true);
		removeCallbacks(progressUpdater);
		post(progressUpdater);
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		removeCallbacks(progressUpdater);
		controller.setPlaying(false);
		if (listener != null) {
			listener.onPlayFinish();
		}
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		close();
		if (listener != null) {
			listener.onClose();
		}
		return true;
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		surfaceHolder = holder;
		if (mediaPlayer != null) {
			mediaPlayer.setDisplay(holder);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		surfaceHolder = null;
		if (mediaPlayer != null) {
			mediaPlayer.setDisplay(null);
		}
	}
}
