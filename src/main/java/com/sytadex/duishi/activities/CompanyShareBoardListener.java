/*
 * Handles a platform choice on the company share board by starting a share of the company page.
 * The share is titled with the displayed company name and described by the displayed intro text.
 * Results go to the activity's shareListener.
 */
package com.sytadex.duishi.activities;

import android.text.TextUtils;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

class CompanyShareBoardListener  implements ShareBoardlistener{
  final CompanyInfoActivity.ShareClickListener holder;

  CompanyShareBoardListener(CompanyInfoActivity.ShareClickListener holder) {
    this.holder = holder;
  }

  @Override
  public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
    // The target page is chosen by appending the activity's companyId, which the company info
    // handler sets.
    String url = "http://www.jobshare.example/companies/m_share?id=" + holder.activity.companyId;
    String headImgURL = holder.activity.companyTag;
    // The company photo is attached as the share image only when companyTag is non-empty and not
    // the literal "null"; otherwise the same share is sent without media.
    if (!TextUtils.isEmpty(headImgURL) && !headImgURL.equals("null")) {
      UMImage image = new UMImage(holder.activity, headImgURL);
      new ShareAction(holder.activity)
          .setPlatform(share_media)
          .withTitle(holder.activity.nameText.getText().toString())
          .withText(holder.activity.contentText.getText().toString())
          .withMedia(image)
          .withTargetUrl(url)
          .setCallback(holder.activity.shareListener)
          .share();
    } else {
      new ShareAction(holder.activity)
          .setPlatform(share_media)
          .withTitle(holder.activity.nameText.getText().toString())
          .withText(holder.activity.contentText.getText().toString())
          .withTargetUrl(url)
          .setCallback(holder.activity.shareListener)
          .share();
    }
  }
}
