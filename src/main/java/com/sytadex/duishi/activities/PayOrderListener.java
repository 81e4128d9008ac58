/*
 * Handles the create-order reply for NowPayActivity. It closes the progress dialog, then on 880
 * stores the returned trade_no in payMessage and starts the payment flow chosen by payType. On 881
 * it shows the server's message.
 */
package com.sytadex.duishi.activities;

import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.sytadex.lib.LZApp;

import java.util.Map;

class PayOrderListener implements LZApp.MessageCallback {
	
	final NowPayActivity activity;
	
	PayOrderListener(NowPayActivity activity){
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onMessage(Message msg) {
		if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
		
		switch (msg.what) {
		case 880:
			
			Map<String, Object> payMap = (Map<String, Object>) msg.obj;
			activity.payMessage = payMap.get("trade_no").toString();
			// A trade_no whose text is "null" is treated like an empty one, so no payment starts.
			// A reply with no trade_no entry throws NullPointerException at toString.
			if (!TextUtils.isEmpty(activity.payMessage) && !activity.payMessage.equals("null")) {
				// payType 0 (set by the Alipay button) goes to Alipay; any other value goes to WeChat.
				if (activity.payType == 0) {//支付宝
					activity.startAlipay(activity.payMessage);
				} else {//微信
					activity.startWeixinPay(activity.payMessage);
				}
			}

			break;
			
		case 881:
			Map<String, Object> errorMap = (Map<String, Object>) msg.obj;
			activity.showToast((String) errorMap.get("msg"), Toast.LENGTH_LONG);

			break;
			
		default:
			break;
		}
	}

}
