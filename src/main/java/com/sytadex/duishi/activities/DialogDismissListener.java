/*
 * Dismisses BasicInfoActivity's cityPopup on click without writing cityId into cityView, unlike
 * ConfirmSelectionListener.
 */
package com.sytadex.duishi.activities;

import android.view.View;

class DialogDismissListener implements View.OnClickListener {
	final BasicInfoActivity activity;
	
	DialogDismissListener(BasicInfoActivity activity){
		this.activity=activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.cityPopup.dismiss();
	}
}
