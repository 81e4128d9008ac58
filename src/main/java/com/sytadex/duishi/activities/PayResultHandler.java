/*
 * Main-thread handler for payment results in NowPayActivity. On message 1 it parses a PayResult
 * string: status 9000 records the success time and order id and opens PaySuccessActivity, 8000
 * shows a pending toast, and any other status shows a failure toast. On message -2 it asks the
 * user to install WeChat.
 */
package com.sytadex.duishi.activities;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.sytadex.duishi.pay.PayResult;

import java.io.Serializable;

@SuppressLint("HandlerLeak")
class PayResultHandler extends Handler {
	
	final NowPayActivity activity;
	
	PayResultHandler(NowPayActivity activity){
		this.activity = activity;
	}

	@SuppressWarnings("unused")
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 1:
				// msg.obj must be the raw result string; PayResult gives the status code that is
				// compared below.
				PayResult payResult = new PayResult((String) msg.obj);
				String resultInfo = payResult.getResultInfo();
				String resultStatus = payResult.getResultStatus();
				Log.i("shit", "resultStatus++++++++++" + resultStatus);
				// 判断resultStatus 为“9000”则代表支付成功
				if (TextUtils.equals(resultStatus, "9000")) {
					// payInfo gets the success time and order id, then goes to PaySuccessActivity
					// as "pay_info".
					activity.payInfo.put("pay_success_time", System.currentTimeMillis());
					// payMessage holds the trade_no that PayOrderListener stored, so it becomes
					// the order id.
					activity.payInfo.put("order_id", activity.payMessage);
					activity.openActivity(PaySuccessActivity.class,false,"pay_info",(Serializable) activity.payInfo);
				} else {
					// 判断resultStatus 为非“9000”则代表可能支付失败
					// “8000”代表支付结果还在等待确认
					if (TextUtils.equals(resultStatus, "8000")) {
						Toast.makeText(activity, "支付结果确认中", Toast.LENGTH_SHORT)
								.show();

					} else {
						// 其他值就可以判断为支付失败
						Toast.makeText(activity, "支付失败", Toast.LENGTH_SHORT)
								.show();

					}
				}
				break;
			// After the toast, this case falls through to default, which only breaks.
			case -2:
				Toast.makeText(activity, "请安装微信后再进行支付", Toast.LENGTH_SHORT)
						.show();
			default:
				break;
		}

	};
}
