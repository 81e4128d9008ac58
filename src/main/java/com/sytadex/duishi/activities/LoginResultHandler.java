/*
 * Completes a login from its reply. After the progress dialog is closed, message 140 reads the
 * session token and profile fields, saves them through AccountPrefs, registers the user id as
 * alias and the login type as tag with JPush, refreshes app-wide user info and login state, then
 * returns RESULT_LOGIN_OK and closes the screen. Message 141 shows the failure msg as a long
 * toast.
 */
package com.sytadex.duishi.activities;

import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.sytadex.duishi.DuiShiApp;
import com.sytadex.duishi.account.AccountPrefs;
import com.sytadex.lib.LZApp;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

class LoginResultHandler implements LZApp.MessageCallback {
    final LoginActivity activity;

    LoginResultHandler(LoginActivity activity) {
        this.activity = activity;
    }

    @SuppressWarnings("unchecked")
	@Override
    public void onMessage(Message msg) {
    	if(activity.progressDialog != null && activity.progressDialog.isShowing()) {
    		activity.progressDialog.dismiss();
    	}
    	switch (msg.what) {
		case 140:
			Map<String,Object> loginInfo = (Map<String,Object>) msg.obj;
			// session_token, login_type and cell_phone are read before any check, so each key must
			// be present, and login_type must parse as an int.
			String sessionToken = loginInfo.get("session_token").toString();
			int loginType = Integer.parseInt(loginInfo.get("login_type").toString());
			String cellPhone = loginInfo.get("cell_phone").toString();
			// nickname is optional and is saved even when the token later turns out empty.
			if (loginInfo.containsKey("nickname")) {
				AccountPrefs.setUserName(activity, loginInfo.get("nickname").toString());
			}

			// With an empty token nothing else is stored and the login screen stays open, with no
			// toast shown.
			if(!TextUtils.isEmpty(sessionToken)) {
				AccountPrefs.setSessionToken(activity,sessionToken);
				AccountPrefs.setLogin(activity, true);
				AccountPrefs.setUserType(activity, loginType);
				AccountPrefs.setCellPhone(activity, cellPhone);
				AccountPrefs.setUserId(activity, loginInfo.get("id").toString());
				// Boolean.valueOf yields true only for the text true, in any case; any other value
				// stores false.
				AccountPrefs.setHasBusinessCard(activity,
						Boolean.valueOf(loginInfo.get("has_business_card").toString()));
				AccountPrefs.setBussniessCardMember(activity,
						Boolean.valueOf(loginInfo.get("business_card_member").toString()));
				//登录极光
				Set<String> tags = new HashSet<>();
				// The login type number becomes the single push tag; for example type 2 gives the
				// tag 2.
				tags.add(String.valueOf(loginType));
				JPushInterface.setAliasAndTags(activity, loginInfo.get("id").toString(), tags, new TagAliasNoopCallback(this));

				DuiShiApp.getInstance().refreshUserInfo();
				DuiShiApp.getInstance().refreshLoginState();
				//返回登录结果
				activity.setResult(LoginActivity.RESULT_LOGIN_OK);
				activity.finish();
			}
			break;
		case 141:
			Map<String,Object> failInfo = (Map<String,Object>) msg.obj;
			activity.showToast((String) failInfo.get("msg"),
					Toast.LENGTH_LONG);
			break;
		}
    	
    }
}
