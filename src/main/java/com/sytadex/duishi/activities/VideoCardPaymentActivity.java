/*
 * Lets the user pick one of four video business-card price buttons and WeChat or Alipay, then
 * requests an order for the chosen product. initViews binds the widgets and initData registers
 * VideoCardPriceCallback for codes 1390/1391 and VideoCardTradeCallback for 1400/1401.
 * initListeners fills the header and card status and requests the product list, and initLogic
 * wires the click listeners. priceList, price and the two selection indices are package-visible
 * state shared with those callbacks. payByWechat and payByAlipay read price and validityTv as the
 * last price selection left them.
 */
package com.sytadex.duishi.activities;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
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
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class VideoCardPaymentActivity extends LZActivity {

    /**
     * Only onActivityResult checks this code; a result of 1052 for it closes the screen.
     */
    private static final int REQUEST_CODE_PAY = 1000;

    private static final int SUCCESS_FLAG = 1;
    private static final int INVALID_FLAG = -2;

    //标题栏
    private TextView titleTv;
    //返回按钮
    private ImageView backIv;
    //开通
    private Button payButton;
    //logo
    private ImageView logoIv;
    //名字
    private TextView vipNameTv;

    /**
     * Shows the selected product's name, and both payment titles append its text.
     */
    TextView validityTv;
    private TextView cardStatusTv;

    private TextView endTimeTv;
    //金额
    TextView moneyTv;
    //标语
    private TextView signNameTv;
    //支付方式数组
    private RelativeLayout[] payTypeLayouts;
    //价目数组
    TextView[] priceButtons;
    //被选中的价格索引
    int selectedPriceIndex = 0;
    //被选中的支付方式索引
    int selectedPayTypeIndex = 0;

    /**
     * Stays "0" until updatePriceSelection runs, then holds the selected product's price, which is
     * passed as the amount to both payment helpers.
     */
    String price = "0";
    /**
     * Holds the most recently shown loading dialog; onDestroy dismisses whichever one is current.
     */
    AlertDialog loadingDialog;
    /**
     * Card expiry text taken from the launching intent; it is parsed with the same pattern as the
     * current time.
     */
    String endTime;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_card_payment;
    }

    @Override
    protected void initViews() {

        backIv = (ImageView) findViewById(R.id.include_iv_back);

        titleTv = (TextView) findViewById(R.id.include_tv_title);

        //标语
        signNameTv = (TextView) findViewById(R.id.video_card_payment_sign_name);

        //用户logo
        logoIv = (ImageView) findViewById(R.id.card_vip_iv_logo);

        // The array order matches selectedPriceIndex 0 to 3 as set by PriceTabClickListener, and
        // the same index selects the entry in priceList.
        priceButtons = new TextView[]{
                (TextView) findViewById(R.id.video_card_payment_btn1),
                (TextView) findViewById(R.id.video_card_payment_btn2),
                (TextView) findViewById(R.id.video_card_payment_btn3),
                (TextView) findViewById(R.id.video_card_payment_btn4),

        };

        // Index 0 is WeChat and index 1 is Alipay, matching selectedPayTypeIndex.
        payTypeLayouts = new RelativeLayout[]{
                (RelativeLayout) findViewById(R.id.weixin_pay),
                (RelativeLayout) findViewById(R.id.alipay)
        };

        moneyTv = (TextView) findViewById(R.id.money_num);

        vipNameTv = (TextView) findViewById(R.id.card_vip_name);

        payButton = (Button) findViewById(R.id.video_card_payment_pay);

        validityTv = (TextView) findViewById(R.id.validity_month);

        cardStatusTv = (TextView) findViewById(R.id.card_no_open);

        endTimeTv = (TextView) findViewById(R.id.card_vip_end_time);
    }

    @Override
    protected void initData() {

        // A single callback object receives both price-list codes; the trade callback below is
        // registered the same way.
        VideoCardPriceCallback buyVipPriceCallback = new VideoCardPriceCallback(this);
        registerCallback(1390, buyVipPriceCallback);
        registerCallback(1391, buyVipPriceCallback);

        VideoCardTradeCallback tradeCallback = new VideoCardTradeCallback(this);
        registerCallback(1400, tradeCallback);
        registerCallback(1401, tradeCallback);

    }

    @Override
    public void initListeners() {
        titleTv.setText(R.string.order_info);
        // The loading dialog is shown before the product-list request made at the end of this
        // method.
        loadingDialog = DialogUtils.showLoadingDialog(VideoCardPaymentActivity.this);
        // User type 1 gets the slogan that mentions the enterprise; every other type gets the
        // personal one.
        if (AccountPrefs.getUserType(VideoCardPaymentActivity.this) == 1) {
            signNameTv.setText("即刻开通视频名片， 展现您与企业的亮点！");
        } else {
            signNameTv.setText("即刻开通视频名片， 秀出您的亮点！");
        }

        String cardLogo = AccountPrefs.getPhotoBig(VideoCardPaymentActivity.this);
        // Both an empty value and the literal text "null" count as missing, so no image load is
        // attempted for them.
        if (!TextUtils.isEmpty(cardLogo) && !cardLogo.equals("null")) {
            ImageLoader.getInstance().displayImage(cardLogo, logoIv);
        }
        String userName = AccountPrefs.getUserName(VideoCardPaymentActivity.this);
        if (!TextUtils.isEmpty(userName) && !userName.equals("null")) {
            vipNameTv.setText(userName);
        } else {
            // Without a usable name, the phone number is shown instead.
            vipNameTv.setText(AccountPrefs.getCellPhone(VideoCardPaymentActivity.this));
        }

        endTime = getIntent().getStringExtra("endTime");
        // endTimeTv always shows this fixed hint; the actual expiry status goes to cardStatusTv.
        endTimeTv.setText("有效期内可任意修改");
        if (AccountPrefs.getUserType(VideoCardPaymentActivity.this) == 1) {

            // For company users, value 0 shows the expiry status, value 1 adds the vip icon after
            // the name and leaves cardStatusTv as it is, and any other value changes nothing.
            switch (AccountPrefs.getCompanyHasVip(this)) {
                case 0:
                            if (!TextUtils.isEmpty(endTime) && !endTime.equals("null")) {
                                DateFormat format = new SimpleDateFormat("yyyy年MM月dd日 hh时mm分");
                                // The current time is formatted and parsed back, so it is cut to
                                // the minute, like endTime. Because the check is <=, an endTime
                                // equal to the current minute already counts as expired.
                                String dateTs = format.format(new Date(System.currentTimeMillis()));
                                try {
                                    Date currdate = format.parse(dateTs);
                                    if (format.parse(endTime).getTime() <= currdate.getTime()) {
                                        cardStatusTv.setText("您的视频名片已到期");
                                    } else {
                                        cardStatusTv.setText("有效期截止到" + endTime);
                                    }
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                cardStatusTv.setText("您尚未开通过视频名片！");
                            }
                            break;
                case 1:
                                BitmapDrawable vipIcon = new BitmapDrawable(
                                        DialogUtils.toIconBitmap(BitmapFactory.decodeResource(getResources(),
                                                R.drawable.vip_icon)));
                                // The icon goes in the right-hand compound drawable slot.
                                vipNameTv.setCompoundDrawablesWithIntrinsicBounds(null, null, vipIcon, null);
                                break;
                default:
                            break;
            }
        } else{
                                // Non-company users get the same expiry logic as case 0, and any
                                // right-hand icon on the name is cleared.
                                if (!TextUtils.isEmpty(endTime) && !endTime.equals("null")) {
                                    DateFormat format = new SimpleDateFormat("yyyy年MM月dd日 hh时mm分");
                                    String dateTs = format.format(new Date(System.currentTimeMillis()));
                                    try {
                                        Date currdate = format.parse(dateTs);
                                        if (format.parse(endTime).getTime() <= currdate.getTime()) {
                                            cardStatusTv.setText("您的视频名片已到期");
                                        } else {
                                            cardStatusTv.setText("有效期截止到" + endTime);
                                        }
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    cardStatusTv.setText("您尚未开通过视频名片！");
                                }
                                vipNameTv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                            }

        // Requests the product list; the reply goes to the callback registered for 1390/1391 in
        // initData.
        JobApi.listBusinessCardProducts(VideoCardPaymentActivity.this, AccountPrefs.getSessionToken(VideoCardPaymentActivity.this));
    }

    @Override
    protected void initLogic() {

        // Each button gets its own listener instance, which tells the buttons apart by view id.
        for (TextView priceButton : priceButtons) {
            priceButton.setOnClickListener(new PriceTabClickListener());
        }

        for (RelativeLayout payTypeLayout : payTypeLayouts) {
            payTypeLayout.setOnClickListener(new PayTypeClickListener());
        }

        payButton.setOnClickListener(new PayClickListener());

        backIv.setOnClickListener(new BackClickListener());
    }

    /**
     * 使用微信支付
     *
     * @param tradeNo 交易单号
     */
    void payByWechat(String tradeNo) {
        // A fresh loading dialog is handed to WXPayHelper together with the handler.
        loadingDialog = DialogUtils.showLoadingDialog(VideoCardPaymentActivity.this);

        String wexinpayTitle = "对视-视频名片" + validityTv.getText().toString();
        // Stores the text "1" as the goods name before payment starts.
        AccountPrefs.setGoodName(VideoCardPaymentActivity.this,1+"");



        // The last argument before the dialog is the callback path for WeChat orders; payment
        // results are posted to handler.
        WXPayHelper.pay(this, handler, tradeNo, wexinpayTitle,
                price, "business_card_orders/wechat_callback", loadingDialog);
        // The current expiry is saved only when it is present and is not the text "null".
        if (!TextUtils.isEmpty(endTime) && !endTime.equals("null")) {
            AccountPrefs.setBussniessRenwse(VideoCardPaymentActivity.this, endTime);

        }
    }

    /**
     * 使用支付宝支付
     *
     * @param tradeNo 交易单号
     */
    void payByAlipay(String tradeNo) {
        // Title and description are built the same way, from the selected product's name.
        String alipayTitle = "对视-视频名片" + validityTv.getText().toString();
        String productDesc = "对视-视频名片" + validityTv.getText().toString();
        AlipayHelper.pay(VideoCardPaymentActivity.this, handler, tradeNo, alipayTitle, productDesc, price,
                "business_card_orders/alipay_callback");
    }

    /**
     * 更新选择价格
     */
    private void updatePriceSelection() {
        // The selected button gets the orange outline and all the others get gray.
        for (int i = 0; i < priceButtons.length; i++) {
            if (selectedPriceIndex == i) {
                priceButtons[i].setBackgroundResource(R.drawable.vip_button_stroken_orange);
            } else {
                priceButtons[i].setBackgroundResource(R.drawable.vip_button_stroken_gray);
            }
        }
        // Reads "price" and "name" from the priceList entry at selectedPriceIndex, so priceList
        // must already be loaded and hold at least selectedPriceIndex + 1 entries.
        price = priceList.get(selectedPriceIndex).get("price").toString();

        moneyTv.setText(price);
        validityTv.setText(priceList.get(selectedPriceIndex).get("name").toString());
    }

    /**
     * 更新支付方式选择
     */
    private void updatePayTypeSelection() {
        for (int i = 0; i < payTypeLayouts.length; i++) {
            if (selectedPayTypeIndex == i) {
                payTypeLayouts[i].setBackgroundResource(R.drawable.vip_button_stroken_orange);
            } else {
                payTypeLayouts[i].setBackgroundResource(R.drawable.vip_button_stroken_gray);
            }
        }
    }

    /**
     * Product entries keyed by "id", "price" and "name"; null until assigned, which
     * PayClickListener checks before ordering.
     */
    List<Map<String, Object>> priceList;

    @SuppressLint("HandlerLeak")
    private Handler handler = new VideoCardPayHandler(this);

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the pay request code combined with result code 1052 finishes this screen.
        if (requestCode == REQUEST_CODE_PAY && resultCode == 1052) {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onEnterBackground() {
        super.onEnterBackground();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the dialog so it does not outlive the activity window.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * 返回监听
     */
    private class BackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            finish();
        }
    }

    /**
     * 价格选择监听
     */
    private class PriceTabClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // An unknown id leaves the index unchanged but still redraws the selection.
            switch (v.getId()) {
                case R.id.video_card_payment_btn1:
                    selectedPriceIndex = 0;
                    break;
                case R.id.video_card_payment_btn2:
                    selectedPriceIndex = 1;
                    break;
                case R.id.video_card_payment_btn3:
                    selectedPriceIndex = 2;
                    break;
                case R.id.video_card_payment_btn4:
                    selectedPriceIndex = 3;
                    break;
                default:
                    break;
            }
            // Also refreshes the price, amount and product name from priceList.
            updatePriceSelection();
        }
    }

    /**
     * 支付方式选择监听
     */
    private class PayTypeClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.weixin_pay:
                    selectedPayTypeIndex = 0;
                    break;
                case R.id.alipay:
                    selectedPayTypeIndex = 1;
                    break;
                default:
                    break;
            }
            updatePayTypeSelection();
        }
    }

    /**
     * 提交监听
     */
    private class PayClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Users who are not logged in are sent to login. With no product list loaded, the
            // click does nothing.
            if (!AccountPrefs.isLogin(VideoCardPaymentActivity.this)) {
                openActivity(LoginActivity.class, false, null, null);
            } else if (priceList != null && priceList.size() > 0) {
                // Orders the selected product by its "id"; the reply goes to the trade callback
                // registered for 1400/1401.
                String priceId = priceList.get(selectedPriceIndex).get("id").toString();
                JobApi.createBusinessCardOrder(VideoCardPaymentActivity.this, AccountPrefs.getSessionToken(VideoCardPaymentActivity.this), priceId);
            }
        }
    }
}
