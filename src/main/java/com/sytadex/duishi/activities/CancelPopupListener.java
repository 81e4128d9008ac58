/*
 * Closes BasicInfoActivity's levelPopup on click without writing pendingDegreeName into levelView,
 * unlike ConfirmPopupListener.
 */
package com.sytadex.duishi.activities;

import android.view.View;

class CancelPopupListener implements View.OnClickListener {
	final BasicInfoActivity activity;
	
	CancelPopupListener(BasicInfoActivity activity){
		this.activity=activity;
	}
	@Override
	public void onClick(View v) {
		activity.levelPopup.dismiss();
	}
}
