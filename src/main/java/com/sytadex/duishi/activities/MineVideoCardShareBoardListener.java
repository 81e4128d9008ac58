/*
 * Builds and sends a share of the user's video card when a platform is picked on the share board.
 * The title is a fixed prefix plus the user name, the text is the intro, and the image comes from
 * the cover URL. The target page is keyed by cardId, and the result is reported to the activity's
 * share listener.
 */
package com.sytadex.duishi.activities;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

class MineVideoCardShareBoardListener implements ShareBoardlistener {
    /**
     * The enclosing click listener, through whose activity field all card values and the share
     * callback are read.
     */
    final MineVideoCardActivity.ShareClickListener parentHolder;
    
    MineVideoCardShareBoardListener(MineVideoCardActivity.ShareClickListener parentHolder) {
        this.parentHolder=parentHolder;
    }
    
    @Override
    public void onclick(SnsPlatform platform, SHARE_MEDIA media) {
        String targetUrl="http://www.cardshare.example/business_cards/m_share?id="+parentHolder.activity.cardId;
        String coverUrl=parentHolder.activity.coverUrl;
        // The image is built from the cover URL in the activity's context, so the share library
        // fetches the picture itself.
        UMImage image=new UMImage(parentHolder.activity, coverUrl);
        String intro=parentHolder.activity.intro;
        String userName=parentHolder.activity.userName;
        new ShareAction(parentHolder.activity).setPlatform(media).withTitle("视频名片—"+userName).withText(intro).withMedia(image).withTargetUrl(targetUrl).setCallback(parentHolder.activity.shareListener).share();
    }

}
