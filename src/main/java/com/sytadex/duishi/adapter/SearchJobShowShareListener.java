/*
 * Reports the outcome of a share started from the job-show search list as a short toast naming the
 * platform, for success, failure or cancellation. Each toast uses the context of the adapter
 * passed to the constructor.
 */
package com.sytadex.duishi.adapter;

import android.widget.Toast;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

class SearchJobShowShareListener implements UMShareListener {
final SearchJobShowAdapter searchAdapter;

	SearchJobShowShareListener(SearchJobShowAdapter searchJobShowAdapter){
		searchAdapter = searchJobShowAdapter;
	}
	@Override
	public void onResult(SHARE_MEDIA platform) {
		Toast.makeText(searchAdapter.moConText, platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
	}
	
	@Override
	public void onError(SHARE_MEDIA platform, Throwable t) {
		Toast.makeText(searchAdapter.moConText, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
	}
	
	@Override
	public void onCancel(SHARE_MEDIA platform) {
		 Toast.makeText(searchAdapter.moConText,platform + " 分享取消了",Toast.LENGTH_SHORT).show();
	} 

}
