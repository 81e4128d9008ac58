/*
 * Handles the reply for the job-show categories: each reply closes the loading dialog if it is
 * showing, then 460 passes the list to JobShowFragment.addTabViews and 461 shows the reply's msg
 * text as a long toast.
 */
package com.sytadex.duishi.fragment;

import android.os.Message;
import android.widget.Toast;

import com.sytadex.lib.LZApp;

import java.util.List;
import java.util.Map;

/** 职秀分类(460/461): builds the tab row. */
class JobShowHandler implements LZApp.MessageCallback {
    final JobShowFragment fragment;

    JobShowHandler(JobShowFragment fragment) {
        this.fragment = fragment;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onMessage(Message msg) {
        // dismiss the loading dialog if necessary
        if (fragment.dialog != null && fragment.dialog.isShowing()) {
            fragment.dialog.dismiss();
        }
        switch (msg.what) {
            case 460:
                // The list is passed on untyped; how its items are read is up to addTabViews.
                List list = (List) msg.obj;
                JobShowFragment.addTabViews(fragment, list);
                break;
            case 461:
                Map<String, Object> obj = (Map<String, Object>) msg.obj;
                fragment.showToast((String) obj.get("msg"), Toast.LENGTH_LONG);
                break;
        }
    }
}
