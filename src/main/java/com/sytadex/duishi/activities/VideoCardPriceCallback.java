/*
 * Fills VideoCardPaymentActivity's price options. On 1390 the reply is stored in priceList, and
 * each row's "name" labels and reveals one of priceButtons. The row at selectedPriceIndex then
 * sets price, moneyTv and validityTv. On 1391 the server's "msg" is shown as a long toast.
 */
package com.sytadex.duishi.activities;

import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.sytadex.lib.LZApp;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class VideoCardPriceCallback implements LZApp.MessageCallback {

    final VideoCardPaymentActivity activity;

    VideoCardPriceCallback(VideoCardPaymentActivity activity) {
        this.activity = activity;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onMessage(Message msg) {
        if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
        switch (msg.what) {
            // price list loaded
            case 1390:
                activity.priceList = (List<Map<String, Object>>) msg.obj;
                if (activity.priceList.size() > 0 && activity.priceList != null) {
                    for (int i = 0; i < activity.priceList.size(); i++) {
                        // Row i goes to priceButtons[i], so the array needs at least as many
                        // buttons as there are rows; extra buttons keep their earlier visibility.
                        activity.priceButtons[i].setText(
                                activity.priceList.get(i).get("name").toString());
                        activity.priceButtons[i].setVisibility(View.VISIBLE);
                    }
                    // selectedPriceIndex must be a valid row index; with 3 rows, for example, it
                    // must be 0, 1 or 2.
                    activity.price = activity.priceList
                             .get(activity.selectedPriceIndex)
                             .get("price").toString();
                    activity.moneyTv.setText(activity.price);
                    activity.validityTv.setText(activity.priceList
                             .get(activity.selectedPriceIndex)
                             .get("name").toString());
                }
                break;
            // loading the price list failed
            case 1391:
                Map<String, String> failed = (Map<String, String>) msg.obj;
                activity.showToast(failed.get("msg"), Toast.LENGTH_LONG);
                break;

            default:
                break;
        }
    }

}
