/*
 * Reports the outcome of a share: success and error each show a short toast naming the platform,
 * and a cancelled share shows nothing.
 */
package com.sytadex.duishi.activities;

import android.widget.Toast;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

class CompanySideJobInfoShareListener implements UMShareListener {
	
	final CompanySideJobInfoActivity activity;
	
	CompanySideJobInfoShareListener(CompanySideJobInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(SHARE_MEDIA media) {
		Toast.makeText(activity, media + " 分享成功啦", Toast.LENGTH_SHORT).show();
	}

	/**
	 * The throwable is neither shown nor logged; only the platform name appears.
	 */
	@Override
	public void onError(SHARE_MEDIA media, Throwable throwable) {
		Toast.makeText(activity, media + " 分享失败啦", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onCancel(SHARE_MEDIA media) {
	}
	
}
