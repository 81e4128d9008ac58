/*
 * Application holding the shared registries: the list of live base activities, a second list
 * filled only by addLzActivity, registered fragments, the current fragment container, and a
 * string-keyed map of message callbacks. The base activity classes add and remove themselves in
 * onCreate and onDestroy. The notify methods pass foreground and background events to these lists,
 * casting each entry to the matching base class. restartTo and clearStackAndStart use index 0 of
 * the activity list to launch the new screen. Messages sent through sendHashedMessage reach their
 * callbacks through CallbackHandler on the main thread.
 */
package com.sytadex.lib;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.sytadex.lib.exceptions.MsgTypeExists;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 通用Application.
 * 维护Activity栈及Fragment栈的关系
 *
 */
public class LZApp extends Application {
    private FragmentActivity fragmentActivity;
    private List<Fragment> fragments;
    private List<Activity> lzActivities;
    /**
     * Package-private so that DelayedFinishThread can read index 0, the earliest activity still
     * listed.
     */
    List<Activity> activities;
    private Map<String, MessageCallback> callbacks;
    private Handler handler;

    /**
     * 初始化各变量
     */
    @Override
    public void onCreate() {
        super.onCreate();
        activities = new ArrayList<Activity>();
        fragments = new ArrayList<Fragment>();
        lzActivities = new ArrayList<Activity>();
        callbacks = new HashMap<String, MessageCallback>();
        // Runs after the map exists, since CallbackHandler keeps only a weak reference to it.
        initHandler();
    }

    /**
     * 将activity加入栈中
     *
     * @param activity activity
     */
    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    /**
     * remove activity
     *
     * @param activity activity
     */
    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * 获取当前所有activity
     *
     * @return activities : activity 栈
     */
    public List<Activity> getActivities() {
        return this.activities;
    }

    /**
     * 设置当前的fragment容器activity
     *
     * @param lzFragmentActivity 当fragment容器activity
     */
    public void setFragmentActivity(FragmentActivity lzFragmentActivity) {
        this.fragmentActivity = lzFragmentActivity;
    }

    /**
     * 通知当前fragment容器已经进入后台
     */
    public void notifyBackground() {
        if (fragmentActivity != null) {
            ((LZFragmentActivity) fragmentActivity).onEnterBackground();
        }
    }

    /**
     * 通知当前fragment容器已经进入前台
     */
    public void notifyForeground() {
        if (fragmentActivity != null) {
            ((LZFragmentActivity) fragmentActivity).onEnterForeground();
        }
    }

    /**
     * 通知当前所有fragment已经进入前台
     */
    public void notifyFragmentsForeground() {
        for (Fragment fragment : fragments) {
            ((LZFragment) fragment).onEnterForeground();
        }
    }

    /**
     * 添加fragment到栈中
     */
    public void addFragment(Fragment fragment) {
        fragments.add(fragment);
    }

    /**
     * 通知当前所有fragment和activity已经进入后台.
     */
    public void notifyFragmentsAndActivitiesBackground() {
        for (Fragment fragment : fragments) {
            ((LZFragment) fragment).onEnterBackground();
        }
        // Index 0 is skipped: with three listed activities only indices 1 and 2 are notified, and
        // each must be an LZActivity for the cast to succeed.
        for (int i = 0; i < activities.size(); i++) {
            if (i != 0) {// 主activity除外.
                ((LZActivity) activities.get(i)).onEnterBackground();
            }
        }
    }

    /**
     * 添加lzActivity到栈中
     */
    public void addLzActivity(Activity lzActivity) {
        lzActivities.add(lzActivity);
    }

    /**
     * 从栈中移除lzActivity
     */
    public void removeLzActivity(Activity lzActivity) {
        lzActivities.remove(lzActivity);
    }

    /**
     * 通知当前所有lzActivity进入前台
     */
    public void notifyLzActivitiesForeground() {
        for (Activity lzActivity : lzActivities) {
            ((LZActivity) lzActivity).onEnterForeground();
        }
    }

