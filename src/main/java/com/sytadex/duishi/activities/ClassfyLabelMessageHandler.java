package com.sytadex.duishi.activities;

import android.os.Message;
import android.widget.Toast;

import com.sytadex.lib.LZApp;

import java.util.List;
import java.util.Map;

/**
 * Message handler for the classify label activity
 */
class ClassfyLabelMessageHandler implements LZApp.MessageCallback {
    final ClassfyLabelActivity activity;

    /**
     * Create a message handler with given activity
     *
     * @param activity activity
     */
    ClassfyLabelMessageHandler(ClassfyLabelActivity activity) {
        this.activity = activity;
    }

    /**
     * Handle url get labels message
     *
     * @param msg message
     */
    @SuppressWarnings("unchecked")
    @Override
    public void onMessage(Message msg) {
        // dismiss the loading dialog if necessary
        if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }

        // Code 460 carries the label list and 461 an error map; any other code only dismisses the
        // dialog.
        switch (msg.what) {
            case 460: // get label success
                List list = (List) msg.obj;
                activity.labelAdapter.setData(list);
                break;
            case 461: // get labels error
                // On failure msg.obj is a map whose "msg" entry is shown as a long toast.
                Map<String, Object> obj = (Map<String, Object>) msg.obj;
                activity.showToast((String) obj.get("msg"), Toast.LENGTH_LONG);
                break;
        }
    }
}
