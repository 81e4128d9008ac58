package com.sytadex.duishi.activities;

import android.content.Intent;
import android.os.Message;
import android.widget.Toast;

import com.sytadex.duishi.R;
import com.sytadex.lib.LZApp;

import java.util.Map;

/**
 * Message handler for the company info activity
 */
class CompanyUncollectHandler implements LZApp.MessageCallback {
    final CompanyInfoActivity activity;

    /**
     * Create a message handler with given activity
     *
     * @param activity activity
     */
    CompanyUncollectHandler(CompanyInfoActivity activity) {
        this.activity = activity;
    }

    /**
     * Handle url delete company collection message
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

        switch (msg.what) {
            // Success clears the favorite flag and restores the empty icon; failure changes
            // nothing.
            case 990: // uncollect company success
                activity.showToast("取消收藏公司！", Toast.LENGTH_SHORT);
                activity.isFavorite = false;
                // Keeps the cached info map consistent with the flag, as the collect handler does.
                activity.companyInfo.put("has_collect",false);
                if(!activity.isFavorite){
                    activity.favoriteButton.setImageResource(R.drawable.collection_for_jobshow);
                }
                // Tells receivers registered for this action that the company was removed from
                // favorites.
                Intent intent = new Intent("com.sytadex.duishi.activities.CompanyInfoActivity");
                activity.sendBroadcast(intent);
                break;
            case 991: // uncollect company error
                Map<String, Object> msgObj = (Map<String, Object>) msg.obj;
                activity.showToast((String) msgObj.get("msg"), Toast.LENGTH_LONG);
                break;
        }
    }
}
