/*
 * Fills the hot list from paged replies. Codes 1010 and 1040 carry a list of row maps, and 1011
 * and 1041 carry an error map. The dialog is closed first in every case. loadMode 0 replaces the
 * adapter's rows and loadMode 1 appends after the last row. Pull-to-load-more stays on only while
 * a page is full: 20 or more rows enable it and 19 rows disable it.
 */
package com.sytadex.duishi.fragment;

import android.os.Message;

import com.sytadex.lib.LZApp;

import java.util.List;
import java.util.Map;

class HotFragmentHandler implements LZApp.MessageCallback {
    final HotFragment fragment;

    HotFragmentHandler(HotFragment frag) {
        fragment = frag;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onMessage(Message msg) {
        if (fragment.dialog != null && fragment.dialog.isShowing()) {
            fragment.dialog.dismiss();
        }
        switch (msg.what) {
            case 1010:
            case 1040:
                List<Map<String, Object>> data = (List<Map<String, Object>>) msg.obj;
                // The adapter gets the current user type before any rows are set, so new rows are
                // drawn for that type.
                fragment.adapter.setUserType(fragment.userType);
                if (fragment.loadMode == 0) {
                    if (data.size() > 0&&data!=null) {
                        if (data.size() >= 20) {
                            fragment.listView.setPullLoadEnable(true);
                        } else {
                            fragment.listView.setPullLoadEnable(false);
                        }
                    } else {
                        fragment.listView.setPullLoadEnable(false);
                    }
                    // Replace mode sets the data even for an empty page, so an empty reply clears
                    // the list.
                    fragment.adapter.setData(data);
                } else if (fragment.loadMode == 1) {
                    if (data.size() > 0&&data!=null) {
                        if (data.size() >= 20) {
                            fragment.listView.setPullLoadEnable(true);
                        } else {
                            fragment.listView.setPullLoadEnable(false);
                        }
                        // Append mode ignores an empty page, so the list stays as it was and the
                        // page is marked as the last.
                        fragment.adapter.insertData(fragment.adapter.getData().size(), data);
                    } else {
                        fragment.listView.setPullLoadEnable(false);
                    }
                }
                // Runs for both load modes; the 1011 and 1041 error stops loading as well.
                fragment.stopLoading();
                break;
            case 1011:
            case 1041:
                Map<String, String> error = (Map<String, String>) msg.obj;
                fragment.showToast(error.get("msg"), 1); // 显示提示信息
                fragment.stopLoading();
                break;
        }
    }
}
