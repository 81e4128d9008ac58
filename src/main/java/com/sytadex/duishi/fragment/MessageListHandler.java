/*
 * Receives the private-message list reply. It closes the loading dialog for either code. On 1120
 * it hands the returned list to the adapter, and on 1121 it shows the server's message as a toast.
 */
package com.sytadex.duishi.fragment;

import android.os.Message;

import com.sytadex.lib.LZApp;

import java.util.List;
import java.util.Map;

/** 私信列表(1120/1121) */
class MessageListHandler implements LZApp.MessageCallback {
    final MessageFragment fragment;

    MessageListHandler(MessageFragment frag) {
        fragment = frag;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onMessage(Message msg) {
        // The null check covers a fragment whose dialog was never created.
        if (fragment.loadingDialog != null && fragment.loadingDialog.isShowing()) {
            fragment.loadingDialog.dismiss();
        }
        switch (msg.what) {
            case 1120:
                fragment.adapter.setData((List<Map<String, Object>>) msg.obj);
                break;
            case 1121:
                Map<String, String> error = (Map<String, String>) msg.obj;
                fragment.showToast(error.get("msg"), 1); // 显示提示信息
                break;
        }
    }
}
