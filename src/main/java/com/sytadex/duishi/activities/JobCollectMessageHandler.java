/*
 * Handles the add-to-favorites reply on the job detail screen. After closing any showing progress
 * dialog, code 950 toasts, sets isFavorite and writes has_collect true into jobInfoMap. It then
 * shows the collected icon, keeping the map, the flag and the icon in agreement. Code 951 shows
 * the map's msg entry as a long toast.
 */
package com.sytadex.duishi.activities;

import android.os.Message;
import android.widget.Toast;

import com.sytadex.duishi.R;
import com.sytadex.lib.LZApp;

import java.util.Map;

/** 提示语 */
class JobCollectMessageHandler implements LZApp.MessageCallback {

    final JobInfoActivity activity;

    JobCollectMessageHandler(JobInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMessage(Message msg) {
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        switch (msg.what) {
            case 950:
                activity.showToast("收藏职位成功！", Toast.LENGTH_SHORT);
                activity.isFavorite = true;
                // Writing into jobInfoMap keeps the loaded job data consistent with the new
                // favorite state.
                activity.jobInfoMap.put("has_collect", true);
                if(activity.isFavorite){
                    activity.favoriteIcon.setImageResource(R.drawable.collection_for_homepage);
                }
                break;
            case 951:
                Map<String, String> error = (Map<String, String>) msg.obj;
                activity.showToast(error.get("msg"), Toast.LENGTH_LONG);
                break;
        }
    }
}
