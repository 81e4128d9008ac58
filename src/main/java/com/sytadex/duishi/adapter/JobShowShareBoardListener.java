package com.sytadex.duishi.adapter;

import android.app.Activity;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

/**
 * Runs when a platform is picked on the share board. It builds the share from the tapped row's
 * show.
 */
class JobShowShareBoardListener implements ShareBoardlistener {
final JobShowClassifyAdapter.ShareClickListener shareClickListener;

	JobShowShareBoardListener(JobShowClassifyAdapter.ShareClickListener shareClickListener2){
		shareClickListener = shareClickListener2;
	}
	@Override
	public void onclick(SnsPlatform snsPlatform,SHARE_MEDIA share_media){
		// The shared link carries the tapped show's id as its id parameter.
		String url = "http://www.share-host.example/job_shows/m_share?id="+shareClickListener.map.get("id");
		String imgUrl = (String) shareClickListener.map.get("video_cover");
		UMImage image = new UMImage(shareClickListener.jobShowAdapter.moConText,imgUrl);
		String text = (String) shareClickListener.map.get("desc");
		String title = (String) shareClickListener.map.get("user");
		// moConText must be an Activity, or this cast throws ClassCastException. The title gets
		// the "职秀—" prefix, so a name "X" becomes "职秀—X".
		new ShareAction((Activity) shareClickListener.jobShowAdapter.moConText).setPlatform(share_media).withTitle("职秀—"+title)
		.withText(text).withMedia(image).withTargetUrl(url)
		.setCallback(shareClickListener.jobShowAdapter.umShareListener).share();}
}
