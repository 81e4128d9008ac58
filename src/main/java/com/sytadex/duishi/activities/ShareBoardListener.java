/*
 * When a platform is picked on the Umeng share board, builds and sends a share of the current job
 * show: a share-page link built from jobShowId, the activity's videoCover as image, its
 * description as text, a fixed title, and the activity's shareCallback to report the outcome.
 */
package com.sytadex.duishi.activities;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.ShareBoardlistener;

class ShareBoardListener implements ShareBoardlistener {
    final JobShowInfoActivity.ShareClickListener owner;

    ShareBoardListener(JobShowInfoActivity.ShareClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onclick(com.umeng.socialize.shareboard.SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
        // The id is appended as a query parameter, so each job show gets its own share link.
        String link = "http://www.jobshow.example/job_shows/m_share?id=" + owner.activity.jobShowId;
        String imageURL = owner.activity.videoCover;
        com.umeng.socialize.media.UMImage mediaImage = new com.umeng.socialize.media.UMImage(owner.activity, imageURL);

        String content = owner.activity.description;

        // The share goes to the platform the user tapped, passed in as share_media.
        new ShareAction(owner.activity).setPlatform(share_media)
                .withTitle("对视—职秀")
                .withText(content)
                .withMedia(mediaImage)
                .withTargetUrl(link)
                .setCallback(owner.activity.shareCallback)
                .share();
    }
}
