/*
 * Handles the avatar upload reply for PersionalInfoActivity. It closes the loading dialog, then on
 * 200 broadcasts the MineFragment action so that its receivers can refresh and shows the photo
 * from photoPath. On 201 it shows the server's message.
 */
package com.sytadex.duishi.activities;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Message;
import android.widget.Toast;

import com.sytadex.lib.LZApp;

import java.util.Map;

class PersonalInfoListener implements LZApp.MessageCallback {

	final PersionalInfoActivity activity;

	PersonalInfoListener(PersionalInfoActivity activity) {
		this.activity  = activity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onMessage(Message msg) {
		if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
			activity.loadingDialog.dismiss();
		}
		
		switch (msg.what) {
		case 200://上传头像成功
			Intent intent = new Intent("com.sytadex.duishi.fragment.MineFragment");
			activity.sendBroadcast(intent);
			// The bitmap is decoded from the local file at photoPath, not downloaded.
			activity.photoView.setImageBitmap(BitmapFactory.decodeFile(activity.photoPath));
			break;

		case 201://上传头像失败
			Map<String, Object> map = (Map<String, Object>) msg.obj;
			activity.showToast((String) map.get("msg"), Toast.LENGTH_LONG);
			break;

		default:
			break;
		}
	}

}
