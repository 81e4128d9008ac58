/*
 * Handles tag replies for the personal tags screen. The loading dialog is always closed first. One
 * code passes the reply's tag list to showTags, and the other toasts its msg text.
 */
package com.sytadex.duishi.activities;

import android.os.Message;

import com.sytadex.lib.LZApp;

import java.util.List;
import java.util.Map;

class MyMarkersMessageHandler implements LZApp.MessageCallback {
    final MyMarkersActivity activity;
    
    MyMarkersMessageHandler(MyMarkersActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onMessage(Message msg) {
        if(activity.loadingDialog!=null && activity.loadingDialog.isShowing())
            activity.loadingDialog.dismiss();
        switch(msg.what){
        case 300:
            List<Map<String, Object>> tags=(List<Map<String, Object>>) msg.obj;
            activity.showTags(tags);
            break;
        case 301:
            Map<String, Object> fdata=(Map<String, Object>) msg.obj;
            activity.showToast((String) fdata.get("msg"), 1);
            break;
        }
    }

}
