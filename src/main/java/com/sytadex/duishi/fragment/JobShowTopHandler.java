/*
 * Handles the reply for the hottest job-show videos: each reply closes the loading dialog if it is
 * showing, then 510 replaces the hot adapter's data and 511 shows the reply's msg text.
 */
package com.sytadex.duishi.fragment;

import android.os.Message;

import com.sytadex.lib.LZApp;

import java.util.List;
import java.util.Map;

/** 最热职秀(510/511) */
class JobShowTopHandler implements LZApp.MessageCallback {
    final JobShowFragment fragment;

    JobShowTopHandler(JobShowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMessage(Message msg) {
        if (fragment.dialog != null && fragment.dialog.isShowing()) {
            fragment.dialog.dismiss();
        }
        switch (msg.what) {
            case 510://视频数据加载成功
                List<Map<String, Object>> dataList = (List) msg.obj;
                fragment.hotAdapter.setData(dataList);
                break;
            case 511://失败
                Map error = (Map) msg.obj;
                // 1 is the value of Toast.LENGTH_LONG, the length JobShowHandler names for its
                // error toast.
                fragment.showToast((String) error.get("msg"), 1);
                break;
        }
    }
}
