/*
 * Starts payment once the server has created an order for VideoCardPaymentActivity. On 1400 the
 * returned "trade_no" goes to payByWechat when selectedPayTypeIndex is 0 and to payByAlipay for
 * any other index. On 1401 the server's "msg" is shown as a long toast.
 */
package com.sytadex.duishi.activities;

import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.sytadex.lib.LZApp;

import java.util.Map;

class VideoCardTradeCallback implements LZApp.MessageCallback {

    final VideoCardPaymentActivity activity;

    VideoCardTradeCallback(VideoCardPaymentActivity activity) {
        this.activity = activity;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onMessage(Message msg) {
        if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
        switch (msg.what) {
            // trade number created
            case 1400:
                Map<String, String> data = (Map<String, String>) msg.obj;
                String tradeNo = data.get("trade_no").toString();
                // An empty trade number, or the text "null", starts no payment and shows no
                // message, and the loading dialog is already closed.
                if (!TextUtils.isEmpty(tradeNo) && !tradeNo.equals("null")) {
                    if (activity.selectedPayTypeIndex == 0) {
                        activity.payByWechat(tradeNo);
                    } else {
                        activity.payByAlipay(tradeNo);
                    }
                }

                break;
            // creating the trade number failed
            case 1401:
                Map<String, String> failed = (Map<String, String>) msg.obj;
                activity.showToast(failed.get("msg"), Toast.LENGTH_LONG);
                break;

            default:
                break;
        }
    }

}
