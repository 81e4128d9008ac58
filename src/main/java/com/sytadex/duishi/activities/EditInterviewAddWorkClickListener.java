/*
 * Opens WorkExperienceActivity for a result with "type" set to "add" and no record attached. Its
 * reply comes back under REQUEST_CODE_WORK_EXPERIENCE.
 */
package com.sytadex.duishi.activities;

import android.view.View;

class EditInterviewAddWorkClickListener implements View.OnClickListener {
	
	final EditInterviewActivity activity;
	
	EditInterviewAddWorkClickListener(EditInterviewActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.openActivityForResultWithExtras(WorkExperienceActivity.class,
				EditInterviewActivity.REQUEST_CODE_WORK_EXPERIENCE, "type", "add", null, null);
	}

}
