/*
 * Handles count replies for the main screen. One code reads six unread counters from the reply map
 * and shows the message dot if any of them is nonzero. The other code toasts the reply's error
 * text.
 */
package com.sytadex.duishi.activities;

import android.os.Message;
import android.view.View;

import com.sytadex.lib.LZApp;

import java.util.Map;

class MainMessageHandler implements LZApp.MessageCallback {
    final MainActivity activity;
    
    MainMessageHandler(MainActivity activity) {
        this.activity=activity;
    }
    
    @Override
    public void onMessage(Message msg) {
        switch(msg.what){
        case 1130:
            Map<String, Object> data=(Map<String, Object>) msg.obj;
            // Each count goes through toString and then parseInt, so it works whether it arrived
            // as a number or a numeric string. For example, new_fans=3 with every other count at 0
            // still shows the dot.
            int new_fans=Integer.parseInt(data.get("new_fans").toString());
            int comments=Integer.parseInt(data.get("comments").toString());
            int recv_resumes=Integer.parseInt(data.get("recv_resumes").toString());
            int chat_msg=Integer.parseInt(data.get("chat_msg").toString());
            int invite_sends=Integer.parseInt(data.get("invite_sends").toString());
            int recv_under_interviews=Integer.parseInt(data.get("recv_under_interviews").toString());
            if((chat_msg!=0)||(comments!=0)||(recv_resumes!=0)||(new_fans!=0)||(invite_sends!=0)||(recv_under_interviews!=0)){
                // This handler only ever shows the dot. Switching to the message fragment is what
                // hides it again.
                activity.messagePoint.setVisibility(View.VISIBLE);
            }
            break;
        case 1131:
            Map<String, Object> fdata=(Map<String, Object>) msg.obj;
            activity.showToast((String) fdata.get("msg"), 1);
            break;
        }
    }

}
