/*
 * Handles the reply to a signature change. On 190 it broadcasts the MineFragment refresh action
 * and returns the input text as the activity result before finishing. On 191 it shows the server
 * message and stays on screen.
 */
package com.sytadex.duishi.activities;

import android.content.Intent;
import android.os.Message;

import com.sytadex.lib.LZApp;

import java.util.Map;

//修改用户签名
class EdtSignHandler implements LZApp.MessageCallback {
    final EdtSignActivity activity;

    @Override
    public void onMessage(Message msg) {
        if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
        switch (msg.what) {
            case 190:   //设置签名成功
                activity.showToast("设置成功", 0);
                Intent intent = new Intent("com.sytadex.duishi.fragment.MineFragment");
                activity.sendBroadcast(intent);
                // Unlike the nickname handler, the signature is not trimmed, so leading and
                // trailing spaces are returned as typed.
                intent.putExtra("result_signature", activity.signInput.getText().toString());
                activity.setResult(EdtSignActivity.RESULT_SIGN_SAVED, intent);
                activity.finish();
                break;
            case 191:    //修改签名失败
                Map data = (Map) msg.obj;
                activity.showToast((String) data.get("msg"), 1);
                break;
        }
    }

    EdtSignHandler(EdtSignActivity activity) {
        this.activity = activity;
    }
}
