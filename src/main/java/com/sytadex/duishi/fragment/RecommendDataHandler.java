/*
 * Handles the job and resume recommendation replies in one place. For either success code it gives
 * the adapter the fragment's current user type and then the list. For either failure code it
 * toasts the message. Every path closes the loading dialog first, and success and failure both end
 * the fragment's loading state.
 */
package com.sytadex.duishi.fragment;

import android.os.Message;

import com.sytadex.lib.LZApp;

import java.util.List;
import java.util.Map;

/** 推荐职位(930)和推荐简历(1020) */
class RecommendDataHandler implements LZApp.MessageCallback {
    final RecommendFragment fragment;

    RecommendDataHandler(RecommendFragment frag) {
        fragment = frag;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onMessage(Message msg) {
        if (fragment.loadingDialog != null && fragment.loadingDialog.isShowing()) {
            fragment.loadingDialog.dismiss();
        }
        switch (msg.what) {
            case 930:
            case 1020:
                List<Map<String, Object>> data = (List<Map<String, Object>>) msg.obj;
                // The user type is set before setData, so it is already in place when the new list
                // arrives.
                fragment.adapter.setUserType(fragment.userType);
                fragment.adapter.setData(data);
                fragment.finishLoading();
                break;
            case 931:
            case 1021:
                Map<String, String> error = (Map<String, String>) msg.obj;
                fragment.showToast(error.get("msg"), 1); // 显示提示信息
                fragment.finishLoading();
                break;
        }
    }
}
