/*
 * Handles the reply that loads an existing video card into the edit form, closing the loading
 * dialog for any reply. On 1080, the reply map is kept as cardData and used to fill the form
 * fields; on 1081, the server message is shown.
 */
package com.sytadex.duishi.activities;

import android.os.Message;

import com.sytadex.lib.LZApp;

import java.util.Map;

/**
 * 视频名片修改界面
 */
class EditVideoCardHandler implements LZApp.MessageCallback {
    final EditVideoCardActivity activity;

    @Override
    public void onMessage(Message msg) {
        if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
        switch (msg.what) {
            case 1080:  //成功
                Map data = (Map) msg.obj;
                // cardData is assigned before loadFormValues runs, so that method and later code
                // see the same map.
                activity.cardData = data;
                activity.loadFormValues(data);
                break;
            case 1081:      //失败
                Map error = (Map) msg.obj;
                activity.showToast((String) error.get("msg"), 1);
                break;
        }
    }

    EditVideoCardHandler(EditVideoCardActivity activity) {
        this.activity = activity;
    }
}
