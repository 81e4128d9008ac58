/*
 * Opens WorkExperienceActivity in edit mode for the one work record this listener was built with,
 * passed under "workExperiencrInfo". That map must be Serializable at runtime, because it is cast
 * on each click. The reply comes back under REQUEST_CODE_EDIT_WORK_EXPERIENCE.
 */
package com.sytadex.duishi.activities;

import android.view.View;

import java.io.Serializable;
import java.util.Map;

class EditInterviewEditWorkClickListener  implements View.OnClickListener {
	
	final EditInterviewActivity activity;
	private final Map workInfoMap;
	
	EditInterviewEditWorkClickListener(EditInterviewActivity activity, Map workInfoMap) {
		this.activity = activity;
		this.workInfoMap = workInfoMap;
	}
	
	@Override
	public void onClick(View arg0) {
		activity.openActivityForResultWithExtras(WorkExperienceActivity.class,
				EditInterviewActivity.REQUEST_CODE_EDIT_WORK_EXPERIENCE, "type", "edit", "workExperiencrInfo",
				(Serializable) workInfoMap);
	}
	
}
