/*
 * Fills the membership screen from a member-info response. On code 660 it shows the large photo
 * and the name, or the stored cell phone when the name is missing. It then picks the membership
 * layout and button text from "is_vip" and "vip_end_time". On code 661 it closes the loading
 * dialog and shows the server's "msg" text; code 660 leaves the dialog as it is.
 */
package com.sytadex.duishi.activities;

import android.annotation.SuppressLint;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.sytadex.duishi.R;
import com.sytadex.duishi.account.AccountPrefs;
import com.sytadex.lib.LZApp;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

class CompanyVipInfoHandler implements LZApp.MessageCallback {
	
	final CompanyVipInfo vipInfo;
	
	CompanyVipInfoHandler(CompanyVipInfo vipInfo) {
		this.vipInfo = vipInfo;
	}

	@SuppressLint("SimpleDateFormat") 
	@Override
	public void onMessage(Message msg) {
		switch (msg.what) {
			case 660:
				@SuppressWarnings("unchecked")
				Map<String, Object> data = (Map<String, Object>)msg.obj;
				String logo = data.get("photo_big").toString();
				String name = data.get("name").toString();
				// Boolean.valueOf is true only for the text "true" in any letter case, so any
				// other value, such as "1", counts as not a member.
				boolean isVip = Boolean.valueOf(data.get("is_vip").toString());
				
				// 显示图像
				if (!TextUtils.isEmpty(logo) && !logo.equals("null")) {
					ImageLoader.getInstance().displayImage(logo, this.vipInfo.logoView);
				}
				
				// 显示昵称
				if (!TextUtils.isEmpty(name) && !name.equals("null")) {
					this.vipInfo.nameView.setText(name);
				} else {
					String phone = AccountPrefs.getCellPhone(this.vipInfo);
					this.vipInfo.nameView.setText(phone);
				}
				
				// 是否已开通会员
				if (isVip) {
					// A member without "vip_end_time" only gets the renewal button text; the open
					// and not-open layouts keep their previous visibility.
					if (data.containsKey("vip_end_time")) {
						// 显示会员到期时间
						String limitTime = data.get("vip_end_time").toString();
						DateFormat formatTime1 = new SimpleDateFormat("yyyy年MM月dd日 HH时mm分");
						DateFormat formatTime2 = new SimpleDateFormat("yyyy-MM-dd hh:mm");
						// The current time is formatted and parsed back so it is cut to whole
						// minutes, the same precision as the end time.
						String nowTime = formatTime1.format(new Date(System.currentTimeMillis()));
						try {
							Date time1 = formatTime1.parse(nowTime);
							Date time2 = formatTime2.parse(limitTime);
							// 判断是否过期
							if (time2.getTime() <= time1.getTime()) {
								this.vipInfo.limitTimeView.setText("您的会员已到期");
								this.vipInfo.limitTimeBeforeView.setVisibility(View.GONE);
								this.vipInfo.limitTimeAfterView.setVisibility(View.GONE);
							} else {
								this.vipInfo.limitTimeView.setText(limitTime);
							}
						} catch (ParseException e) {
							e.printStackTrace();
						}
						
						// 显示已开通会员
						this.vipInfo.noOpenView.setVisibility(View.GONE);
						this.vipInfo.hadOpenLayout.setVisibility(View.VISIBLE);
					}
					// 显示续费按钮
					this.vipInfo.payNowView.setText(this.vipInfo.getResources().getString(R.string.renewal));
				} else {
					// 显示未开通会员
					this.vipInfo.noOpenView.setVisibility(View.VISIBLE);
					this.vipInfo.hadOpenLayout.setVisibility(View.GONE);
					// 显示立即开通的按钮
					this.vipInfo.payNowView.setText(this.vipInfo.getResources().getString(R.string.now_open));
				}
				break;
			case 661:
				if (this.vipInfo.loadingDialog != null &&
						this.vipInfo.loadingDialog.isShowing()) {
					this.vipInfo.loadingDialog.dismiss();
				}
				@SuppressWarnings("unchecked")
				Map<String, Object> error = (Map<String, Object>)msg.obj;
				this.vipInfo.showToast((String)error.get("msg"), Toast.LENGTH_LONG);
				break;
		}
	}
}
