/*
 * Handles the reply to saving personal tags. On success it toasts a confirmation, sets result code
 * 2004 for the opening screen and closes. On failure it toasts the msg text and the screen stays
 * open.
 */
package com.sytadex.duishi.activities;

import android.os.Message;

import com.sytadex.lib.LZApp;

import java.util.Map;

class MyMarkersSaveHandler implements LZApp.MessageCallback {
    final MyMarkersActivity activity;
    
    MyMarkersSaveHandler(MyMarkersActivity activity) {
        this.activity=activity;
    }
    
    @Override
    public void onMessage(Message msg) {
        if(activity.loadingDialog!=null && activity.loadingDialog.isShowing())
            activity.loadingDialog.dismiss();
        switch(msg.what){
        case 330:
            activity.showToast("设置个人标签成功", 1);
            // The result must be set before finish so that the opening screen receives this code.
            activity.setResult(2004);
            activity.finish();
            break;
        case 331:
            Map<String, Object> fdata=(Map<String, Object>) msg.obj;
            activity.showToast((String) fdata.get("msg"), 1);
            break;
        }
    }

}
