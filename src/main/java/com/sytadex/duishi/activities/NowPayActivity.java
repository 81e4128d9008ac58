/*
 * Lets the user pay for an order with Alipay or WeChat Pay. The order map arrives as the
 * serializable extra "pay_info" and is read in initListeners, which fills the price, id and name
 * fields. initLogic then wires the back, Alipay and WeChat rows. Either pay row shows a progress
 * dialog, sends createVipOrder with the map's invoice and delivery fields, and records the choice
 * in payType. Responses for callback ids 880 and 881 go to one PayOrderListener, and startAlipay
 * and startWeixinPay pass the trade number, price and the shared PayResultHandler to the payment
 * helpers.
 */
package com.sytadex.duishi.activities;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytadex.duishi.R;
import com.sytadex.duishi.account.AccountPrefs;
import com.sytadex.duishi.alipay.AlipayHelper;
import com.sytadex.duishi.api.JobApi;
import com.sytadex.duishi.util.DialogUtils;
import com.sytadex.duishi.wxapi.WXPayHelper;
import com.sytadex.lib.LZActivity;

import java.util.Map;

public class NowPayActivity extends LZActivity{
    // 返回键
    private ImageView backButton;

    private TextView titleText;

    // 支付宝布局
    private RelativeLayout alipayLayout;

    // 微信布局
    private RelativeLayout weixinLayout;

    // 订单总价文本
	private TextView priceText;

    private String orderId;
    // 商品名称
    private String productName;
    // 商品价格
    private String price;

    private static final int RESULT_OK = 1;
    private static final int RESULT_CANCEL = -2;

    /**
     * Set by whichever pay row was clicked last; onDestroy dismisses it, and startWeixinPay passes
     * this same dialog to the WeChat helper.
     */
    AlertDialog progressDialog;

    Map<String, Object> payInfo;

    String payMessage;

    /**
     * Records the chosen method when a pay row is clicked: 0 for Alipay, 1 for WeChat.
     */
    int payType = 0;

    /**
     * The same handler is given to both payment helpers, so results from either method arrive
     * through one PayResultHandler.
     */
    @SuppressLint("HandlerLeak")
	private Handler handler = new PayResultHandler(this);

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_pay;
    }

    @Override
    protected void initViews() {
    	priceText = (TextView) findViewById(R.id.pay_num);
        backButton = (ImageView)findViewById(R.id.include_iv_back);
        titleText = (TextView) findViewById(R.id.include_tv_title);
        alipayLayout = (RelativeLayout)findViewById(R.id.pay_alipay);// 支付宝支付布局
        weixinLayout = (RelativeLayout)findViewById(R.id.pay_weixin);// 微信支付布局
    }

    @Override
    protected void initData() {
    	// 两个请求的结果共用同一个监听器
    	PayOrderListener orderListener = new PayOrderListener(this);
    	registerCallback(880, orderListener);
    	registerCallback(881, orderListener);
    }

    @Override
    public void initListeners() {
        titleText.setText(R.string.pay_example);
        // The map must hold "price", "id" and "name", because each value is read with toString()
        // and a missing key would throw.
        payInfo = (Map<String, Object>)getIntent().getSerializableExtra("pay_info");
        // When the extra is absent, orderId stays null, so both click listeners skip the order
        // request.
        if(payInfo != null){
            price = payInfo.get("price").toString();
            priceText.setText(price);
            orderId = payInfo.get("id").toString();
            productName = payInfo.get("name").toString();
        }
    }

    @Override
    protected void initLogic() {
        backButton.setOnClickListener(new BackClickListener());
        alipayLayout.setOnClickListener(new AlipayClickListener());
        weixinLayout.setOnClickListener(new WeixinClickListener());
    }

    /**
     * 开始支付宝支付
     */
    void startAlipay(String outTradeNO){
        // The subject and the body get the same text, the prefix joined with the product name.
        AlipayHelper.pay(this, handler, outTradeNO, "对视-会员"+productName,
                "对视-会员"+productName, price, "vip_orders/alipay_callback");
    }

    /**
     * 微信支付
     */
    void startWeixinPay(String outTradeNo){
        // The stored good name is set to "0" (VIP) before each WeChat payment starts.
        AccountPrefs.setGoodName(this, String.valueOf(0));
        WXPayHelper.pay(this, handler, outTradeNo, "对视-会员"+productName, price, "vip_orders/wechat_callback", progressDialog);
    }

    /**
     * 返回点击事件处理类
     */
    private class BackClickListener implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            finish();
        }
    }

    /**
     * 支付宝支付点击事件监听器
     */
    private class AlipayClickListener implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            // Besides an empty or null id, the literal text "null" is also rejected, so nothing is
            // sent for it.
            if(!TextUtils.isEmpty(orderId) && !orderId.equals("null"))
			{
				progressDialog = DialogUtils.showProgressDialog(NowPayActivity.this);
                // Besides the id, the invoice flag and the delivery details ("header", "content",
                // "address", "full_name", "cell_phone", "postcode") must all be present in
                // payInfo, or toString() throws.
                JobApi.createVipOrder(NowPayActivity.this, AccountPrefs.getSessionToken(NowPayActivity.this),
                        orderId,payInfo.get("has_invoice").toString(),payInfo.get("header").toString(),payInfo.get("content").toString(),payInfo.get("address").toString(),payInfo.get("full_name").toString(),payInfo.get("cell_phone").toString(),
                        payInfo.get("postcode").toString());
				// Set after the request is issued. It marks which payment method this order
				// request belongs to.
				payType = 0;
			}
        }
    }

    /**
     * 微信支付点击事件监听器
     */
    private class WeixinClickListener implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            if(!TextUtils.isEmpty(orderId) && !orderId.equals("null"))
			{
                progressDialog = DialogUtils.showProgressDialog(NowPayActivity.this);
                JobApi.createVipOrder(NowPayActivity.this, AccountPrefs.getSessionToken(NowPayActivity.this),
                        orderId,payInfo.get("has_invoice").toString(),payInfo.get("header").toString(),payInfo.get("content").toString(),payInfo.get("address").toString(),payInfo.get("full_name").toString(),payInfo.get("cell_phone").toString(),
                        payInfo.get("postcode").toString());
                payType = 1;
			}
        }
    }

    @Override
    public void onEnterBackground() {
        super.onEnterBackground();
        // Leaving the app closes the payment screen, so returning does not show a stale order.
        finish();
    }

    @Override
    protected void onDestroy()
	{
		super.onDestroy();

		// Dismissing here keeps the dialog from outliving the activity. Clearing the field drops
		// the reference.
		if(progressDialog != null)
		{
			progressDialog.dismiss();
            progressDialog = null;
		}
	}
}
