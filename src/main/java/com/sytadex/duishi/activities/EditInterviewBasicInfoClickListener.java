/*
 * Opens BasicInfoActivity for a result in edit mode and passes the activity's infoValues under
 * "userinfo". That field is read at click time, and the reply comes back under
 * REQUEST_CODE_BASIC_INFO.
 */
package com.sytadex.duishi.activities;

import android.view.View;

class EditInterviewBasicInfoClickListener  implements View.OnClickListener {
	
	final EditInterviewActivity activity;
	
	EditInterviewBasicInfoClickListener(EditInterviewActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View arg0) {
		activity.openActivityForResultWithExtras(BasicInfoActivity.class, EditInterviewActivity.REQUEST_CODE_BASIC_INFO,
				"type", "edit", "userinfo", activity.infoValues);
	}
}
