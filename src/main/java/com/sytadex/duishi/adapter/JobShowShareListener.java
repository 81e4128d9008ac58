/*
 * Reports the outcome of a job-show share back to the user: a short toast naming the platform on
 * success or on failure, and nothing when the user cancels. Each toast uses the context of the
 * adapter passed to the constructor.
 */
package com.sytadex.duishi.adapter;

import android.widget.Toast;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

class JobShowShareListener implements UMShareListener {
final JobShowClassifyAdapter jobShowAdapter;

	JobShowShareListener(JobShowClassifyAdapter jobShowClassifyAdapter){
		jobShowAdapter = jobShowClassifyAdapter;
	}
	@Override
	public void onResult(SHARE_MEDIA platform) {
		Toast.makeText(jobShowAdapter.moConText, platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
	}
	
	@Override
	public void onError(SHARE_MEDIA platform, Throwable t) {
		Toast.makeText(jobShowAdapter.moConText, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
	}
	
	@Override
	public void onCancel(SHARE_MEDIA platform) {
	} 

}
