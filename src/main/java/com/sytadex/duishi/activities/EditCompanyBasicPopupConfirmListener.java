package com.sytadex.duishi.activities;

import android.text.TextUtils;
import android.view.View;
import android.widget.PopupWindow;

class EditCompanyBasicPopupConfirmListener implements View.OnClickListener {

	final EditCompanyBasicActivity activity;
	private final int mode;
	private final PopupWindow popupWindow;
	
	EditCompanyBasicPopupConfirmListener(EditCompanyBasicActivity activity, int mode, PopupWindow popupWindow) {
		this.activity = activity;
		this.mode = mode;
		this.popupWindow = popupWindow;
	}
	
	@Override
	public void onClick(View v) {
		// Mode 1 applies the pending scale name and id and mode 2 the city name. An empty pending
		// name leaves the field as it was. The popup closes in every mode.
		switch (mode) {
		case 1:
			if (!TextUtils.isEmpty(activity.pendingScaleName)) {
				activity.scaleView.setText(activity.pendingScaleName);
				activity.scaleId = activity.pendingScaleId;
			}
			break;
		case 2:
			if (!TextUtils.isEmpty(activity.pendingCityName)) {
				activity.cityView.setText(activity.pendingCityName);
			}
			break;
		default:
			break;
		}
		popupWindow.dismiss();
	}
	
}
