/*
 * Handles the delete reply on the detail screen. After the progress dialog is closed, message 490
 * broadcasts the classify activity's action, sets result 1001, shows a short toast and finishes
 * the activity, while 491 shows the failure msg as a long toast and keeps the screen open.
 */
package com.sytadex.duishi.activities;

import android.content.Intent;
import android.os.Message;
import android.widget.Toast;

import com.sytadex.lib.LZApp;

import java.util.Map;

class InfoDeleteHandler implements LZApp.MessageCallback {
    final JobShowInfoActivity activity;

    InfoDeleteHandler(JobShowInfoActivity activity) {
        this.activity = activity;
    }

    @SuppressWarnings("unchecked")
	@Override
    public void onMessage(Message msg) {
    	if (activity.progressDialog != null && activity.progressDialog.isShowing())
    		activity.progressDialog.dismiss();
    	switch (msg.what) {
		case 490:
			//更新列表
			Intent updateShowList = new Intent("com.sytadex.duishi.activities.JobShowClassifyActivity");
			activity.sendBroadcast(updateShowList);
			// The result must be set before finish so the caller receives 1001.
			activity.setResult(1001);
			//提示删除成功
			activity.showToast("职秀已删除", Toast.LENGTH_SHORT);
			//退出当前界面
			activity.finish();
			break;
		case 491:
			Map<String,Object> failInfo = (Map<String,Object>) msg.obj;
			activity.showToast((String) failInfo.get("msg"),
					Toast.LENGTH_LONG);
			break;
		}
    }
}
