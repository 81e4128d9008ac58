/*
 * Handles replies for the video card screen. The loading dialog is closed first for every message.
 * One code stores the card map and binds it into the views, and the other shows the reply's msg
 * text as a toast.
 */
package com.sytadex.duishi.activities;

import android.os.Message;

import com.sytadex.lib.LZApp;

import java.util.Map;

class MadeVideoCardMessageHandler implements LZApp.MessageCallback {
    final MadeVideoCardActivity activity;
    
    MadeVideoCardMessageHandler(MadeVideoCardActivity activity) {
        this.activity=activity;
    }
    
    @Override
    public void onMessage(Message msg) {
        if(activity.loadingDialog!=null && activity.loadingDialog.isShowing())
            activity.loadingDialog.dismiss();
        switch(msg.what){
        case 1450:
            Map<String, Object> card=(Map<String, Object>) msg.obj;
            // The map is kept on the activity as well as bound, so the same card data stays
            // readable after binding.
            activity.videoCardData=card;
            activity.bindCardData(card);
            break;
        case 1451:
            Map<String, Object> error=(Map<String, Object>) msg.obj;
            activity.showToast((String) error.get("msg"), 1);
            break;
        }
    }

}
