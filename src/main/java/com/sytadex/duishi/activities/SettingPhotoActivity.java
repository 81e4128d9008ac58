/*
 * Gets a photo file for the caller in one of two ways. The camera writes straight to a new file
 * under duishi/photo/, whose path survives the activity being recreated. A picked album image is
 * copied byte for byte into a new file there. Either way the caller gets RESULT_OK and the
 * absolute path under "face". A failed copy deletes the partial file, shows the error and keeps
 * the screen open.
 */
package com.sytadex.duishi.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.sytadex.duishi.R;
import com.sytadex.lib.LZActivity;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 选择照片: takes a photo or picks one from the album and returns RESULT_OK with the local file path
 * under "face". Cancel finishes without a result.
 */
public class SettingPhotoActivity extends LZActivity {

	/**
	 * Request codes tell the camera and album replies apart in onActivityResult.
	 */
	private static final int REQUEST_CAMERA = 1;
	private static final int REQUEST_ALBUM = 2;

	private TextView cameraView;
	private TextView albumView;
	private TextView cancelView;

	/** Where the camera writes the photo. */
	private File photoFile;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_setting_photo;
	}

	@Override
	protected void initViews() {
		cameraView = (TextView) findViewById(R.id.tv_getfrom_camera);
		albumView = (TextView) findViewById(R.id.tv_getfrom_photo);
		cancelView = (TextView) findViewById(R.id.tv_getfrom_cancel);
	}

	@Override
	protected void initData() {
	}

	@Override
	public void initListeners() {
	}

	@Override
	protected void initLogic() {
		cameraView.setOnClickListener(new CameraClickListener());
		albumView.setOnClickListener(new AlbumClickListener());
		cancelView.setOnClickListener(new CancelClickListener());
	}

	/** duishi/photo/ on external storage, the way SelectCoverActivity keeps its covers. */
	private File newPhotoFile() {
		// The directory is created on first use. Names come from the current millis, so photos
		// taken a millisecond or more apart get different names.
		File dir = new File(Environment.getExternalStorageDirectory() + "/duishi/photo/");
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return new File(dir, "photo_" + System.currentTimeMillis() + ".jpg");
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The path is saved because the activity may be recreated while the camera runs. Without
		// it photoFile would be null on return, and the check in onActivityResult would drop the
		// photo.
		if (photoFile != null) {
			outState.putString("photoFile", photoFile.getAbsolutePath());
		}
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		String path = savedInstanceState.getString("photoFile");
		if (path != null) {
			photoFile = new File(path);
		}
	}

	/**
	 * Close errors are swallowed because it only runs after the outcome is already decided.
	 */
	private static void closeQuietly(Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (IOException ignored) {
			}
		}
	}

	private void returnPhoto(File file) {
		Intent intent = new Intent();
		intent.putExtra("face", file.getAbsolutePath());
		setResult(RESULT_OK, intent);
		finish();
	}

	private class CameraClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			photoFile = newPhotoFile();
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// The camera writes to this file, so the result is taken from photoFile, not from the
			// returned intent.
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
			startActivityForResult(intent, REQUEST_CAMERA);
		}
	}

	private class AlbumClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// The picker returns a content URI in the result intent, not a file path.
			Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			startActivityForResult(intent, REQUEST_ALBUM);
		}
	}

	private class CancelClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			finish();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled camera or picker leaves this screen open with no result set.
		if (resultCode != RESULT_OK) {
			return;
		}
		// A camera result with no file path is ignored.
		if (requestCode == REQUEST_CAMERA && photoFile != null) {
			returnPhoto(photoFile);
		} else if (requestCode == REQUEST_ALBUM && data != null && data.getData() != null) {
			// The picked image is copied to a file, since the callers want a path to decode and
			// upload.
			File file = newPhotoFile();
			InputStream in = null;
			OutputStream out = null;
			try {
				in = getContentResolver().openInputStream(data.getData());
				out = new FileOutputStream(file);
				// Copies in 8 KB chunks until read returns -1 at the end of the stream.
				byte[] buffer = new byte[8192];
				int count;
				while ((count = in.read(buffer)) != -1) {
					out.write(buffer, 0, count);
				}
				// Closed before returnPhoto, so the file is complete when the caller reads it;
				// closing again in finally does no harm.
				out.close();
				in.close();
				returnPhoto(file);
			} catch (IOException e) {
				// The output is closed before the delete, so the partial file is removed and the
				// message is shown.
				closeQuietly(out);
				file.delete();
				showToast(e.getMessage(), Toast.LENGTH_SHORT);
			} finally {
				closeQuietly(in);
				closeQuietly(out);
			}
		}
	}
}
