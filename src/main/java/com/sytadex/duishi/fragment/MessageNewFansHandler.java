/*
 * Answers the request that marks new fans as read. On 1140 it zeroes the fragment's new-fans count
 * and hides its dot. On 1141 it only shows the server's message.
 */
package com.sytadex.duishi.fragment;

import android.os.Message;
import android.view.View;

import com.sytadex.lib.LZApp;

import java.util.Map;

/** 新粉丝已读(1140/1141): clears the new-fans dot. */
class MessageNewFansHandler implements LZApp.MessageCallback {
    final MessageFragment fragment;

    MessageNewFansHandler(MessageFragment frag) {
        fragment = frag;
    }

    @Override
    public void onMessage(Message msg) {
        switch (msg.what) {
            case 1140:
                // Zeroing the field keeps the stored count in step with the hidden dot.
                fragment.newFansCount = 0;
                fragment.newFansPoint.setVisibility(View.GONE);
                break;
            case 1141:
                Map<String, Object> fdata = (Map<String, Object>) msg.obj;
                fragment.showToast((String) fdata.get("msg"), 1);
                break;
        }
    }
}
