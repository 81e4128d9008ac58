/*
 * Opens JobIntentionActivity in edit mode and passes the intention map this listener was built
 * with under "intentionInfo". The same map is sent on every click, and the reply comes back under
 * REQUEST_CODE_JOB_INTENTION.
 */
package com.sytadex.duishi.activities;

import android.view.View;

import java.util.HashMap;

class EditInterviewIntentionClickListener  implements View.OnClickListener {
	
	final EditInterviewActivity activity;
	private final HashMap intentionMap;
	
	EditInterviewIntentionClickListener(EditInterviewActivity activity, HashMap intentionMap) {
		this.activity = activity;
		this.intentionMap = intentionMap;
	}
	
	@Override
	public void onClick(View arg0) {
		activity.openActivityForResultWithExtras(JobIntentionActivity.class,
				EditInterviewActivity.REQUEST_CODE_JOB_INTENTION, "type", "edit", "intentionInfo", intentionMap);
	}
	
}
