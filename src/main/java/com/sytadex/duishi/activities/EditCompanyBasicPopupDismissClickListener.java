/*
 * Cancel-style click listener: it only dismisses the popup it was given and applies nothing to the
 * form, unlike the confirm listener.
 */
package com.sytadex.duishi.activities;

import android.view.View;
import android.widget.PopupWindow;

class EditCompanyBasicPopupDismissClickListener implements View.OnClickListener {

	final EditCompanyBasicActivity activity;
	private final PopupWindow popupWindow;
	
	EditCompanyBasicPopupDismissClickListener(EditCompanyBasicActivity activity, PopupWindow popupWindow) {
		this.activity = activity;
		this.popupWindow = popupWindow;
	}
	
	@Override
	public void onClick(View v) {
		popupWindow.dismiss();
	}
	
}
