/*
 * Turns UpdateService progress messages into notification updates. For what 1, arg1 is a percent:
 * below 100 it sets the text and bar, and at 100 or more it stops the service, then reposts the
 * notification. For what 2 it cancels the notification and reports completion.
 */
package com.sytadex.duishi.common;

import android.os.Handler;
import android.os.Message;
import android.widget.RemoteViews;

import com.sytadex.duishi.R;

class ProgressHandler extends Handler {
	final UpdateService service;

	ProgressHandler(UpdateService service) {
		super();
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			int rate = msg.arg1;
			if (rate < 100) {
				RemoteViews contentView = service.notification.contentView;
				contentView.setTextViewText(R.id.tv_progress, rate + "%");
				contentView.setProgressBar(R.id.progressbar, 100, rate, false);
			} else {
				service.stopSelf();
			}
			service.notificationManager.notify(0, service.notification);
			break;
		case 2:
			service.notificationManager.cancel(0);
			service.onDownloadComplete();
			break;
		default:
			break;
		}
	}
}
