/*
 * Fetches an APK named by the start intent's "url" extra into duishi/update/duishi.apk on external
 * storage, then launches the installer. onStartCommand posts an ongoing custom notification with
 * id 0 and starts DownloadThread, which writes to the shared apkFile and reports to
 * ProgressHandler. onDownloadComplete reads the same apkFile field. Each start builds a new
 * notification and thread that write the same file. On an I/O error the thread cancels the
 * notification and stops the service.
 */
package com.sytadex.duishi.common;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.widget.RemoteViews;

import com.sytadex.duishi.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the new version from the "url" extra, shows the progress in notification 0 (through
 * ProgressHandler), then opens the installer on the file.
 */
public class UpdateService extends Service {

    Notification notification;
    NotificationManager notificationManager;
    private File apkFile;

    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_NOT_STICKY below keeps the system from restarting the service with a null intent
        // after it is killed.
        String url = intent.getStringExtra("url");
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        RemoteViews contentView = new RemoteViews(getPackageName(), R.layout.notify_update_layout);
        contentView.setTextViewText(R.id.tv_progress, "0%");
        // The bar's maximum is 100, matching the 0-100 percentages DownloadThread sends.
        contentView.setProgressBar(R.id.progressbar, 100, 0, false);
        notification = new Notification.Builder(this).setSmallIcon(R.drawable.ic_launcher)
                .setTicker("开始下载").setContent(contentView).setOngoing(true).build();
        // The cancel on download failure uses the same id, 0.
        notificationManager.notify(0, notification);
        apkFile = new File(Environment.getExternalStorageDirectory(), "duishi/update/duishi.apk");
        new DownloadThread(url, apkFile, new ProgressHandler(this)).start();
        return START_NOT_STICKY;
    }

    /** Opens the package installer on the downloaded file. */
    void onDownloadComplete() {
        Intent install = new Intent(Intent.ACTION_VIEW);
        install.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        // NEW_TASK is required because this starts an activity from a Service context.
        install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(install);
    }

    /** Sends what 1 with the percentage whenever it grows, then what 2 at the end. */
    private class DownloadThread extends Thread {
        private final String url;
        private final File file;
        private final Handler handler;

        DownloadThread(String url, File file, Handler handler) {
            this.url = url;
            this.file = file;
            this.handler = handler;
        }

        @Override
        public void run() {
            try {
                // Creates duishi/update before the output file is opened. The result of mkdirs is
                // not checked, so a failure surfaces as FileOutputStream's IOException.
                file.getParentFile().mkdirs();
                HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                // getContentLength is -1 when the server sends no length. The rate then stays 0,
                // so only the final what 2 is sent.
                long total = conn.getContentLength();
                InputStream in = conn.getInputStream();
                OutputStream out;
                // If the file cannot be opened, the input stream and connection are closed before
                // the exception is rethrown to the outer catch.
                try {
                    out = new FileOutputStream(file);
                } catch (IOException e) {
                    in.close();
                    conn.disconnect();
                    throw e;
                }
                try {
                    byte[] buffer = new byte[8192];
                    long done = 0;
                    int lastRate = 0;
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        done += n;
                        // Example: 2,500,000 of 10,000,000 bytes gives 25. done*100 is computed as
                        // a long, so large files do not overflow.
                        int rate = total > 0 ? (int) (done * 100 / total) : 0;
                        // Only increases are sent, so there are at most 100 progress messages
                        // however many reads there are; arg1 carries the percentage.
                        if (rate > lastRate) {
                            lastRate = rate;
                            handler.sendMessage(Message.obtain(handler, 1, rate, 0));
                        }
                    }
                } finally {
                    // Both streams close even when a read or write throws, and the exception then
                    // reaches the catch below.
                    out.close();
                    in.close();
                }
                // Sent only after the whole body has been written and the file closed.
                handler.sendEmptyMessage(2);
            } catch (IOException e) {
                e.printStackTrace();
                // Removes the ongoing notification, which the user cannot dismiss.
                notificationManager.cancel(0);
                stopSelf();
            }
        }
    }
}
