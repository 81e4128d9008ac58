/*
 * Handles the reply for an uploaded video in SelectCoverActivity. Code 620 saves the reply's
 * "transcoding_task_id" in the activity and sends one follow-up JobApi request picked by
 * recordType, using that id and the activity's fields. On 620 the dialog is left open while that
 * request runs. Code 621 closes the dialog and shows the reply's "msg".
 */
package com.sytadex.duishi.activities;

import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.sytadex.duishi.account.AccountPrefs;
import com.sytadex.duishi.api.JobApi;
import com.sytadex.lib.LZApp;

import java.util.Map;

/**
 * 视频上传完成返回的处理器，按录制类型继续提交
 * 
 */
class CoverSubmitHandler implements LZApp.MessageCallback {

	final SelectCoverActivity activity;

	CoverSubmitHandler(SelectCoverActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onMessage(Message msg) {
		switch (msg.what) {
		case 620:
			Map result = (Map) msg.obj;
			// 视频转码任务id
			activity.transcodingTaskId = result.get("transcoding_task_id").toString();
			// recordType picks the request: 0 setResumeVideo, 1 addJobShow with desc and tagId, 2
			// setCompanyVideo, 3 createBusinessCard, 4 editBusinessCard. -1 or any other value
			// sends nothing, and types 0 to 3 also need a non-empty coverPath.
			if (activity.recordType != -1) {
				if (activity.recordType == 0) {
					if (!TextUtils.isEmpty(activity.coverPath)) {
						JobApi.setResumeVideo(activity, AccountPrefs.getSessionToken(activity), activity.transcodingTaskId, activity.coverPath);
					}
				}
				if (activity.recordType == 1) {
					if (!TextUtils.isEmpty(activity.coverPath)) {
						JobApi.addJobShow(activity, AccountPrefs.getSessionToken(activity), activity.desc, activity.coverPath, String.valueOf(activity.tagId), activity.transcodingTaskId);
					}
				}
				if (activity.recordType == 2) {
					if (!TextUtils.isEmpty(activity.coverPath)) {
						JobApi.setCompanyVideo(activity, AccountPrefs.getSessionToken(activity), activity.transcodingTaskId, activity.coverPath);
					}
				}
				if (activity.recordType == 3) {
					if (!TextUtils.isEmpty(activity.coverPath)) {
						JobApi.createBusinessCard(activity, AccountPrefs.getSessionToken(activity), activity.title, activity.intro, activity.transcodingTaskId, activity.coverPath, activity.name, activity.telephone, activity.email, activity.company, activity.address);
					}
				}
				// Type 4 is sent without checking coverPath, so it goes out even when coverPath is
				// empty.
				if (activity.recordType == 4) {

					JobApi.editBusinessCard(activity, AccountPrefs.getSessionToken(activity), activity.title, activity.intro, activity.transcodingTaskId, activity.coverPath, activity.name, activity.telephone, activity.email, activity.company, activity.address);

				}
			}
			break;
		case 621:
			if (activity.dialog != null && activity.dialog.isShowing()) {
				activity.dialog.dismiss();
			}
			Map map = (Map) msg.obj;
			activity.showToast((String) map.get("msg"), Toast.LENGTH_LONG);
			break;
		}
	}

}
