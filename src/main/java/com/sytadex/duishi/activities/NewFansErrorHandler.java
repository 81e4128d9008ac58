/*
 * Handles only the error reply for the new fans screen, showing its msg text as a toast. Any other
 * code is ignored.
 */
package com.sytadex.duishi.activities;

import android.os.Message;

import com.sytadex.lib.LZApp;

import java.util.Map;

class NewFansErrorHandler implements LZApp.MessageCallback {
    final NewFansActivity activity;
    
    NewFansErrorHandler(NewFansActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onMessage(Message msg) {
        switch(msg.what){
        case 1141:
            Map<String, Object> fdata=(Map<String, Object>) msg.obj;
            activity.showToast((String) fdata.get("msg"), 1);
            break;
        }
    }

}
