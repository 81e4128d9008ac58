package com.sytadex.duishi.activities;

import android.os.Message;
import android.widget.Toast;

import com.sytadex.duishi.R;
import com.sytadex.lib.LZApp;

import java.util.Map;

/**
 * Message handler for the company info activity
 */
class CompanyCollectHandler implements LZApp.MessageCallback {
    final CompanyInfoActivity activity;

    /**
     * Create a message handler with given activity
     *
     * @param activity activity
     */
    CompanyCollectHandler(CompanyInfoActivity activity) {
        this.activity = activity;
    }

    /**
     * Handle url collect company message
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
            // Success sets the favorite flag and filled icon; failure leaves both unchanged and
            // shows the server message.
            case 980: // collect company success
                activity.showToast("收藏公司成功！", Toast.LENGTH_SHORT);
                activity.isFavorite = true;
                // The cached info map is updated too, so later reads of has_collect agree with the
                // flag without a reload.
                activity.companyInfo.put("has_collect",true);
                if(activity.isFavorite){
                    activity.favoriteButton.setImageResource(R.drawable.collection_for_homepage);
                }
                break;
            case 981: // collect company error
                Map<String, Object> msgObj = (Map<String, Object>) msg.obj;
                activity.showToast((String) msgObj.get("msg"), Toast.LENGTH_LONG);
                break;
        }
    }
}
