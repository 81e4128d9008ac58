/*
 * Records landscape camera video that can be paused and resumed, then hands the finished file to a
 * follow-up screen chosen by the "record_type" extra. The surface callbacks own the camera:
 * surfaceCreated opens it (back camera, else front), surfaceChanged starts the preview and
 * surfaceDestroyed releases it. The record button cycles through idle, recording and paused. Each
 * start builds a new MediaRecorder that writes a new timestamped mp4, and each pause stops it. The
 * first finished segment is kept in lastSegmentPath, and later segments go through a merge step.
 * The ok button stops the last segment, merges it when needed and calls navigateToPreview, which
 * also restores the idle UI.
 */
package com.sytadex.duishi.activities;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sytadex.duishi.R;
import com.sytadex.duishi.util.DialogUtils;
import com.sytadex.duishi.util.VideoMerger;
import com.sytadex.lib.LZActivity;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class RecordingVideoActivity extends LZActivity implements
		SurfaceHolder.Callback {
	ImageView recordView;
	private SurfaceView surfaceView;
	private SurfaceHolder surfaceHolder;
	private Camera camera;
	private ImageView cameraSwitchView;
	private ImageView importView;
	private RelativeLayout progressLayout;
	ProgressBar progressBar;
	TextView countdownView;
	TextView timeView;
	private ImageView okView;
	private ImageView deleteView;
	MediaRecorder recorder;
	/**
	 * Together with paused this gives three states: idle (false), recording (true, paused false)
	 * and paused (both true). Pausing leaves this flag true.
	 */
	private boolean recording = false;
	private boolean paused = false;
	private File videoFile;
	String videoPath;
	int elapsedSeconds = 0;
	Handler handler;
	String segmentName = "";
	int countdownValue = 0;
	int countdownTicks = 0;
	int countdownSeconds = 0;
	/**
	 * 0 for the back camera and 1 for the front; only the switch button changes it.
	 */
	private int cameraFacing = 0;
	private static final int REQUEST_PREVIEW = 1000;
	private static final int REQUEST_SELECT = 2000;
	int defaultFacing = 1;
	/**
	 * Taken from the "record_type" extra, -1 when absent; it picks the screen navigateToPreview
	 * opens.
	 */
	private int recordType = -1;
	/**
	 * Empty while there is no earlier segment; otherwise the path of the first segment, over which
	 * the final merge is written.
	 */
	String lastSegmentPath = "";
	public static final int RESULT_VIDEO_OK = 8001;

	@SuppressLint("HandlerLeak")
	Handler uiHandler = new RecordingTimerHandler(this);
	Runnable timerTask = new RecordingTickRunnable(this);

	@Override
	protected int getLayoutId() {
		// requestWindowFeature must be called before the content view is set, so the window setup
		// sits with the layout choice.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		return R.layout.activity_video_new;
	}

	@Override
	protected void initViews() {
		cameraSwitchView = (ImageView) findViewById(R.id.recording_iv_cramera);
		importView = (ImageView) findViewById(R.id.recording_iv_import);
		surfaceView = (SurfaceView) findViewById(R.id.recording_new_surfaceview);
		deleteView = (ImageView) findViewById(R.id.recording_iv_delete);
		recordView = (ImageView) findViewById(R.id.recording_iv_luzhi);
		progressLayout = (RelativeLayout) findViewById(R.id.recording_rl_progress);
		progressBar = (ProgressBar) findViewById(R.id.recording_pb);
		timeView = (TextView) findViewById(R.id.recording_tv_time);
		countdownView = (TextView) findViewById(R.id.recording_tv_countdown);
		okView = (ImageView) findViewById(R.id.recording_iv_ok);
	}

	@Override
	protected void initData() {
	}

	@Override
	public void initListeners() {
		ensureVideoDirectory();
		progressBar.setProgress(0);
		recordType = getIntent().getIntExtra("record_type", -1);
		surfaceHolder = surfaceView.getHolder();
		surfaceHolder.addCallback(this);
		// Push buffers are needed for camera preview on older Android versions; newer versions set
		// this type on their own.
		surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		surfaceHolder.setKeepScreenOn(true);
		handler = new Handler();
	}

	@Override
	protected void initLogic() {
		deleteView.setOnClickListener(new BackClickListener());
		importView.setOnClickListener(new SelectVideoClickListener());
		recordView.setOnClickListener(new RecordClickListener());
		cameraSwitchView.setOnClickListener(new CameraSwitchClickListener());
		okView.setOnClickListener(new StopRecordClickListener());
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		if (camera == null) {
			// -1 means there is no back camera, and then the front one is used.
			int cameraId = DialogUtils.getBackCameraId();
			if (cameraId == -1) {
				showToast("您的手机不支持后置摄像头", Toast.LENGTH_SHORT);
				cameraId = DialogUtils.getFrontCameraId();
			}
			try {
				// Opening fails when the camera is busy or permission is missing; the dialog then
				// closes the activity.
				camera = Camera.open(cameraId);
			} catch (final Exception e) {
				showCameraErrorDialog();
				return;
			}
			try {
				if (camera == null) {
					showToast("请检查是否授予摄像头权限", Toast.LENGTH_SHORT);
					finish();
				} else {
					Camera.Parameters params = camera.getParameters();
					// Continuous-picture focus is set only for the back camera. If this or the
					// preview setup throws, the camera is released and left null.
					params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
					camera.setParameters(params);
					camera.setPreviewDisplay(surfaceHolder);
					// 0 degrees fits the forced landscape orientation.
					camera.setDisplayOrientation(0);
				}
			} catch (Exception e) {
				e.printStackTrace();
				camera.release();
				camera = null;
			}
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		try {
			// Any error here is swallowed, so a camera that failed to set up just shows no
			// preview.
			camera.startPreview();
		} catch (Exception ex) {
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// A running segment is paused through the record button's own listener, so the recorder
		// stops before the camera is released.
		if (recording && !paused && recorder != null) {
			recordView.performClick();
		}
		if (camera != null) {
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

	/**
	 * Full return to idle, used before a new take and after a failed start; it does nothing when
	 * no recorder exists. stop throws a RuntimeException when too little was recorded; that is
	 * only logged so that release still runs. paused and lastSegmentPath are left untouched.
	 */
	final void resetRecordingState() {
		if (recorder != null) {
			recorder.setOnErrorListener(null);
			recorder.setOnInfoListener(null);
			recorder.setPreviewDisplay(null);
			try {
				recorder.stop();
			} catch (RuntimeException e) {
				Log.i("Exception", Log.getStackTraceString(e));
			}
			recorder.release();
			recorder = null;
			handler.removeCallbacks(timerTask);
			elapsedSeconds = 0;
			countdownValue = 0;
			countdownTicks = 0;
			countdownSeconds = 0;
			recording = false;
			recordView.setImageResource(R.drawable.luzhi);
			importView.setVisibility(View.VISIBLE);
			cameraSwitchView.setVisibility(View.VISIBLE);
			okView.setVisibility(View.GONE);
		}
	}

	/**
	 * Ends the current segment for a pause. The recorder is released and the timer stops, but
	 * recording stays true and the counters keep their values.
	 */
	private void stopRecorder() {
		if (recording) {
			try {
				recorder.setOnErrorListener(null);
				recorder.setOnInfoListener(null);
				recorder.setPreviewDisplay(null);
				recorder.stop();
			} catch (IllegalStateException e) {
				Log.i("Exception", Log.getStackTraceString(e));
			} catch (RuntimeException e) {
				Log.i("Exception", Log.getStackTraceString(e));
			} catch (Exception e) {
				Log.i("Exception", Log.getStackTraceString(e));
			}
			recorder.reset();
			recorder.release();
			recorder = null;
			handler.removeCallbacks(timerTask);
		}
	}

	public void startRecording() {
		Log.i("shit", "录制中....");
		try {
			recorder = new MediaRecorder();
			// Each segment gets its own timestamped file, so a resume never overwrites the earlier
			// segment.
			videoPath = getVideoDir(this) + "video_"
					+ DialogUtils.getTimestamp() + ".mp4";
			videoFile = new File(videoPath);
			if (!videoFile.exists()) {
				videoFile.getParentFile().mkdirs();
				videoFile.createNewFile();
			}
			recorder.reset();
			// The preview is stopped and the camera unlocked before MediaRecorder takes it. The
			// setters that follow keep MediaRecorder's required order: sources, then output
			// format, then encoders and sizes, then output file, then prepare and start.
			camera.stopPreview();
			camera.unlock();
			recorder.setCamera(camera);
			recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
			recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
			recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
			recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
			// 1280x720 at 30 frames per second, with a bit rate of 3*1024*1024 = 3,145,728 bits
			// per second.
			recorder.setVideoSize(1280, 720);
			recorder.setVideoEncodingBitRate(3 * 1024 * 1024);
			recorder.setVideoFrameRate(30);
			recorder.setOutputFile(videoFile.getAbsolutePath());
			recorder.setPreviewDisplay(surfaceHolder.getSurface());
			recorder.prepare();
			recorder.start();
			progressLayout.setVisibility(View.VISIBLE);
			// The timer task is posted only after start succeeded, so a failed start leaves no
			// tick running.
			handler.post(timerTask);
			recording = true;
			recordView.setImageResource(R.drawable.video_stop);
			importView.setVisibility(View.GONE);
			cameraSwitchView.setVisibility(View.GONE);
			okView.setVisibility(View.VISIBLE);
		} catch (IOException e) {
			// resetRecordingState returns the UI to idle, and the camera is locked again so the
			// app can use it for preview.
			resetRecordingState();
			camera.lock();
			return;
		} catch (IllegalStateException e) {
			resetRecordingState();
			camera.lock();
		}
	}

	private void navigateToPreview() {
		Map<String, Object> vedioInfo = new HashMap<String, Object>();
		vedioInfo.put("record_type", recordType);
		// After several segments the merged file lives at lastSegmentPath; with a single segment
		// only videoPath holds the take.
		if (!lastSegmentPath.equals("")) {
			vedioInfo.put("video_path", lastSegmentPath);
		} else {
			vedioInfo.put("video_path", videoPath);
		}
		vedioInfo.put("video_methods", 1);// 1录制
		// Types 0 and 2 open ResumeVideoPreviewActivity, 1 opens JobShowVideoPreviewActivity and 3
		// opens EditVideoCardActivity. Type 4 returns the map to the caller under "reupload" and
		// finishes. Any other value, including -1, opens nothing.
		switch (recordType) {
		case 0:
			openActivityForResult(ResumeVideoPreviewActivity.class,
					REQUEST_PREVIEW, "video_info", (Serializable) vedioInfo);
			break;
		case 1:
			openActivityForResult(JobShowVideoPreviewActivity.class,
					REQUEST_PREVIEW, "video_info", (Serializable) vedioInfo);
			break;
		case 2:
			openActivityForResult(ResumeVideoPreviewActivity.class,
					REQUEST_PREVIEW, "video_info", (Serializable) vedioInfo);
			break;
		case 3:
			openActivityForResult(EditVideoCardActivity.class, REQUEST_PREVIEW,
					"video_info", (Serializable) vedioInfo);
			break;
		case 4:
			Intent intent = new Intent();
			intent.putExtra("reupload", (Serializable) vedioInfo);
			setResult(RESULT_VIDEO_OK, intent);
			finish();
			break;
		}
		// The idle UI is restored in every case, so the screen is ready for a new take on return.
		progressLayout.setVisibility(View.GONE);
		progressBar.setProgress(0);
		lastSegmentPath = "";
		recording = false;
		paused = false;
		recordView.setImageResource(R.drawable.luzhi);
		importView.setVisibility(View.VISIBLE);
		cameraSwitchView.setVisibility(View.VISIBLE);
		okView.setVisibility(View.GONE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Publishing finishes with no result, while a saved resume video or video card passes
		// RESULT_VIDEO_OK up; other codes keep the recorder open.
		if (requestCode == REQUEST_PREVIEW) {
			if (resultCode == JobShowVideoPreviewActivity.RESULT_PUBLISHED) {
				finish();
			}
			if (resultCode == ResumeVideoPreviewActivity.RESULT_CODE) {
				setResult(RESULT_VIDEO_OK);
				finish();
			}
			if (resultCode == EditVideoCardActivity.RESULT_VIDEO_CARD_SAVED) {
				setResult(RESULT_VIDEO_OK);
				finish();
			}
		}
		// The select screen's codes 3001, 4001 and 5002 close this screen; only 5002 forwards its
		// data Intent.
		if (requestCode == REQUEST_SELECT) {
			if (resultCode == 3001) {
				finish();
			}
			if (resultCode == 4001) {
				setResult(RESULT_VIDEO_OK);
				finish();
			}
			if (resultCode == 5002) {
				setResult(RESULT_VIDEO_OK, data);
				finish();
			}
		}
	}

	public class BackClickListener implements View.OnClickListener {
		final RecordingVideoActivity owner = RecordingVideoActivity.this;

		@Override
		public void onClick(View view) {
			// This is also true while paused, so a paused take also asks for confirmation.
			if (recording) {
				AlertDialog.Builder builder = new AlertDialog.Builder(
						RecordingVideoActivity.this);
				builder.setTitle("确定取消录制?");
				builder.setPositiveButton("确定",
						new DiscardRecordingListener(this));
				builder.setNegativeButton("取消", new DismissDialogListener(this));
				builder.create().show();
			} else {
				finish();
			}
		}

	}

	public class SelectVideoClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			openActivityForResult(SelectVideoActivity.class, REQUEST_SELECT,
					"record_type", Integer.valueOf(recordType));
		}
	}

	class RecordClickListener implements View.OnClickListener {
		final RecordingVideoActivity owner = RecordingVideoActivity.this;

		private RecordClickListener() {
		}

		@Override
		public void onClick(View arg0) {
			// Disabled on each click to stop repeated taps while the recorder changes state.
			recordView.setEnabled(false);
			if (!recording) {
				// 开始录制
				Log.i("shit", "开始录制");
				// A leftover recorder is torn down before a fresh take.
				if (recorder != null) {
					resetRecordingState();
				}
				startRecording();
			} else if (!paused) {
				stopRecorder();
				paused = true;
				recordView.setImageResource(R.drawable.luzhi);
				cameraSwitchView.setVisibility(View.VISIBLE);
				// On the first pause the finished file becomes lastSegmentPath, and message 1 goes
				// to uiHandler a second later. On later pauses VideoMergeRunnable runs on a
				// background thread, off the UI thread. For takes A, B and C: the pause after A
				// stores A, and the pauses after B and C each start that thread.
				if (lastSegmentPath.equals("")) {
					lastSegmentPath = videoPath;
					uiHandler.sendEmptyMessageDelayed(1, 1000);
				} else {
					new Thread(new VideoMergeRunnable(this)).start();
				}
			} else {
				// Resuming starts a new segment in a new file; paused is cleared after the attempt
				// even if the start failed.
				startRecording();
				paused = false;
			}
		}

	}

	public void showCameraErrorDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("无法打开摄像头,请检查是否授予摄像头权限");
		builder.setPositiveButton("确定", new DialogDismissListener());
		builder.setCancelable(false);
		builder.create().show();
	}

	private class CameraSwitchClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// The open camera is released before the other is opened, since only one can be held.
			// The button is hidden during an active segment, so this runs only when no recorder
			// holds the camera.
			if (cameraFacing == 0) {
				camera.stopPreview();
				camera.release();
				camera = null;

				int cameraId = DialogUtils.getFrontCameraId();
				camera = Camera.open(cameraId);
				Camera.Parameters params = camera.getParameters();
				camera.setParameters(params);
				try {
					camera.setPreviewDisplay(surfaceHolder);
				} catch (IOException e) {
					e.printStackTrace();
				}
				camera.startPreview();
				cameraFacing = 1;
			} else {
				camera.stopPreview();
				camera.release();
				camera = null;

				int cameraId = DialogUtils.getBackCameraId();
				camera = Camera.open(cameraId);
				Camera.Parameters params = camera.getParameters();
				params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
				camera.setParameters(params);
				try {
					camera.setPreviewDisplay(surfaceHolder);
				} catch (IOException e) {
					e.printStackTrace();
				}
				camera.startPreview();
				cameraFacing = 0;
			}
		}

	}

	private class StopRecordClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// When paused, the recorder is already null, so only a live segment is stopped here.
			if (recording) {
				// 结束录制
				Log.i("shit", "结束录制");
				if (recorder != null) {
					recorder.setOnErrorListener(null);
					recorder.setOnInfoListener(null);
					recorder.setPreviewDisplay(null);
					recorder.stop();
					recorder.release();
					recorder = null;
					handler.removeCallbacks(timerTask);
					elapsedSeconds = 0;
					countdownValue = 0;
					countdownTicks = 0;
					countdownSeconds = 0;
				}
				// A live last segment at videoPath is joined to lastSegmentPath. For segments A
				// and B, both go into append.mp4, which is renamed over A's path, and B's file is
				// deleted once the rename succeeds. A paused take skips this.
				if (!paused) {
					if (!lastSegmentPath.equals("")) {
						String[] paths = { lastSegmentPath, videoPath };
						try {
							VideoMerger.mergeVideos(RecordingVideoActivity.this,
									getVideoDir(RecordingVideoActivity.this)
											+ "append.mp4", paths);
							File file = new File(lastSegmentPath);
							File newFile = new File(
									getVideoDir(RecordingVideoActivity.this)
											+ "append.mp4");
							if (newFile.renameTo(file)) {
								newFile.delete();
								new File(videoPath).delete();
							}
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
				// navigateToPreview also returns the screen to idle.
				navigateToPreview();
			}
		}
	}

	private class DialogDismissListener implements
			DialogInterface.OnClickListener {

		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
			// The camera never opened, so the screen closes along with the dialog.
			RecordingVideoActivity.this.finish();
		}

	}

	// /////外部存储上创建文件夹/////////
	public void ensureVideoDirectory() {
		// Creates the whole folder tree under external storage. It is called in initListeners, so
		// later getVideoDir calls only need a single mkdir.
		File sdDir = null;
		boolean sdCardExist = Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED); // 判断sd卡是否存在
		if (sdCardExist) {
			sdDir = Environment.getExternalStorageDirectory();
		}
		File videoDir = new File(sdDir + "/duishi/videos/");
		if (!videoDir.exists()) {
			videoDir.mkdirs();
		}
	}

	/**
	 * Returns the folder path with a trailing slash, so callers append a file name directly; it
	 * shows a toast when storage is not mounted.
	 */
	public static String getVideoDir(Context context) {
		File sdDir = null;
		boolean sdCardExist = Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED); // 判断sd卡是否存在
		if (sdCardExist) {
			sdDir = Environment.getExternalStorageDirectory();
		} else if (!sdCardExist) {
			Toast.makeText(context, "SD卡不存在", Toast.LENGTH_SHORT).show();
		}
		File videoDir = new File(sdDir + "/duishi/videos/");
		try {
			if (!videoDir.exists()) {
				videoDir.mkdir();
			}
		} catch (Exception e) {
		}
		return sdDir + "/duishi/videos/";
	}
}
