/*
 * Turns the server reply for one delivery record into the activity's header views and four stage
 * times, then rebuilds the step views. A missing value arrives as an empty string or as the text
 * "null", and each field is tested for both before use. On failure the reply's "msg" is shown as a
 * long toast. The loading dialog is closed first for every message.
 */
package com.sytadex.duishi.activities;

import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.sytadex.duishi.R;
import com.sytadex.lib.LZApp;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;
import java.util.Map;

class DeliveryRecordHandler implements LZApp.MessageCallback {

	final DeliveryRecordActivity activity;

	DeliveryRecordHandler(DeliveryRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onMessage(Message msg) {
		if (activity.dialog != null && activity.dialog.isShowing()) {
			activity.dialog.dismiss();
		}
		switch (msg.what) {
		case 1190:// 加载职位详情数据成功
			@SuppressWarnings("unchecked")
			Map<String, Object> userJDetail = (Map<String, Object>) msg.obj;
			// Every key read here must be present with a non-null value, because toString() is
			// called on each value directly.
			String logoUrl = userJDetail.get("photo_large").toString();
			String jobTopName = userJDetail.get("job").toString();
			String jobId = userJDetail.get("job_id").toString();
			String companyName = userJDetail.get("company").toString();
			String city = userJDetail.get("city").toString();
			String salary = userJDetail.get("salary").toString();
			String createdTime = userJDetail.get("created_at").toString();
			String companyViewTime = userJDetail
					.get("company_view_time").toString();
			String underInterviewTime = userJDetail
					.get("under_interview_time").toString();
			String interviewTime = userJDetail.get("interview_time")
					.toString();
			if (!TextUtils.isEmpty(logoUrl) && !logoUrl.equals("null")) {
				ImageLoader.getInstance().displayImage(logoUrl,
						activity.logoView);
			}
			if (!TextUtils.isEmpty(jobTopName)
					&& !jobTopName.equals("null")) {
				activity.deliveryTitleView.setText(jobTopName);
			}
			if (!TextUtils.isEmpty(jobId) && !jobId.equals("null")) {
				activity.jobId = jobId;
			}
			if (!TextUtils.isEmpty(companyName)
					&& !companyName.equals("null")) {
				// The label reads city, a slash, then company, e.g. city "Hangzhou" and company
				// "Acme" give "Hangzhou/Acme". Only the company value is tested before it is
				// shown.
				activity.nameView
						.setText(new StringBuilder().append(city)
								.append("/").append(companyName).toString());
			}
			if (!TextUtils.isEmpty(salary) && !salary.equals("null")) {
				// salary is an index into the salarie string array, not an amount: "2" shows the
				// array's third entry. It must parse as an int within the array's bounds.
				String[] salaryArray = activity.getResources()
						.getStringArray(R.array.salarie);
				activity.payView.setText(salaryArray[Integer
						.parseInt(salary)]);
			}
			// Each of the four stage fields ends up holding either the reply's time text or an
			// empty string, never null or the text "null".
			if (TextUtils.isEmpty(createdTime)
					|| createdTime.equals("null")) {
				activity.deliveryCreateTime = "";
			} else {
				activity.deliveryCreateTime = createdTime;
			}
			if (TextUtils.isEmpty(underInterviewTime)
					|| underInterviewTime.equals("null")) {
				activity.appointmentTime = "";
			} else {
				activity.appointmentTime = underInterviewTime;
			}
			if (TextUtils.isEmpty(companyViewTime)
					|| companyViewTime.equals("null")) {
				activity.resumeViewedTime = "";
			} else {
				activity.resumeViewedTime = companyViewTime;
			}
			if (TextUtils.isEmpty(interviewTime)
					|| interviewTime.equals("null")) {
				activity.startInterviewTime = "";
			} else {
				activity.startInterviewTime = interviewTime;
			}
			// buildStepList takes no arguments and is called only after all four stage times are
			// stored. Only the number of steps it returns is passed on to addStepViews.
			List<Map<String, Object>> steps = activity.buildStepList();
			activity.addStepViews(steps.size());
			break;
		case 1191:// 加载职位详情数据失败
			@SuppressWarnings("unchecked")
			Map<String, Object> error = (Map<String, Object>) msg.obj;
			activity.showToast((String) error.get("msg"),
					Toast.LENGTH_LONG);
		default:
			break;
		}
	}
	
}
