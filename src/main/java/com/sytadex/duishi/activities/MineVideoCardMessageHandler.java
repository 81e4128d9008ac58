/*
 * Handles replies for the user's own video card screen. The loading dialog is always closed first.
 * One code keeps the reply map as cardData and loads it into the views, and the other shows its
 * msg text as a toast.
 */
package com.sytadex.duishi.activities;

import android.os.Message;

import com.sytadex.lib.LZApp;

import java.util.Map;

class MineVideoCardMessageHandler implements LZApp.MessageCallback {
    final MineVideoCardActivity activity;
    
    MineVideoCardMessageHandler(MineVideoCardActivity activity) {
        this.activity=activity;
    }
    
    @Override
    public void onMessage(Message msg) {
        if(activity.loadingDialog!=null && activity.loadingDialog.isShowing())
            activity.loadingDialog.dismiss();
        switch(msg.what){
        case 1080:
            Map<String, Object> data=(Map<String, Object>) msg.obj;
            // The map is stored before loading, so cardData already matches what is shown.
            activity.cardData=data;
            activity.loadCardInfo(data);
            break;
        case 1081:
            Map<String, Object> fdata=(Map<String, Object>) msg.obj;
            activity.showToast((String) fdata.get("msg"), 1);
            break;
        }
    }

}
