/*
 * Turns a fetched company record into the CompanyInfoActivity screen. On success it stores the
 * whole map, plus the derived id, URLs and favorite flag, on the activity. It may also request
 * that company's job list. Each text or image view is filled only when its value is present. On
 * failure it shows the server message. The collect and uncollect handlers later update the stored
 * companyInfo map in place, and the share board listener reads companyId and companyTag.
 */
package com.sytadex.duishi.activities;

import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.sytadex.duishi.R;
import com.sytadex.duishi.api.JobApi;
import com.sytadex.duishi.account.AccountPrefs;
import com.sytadex.lib.LZApp;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;
import java.util.Map;

/**
 * Message handler for the company info activity
 */
class CompanyInfoMessageHandler implements LZApp.MessageCallback {
    /**
     * Activity whose fields and views this handler fills.
     */
    final CompanyInfoActivity activity;

    /**
     * Create a message handler with given activity
     *
     * @param activity activity
     */
    CompanyInfoMessageHandler(CompanyInfoActivity activity) {
        this.activity = activity;
    }

    /**
     * Handle url get company info message
     *
     * @param msg message
     */
    @SuppressWarnings("unchecked")
    @Override
    public void onMessage(Message msg) {
        // dismiss the loading dialog
        if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }

        switch (msg.what) {
            case 660: // get company info success
                // The map is kept as it is. Every key read below with toString must be present,
                // because no null check precedes those calls.
                activity.companyInfo = (Map<String, Object>) msg.obj;
                activity.companyId = activity.companyInfo.get("id").toString();
                // The company's jobs are requested only when invitedMode is 1. The request uses
                // the companyId just stored and passes 20 as its last argument.
                if (activity.invitedMode == 1) {
                    JobApi.listJobsByCompany(activity,
                            AccountPrefs.getSessionToken(activity), null,
                            activity.companyId, null, 20);
                }
                // companyKey holds the video cover URL and companyTag the company photo URL; the
                // share board listener later uses companyTag as the share image.
                activity.companyKey = activity.companyInfo.get("video_cover").toString();
                activity.companyTag = activity.companyInfo.get("photo_normal").toString();
                String nameText = activity.companyInfo.get("name").toString();
                String locationText = activity.companyInfo.get("city").toString();
                String scaleText = activity.companyInfo.get("scale").toString();
                String contentText = activity.companyInfo.get("intro").toString();
                String addressText = activity.companyInfo.get("address").toString();
                String typeText = activity.companyInfo.get("job_type").toString();
                List<Map<String, Object>> tags = (List<Map<String, Object>>) activity.companyInfo.get("tags");
                activity.videoUrl = activity.companyInfo.get("video").toString();
                // Boolean.valueOf yields true only for the text "true" in any letter case. Any
                // other non-empty text, such as "1", therefore marks the company as not collected.
                String favoriteText = activity.companyInfo.get("has_collect").toString();
                //是否收藏
                if (!TextUtils.isEmpty(favoriteText)) {
                    activity.isFavorite = Boolean.valueOf(favoriteText);
                    if (activity.isFavorite) {
                        activity.favoriteButton.setImageResource(R.drawable.collection_for_homepage);
                    } else {
                        activity.favoriteButton.setImageResource(R.drawable.collection_for_jobshow);
                    }
                }
                // Each field is applied only when it is non-empty and not the literal "null", so a
                // missing value leaves that view untouched.
                if (!TextUtils.isEmpty(activity.companyKey) && !activity.companyKey.equals("null")) {
                    ImageLoader.getInstance().displayImage(activity.companyKey, activity.videoCover);
                }
                if (!TextUtils.isEmpty(activity.companyTag) && !activity.companyTag.equals("null")) {
                    ImageLoader.getInstance().displayImage(activity.companyTag, activity.logoImage);
                    activity.logoImage.setContentDescription(activity.companyTag);
                }
                if (!TextUtils.isEmpty(nameText) && !nameText.equals("null")) {
                    activity.nameText.setText(nameText);
                }
                if (!TextUtils.isEmpty(locationText) && !locationText.equals("null")) {
                    activity.locationText.setText(locationText);
                }
                if (!TextUtils.isEmpty(typeText) && !typeText.equals("null")) {
                    activity.industryText.setText(typeText);
                }
                if (!TextUtils.isEmpty(scaleText) && !scaleText.equals("null")) {
                    // scale is an index into the scale string array, so it must be numeric text
                    // within its bounds; e.g. "2" shows "/" followed by the third entry.
                    String[] jobScaleNames = activity.getResources().getStringArray(R.array.scale);
                    activity.scaleText.setText("/" + jobScaleNames[Integer.parseInt(scaleText)]);
                }
                if (!TextUtils.isEmpty(contentText) && !contentText.equals("null")) {
                    activity.contentText.setText(contentText);
                }
                if (!TextUtils.isEmpty(addressText) && !addressText.equals("null")) {
                    activity.addressText.setText(addressText);
                }
                // tags is read with a cast rather than toString, so a missing tags entry is
                // allowed and simply shows no tags.
                if (tags != null) {
                    activity.showTags(tags);
                }
                break;
            case 661: // get company info error
                Map<String, Object> obj = (Map<String, Object>) msg.obj;
                // Failure carries a map whose "msg" text is shown as a long toast.
                activity.showToast((String) obj.get("msg"), Toast.LENGTH_LONG);
                break;
        }
    }
}
