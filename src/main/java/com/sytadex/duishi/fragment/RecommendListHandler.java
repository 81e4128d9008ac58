/*
 * Receives the banner list reply. After closing the loading dialog, 1060 passes the list to
 * fillBanner and 1061 shows the server's message as a toast. Unlike RecommendDataHandler, it calls
 * finishLoading on neither code.
 */
package com.sytadex.duishi.fragment;

import android.os.Message;

import com.sytadex.lib.LZApp;

import java.util.List;
import java.util.Map;

/** 轮播图列表 */
class RecommendListHandler implements LZApp.MessageCallback {
    final RecommendFragment fragment;

    RecommendListHandler(RecommendFragment frag) {
        fragment = frag;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onMessage(Message msg) {
        if (fragment.loadingDialog != null && fragment.loadingDialog.isShowing()) {
            fragment.loadingDialog.dismiss();
        }
        switch (msg.what) {
            case 1060:
                fragment.fillBanner((List<Map<String, Object>>) msg.obj);
                break;
            case 1061:
                Map<String, String> error = (Map<String, String>) msg.obj;
                fragment.showToast(error.get("msg"), 1); // 显示提示信息
                break;
        }
    }
}
