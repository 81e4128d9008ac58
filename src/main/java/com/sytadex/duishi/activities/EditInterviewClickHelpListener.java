/*
 * Opens ClickHelpActivity for a result with no extras. Its reply comes back under
 * REQUEST_CODE_RECORD_VIDEO, the same code the video-recording screen uses.
 */
package com.sytadex.duishi.activities;

import android.view.View;

class EditInterviewClickHelpListener  implements View.OnClickListener {
	
	final EditInterviewActivity activity;
	
	EditInterviewClickHelpListener(EditInterviewActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View arg0) {
		activity.openActivityForResult(ClickHelpActivity.class, EditInterviewActivity.REQUEST_CODE_RECORD_VIDEO, null, null);
	}
}
