/*
 * Background thread that compresses the video at SelectCoverActivity.videoPath into
 * result_video.mp4 under duishi/compress/ on external storage. It saves that output path in
 * compressedVideoPath and sets options on the output descriptor. It then hands both descriptors
 * and a CompressProgressListener to an org.a.a.b built on the app's data directory. Any exception
 * is only printed and is not reported to the user.
 */
package com.sytadex.duishi.activities;

import android.app.Activity;
import android.os.Environment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

class VideoCompressThread extends Thread {

	final SelectCoverActivity activity;

	VideoCompressThread(SelectCoverActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		super.run();
		org.a.a.a_2 source = new org.a.a.a_2(activity.videoPath);
		Activity context = activity;
		File tempFolder = new File(context.getApplicationInfo().dataDir);
		String externalStorage = Environment.getExternalStorageDirectory().toString();
		// mkdirs creates any missing parent folders. The file name is fixed, so every run targets
		// the same result_video.mp4.
		String compressPath = externalStorage + "/duishi/compress/";
		File compression = new File(compressPath);
		if (!compression.exists()) {
			compression.mkdirs();
		}
		File outputFile = new File(compressPath + "result_video.mp4");
		// compressedVideoPath is set before compression starts, so it holds the output path even if
		// compression fails.
		activity.compressedVideoPath = outputFile.getPath();
		// A createNewFile failure is only printed, and the path stored above is used regardless.
		if (outputFile.exists() == false) {
			try {
				outputFile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		org.a.a.a_2 dest = new org.a.a.a_2(outputFile.getPath());
		dest.d = "15";
		dest.a = 480;
		dest.b = 270;
		dest.c = "libx264";
		dest.g = "copy";
		// 执行压缩操作，分辨率480*270
		try {
			org.a.a.b trans = new org.a.a.b(context, tempFolder);
			// The listener is given this thread so it can reach the activity through the thread's
			// activity field.
			trans.a(source, dest, false, new CompressProgressListener(this));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
