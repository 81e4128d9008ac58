/*
 * Receives the detail of one job show. After the progress dialog is closed, message 1370 stores
 * the returned map in jobShowInfo and passes it to fillJobShow, while 1371 shows the failure msg
 * as a long toast.
 */
package com.sytadex.duishi.activities;

import android.os.Message;
import android.widget.Toast;

import com.sytadex.lib.LZApp;

import java.util.Map;

class InfoDetailHandler implements LZApp.MessageCallback {
    final JobShowInfoActivity activity;

    InfoDetailHandler(JobShowInfoActivity activity) {
        this.activity = activity;
    }

    @SuppressWarnings("unchecked")
	@Override
    public void onMessage(Message msg) {
    	if (activity.progressDialog != null && activity.progressDialog.isShowing())
    		activity.progressDialog.dismiss();
    	switch (msg.what) {
		case 1370:
			Map<String,Object> jobShowInfo = (Map<String,Object>) msg.obj;
			// The map is kept on the activity as well as used to fill the views, so later steps
			// can read it.
			activity.jobShowInfo = jobShowInfo;
			activity.fillJobShow(jobShowInfo);
			break;
		case 1371:
			Map<String,Object> failInfo = (Map<String,Object>) msg.obj;
			activity.showToast((String) failInfo.get("msg"),
					Toast.LENGTH_LONG);
			break;
		}
    	
    }
}
