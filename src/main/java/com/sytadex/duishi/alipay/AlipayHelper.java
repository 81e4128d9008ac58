/*
 * Pays one order through the Alipay SDK. pay joins the order fields into a single string of
 * key="value" pairs joined by &. sign signs that exact string, and the signature is appended after
 * it. A new PayThread per call then hands the whole string to the SDK. The helper keeps no state
 * between calls beyond its constant account fields, so concurrent payments each get their own
 * thread and message.
 */
package com.sytadex.duishi.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;

import com.alipay.sdk.app.PayTask;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * Alipay payment of an order: builds and signs the order, runs the Alipay SDK off the UI thread
 * and posts its raw result string to the caller's handler as what 1.
 */
public class AlipayHelper {

    // The merchant's Alipay account. RSA_PRIVATE is a key made for development; the merchant's own
    // key replaces it, together with PARTNER and SELLER.
    private static final String PARTNER = "YOUR_ALIPAY_PARTNER";
    private static final String SELLER = "YOUR_ALIPAY_SELLER";
    private static final String RSA_PRIVATE = "MIICdwIBADANBgkqhkiG9w0BAQEFAASCAmEwggJdAgTGXyQTVRAfQgXFyPXivhqx0eDH2Gwi0fkDRcQzJboCzogej5gqnMYYHEnAa9mz2RjMdPYNjucYwCs6pn6HjPp2R+hpt+MORz73SOOg1/xodaW4618QFOQ9razTi9evd8gFWmG2KL8kt3LNu0/nikJkCgVBRuC9R1+cqz9Va7tjgrVhn6HrMtKUFTJMiPZU76PS8CYaUACVAi1u+foBXSfdgh4kZ6wODuNyVrG1whDbsN9a/2IxR2crGcjtcwtZjEe2Fe35nrY1f8VdR/4EBmj69a8L8ARRLwkVYAymMTOKpm81Lj3JrvxQQD2ecBovTnalHAIRUUFBPI/z9+8gxWKSHvIm+3FcSz+xcHZXaAAUSPrlFJ5MJT5hYWmNgRLEofgkG5vz7A1vydw1EqCRsVF25sydixUoJZAqTSx7MgJpcWjrJS3LfEiSgEBXeAIvjoUKQKOQlC0ynOHyiWNEGgKa3hEO/HTzH3vmoUOFmhvbVeQ53np6+YPRmuirukBfpBzUNnpTmwjjtw1RCpV9AONNXVJ6WgPQqwv5kxV2VK0roGwltxixUtkC4Puyz08yxVHy6glHPYmXo+i3fOIcUv+jmHDoGcfcqeyPnNlirVGZ9i+pYWsXHjTRb5lb2FpkixUWZ0URl6E775TvUICvzL5D6z/zpUr4stUF3H4mF/tfCu0D03IG2qT2GQo2SyqZOoKOnZRjOhNE7MYVTZv94Kwq5ECsM1NeAAORn0go/d/qbcpnv5e/zidW+ohj7Ua73dkCrYy60UOASTP5yRwjUQ/nCn8sHnnPVofSxsT=";
    private static final String NOTIFY_BASE = "http://www.jobsite.example/";

    /**
     * outTradeNo, subject, body and price are placed as given between double quotes, and
     * notifyPath is appended to NOTIFY_BASE to form the notify URL. The method returns at once and
     * the outcome arrives later through handler.
     */
    public static void pay(Activity activity, Handler handler, String outTradeNo, String subject,
            String body, String price, String notifyPath) {
        String orderInfo = "partner=\"" + PARTNER + "\"" + "&seller_id=\"" + SELLER + "\""
                + "&out_trade_no=\"" + outTradeNo + "\"" + "&subject=\"" + subject + "\""
                + "&body=\"" + body + "\"" + "&total_fee=\"" + price + "\""
                + "&notify_url=\"" + NOTIFY_BASE + notifyPath + "\""
                + "&service=\"mobile.securitypay.pay\"" + "&payment_type=\"1\""
                + "&_input_charset=\"utf-8\"" + "&it_b_pay=\"30m\"" + "&return_url=\"m.alipay.com\"";
        // The signature covers orderInfo only, and the sign and sign_type fields come after it, so
        // any change to orderInfo must happen before sign is called or the signature no longer
        // matches.
        String payInfo = orderInfo + "&sign=\"" + sign(orderInfo) + "\"&sign_type=\"RSA\"";
        // PayTask.pay blocks until the payment flow ends, so it runs on this thread rather than
        // the caller's.
        new PayThread(activity, handler, payInfo).start();
    }

    /** SHA1withRSA signature of the order, Base64 and URL-encoded. */
    private static String sign(String content) {
        // The key is PKCS#8 DER in Base64. Any key, algorithm or charset failure becomes
        // IllegalStateException, so pay throws instead of sending an order without a signature.
        try {
            PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(
                    new PKCS8EncodedKeySpec(Base64.decode(RSA_PRIVATE, Base64.DEFAULT)));
            Signature signature = Signature.getInstance("SHA1WithRSA");
            signature.initSign(key);
            signature.update(content.getBytes("UTF-8"));
            // NO_WRAP keeps the Base64 on one line, and URL-encoding then escapes its '+', '/' and
            // '=' so the signature fits inside the quoted sign field.
            return URLEncoder.encode(Base64.encodeToString(signature.sign(), Base64.NO_WRAP), "UTF-8");
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static class PayThread extends Thread {
        private final Activity activity;
        private final Handler handler;
        private final String payInfo;

        PayThread(Activity activity, Handler handler, String payInfo) {
            this.activity = activity;
            this.handler = handler;
            this.payInfo = payInfo;
        }

        @Override
        public void run() {
            // The SDK's raw result string is passed on unparsed; reading it is left to the
            // handler.
            String result = new PayTask(activity).pay(payInfo, true);
            Message msg = new Message();
            msg.what = 1;
            msg.obj = result;
            // The message is delivered on the handler's own thread, so a handler made on the UI
            // thread may update views there.
            handler.sendMessage(msg);
        }
    }
}
