/*
 * Handles the reply to the city-id lookup for RecommendFragment. A 1050 answer passes the city's
 * id to loadRecommend, and a 1051 error shows the server's msg in a toast. The loading dialog
 * closes first for any code.
 */
package com.sytadex.duishi.fragment;

import android.os.Message;

import com.sytadex.lib.LZApp;

import java.util.Map;

/** 获取城市id */
class RecommendIdHandler implements LZApp.MessageCallback {
    /**
     * Loads the recommendations for the located city's id.
     */
    final RecommendFragment fragment;

    RecommendIdHandler(RecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMessage(Message msg) {
        if (fragment.loadingDialog != null && fragment.loadingDialog.isShowing()) {
            fragment.loadingDialog.dismiss();
        }
        switch (msg.what) {
        case 1050:
            Map cityMap = (Map) msg.obj;
            // If the reply has no "id", get returns null and toString throws.
            fragment.loadRecommend(cityMap.get("id").toString());
            break;

        case 1051:
            Map info = (Map) msg.obj;
            fragment.showToast((String) info.get("msg"), 1);
            break;
        }
    }
}
