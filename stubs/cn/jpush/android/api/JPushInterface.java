package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.Set;
import java.util.UUID;

/**
 * Stand-in for the JPush SDK (cn.jpush.android.api, a push service that cannot be had here).
 * init() registers this install (a registration id kept in the app's prefs); setAliasAndTags()
 * keeps the alias the server pushes to. The push server side is pushMessage(): a test (or whatever
 * stands for the app's server) calls it, and a push for this device's alias reaches the app as
 * JPush delivers a message, a broadcast ACTION_MESSAGE_RECEIVED with EXTRA_MESSAGE and EXTRA_EXTRA
 * to the app's package with category = package name (the app's receiver must declare both).
 * ACTION_NOTIFICATION_RECEIVED / _OPENED are the actions of the real SDK's notifications, which
 * the app's receiver also handles.
 * onResume/onPause feed JPush's usage statistics, which this stand-in does not keep.
 */
public class JPushInterface {
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    private static final String PREFS = "cn.jpush.android";

    public static void init(Context context) {
        SharedPreferences prefs = prefs(context);
        if (!prefs.contains("registration_id")) {
            prefs.edit().putString("registration_id", UUID.randomUUID().toString().replace("-", "")).apply();
        }
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    /** Empty until init() has registered this install, as with the real SDK. */
    public static String getRegistrationID(Context context) {
        return prefs(context).getString("registration_id", "");
    }

    public static void setAliasAndTags(Context context, final String alias, final Set<String> tags,
            final TagAliasCallback callback) {
        prefs(context).edit().putString("alias", alias).apply();
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.gotResult(0, alias, tags);
                }
            });
        }
    }

    /** Server side: a custom message to the device whose alias is alias. Returns whether it was delivered. */
    public static boolean pushMessage(Context context, String alias, String message, String extras) {
        if (!isTarget(context, alias)) {
            return false;
        }
        Intent intent = toApp(context, ACTION_MESSAGE_RECEIVED);
        intent.putExtra(EXTRA_MESSAGE, message);
        intent.putExtra(EXTRA_EXTRA, extras);
        context.sendBroadcast(intent);
        return true;
    }

    private static boolean isTarget(Context context, String alias) {
        return alias != null && alias.equals(prefs(context).getString("alias", null));
    }

    private static Intent toApp(Context context, String action) {
        return new Intent(action).addCategory(context.getPackageName()).setPackage(context.getPackageName());
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
