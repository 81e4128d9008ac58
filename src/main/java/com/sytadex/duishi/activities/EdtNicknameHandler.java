/*
 * Handles the reply to a nickname change. On 170 it confirms with a toast, broadcasts the
 * MineFragment refresh action, and returns the new nickname as the activity result before
 * finishing. On 171 it shows the server message and leaves the screen open.
 */
package com.sytadex.duishi.activities;

import android.content.Intent;
import android.os.Message;

import com.sytadex.lib.LZApp;

import java.util.Map;

//修改用户昵称
class EdtNicknameHandler implements LZApp.MessageCallback {
    final EdtNicknameActivity activity;

    @Override
    public void onMessage(Message msg) {
        if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
        switch (msg.what) {
            case 170:   //设置昵称成功
                activity.showToast("设置成功", 0);
                //刷新“我的”界面
                Intent intent = new Intent("com.sytadex.duishi.fragment.MineFragment");
                activity.sendBroadcast(intent);
                // The nickname is read from the input again and trimmed, so "  Tom " is returned
                // as "Tom". The extra is added after the broadcast call.
                intent.putExtra("result_name", activity.nicknameInput.getText().toString().trim());
                activity.setResult(EdtNicknameActivity.RESULT_NICKNAME_SAVED, intent);
                activity.finish();
                break;
            case 171:   //设置失败
                Map data = (Map) msg.obj;
                activity.showToast((String) data.get("msg"), 1);
                break;
        }
    }

    EdtNicknameHandler(EdtNicknameActivity activity) {
        this.activity = activity;
    }
}
