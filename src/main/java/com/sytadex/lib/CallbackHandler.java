/*
 * Delivers each message to the callback stored under its "hash_code" bundle string followed by
 * msg.what, which is the key LZApp.registerCallback builds; messages with no matching callback are
 * dropped.
 */
package com.sytadex.lib;

import android.os.Message;

import java.util.Map;

class CallbackHandler extends LZApp.WeakMapHandler {
    final LZApp app;

    CallbackHandler(LZApp lzApp, Map<String, LZApp.MessageCallback> callbacks) {
        super(callbacks);
        this.app = lzApp;
    }

    @Override public void handleMessage(Message msg) {
        String hashCode = msg.getData().getString("hash_code");
        LZApp.MessageCallback callback = mapRef.get().get(hashCode + msg.what);
        if (callback != null) {
            callback.onMessage(msg);
        }
    }
}
