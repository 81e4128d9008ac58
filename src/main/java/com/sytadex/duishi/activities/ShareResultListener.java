/*
 * Reports the outcome of a share that uses this listener: success and error each show a short
 * toast naming the platform, while cancel does nothing.
 */
package com.sytadex.duishi.activities;

import android.widget.Toast;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

class ShareResultListener implements UMShareListener {
    final JobShowInfoActivity activity;

    ShareResultListener(JobShowInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(SHARE_MEDIA platform) {
        // The platform enum's string form is placed before the message text.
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
