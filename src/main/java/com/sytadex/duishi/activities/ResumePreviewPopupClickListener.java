/*
 * Popup item click that queues message 3 on the activity's handler, which sends the not-fit
 * request, and then closes the popup window it was given.
 */
package com.sytadex.duishi.activities;

import android.view.View;
import android.widget.PopupWindow;

class ResumePreviewPopupClickListener implements View.OnClickListener {
	final ResumePreviewActivity owner;
    private final PopupWindow popupWindow;
    
    ResumePreviewPopupClickListener(ResumePreviewActivity activity, PopupWindow window) {
    	owner = activity;
    	popupWindow = window;
    }
    
    @Override
	public void onClick(View v) {
	    owner.handler.sendEmptyMessage(3);
	    popupWindow.dismiss();
	}
}
