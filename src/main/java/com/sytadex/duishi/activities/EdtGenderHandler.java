/*
 * Handles the reply to a gender change. On success, it stores the chosen value in account
 * preferences, broadcasts a refresh to the MineFragment action, and returns the gender label as
 * the activity result before finishing. On failure, it shows the server message.
 */
package com.sytadex.duishi.activities;

import android.content.Intent;
import android.os.Message;

import com.sytadex.duishi.account.AccountPrefs;
import com.sytadex.lib.LZApp;

import java.util.Map;

//修改用户性别
class EdtGenderHandler implements LZApp.MessageCallback {
    final EdtGenderActivity activity;

    @Override
    public void onMessage(Message msg) {
        if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
        switch (msg.what) {
            case 180:   //设置性别成功
                String resultVal = null;
                // selectedSex 1 maps to "女", and every other value, such as 0 or 2, maps to "男".
                if (activity.selectedSex == 1) {
                    resultVal = "女";
                } else {
                    resultVal = "男";
                }
                // Preferences keep the number as text, for example "1", not the label.
                AccountPrefs.setUserGender(activity, String.valueOf(activity.selectedSex));
                //刷新“我的”界面
                Intent intent = new Intent("com.sytadex.duishi.fragment.MineFragment");
                activity.sendBroadcast(intent);
                // The extra is added after sendBroadcast has been called, and the same Intent
                // object is then passed to setResult under "result_sex".
                intent.putExtra("result_sex", resultVal);
                activity.setResult(EdtGenderActivity.RESULT_GENDER_SAVED, intent);
                activity.finish();
                break;
            case 181:   //设置性别失败
                Map data = (Map) msg.obj;
                activity.showToast((String) data.get("msg"), 1);
                break;
        }
    }

    EdtGenderHandler(EdtGenderActivity activity) {
        this.activity = activity;
    }
}
