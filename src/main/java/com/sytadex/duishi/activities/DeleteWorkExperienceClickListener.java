/*
 * Opens DeleteVideoCardDialog for a result with REQUEST_CODE_CONFIRM and the pair "delete",
 * "deleteWorkExperience". This listener itself deletes nothing.
 */
package com.sytadex.duishi.activities;

import android.view.View;

class DeleteWorkExperienceClickListener implements View.OnClickListener {
	final WorkExperienceActivity activity;
	
	DeleteWorkExperienceClickListener(WorkExperienceActivity activity){
		this.activity=activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.openActivityForResult(DeleteVideoCardDialog.class,
				WorkExperienceActivity.REQUEST_CODE_CONFIRM, "delete", "deleteWorkExperience");
		
	}
}
