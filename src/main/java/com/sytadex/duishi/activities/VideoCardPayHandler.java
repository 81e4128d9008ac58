/*
 * Receives payment outcomes for VideoCardPaymentActivity. Code 1 carries a raw result string that
 * PayResult parses. Status "9000" shows a success toast, records card membership in AccountPrefs
 * and opens VideoCardPaySuccessActivity. "8000" reports that the result is still being confirmed,
 * and any other status reports failure. Code -2 asks the user to install WeChat.
 */
package com.sytadex.duishi.activities;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.sytadex.duishi.account.AccountPrefs;
import com.sytadex.duishi.pay.PayResult;

class VideoCardPayHandler extends Handler {

    final VideoCardPaymentActivity activity;

    VideoCardPayHandler(VideoCardPaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // payment result returned
            case 1:
                PayResult payResult = new PayResult((String) msg.obj);
                payResult.parseResult();
                String resultStatus = payResult.getResultStatus();
                if (TextUtils.equals(resultStatus, "9000")) {
                    Toast.makeText(activity, "支付成功", Toast.LENGTH_SHORT).show();
                    // endTime is saved only when it is non-empty and not the text "null", so a
                    // missing end time does not overwrite the stored value.
                    if (!TextUtils.isEmpty(activity.endTime) && !activity.endTime.equals("null")) {
                        AccountPrefs.setBussniessRenwse(
                                activity, activity.endTime);
                    }
                    AccountPrefs.setBussniessCardMember(activity, true);
                    activity.openActivityForResult(VideoCardPaySuccessActivity.class,
                            1000, null, null);
                } else {
                    if (TextUtils.equals(resultStatus, "8000")) {
                        Toast.makeText(activity, "支付结果确认中", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(activity, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            // WeChat is not installed
            case -2:
                Toast.makeText(activity, "请安装微信后再进行支付", Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }

}
