/*
 * Handles the final registration reply. On 120 with a session_token, it saves the login flag, the
 * token, user type, phone, id, both business-card flags and an optional nickname to AccountPrefs.
 * It then sets the user id as push alias with the user type as tag, notifies the app and finishes
 * with RESULT_STEP_TWO_OK. On 121 it closes the loading dialog and shows the server's message.
 */
package com.sytadex.duishi.activities;

import android.os.Message;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.sytadex.duishi.DuiShiApp;
import com.sytadex.duishi.account.AccountPrefs;
import com.sytadex.lib.LZApp;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

class RegisterStepTwoListener implements LZApp.MessageCallback {

	final RegisterStepTwoActivity activity;
	
	RegisterStepTwoListener(RegisterStepTwoActivity activity) {
		this.activity = activity;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void onMessage(Message msg) {
		
		switch (msg.what) {
		case 120:// 注册成功
			Map<String, Object> map = (Map<String, Object>) msg.obj;

			// A 120 reply without session_token saves nothing, and the activity stays open.
			if (map.containsKey("session_token")) {
				String sessionToken = (String) map.get("session_token");
				AccountPrefs.setLogin(activity, true);
				AccountPrefs.setSessionToken(activity, sessionToken);
				
				AccountPrefs.setUserType(activity, activity.userType);
				AccountPrefs.setCellPhone(activity, activity.cellPhone);
				AccountPrefs.setUserId(activity, map.get("id").toString());
				// Boolean.valueOf on the text gives true only for "true" in any letter case; any
				// other text gives false.
				AccountPrefs.setHasBusinessCard(activity, Boolean.valueOf(map.get("has_business_card").toString()));
				AccountPrefs.setBussniessCardMember(activity, Boolean.valueOf(map.get("business_card_member").toString()));
				if (map.containsKey("nickname")) {
					AccountPrefs.setUserName(activity, map.get("nickname").toString());
				}
				
				Set<String> tags = new HashSet<String>();
				tags.add(String.valueOf(activity.userType));
				// TagAliasResultListener is given this listener and receives the outcome of the
				// alias and tag call.
				JPushInterface.setAliasAndTags(activity, map.get("id").toString(), tags, new TagAliasResultListener(this));

				DuiShiApp.getInstance().notifyBackground();
				DuiShiApp.getInstance().notifyFragmentsForeground();
				
				activity.showToast("注册成功", Toast.LENGTH_SHORT);
				activity.setResult(RegisterStepTwoActivity.RESULT_STEP_TWO_OK);
				activity.finish();
			}

			break;

		case 121:// 注册失败
			if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
				activity.loadingDialog.dismiss();
			}
			Map<String, Object> errorMap = (Map<String, Object>) msg.obj;
			activity.showToast((String) errorMap.get("msg"), Toast.LENGTH_LONG);
			break;

		default:
			break;
		}
	}

}