    /**
     * 结束栈中的activity,启动目标activity并提示
     */
    public void restartTo(Class<? extends Activity> cls, String categoryName, Map<String, String> category, String hint, String hideFirstActivity) {
        for (Activity activity : activities) {
            if (activities.size() == 1) {
                break;
            }
            activity.finish();
        }
        if (cls != null) {
            // Index 0 is the context for the new task, so the list must not be empty here; the
            // "code" extra carries hideFirstActivity.
            Intent intent = new Intent(activities.get(0), cls);
            intent.putExtra("code", hideFirstActivity);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (categoryName != null && category != null) {
                // The map is cast to Serializable, so it must be a serializable Map such as
                // HashMap.
                intent.putExtra(categoryName, (Serializable) category);
            }
            activities.get(0).startActivity(intent);
            // The hint is posted to the main handler, and DelayedFinishThread finishes the
            // activity at index 0 about 100 ms later.
            getHandler().post(new ToastRunnable(this, hint));
            DelayedFinishThread thread = new DelayedFinishThread(this);
            thread.start();
        }
    }

    /**
     * 清空栈并启动目标activity
     *
     * @param cls 目标activity
     */
    public void clearStackAndStart(Class<? extends Activity> cls) {
        // Finishes from the last entry down to index 1: with four entries it finishes indices 3, 2
        // and 1. Index 0 then starts the target and finishes itself.
        for (int i = activities.size(); i > 1; i--) {
            if (activities.size() == 1) {
                break;
            }
            activities.get(i - 1).finish();
        }
        if (cls != null) {
            Intent intent = new Intent(activities.get(0), cls);
            activities.get(0).startActivity(intent);
            activities.get(0).finish();
        }
    }

    /**
     * 退出应用.
     */
    public void exitApp() {
        for (Activity activity : activities) {
            if (activity != null) {
                activity.finish();
            }
        }
        if (fragmentActivity != null) {
            fragmentActivity.finish();
        }
        ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        activityManager.restartPackage("com.sytadex.duishi");
        // The process ends here, so no caller code after exitApp runs.
        System.exit(0);
    }

    private void initHandler() {
        if (handler == null) {
            handler = new CallbackHandler(this, callbacks);
        }
    }

    public Handler getHandler() {
        return this.handler;
    }

    public void sendHashedMessage(int hashCode, Message msg) {
        Bundle bundle = new Bundle();
        // setData replaces any Bundle already on msg. The decimal hash goes under "hash_code" so
        // that CallbackHandler can add msg.what and rebuild the key.
        bundle.putString("hash_code", String.valueOf(hashCode));
        msg.setData(bundle);
        handler.sendMessage(msg);
    }

    public void registerCallback(int hashCode, int msgType, MessageCallback callback) throws MsgTypeExists {
        // The numbers are joined as text: hashCode 12345 and msgType 7 give "123457"; put replaces
        // any callback already stored under that key.
        String key = "" + hashCode + msgType;
        callbacks.put(key, callback);
    }

    public void unregisterCallbacks(int hashCode) {
        Iterator it = callbacks.keySet().iterator();
        while (it.hasNext()) {
            String key = (String) it.next();
            // Keys are matched by decimal prefix, so hashCode 12 removes "127". Removal goes
            // through the iterator so the map can change during the loop.
            if (key.indexOf(String.valueOf(hashCode)) == 0) {
                it.remove();
            }
        }
    }

    static class WeakMapHandler extends Handler {
        protected WeakReference<Map<String, MessageCallback>> mapRef;

        public WeakMapHandler(Map<String, MessageCallback> map) {
            // Only a weak reference is kept here; LZApp.callbacks holds the strong one that keeps
            // the map alive.
            mapRef = new WeakReference<Map<String, MessageCallback>>(map);
        }
    }

    public interface MessageCallback {
        void onMessage(Message message);
    }

}
