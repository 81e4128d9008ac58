/*
 * Loads the company profile reply into EditCompanyInfoActivity. It first copies the reply fields
 * onto activity state, then shows either filled content or an "add" layout for each section:
 * video, basic info, address, intro and tags. Values arrive as strings, where a missing one reads
 * as empty or "null", and each section tests for both. The status value decides whether the edit
 * links for basic info, address and intro are shown. On failure the reply's "msg" is shown as a
 * long toast.
 */
package com.sytadex.duishi.activities;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.sytadex.duishi.R;
import com.sytadex.lib.LZApp;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;
import java.util.Map;

class EditCompanyInfoHandler implements LZApp.MessageCallback {

	final EditCompanyInfoActivity activity;

	EditCompanyInfoHandler(EditCompanyInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onMessage(Message msg) {
		if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
			activity.loadingDialog.dismiss();
		}
		switch (msg.what) {
		case 660:// 获取企业信息数据成功
			@SuppressWarnings("unchecked")
			Map<String, Object> info = (Map<String, Object>) msg.obj;
			// status and scale must parse as ints. Every key read here must also be present,
			// because toString() is called on each value directly.
			int status = Integer.parseInt(info.get("status").toString());
			String videoCover = info.get("video_cover").toString();
			activity.videoUrl = info.get("video").toString();
			activity.videoStatus = info.get("video_status").toString();
			// Field names differ from the keys they hold: coverUrl takes "name", videoId takes
			// "job_type" and companyAddressDetail takes "city". The checks and labels below use
			// them in that sense.
			activity.coverUrl = info.get("name").toString();
			String tradeName = info.get("firm").toString();
			activity.videoId = info.get("job_type").toString();
			activity.companyAddressDetail = info.get("city").toString();
			activity.scaleId = Integer.parseInt(info.get("scale").toString());
			activity.companyAddress = info.get("address").toString();
			activity.latitude = info.get("lat").toString();
			activity.longitude = info.get("lng").toString();
			activity.introValue = info.get("intro").toString();
			// tags must be a list of maps. A missing key leaves tagItems null, which the tag
			// section below treats as having no tags.
			activity.tagItems = (List<Map<String, Object>>) info.get("tags");
			if (!TextUtils.isEmpty(videoCover) && !videoCover.equals("null")) {
				ImageLoader.getInstance().displayImage(videoCover,
						activity.coverImage);
				activity.videoContent.setVisibility(View.VISIBLE);
				activity.addVideoLayout.setVisibility(View.GONE);
			} else {
				activity.videoContent.setVisibility(View.GONE);
				activity.addVideoLayout.setVisibility(View.VISIBLE);
			}
			// The basic section counts as empty only when all four of name, city, firm and
			// job_type are empty or "null". A single filled value is enough to show the content
			// view.
			if ((TextUtils.isEmpty(activity.coverUrl) || activity.coverUrl
					.equals("null"))
					&& (TextUtils.isEmpty(activity.companyAddressDetail) || activity.companyAddressDetail
							.equals("null"))
					&& (TextUtils.isEmpty(tradeName) || tradeName
							.equals("null"))
					&& (TextUtils.isEmpty(activity.videoId) || activity.videoId
							.equals("null"))) {
				activity.basicContent.setVisibility(View.GONE);
				activity.addBasicLayout.setVisibility(View.VISIBLE);
				activity.basicEditText.setVisibility(View.GONE);
			} else {
				if (!TextUtils.isEmpty(activity.coverUrl)
						&& !activity.coverUrl.equals("null")) {
					activity.basicName.setText(activity.coverUrl);
				}
				if (!TextUtils.isEmpty(tradeName) && !tradeName.equals("null")) {
					activity.basicTradeName.setText(tradeName);
				}
				if (!TextUtils.isEmpty(activity.companyAddressDetail)
						&& !activity.companyAddressDetail.equals("null")) {
					activity.basicCity.setText(activity.companyAddressDetail);
					// city_id and job_type_id are read only when their label value is present, so
					// a reply without a city does not need a parsable city_id.
					activity.cityId = Integer.parseInt(info.get("city_id")
							.toString());
				}
				if (!TextUtils.isEmpty(activity.videoId)
						&& !activity.videoId.equals("null")) {
					activity.basicType.setText(activity.videoId);
					activity.jobTypeId = info.get("job_type_id").toString();
				}
				String[] scaleArray = activity.getResources().getStringArray(
						R.array.scale);
				// scaleId indexes the scale string array, e.g. 0 shows its first entry. The array
				// must hold an entry at that index.
				activity.basicScale.setText(scaleArray[activity.scaleId]);
				activity.basicContent.setVisibility(View.VISIBLE);
				activity.addBasicLayout.setVisibility(View.GONE);
				// Status 0 or 3 shows the edit link, and any other status hides it, e.g. status 1
				// leaves the content read-only. The address and intro sections below follow the
				// same rule.
				if (status == 0 || status == 3) {
					activity.basicEditText.setVisibility(View.VISIBLE);
				} else {
					activity.basicEditText.setVisibility(View.GONE);
				}
			}
			if (TextUtils.isEmpty(activity.companyAddress)
					|| activity.companyAddress.equals("null")) {
				activity.addressContent.setVisibility(View.GONE);
				activity.addAddressLayout.setVisibility(View.VISIBLE);
				activity.addressEditText.setVisibility(View.GONE);
			} else {
				activity.addressText.setText(activity.companyAddress);
				activity.addressContent.setVisibility(View.VISIBLE);
				activity.addAddressLayout.setVisibility(View.GONE);
				if (status == 0 || status == 3) {
					activity.addressEditText.setVisibility(View.VISIBLE);
				} else {
					activity.addressEditText.setVisibility(View.GONE);
				}
			}
			if (TextUtils.isEmpty(activity.introValue)
					|| activity.introValue.equals("null")) {
				activity.introContent.setVisibility(View.GONE);
				activity.addIntroLayout.setVisibility(View.VISIBLE);
				activity.introEditText.setVisibility(View.GONE);
			} else {
				activity.introText.setText(activity.introValue);
				activity.introContent.setVisibility(View.VISIBLE);
				activity.addIntroLayout.setVisibility(View.GONE);
				if (status == 0 || status == 3) {
					activity.introEditText.setVisibility(View.VISIBLE);
				} else {
					activity.introEditText.setVisibility(View.GONE);
				}
			}
			// When present, video_status must parse as an int. Values 1–3 read as under review, 4
			// as rejected with the reason message shown, and 5–7 as passed. Any other number
			// leaves the text unchanged.
			if (!TextUtils.isEmpty(activity.videoStatus)
					&& !activity.videoStatus.equals("null")) {
				switch (Integer.parseInt(activity.videoStatus)) {
				case 1:
				case 2:
				case 3:
					activity.noPassText.setText("视频审核中");
					activity.noPassMsg.setVisibility(View.GONE);
					break;
				case 4:
					activity.noPassText.setText("审核未通过");
					activity.noPassMsg.setVisibility(View.VISIBLE);
					break;
				case 5:
				case 6:
				case 7:
					activity.noPassText.setText("视频审核通过");
					activity.noPassMsg.setVisibility(View.GONE);
					break;
				}
			}
			// Unlike the other sections, the tag edit link is shown whenever tags exist, whatever
			// the status.
			if (activity.tagItems == null || activity.tagItems.size() <= 0) {
				activity.tagsScroll.setVisibility(View.GONE);
				activity.addTagsLayout.setVisibility(View.VISIBLE);
				activity.tagsEditText.setVisibility(View.GONE);
			} else {
				activity.renderTags(activity.tagItems);
				activity.tagsScroll.setVisibility(View.VISIBLE);
				activity.addTagsLayout.setVisibility(View.GONE);
				activity.tagsEditText.setVisibility(View.VISIBLE);
			}
			break;
		case 661:// 获取企业基本信息失败
			@SuppressWarnings("unchecked")
			Map<String, Object> error = (Map<String, Object>) msg.obj;
			activity.showToast((String) error.get("msg"), Toast.LENGTH_LONG);
		default:
			break;
		}
	}
	
}
