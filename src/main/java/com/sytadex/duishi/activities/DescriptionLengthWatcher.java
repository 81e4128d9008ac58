/*
 * Warns through a toast when WorkExperienceActivity's description passes 300 characters. Of the
 * three callbacks, only onTextChanged acts.
 */
package com.sytadex.duishi.activities;

import android.text.Editable;
import android.text.TextWatcher;

class DescriptionLengthWatcher implements TextWatcher {
	final WorkExperienceActivity activity;
	
	DescriptionLengthWatcher(WorkExperienceActivity activity){
		this.activity=activity;
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before,
			int count) {
		// Nothing is trimmed, so each edit that leaves more than 300 characters toasts again,
		// while exactly 300 passes.
		if(activity.descriptionEt.getText().toString().length()>300){
			activity.showToast("抱歉，工作描述内容不能太长！", 0);
		}
	}
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}
	
	@Override
	public void afterTextChanged(Editable s) {
	}
}
