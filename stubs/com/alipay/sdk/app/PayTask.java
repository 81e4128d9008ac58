package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the Alipay SDK's payment call (com.alipay.sdk, billing that cannot be had here).
 * pay() answers in Alipay's result format "resultStatus={..};memo={..};result={..}". Nobody can pay
 * here, so it answers unpaid (4000, 订单支付失败) unless a test's own call to setPaid() has marked the
 * order's out_trade_no paid; then 9000 with the order echoed in result.
 */
public class PayTask {
    private static final Set<String> PAID = new HashSet<String>();
    private static final Pattern TRADE_NO = Pattern.compile("out_trade_no\"?\\s*[=:]\\s*\"?([^\"&,}]+)");

    public PayTask(Activity activity) {
    }

    /** Test only: the payer has paid the order with this out_trade_no. */
    public static synchronized void setPaid(String outTradeNo) {
        PAID.add(outTradeNo);
    }

    public String pay(String orderInfo, boolean showPayLoading) {
        Matcher m = TRADE_NO.matcher(orderInfo == null ? "" : orderInfo);
        boolean paid;
        synchronized (PayTask.class) {
            paid = m.find() && PAID.contains(m.group(1));
        }
        if (paid) {
            return "resultStatus={9000};memo={};result={" + orderInfo + "&success=\"true\"}";
        }
        return "resultStatus={4000};memo={订单支付失败};result={}";
    }
}
