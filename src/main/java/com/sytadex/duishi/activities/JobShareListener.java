/*
 * Share result callback for the job detail screen. Success and error each show a short toast that
 * begins with the platform's name, and a cancel is silently ignored.
 */
package com.sytadex.duishi.activities;

import android.widget.Toast;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

/** 分享回调函数 */
class JobShareListener implements UMShareListener {

    final JobInfoActivity activity;

    JobShareListener(JobInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(SHARE_MEDIA platform) {
        Toast.makeText(activity, platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(SHARE_MEDIA platform, Throwable t) {
        Toast.makeText(activity, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {
    }
}
