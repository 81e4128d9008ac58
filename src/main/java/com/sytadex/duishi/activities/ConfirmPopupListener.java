package com.sytadex.duishi.activities;

import android.text.TextUtils;
import android.view.View;

class ConfirmPopupListener implements View.OnClickListener {
	final BasicInfoActivity activity;
	
	ConfirmPopupListener(BasicInfoActivity activity){
		this.activity=activity;
	}

	@Override
	public void onClick(View v) {
		// An empty pendingDegreeName keeps the previous text; the popup closes either way.
		if (!TextUtils.isEmpty(activity.pendingDegreeName)) {
			activity.levelView.setText(activity.pendingDegreeName);
		}
		activity.levelPopup.dismiss();
	}
}
