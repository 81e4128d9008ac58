/*
 * Opens TeachingExperienceActivity for a result with "type" set to "add" and no record attached.
 * Its reply comes back under REQUEST_CODE_TEACHING_EXPERIENCE.
 */
package com.sytadex.duishi.activities;

import android.view.View;

class EditInterviewAddTeachingClickListener implements View.OnClickListener {
	
	final EditInterviewActivity activity;
	
	EditInterviewAddTeachingClickListener(EditInterviewActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.openActivityForResultWithExtras(TeachingExperienceActivity.class,
				EditInterviewActivity.REQUEST_CODE_TEACHING_EXPERIENCE, "type", "add", null, null);
	}
	
}
