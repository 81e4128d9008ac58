/*
 * Handles the reply for the followed job-show list: each reply first closes the fragment's loading
 * dialog if it is showing, then 590 fills the attention adapter and 591 shows the reply's msg
 * text.
 */
package com.sytadex.duishi.fragment;

import android.os.Message;
import android.view.View;

import com.sytadex.lib.LZApp;

import java.util.List;
import java.util.Map;

/** 关注的职秀(590/591); the section is hidden while the list is empty. */
class JobShowEmptyHandler implements LZApp.MessageCallback {
    final JobShowFragment fragment;

    JobShowEmptyHandler(JobShowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMessage(Message msg) {
        if (fragment.dialog != null && fragment.dialog.isShowing()) {
            fragment.dialog.dismiss();
        }
        switch (msg.what) {
            case 590:
                List<Map<String, Object>> dataList = (List) msg.obj;
                fragment.attentionAdapter.setData(dataList);
                // The section shows only when the list has entries; an empty list hides it.
                fragment.attentionLayout.setVisibility(dataList.size() > 0 ? View.VISIBLE : View.GONE);
                break;
            case 591:
                Map error = (Map) msg.obj;
                fragment.showToast((String) error.get("msg"), 1);
                break;
        }
    }
}
