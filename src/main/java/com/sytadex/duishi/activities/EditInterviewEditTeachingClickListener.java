/*
 * Opens TeachingExperienceActivity in edit mode for the one education record this listener was
 * built with, passed under "EduExperiencrInfo". That map must be Serializable at runtime, because
 * it is cast on each click. The reply comes back under REQUEST_CODE_EDIT_TEACHING_EXPERIENCE.
 */
package com.sytadex.duishi.activities;

import android.view.View;

import java.io.Serializable;
import java.util.Map;

class EditInterviewEditTeachingClickListener  implements View.OnClickListener {
	
	final EditInterviewActivity activity;
	private final Map eduInfoMap;
	
	EditInterviewEditTeachingClickListener(EditInterviewActivity activity, Map eduInfoMap) {
		this.activity = activity;
		this.eduInfoMap = eduInfoMap;
	}
	
	@Override
	public void onClick(View arg0) {
		activity.openActivityForResultWithExtras(TeachingExperienceActivity.class,
				EditInterviewActivity.REQUEST_CODE_EDIT_TEACHING_EXPERIENCE, "type", "edit", "EduExperiencrInfo",
				(Serializable) eduInfoMap);
	}
	
}
