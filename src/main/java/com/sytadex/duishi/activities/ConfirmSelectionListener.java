/*
 * On confirm, writes BasicInfoActivity's cityId into cityView when it is non-empty, then dismisses
 * cityPopup either way, so an empty cityId leaves the old text.
 */
package com.sytadex.duishi.activities;

import android.text.TextUtils;
import android.view.View;

class ConfirmSelectionListener implements View.OnClickListener {
	final BasicInfoActivity activity;
	
	ConfirmSelectionListener(BasicInfoActivity activity){
		this.activity=activity;
	}
	
	@Override
	public void onClick(View v) {
		if (!TextUtils.isEmpty(activity.cityId)) {
			activity.cityView.setText(activity.cityId);
		}
		activity.cityPopup.dismiss();
	}
}
