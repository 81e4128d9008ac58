/*
 * Reports share outcomes for CompanyInfoActivity. Success and error each show a short toast naming
 * the platform, and the error toast ignores the throwable. A cancel does nothing.
 */
package com.sytadex.duishi.activities;

import android.widget.Toast;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

class CompanyInfoShareListener  implements UMShareListener {
  final CompanyInfoActivity activity;

  CompanyInfoShareListener(CompanyInfoActivity activity) {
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
