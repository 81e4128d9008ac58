/*
 * Finishes SetIdentityActivity once the identity has been saved. It returns the typed text under
 * "result_identity" with result code 5001, sends two broadcasts so listening screens can react,
 * and closes. On 891 it shows the server's "msg" and the screen stays open.
 */
package com.sytadex.duishi.activities;

import android.content.Intent;
import android.os.Message;
import android.widget.Toast;

import com.sytadex.lib.LZApp;

import java.util.Map;

class SetIdentityCallback implements LZApp.MessageCallback {

    final SetIdentityActivity activity;

    SetIdentityCallback(SetIdentityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMessage(Message msg) {
        if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
        switch (msg.what) {
            // identity saved
            case 890:
                Intent intent = new Intent("com.sytadex.duishi.fragment.MineFragment");
                // putExtra returns the same intent, so the extra is already on it when
                // sendBroadcast runs and the first broadcast also carries "result_identity".
                activity.setResult(5001, intent.putExtra(
                        "result_identity", activity.identityEdit.getText().toString()));
                activity.sendBroadcast(intent);
                activity.sendBroadcast(new Intent("com.sytadex.duishi.fragment.JobShowFragment"));
                activity.finish();
                break;
            // saving the identity failed
            case 891:
                @SuppressWarnings("unchecked")
                Map<String, String> failed = (Map<String, String>) msg.obj;
                activity.showToast(failed.get("msg"), Toast.LENGTH_LONG);
                break;

            default:
                break;
        }
    }

}
