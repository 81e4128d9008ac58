/*
 * Checks membership before a job is created, and sends the create-job request only for members. On
 * code 900, a true "is_vip" calls JobApi.addJob with the session token, the activity's chosen ids
 * and the description text; a non-member gets the dialog closed and a notice. On code 901 the
 * dialog is closed and the server's "msg" text is shown.
 */
package com.sytadex.duishi.activities;

import android.os.Message;
import android.widget.Toast;

import com.sytadex.duishi.account.AccountPrefs;
import com.sytadex.duishi.api.JobApi;
import com.sytadex.lib.LZApp;

import java.util.Map;

class CreateJobVipCheckHandler implements LZApp.MessageCallback {
	
	final CreateJobActivity activity;
	
	CreateJobVipCheckHandler(CreateJobActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onMessage(Message msg) {
		switch (msg.what) {
			case 900:// 验证会员成功
				@SuppressWarnings("unchecked")
				Map<String, Object> data = (Map<String, Object>)msg.obj;
				boolean isVip = Boolean.valueOf(data.get("is_vip").toString());
				// The loading dialog is left open on this branch while the create-job request is
				// sent.
				if (isVip) {// 是会员
					// 创建职位
					JobApi.addJob(
							this.activity,
							AccountPrefs.getSessionToken(
									this.activity),
							this.activity.jobId,
							this.activity.degreeCode,
							this.activity.cityId,
							this.activity.salaryId,
							this.activity.degreeId,
							this.activity.workTimeId,
							this.activity.descriptionEdit.getText().toString());
				} else {// 不是会员
					if (this.activity.loadingDialog != null &&
							this.activity.loadingDialog.isShowing()) {
						this.activity.loadingDialog.dismiss();
					}
					this.activity.showToast("不是会员不能发布职位哦", Toast.LENGTH_SHORT);
				}
				break;
			case 901:// 验证会员状态失败
				// The error text is shown only when the dialog was showing.
				if (this.activity.loadingDialog != null &&
						this.activity.loadingDialog.isShowing()) {
					this.activity.loadingDialog.dismiss();
					@SuppressWarnings("unchecked")
					Map<String, Object> error = (Map<String, Object>)msg.obj;
					this.activity.showToast((String)error.get("msg"), Toast.LENGTH_LONG);
				}
				break;
		}
	}
	
}
