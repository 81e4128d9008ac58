/*
 * Fills the price buttons and price labels from the membership price list. On code 870 the list is
 * stored in priceOptions, and each button gets the "name" of the option at its index. The option
 * at selectedIndex supplies the current "price" and the original "ori_price", which gets a yuan
 * suffix. Code 871 shows the server's "msg" text.
 */
package com.sytadex.duishi.activities;

import android.os.Message;
import android.widget.Toast;

import com.sytadex.lib.LZApp;

import java.util.List;
import java.util.Map;

class CompanyVipPriceHandler implements LZApp.MessageCallback {

	final CompanyVipInfo vipInfo;
	
	CompanyVipPriceHandler(CompanyVipInfo vipInfo) {
		this.vipInfo = vipInfo;
	}
	
	@Override
	public void onMessage(Message msg) {
		if (this.vipInfo.loadingDialog != null &&
				this.vipInfo.loadingDialog.isShowing()) {
			this.vipInfo.loadingDialog.dismiss();
		}
		switch (msg.what) {
			case 870:// 获取价格列表成功
				@SuppressWarnings("unchecked")
				List<Map<String, Object>> options = (List<Map<String, Object>>)msg.obj;
				this.vipInfo.priceOptions = options;
				
				if (this.vipInfo.priceOptions != null) {
					// 填充价格按钮的文字
					for (int i = 0; i < this.vipInfo.priceButtons.length; i++) {
						this.vipInfo.priceButtons[i]
								.setText(((Map<?, ?>)this.vipInfo.priceOptions
										.get(i)).get("name").toString());
					}
					
					// 显示价格
					this.vipInfo.moneyNumView
							.setText(((Map<?, ?>)this.vipInfo.priceOptions
									.get(
											this.vipInfo.selectedIndex))
									.get("price").toString());
					// 显示以前的价格
					this.vipInfo.formerMoneyView
							.setText(((Map<?, ?>)this.vipInfo.priceOptions
									.get(
											this.vipInfo.selectedIndex))
									.get("ori_price").toString() + "元");
				}
				break;
			case 871:// 获取价格列表失败
				@SuppressWarnings("unchecked")
				Map<String, Object> data = (Map<String, Object>)msg.obj;
				this.vipInfo.showToast((String)data.get("msg"), Toast.LENGTH_LONG);
				break;
		}
	}

}
