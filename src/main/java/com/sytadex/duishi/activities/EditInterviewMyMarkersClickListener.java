/*
 * Opens MyMarkersActivity in edit mode and passes the activity's tagList under "taginfo". The list
 * is read at click time and must be Serializable at runtime because of the cast. The reply comes
 * back under REQUEST_CODE_MARKERS.
 */
package com.sytadex.duishi.activities;

import android.view.View;

import java.io.Serializable;

class EditInterviewMyMarkersClickListener  implements View.OnClickListener {
	
	final EditInterviewActivity activity;
	
	EditInterviewMyMarkersClickListener(EditInterviewActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View arg0) {
		activity.openActivityForResultWithExtras(MyMarkersActivity.class, EditInterviewActivity.REQUEST_CODE_MARKERS,
				"type", "edit", "taginfo",
				(Serializable) activity.tagList);
	}
	
}
