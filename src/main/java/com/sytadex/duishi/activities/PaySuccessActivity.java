/*
 * Fills a receipt screen once from the "pay_info" map in the intent, then broadcasts so the
 * company's "mine" tab reloads.
 */
package com.sytadex.duishi.activities;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytadex.duishi.R;
import com.sytadex.lib.LZActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

/**
 * Shown after a VIP payment (PayResultHandler). "pay_info" is the paid order: the product's name
 * and price, order_id and pay_success_time (millis).
 */
public class PaySuccessActivity extends LZActivity {

    private ImageView backView;
    private TextView titleView;
    private TextView goodsView;
    private TextView moneyView;
    private TextView orderView;
    private TextView timeView;

    @Override
    protected int getLayoutId() {
        return R.layout.pay_suceess;
    }

    @Override
    protected void initViews() {
        backView = (ImageView) findViewById(R.id.include_iv_back);
        titleView = (TextView) findViewById(R.id.include_tv_title);
        goodsView = (TextView) findViewById(R.id.name);
        moneyView = (TextView) findViewById(R.id.money_num);
        orderView = (TextView) findViewById(R.id.content);
        timeView = (TextView) findViewById(R.id.time);
    }

    @Override
    protected void initData() {

    }

    @SuppressWarnings("unchecked")
    @Override
    public void initListeners() {
        titleView.setText(R.string.pay_info);
        // The extra must be present, because every line below reads from it.
        Map<String, Object> payInfo = (Map<String, Object>) getIntent().getSerializableExtra("pay_info");
        // String.valueOf turns a missing value into the text "null" rather than failing.
        goodsView.setText(String.valueOf(payInfo.get("name")));
        // The price is shown as sent, with no formatting; a missing price prints "null" after the
        // sign.
        moneyView.setText("￥" + payInfo.get("price"));
        orderView.setText(String.valueOf(payInfo.get("order_id")));
        // The time must be stored as a Long. It is formatted in the device's time zone, for
        // example "2024-05-01 09:30:00" in this pattern.
        timeView.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date((Long) payInfo.get("pay_success_time"))));
        // The company's "mine" tab reloads its info, VIP state included.
        sendBroadcast(new Intent("com.sytadex.duishi.fragment.CompanySideMineFragment"));
    }

    @Override
    protected void initLogic() {
        backView.setOnClickListener(new BackClickListener());
    }

    private class BackClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            finish();
        }
    }
}
