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
class SearchJobShowShareBoardListener implements ShareBoardlistener {
final SearchJobShowAdapter.ShareClickListener shareClickListener;

	SearchJobShowShareBoardListener(SearchJobShowAdapter.ShareClickListener shareClickListener2){
		shareClickListener = shareClickListener2;
	}
	@Override
	public void onclick(SnsPlatform snsPlatform,SHARE_MEDIA share_media){
		// The shared link carries the tapped show's id as its id parameter.
		String url = "http://www.share-host.example/job_shows/m_share?id="+shareClickListener._item.get("id");
		String imgUrl = (String) shareClickListener._item.get("video_cover");
		UMImage image = new UMImage(shareClickListener.searchAdapter.moConText,imgUrl);
		String text = (String) shareClickListener._item.get("desc");
		String title = (String) shareClickListener._item.get("user");
		// moConText must be an Activity, or this cast throws ClassCastException. The title gets
		// the "职秀—" prefix, so a name "X" becomes "职秀—X".
		new ShareAction((Activity) shareClickListener.searchAdapter.moConText).setPlatform(share_media).withTitle("职秀—"+title)
		.withText(text).withMedia(image).withTargetUrl(url)
		.setCallback(shareClickListener.searchAdapter.umShareListener).share();}
}
