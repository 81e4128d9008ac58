package com.sytadex.duishi.fragment;

import android.os.Message;

import com.sytadex.lib.LZApp;
import com.sytadex.lib.LZBaseAdapter;

import java.util.List;
import java.util.Map;

class NearListHandler implements LZApp.MessageCallback {
    final NearOrNewFragment fragment;

    NearListHandler(NearOrNewFragment frag) {
        fragment = frag;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onMessage(Message msg) {
        if (fragment.loadingDialog != null && fragment.loadingDialog.isShowing()) {
            fragment.loadingDialog.dismiss();
        }
        switch (msg.what) {
            case 780:
            case 1030:
                // 780 answers the nearby list, 1030 the newest resumes.
                LZBaseAdapter adapter = msg.what == 780 ? fragment.nearAdapter : fragment.newResumeAdapter;
                List<Map<String, Object>> data = (List<Map<String, Object>>) msg.obj;
                // pullType 0 replaces the list and 1 appends to its end. A page of 20 or more
                // enables load more, and fewer marks the last page.
                if (fragment.pullType == 0) {
                    if (data.size() > 0&&data!=null) {
                        if (data.size() >= 20) {
                            fragment.listView.setPullLoadEnable(true);
                        } else {
                            fragment.listView.setPullLoadEnable(false);
                        }
                    } else {
                        fragment.listView.setPullLoadEnable(false);
                    }
                    // Replace mode sets the data even when the page is empty, clearing the list.
                    adapter.setData(data);
                } else if (fragment.pullType == 1) {
                    if (data.size() > 0&&data!=null) {
                        if (data.size() >= 20) {
                            fragment.listView.setPullLoadEnable(true);
                        } else {
                            fragment.listView.setPullLoadEnable(false);
                        }
                        // Append mode ignores an empty page, so the list stays as it was and the
                        // page is marked as the last.
                        adapter.insertData(adapter.getData().size(), data);
                    } else {
                        fragment.listView.setPullLoadEnable(false);
                    }
                }
                // Runs for both load modes; the 781 and 1031 error stops loading as well.
                fragment.finishLoading();
                break;
            case 781:
            case 1031:
                Map<String, String> error = (Map<String, String>) msg.obj;
                fragment.showToast(error.get("msg"), 1); // 显示提示信息
                fragment.finishLoading();
                break;
        }
    }
}
