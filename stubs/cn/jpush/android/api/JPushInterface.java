package cn.jpush.android.api;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.util.Set;
import java.util.UUID;

/**
 * Stand-in for the JPush SDK (cn.jpush.android.api, a push service that cannot be had here).
 * init() registers this install (a registration id kept in the app's prefs); setAliasAndTags()
 * keeps the alias the server pushes to. The push server side is pushMessage()/pushNotification():
 * a test (or whatever stands for the app's server) calls them, and a push for this device's alias
 * reaches the app as JPush delivers it, a broadcast to the app's package with category = package
 * name (the app's receiver must declare both), carrying the EXTRA_* keys below:
 * <ul>
 * <li>a message: ACTION_MESSAGE_RECEIVED with EXTRA_MESSAGE, EXTRA_EXTRA;</li>
 * <li>a notification: it is posted in the tray and ACTION_NOTIFICATION_RECEIVED is sent with
 * EXTRA_NOTIFICATION_ID, EXTRA_NOTIFICATION_TITLE, EXTRA_ALERT, EXTRA_EXTRA; tapping it sends
 * ACTION_NOTIFICATION_OPENED with the same extras.</li>
 * </ul>
 * onResume/onPause feed JPush's usage statistics, which this stand-in does not keep.
 */
public class JPushInterface {
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";
    public static final String EXTRA_NOTIFICATION_TITLE = "cn.jpush.android.NOTIFICATION_CONTENT_TITLE";
    public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";

    private static final String PREFS = "cn.jpush.android";
    private static int lastNotificationId;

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

    /** Server side: a notification to the device whose alias is alias. Returns whether it was delivered. */
    public static boolean pushNotification(Context context, String alias, String title, String alert, String extras) {
        if (!isTarget(context, alias)) {
            return false;
        }
        int id = ++lastNotificationId;
        Intent received = toApp(context, ACTION_NOTIFICATION_RECEIVED);
        received.putExtra(EXTRA_NOTIFICATION_ID, id);
        received.putExtra(EXTRA_NOTIFICATION_TITLE, title);
        received.putExtra(EXTRA_ALERT, alert);
        received.putExtra(EXTRA_EXTRA, extras);
        Intent opened = new Intent(received).setAction(ACTION_NOTIFICATION_OPENED);
        PendingIntent tap = PendingIntent.getBroadcast(context, id, opened,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel("jpush", "JPush", NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, "jpush");
        } else {
            builder = new Notification.Builder(context);
        }
        int icon = context.getApplicationInfo().icon;
        builder.setSmallIcon(icon != 0 ? icon : android.R.drawable.stat_notify_chat).setContentTitle(title).setContentText(alert)
                .setContentIntent(tap).setAutoCancel(true);
        manager.notify(id, builder.build());
        context.sendBroadcast(received);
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
