/*
 * Applies the company authentication record fetched for CompanyAuthentication. After closing the
 * loading dialog, a success message stores the status and both photo paths on the activity. It
 * then sets the hint, image and phone views to match that status. A failure message shows the
 * server's text in a toast. authStatus and the paths are activity fields, so their values outlive
 * this call.
 */
package com.sytadex.duishi.activities;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.sytadex.lib.LZApp;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Map;

/**
 * Message handler for the company authentication activity
 */
class CompanyAuthMessageHandler implements LZApp.MessageCallback {
    /**
     * Activity whose status, photo paths and views are updated here.
     */
    final CompanyAuthentication activity;

    /**
     * Create a message handler with given activity
     *
     * @param activity activity
     */
    CompanyAuthMessageHandler(CompanyAuthentication activity) {
        this.activity = activity;
    }

    /**
     * Handle url get auth message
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
            case 860:// get auth success
                // The status, license, certificate and telephone entries must all be present,
                // since toString is called on each value; status must also be numeric text.
                Map<String, Object> auth_data = (Map<String, Object>) msg.obj;
                activity.authStatus = Integer.parseInt(auth_data.get("status").toString());
                activity.licensePhotoPath = auth_data.get("license").toString();
                activity.orgCodePhotoPath = auth_data.get("certificate").toString();
                String mobile_num = auth_data.get("telephone").toString();

                // For statuses 0 and 3, all four hints are shown and both stored paths are reset
                // to empty, discarding the server values. For 1 and 2, the stored photos are
                // displayed. Any other status changes no view.
                switch (activity.authStatus) {
                    case 0:
                    case 3:
                        activity.licenseHintIcon.setVisibility(View.VISIBLE);
                        activity.licenseHint.setVisibility(View.VISIBLE);
                        activity.orgCodeHintIcon.setVisibility(View.VISIBLE);
                        activity.orgCodeHint.setVisibility(View.VISIBLE);
                        activity.licensePhotoPath = "";
                        activity.orgCodePhotoPath = "";
                        break;
                    case 1: //审核中
                    case 2:
                        // A path counts as present only if it is non-empty and not the literal
                        // text "null". In that case the image is loaded and its hint hidden;
                        // otherwise the hint is shown.
                        if (!TextUtils.isEmpty(activity.licensePhotoPath) && !activity.licensePhotoPath.equals("null")) {
                            ImageLoader.getInstance().displayImage(activity.licensePhotoPath, activity.licenseImage);
                            activity.licenseHintIcon.setVisibility(View.GONE);
                            activity.licenseHint.setVisibility(View.GONE);
                        } else {
                            activity.licenseHintIcon.setVisibility(View.VISIBLE);
                            activity.licenseHint.setVisibility(View.VISIBLE);
                        }
                        if (!TextUtils.isEmpty(activity.orgCodePhotoPath) && !activity.orgCodePhotoPath.equals("null")) {
                            ImageLoader.getInstance().displayImage(activity.orgCodePhotoPath, activity.orgCodeImage);
                            activity.orgCodeHintIcon.setVisibility(View.GONE);
                            activity.orgCodeHint.setVisibility(View.GONE);
                        } else {
                            activity.orgCodeHintIcon.setVisibility(View.VISIBLE);
                            activity.orgCodeHint.setVisibility(View.VISIBLE);
                        }
                        // A present phone number is filled in and the field is disabled so it
                        // cannot be edited; a missing one leaves the field as it is.
                        if (!TextUtils.isEmpty(mobile_num) && !mobile_num.equals("null")) {
                            activity.phoneEdit.setText(mobile_num);
                            activity.phoneEdit.setEnabled(false);
                        }
                        break;
                }
                break;
            case 861: // get auth error
                // The failure object is a map whose "msg" text is shown as a long toast.
                Map<String, Object> obj = (Map<String, Object>) msg.obj;
                activity.showToast((String) obj.get("msg"), Toast.LENGTH_LONG);
                break;
        }
    }
}
