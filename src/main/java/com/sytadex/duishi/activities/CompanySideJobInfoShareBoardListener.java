/*
 * Runs when a platform is picked on the share board and starts a share of the company page to that
 * platform. The link is built from the activity's companyId, and the title and text are read from
 * the company name and demand views at click time. The share result goes to the activity's
 * shareListener.
 */
package com.sytadex.duishi.activities;

import android.text.TextUtils;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

class CompanySideJobInfoShareBoardListener implements ShareBoardlistener {

	final CompanySideJobInfoActivity.ShareClickListener holder;
	
	CompanySideJobInfoShareBoardListener(CompanySideJobInfoActivity.ShareClickListener holder) {
		this.holder = holder;
	}

	@Override
	public void onclick(SnsPlatform view, SHARE_MEDIA share_media) {
		String url = "http://www.jobs-share.example/companies/m_share?id=" +
				this.holder.activity.companyId;
		String logo = this.holder.activity.companyLogoUrl;
		// The logo is attached as a thumbnail only when it is non-empty and not the literal text
		// "null"; otherwise the same share is sent without media.
		if (!TextUtils.isEmpty(logo) && !logo.equals("null")) {
			UMImage thumb = new UMImage(this.holder.activity, logo);
			new ShareAction(this.holder.activity)
					.setPlatform(share_media)
					.withTitle(this.holder.activity.companyNameText.getText().toString())
					.withText(this.holder.activity.demandText.getText().toString())
					.withMedia(thumb)
					.withTargetUrl(url)
					.setCallback(this.holder.activity.shareListener)
					.share();
		} else {
			new ShareAction(this.holder.activity)
					.setPlatform(share_media)
					.withTitle(this.holder.activity.companyNameText.getText().toString())
					.withText(this.holder.activity.demandText.getText().toString())
					.withTargetUrl(url)
					.setCallback(this.holder.activity.shareListener)
					.share();
		}
	}

}
