/*
 * Handles the remove-from-favorites reply on the job detail screen. After closing any showing
 * progress dialog, code 960 toasts, clears isFavorite and writes has_collect false into
 * jobInfoMap. It then shows the uncollected icon and broadcasts the MineCollectActivity action so
 * that any receiver registered for it hears of the change. Code 961 shows the map's msg entry as a
 * long toast.
 */
package com.sytadex.duishi.activities;

import android.content.Intent;
import android.os.Message;
import android.widget.Toast;

import com.sytadex.duishi.R;
import com.sytadex.lib.LZApp;

import java.util.Map;

/** 提示语 */
class JobUncollectMessageHandler implements LZApp.MessageCallback {

    final JobInfoActivity activity;

    JobUncollectMessageHandler(JobInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMessage(Message msg) {
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        switch (msg.what) {
            case 960:
                activity.showToast("取消收藏职位！", Toast.LENGTH_SHORT);
                activity.isFavorite = false;
                // This mirrors the true written by JobCollectMessageHandler, keeping jobInfoMap in
                // step with isFavorite.
                activity.jobInfoMap.put("has_collect", false);
                if(!activity.isFavorite){
                    activity.favoriteIcon.setImageResource(R.drawable.collection_for_jobshow);
                }
                Intent intent = new Intent("com.sytadex.duishi.activities.MineCollectActivity");
                activity.sendBroadcast(intent);
                break;
            case 961:
                Map<String, String> error = (Map<String, String>) msg.obj;
                activity.showToast(error.get("msg"), Toast.LENGTH_LONG);
                break;
        }
    }
}
