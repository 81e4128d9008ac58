/*
 * Runs a WeChat Pay app payment in two steps: pay checks that WeChat is installed and starts a
 * PrepayThread, which builds and signs a unified order, posts it as XML, takes the prepay id from
 * the XML answer and sends WeChat a second signed PayReq. Both signatures are made by sign over a
 * TreeMap, so keys go in ascending order. The caller's dialog is dismissed on the UI thread once
 * the thread is done; no payment result comes back through this class.
 */
package com.sytadex.duishi.wxapi;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;

import com.sytadex.lib.hash.Md5Hasher;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * WeChat payment of an order: places the unified order off the UI thread and sends the pay
 * request to WeChat, whose answer reaches the WeChat callback screen. Without WeChat installed,
 * the caller's handler gets what -2.
 */
public class WXPayHelper {

    // The merchant's WeChat Pay account; the merchant's own values replace these.
    private static final String APP_ID = "YOUR_WX_APP_ID";
    private static final String MCH_ID = "YOUR_WX_MCH_ID";
    private static final String API_KEY = "YOUR_WX_API_KEY";
    private static final String UNIFIED_ORDER_URL = "https://api.mch.weixin.qq.com/pay/unifiedorder";
    private static final String NOTIFY_BASE = "http://www.jobsite.example/";
    /**
     * Takes the prepay id with or without a CDATA wrapper: for
     * <prepay_id><![CDATA[wx1]]></prepay_id> the lazy group stops before ]]> and yields wx1, and
     * <prepay_id>wx1</prepay_id> yields wx1 as well.
     */
    private static final Pattern PREPAY_ID = Pattern
            .compile("<prepay_id>(?:<!\\[CDATA\\[)?(.*?)(?:\\]\\]>)?</prepay_id>");

    /** dialog is the caller's loading dialog (may be null); it is dismissed when the request is done. */
    public static void pay(Activity activity, Handler handler, String outTradeNo, String body,
            String price, String notifyPath, AlertDialog dialog) {
        IWXAPI api = WXAPIFactory.createWXAPI(activity, APP_ID);
        api.registerApp(APP_ID);
        // Without WeChat the dialog is dismissed here on the calling thread, the handler gets what
        // -2 and no thread is started.
        if (!api.isWXAppInstalled()) {
            if (dialog != null) {
                dialog.dismiss();
            }
            handler.sendEmptyMessage(-2);
            return;
        }
        new PrepayThread(activity, api, outTradeNo, body, price, notifyPath, dialog).start();
    }

    /** WeChat Pay's MD5 signature: the sorted k=v pairs, then the API key, upper case. */
    private static String sign(Map<String, String> params) {
        // Entries come in the TreeMap's ascending key order, each as key=value&, and key= plus
        // API_KEY closes the string, so for {a=1, b=2} MD5 is taken of a=1&b=2&key= followed by
        // API_KEY, then upper-cased.
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            sb.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
        }
        sb.append("key=").append(API_KEY);
        return Md5Hasher.md5Hex(sb.toString()).toUpperCase();
    }

    private static class PrepayThread extends Thread {
        private final Activity activity;
        private final IWXAPI api;
        private final String outTradeNo;
        private final String body;
        private final String price;
        private final String notifyPath;
        private final AlertDialog dialog;

        PrepayThread(Activity activity, IWXAPI api, String outTradeNo, String body, String price,
                String notifyPath, AlertDialog dialog) {
            this.activity = activity;
            this.api = api;
            this.outTradeNo = outTradeNo;
            this.body = body;
            this.price = price;
            this.notifyPath = notifyPath;
            this.dialog = dialog;
        }

        @Override
        public void run() {
            try {
                // One nonce serves both the unified order and the pay request.
                String nonce = UUID.randomUUID().toString().replace("-", "");
                Map<String, String> order = new TreeMap<String, String>();
                order.put("appid", APP_ID);
                order.put("mch_id", MCH_ID);
                order.put("nonce_str", nonce);
                order.put("body", body);
                order.put("out_trade_no", outTradeNo);
                // total_fee is in fen
                order.put("total_fee", new BigDecimal(price).movePointRight(2).toBigInteger().toString());
                order.put("spbill_create_ip", "127.0.0.1");
                order.put("notify_url", NOTIFY_BASE + notifyPath);
                order.put("trade_type", "APP");
                // The signature is computed before the sign entry exists, so it covers only the
                // other fields.
                order.put("sign", sign(order));
                Matcher m = PREPAY_ID.matcher(post(toXml(order)));
                // No prepay id in the answer means no PayReq is sent and the handler is not told.
                if (m.find()) {
                    // The pay request is signed over its own key names (partnerid, prepayid,
                    // noncestr and so on), which differ from the PayReq field names set below.
                    Map<String, String> payParams = new TreeMap<String, String>();
                    payParams.put("appid", APP_ID);
                    payParams.put("partnerid", MCH_ID);
                    payParams.put("prepayid", m.group(1));
                    payParams.put("package", "Sign=WXPay");
                    payParams.put("noncestr", nonce);
                    // Whole seconds; req.timeStamp reads this back from payParams so the signed
                    // value and the sent value are identical.
                    payParams.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                    PayReq req = new PayReq();
                    req.appId = APP_ID;
                    req.partnerId = MCH_ID;
                    req.prepayId = m.group(1);
                    req.packageValue = "Sign=WXPay";
                    req.nonceStr = nonce;
                    req.timeStamp = payParams.get("timestamp");
                    req.sign = sign(payParams);
                    api.sendReq(req);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Reached after a sent request, after an IOException from post, or when no prepay id
            // was found; dismiss has to run on the UI thread.
            if (dialog != null) {
                activity.runOnUiThread(new DismissRunnable(dialog));
            }
        }

        private String toXml(Map<String, String> params) {
            StringBuilder xml = new StringBuilder("<xml>");
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // Every value is wrapped in CDATA, in the same key order the signature used.
                xml.append('<').append(entry.getKey()).append("><![CDATA[").append(entry.getValue())
                        .append("]]></").append(entry.getKey()).append('>');
            }
            return xml.append("</xml>").toString();
        }

        private String post(String xml) throws IOException {
            HttpURLConnection conn = (HttpURLConnection) new URL(UNIFIED_ORDER_URL).openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "text/xml; charset=UTF-8");
            OutputStream out = conn.getOutputStream();
            out.write(xml.getBytes("UTF-8"));
            out.close();
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                answer.write(buffer, 0, n);
            }
            in.close();
            // The whole answer is read into memory and decoded as UTF-8 before the prepay id is
            // searched.
            return answer.toString("UTF-8");
        }
    }

    private static class DismissRunnable implements Runnable {
        private final AlertDialog dialog;

        DismissRunnable(AlertDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void run() {
            dialog.dismiss();
        }
    }
}
