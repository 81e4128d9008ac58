/*
 * Reports share outcomes as short toasts that include the platform name. Success and error each
 * get a message, and a cancel shows nothing.
 */
package com.sytadex.duishi.activities;

import android.widget.Toast;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

class MineVideoCardShareListener implements UMShareListener {
    final MineVideoCardActivity activity;
    
    MineVideoCardShareListener(MineVideoCardActivity activity) {
        this.activity=activity;
    }
    
    @Override
    public void onCancel(SHARE_MEDIA platform) {
    }

    @Override
    public void onError(SHARE_MEDIA platform, Throwable throwable) {
        Toast.makeText(activity, platform+" 分享失败啦", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResult(SHARE_MEDIA platform) {
        Toast.makeText(activity, platform+" 分享成功啦", Toast.LENGTH_SHORT).show();
    }

}
