/*
 * Starts a share when a platform is picked on the share board, building its content from the job
 * detail screen's state. The title comes from jobNameText and the text from companyAddress. The
 * image is the cover URL saved as the cover view's content description. The target link carries
 * jobId as its id parameter, and results go to the activity's shareListener.
 */
package com.sytadex.duishi.activities;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

/**
 * shareboard 监听
 */
class JobShareBoardListener implements ShareBoardlistener {

    final JobInfoActivity.ShareClickListener holder;

    JobShareBoardListener(JobInfoActivity.ShareClickListener holder) {
        this.holder = holder;
    }

    @Override
    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA platform) {
        // The cover must have been displayed first, because JobInfoMessageHandler sets this
        // description only when a cover URL was present.
        String videoCoverUrl = holder.activity.videoCoverView.getContentDescription().toString();
        UMImage image = new UMImage(holder.activity, videoCoverUrl);
        String url = "http://www.jobshare.example/jobs/m_share?id=" + holder.activity.jobId;
        new ShareAction(holder.activity).
                setPlatform(platform)//传入平台
                .withTitle(holder.activity.jobNameText.getText().toString())//标题
                .withText(holder.activity.companyAddress) //描述
                .withMedia(image)//图片
                .withTargetUrl(url)// URL地址
                .setCallback(holder.activity.shareListener)//回调监听器
                .share();
    }
}
