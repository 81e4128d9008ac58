/*
 * Shows a long toast from its own background thread, preparing a Looper first because a toast
 * needs one on the calling thread.
 */
package com.sytadex.duishi.api;

import android.content.Context;
import android.os.Looper;
import android.widget.Toast;

class OfflineToast extends Thread {

	private final Context context;

	OfflineToast(RequestThread requestThread, Context context) {
		this.context = context;
	}

	@Override
	public void run() {
		Looper.prepare();
		Toast.makeText(context, "您已被踢下线,请重新登陆", Toast.LENGTH_LONG)
				.show();
		Looper.loop();
	}
	
}
