/*
 * Handles the step-one registration reply. On 110 it reads the phone and code inputs and builds a
 * map of the reply's register_id, the activity's userType and the phone. It then opens
 * RegisterStepTwoActivity for a result, with that map under register_info. On 111 it shows the
 * server's message.
 */
package com.sytadex.duishi.activities;

import android.os.Message;
import android.widget.Toast;

import com.sytadex.lib.LZApp;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

class RegisterInfoListener implements LZApp.MessageCallback {
	
	final RegisterStepOneActivity activity;
	
	RegisterInfoListener(RegisterStepOneActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onMessage(Message msg) {
		
		if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
			activity.loadingDialog.dismiss();
		}
		
		switch (msg.what) {
		case 110:
			// 填写个人信息
			activity.phone = activity.phoneEdit.getText().toString().trim();
			activity.code = activity.codeEdit.getText().toString().trim();
			Map<String, Object> userInfoMap = (Map<String, Object>) msg.obj;
			Map<String, Object> submitMap = new HashMap<String, Object>();
			submitMap.put("register_id", (String) userInfoMap.get("register_id"));
			submitMap.put("user_type", activity.userType);
			submitMap.put("cell_phone", activity.phone);
			// Starting with REQUEST_STEP_TWO lets the activity's result handling match the result
			// that step two sends back.
			activity.openActivityForResult(RegisterStepTwoActivity.class, RegisterStepOneActivity.REQUEST_STEP_TWO, "register_info", (Serializable) submitMap);

			break;

		case 111:
			Map<String, Object> errorMap = (Map<String, Object>) msg.obj;
			activity.showToast((String) errorMap.get("msg"), Toast.LENGTH_LONG);
			break;

		default:
			break;
		}
	}

}
