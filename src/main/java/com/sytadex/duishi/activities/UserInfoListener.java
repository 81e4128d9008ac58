/*
 * Fills OtherhHomepPageActivity's header from a user-info reply. On 160 it stores the map as
 * userInfo, sets the follow text and layout from has_followed, then shows the nickname, photo,
 * signature, fan and idol counts and identity. On 161 it closes the loading dialog and shows the
 * server's message.
 */
package com.sytadex.duishi.activities;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.sytadex.lib.LZApp;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Map;

class UserInfoListener implements LZApp.MessageCallback {

	final OtherhHomepPageActivity activity;
	
	UserInfoListener(OtherhHomepPageActivity activity){
		this.activity = activity;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void onMessage(Message msg) {
		switch (msg.what) {
		case 160:
			// Storing the map here lets the follow and unfollow listeners update has_followed in
			// this same map later.
			activity.userInfo = (Map<String, Object>) msg.obj;
			// Each key read below must be present, because toString on a missing value throws
			// NullPointerException.
			String nickName = activity.userInfo.get("nickname").toString();
			String headImage = activity.userInfo.get("photo_big").toString();
			String signature = activity.userInfo.get("signature").toString();
			String fansNum = activity.userInfo.get("fans_num").toString();
			String idolNum = activity.userInfo.get("idol_num").toString();
			String identity = activity.userInfo.get("identity").toString();
			// Boolean.valueOf gives true only for the text "true" in any letter case, so any other
			// value shows the follow button.
			activity.followed = Boolean.valueOf(activity.userInfo.get("has_followed").toString());
			if (activity.followed) {
				activity.followText.setText("取消关注");
				activity.followLayout.setVisibility(View.GONE);
			} else {
				activity.followText.setText("关注");
				activity.followLayout.setVisibility(View.VISIBLE);
			}
			
			// A value whose text is "null" counts as missing; for the nickname, the cell phone is
			// shown instead.
			if (!TextUtils.isEmpty(nickName) && !nickName.equals("null")) {
				activity.nameView.setText(nickName);
			} else {
				activity.nameView.setText(activity.userInfo.get("cell_phone").toString());
			}
			// Other missing fields leave the view's earlier text or image in place.
			if (!TextUtils.isEmpty(headImage) && !headImage.equals("null")) {
				ImageLoader.getInstance().displayImage(headImage, activity.headImage);
			}
			if (!TextUtils.isEmpty(signature) && !signature.equals("null")) {
				activity.signatureText.setText(signature);
			}
			if (!TextUtils.isEmpty(fansNum) && !fansNum.equals("null")) {
				activity.fansCountView.setText(fansNum);
			}
			if (!TextUtils.isEmpty(idolNum) && !idolNum.equals("null")) {
				activity.idolCountView.setText(idolNum);
			}
			if (!TextUtils.isEmpty(identity) && !identity.equals("null")) {
				activity.identityText.setText(identity);
			}
			break;
			
		case 161:
			if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
				activity.loadingDialog.dismiss();
			}
			Map<String, Object> errMap = (Map<String, Object>) msg.obj;
			activity.showToast((String) errMap.get("msg"), Toast.LENGTH_LONG);
			break;

		default:
			break;
		}

	}

}
