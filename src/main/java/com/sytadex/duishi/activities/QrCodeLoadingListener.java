/*
 * Ties the visibility of videoCardTwoDismissonCode's logo to the QR image load. A failed load
 * hides it, a completed load shows it, and start or cancel leave it unchanged.
 */
package com.sytadex.duishi.activities;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

class QrCodeLoadingListener implements ImageLoadingListener {
	final videoCardTwoDismissonCode activity;

	QrCodeLoadingListener(videoCardTwoDismissonCode activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadingFailed(String imageUri, View view,
			FailReason failReason) {
		// This matches the activity's own branch that hides logo when there is no usable id.
		activity.logo.setVisibility(View.GONE);
	}

	@Override
	public void onLoadingComplete(String imageUri, View view,
			Bitmap loadedImage) {
		activity.logo.setVisibility(View.VISIBLE);
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {

	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {

	}
}
