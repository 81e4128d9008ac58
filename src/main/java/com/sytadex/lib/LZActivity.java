/*
 * Base for the app's plain activities. onCreate sets the layout from getLayoutId, adds the
 * activity to LZApp's list and runs the init hooks in a fixed order, and onDestroy removes it
 * again. Subclasses may return a primary view, a secondary view and an animated image for
 * showPrimary and showSecondary to toggle. The class also provides a toast shared by all
 * LZActivity instances, launch helpers with one Serializable extra, push lifecycle calls, and
 * callback registration keyed by this activity's hashCode.
 */
package com.sytadex.lib;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.sytadex.duishi.DuiShiApp;

import java.io.Serializable;

/**
 * 为所继承Activity提供通用方法
 *
 */
public abstract class LZActivity extends Activity {

    protected static final int MODE_DEFAULT = 0;
    protected static final int MODE_ALT = 1;
    protected static Toast toast;

    public static InputFilter inputFilter = new LZInputFilter();
    /**
     * 字符过滤器数组
     */
    public static InputFilter[] inputFilters = {inputFilter};
    private Animation animation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout comes first so that initViews and the later hooks can find their views in it.
        setContentView(getLayoutId());

        ((LZApp) getApplicationContext()).addActivity(this);
        // showPrimary runs after initViews and initData, so the views returned by getPrimaryView
        // and getSecondaryView can be ready by then; initLogic and initAfterViews see the primary
        // view already showing.
        initPreferences();
        initViews();
        initData();
        initListeners();
        showPrimary();
        initLogic();
        initAfterViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // LZApp's list feeds restartTo, clearStackAndStart and exitApp, so a destroyed activity
        // has to leave it here.
        System.gc();
        //将此activity从数组中移除
        ((LZApp) getApplicationContext()).removeActivity(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 隐藏键盘
        if (getCurrentFocus() != null) {
            // A touch that no view consumed hides the soft keyboard while something has focus, and
            // the keyboard call's result is returned instead of the default handling.
            return ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
        return super.onTouchEvent(event);
    }

    // 布局ID
    protected abstract int getLayoutId();

    // 找到相应ID
    protected abstract void initViews();

    protected abstract void initData();

    // 返回视图,可以是一个LinearLayout
    protected View getPrimaryView() {
        // Both this and getSecondaryView must be overridden to return non-null views, or
        // showPrimary and showSecondary do nothing.
        return null;
    }

    // 返回视图,可以是一个LinearLayout
    protected View getSecondaryView() {
        return null;
    }

    protected ImageView getAnimatedImageView() {
        return null;
    }

    /**
     * showPrimary loads this id whenever getAnimatedImageView returns a view, so the two are
     * overridden together.
     */
    protected int getAnimationResId() {
        return 0;
    }

    // 将监听器统一方法
    public abstract void initListeners();

    protected abstract void initLogic();

    @Override
    protected void onResume() {
        super.onResume();
        //极光推送onresume
        JPushInterface.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
    }

    protected void showPrimary() {
        if (getPrimaryView() != null && getSecondaryView() != null) {
            getPrimaryView().setVisibility(View.VISIBLE);
            getSecondaryView().setVisibility(View.GONE);
            if (getAnimatedImageView() != null) {
                // The animation is loaded once per activity and restarted on every showPrimary
                // call.
                if (animation == null) {
                    animation = AnimationUtils.loadAnimation(this, getAnimationResId());
                }
                getAnimatedImageView().startAnimation(animation);
            }
        }
    }

    protected void showSecondary() {
        if (getPrimaryView() != null && getSecondaryView() != null) {
            getPrimaryView().setVisibility(View.GONE);
            getSecondaryView().setVisibility(View.VISIBLE);
        }
    }

    // 初始化preferences数据
    protected void initPreferences() {
    }

    protected void initAfterViews() {
    }

    /**
     * The key is this activity's hashCode followed by msgType, so a repeated msgType replaces the
     * earlier callback; entries stay until LZApp.unregisterCallbacks is called with the same
     * hashCode.
     */
    protected void registerCallback(int msgType, LZApp.MessageCallback callback) {
        ((LZApp) getApplicationContext()).registerCallback(hashCode(), msgType, callback);
    }

    public void showToast(final String content, final int time) {
        // The toast is static, so a later message updates the toast already made instead of
        // creating another; it is built from the application context.
        if (toast == null) {
            toast = Toast.makeText(getApplicationContext(), content, time);
        } else {
            toast.setDuration(time);
            toast.setText(content);
        }
        toast.show();
    }

    public void showToastResource(int resId, final int time) {
        showToast(getResources().getString(resId), time);
    }

    public void cancelToast() {
        if (null != toast) {
            toast.cancel();
        }
    }

    /**
     * 打开activity的通用方法
     *
     * @param targetClass 目标类
     * @param finish      是否finish.
     */
    public void openActivity(Class<? extends Activity> targetClass, boolean finish, String extra, Serializable data) {
        Intent intent = new Intent(this, targetClass);
        // The extra is added only when data is non-null. Finishing comes after startActivity, so
        // this screen leaves the back stack once the target is launched.
        if (data != null) {
            intent.putExtra(extra, data);
        }
        startActivity(intent);
        if (finish) {
            ((Activity) this).finish();
        }
    }

    /**
     * 打开activity的通用方法
     *
     * @param targetClass 目标类
     * @param finish      是否finish.
     * @param extra       传递数据的key
     */
    public void openActivityWithExtras(Class<? extends Activity> targetClass, boolean finish, String type,
                                       String name, String extra, Serializable data) {
        Intent intent = new Intent(this, targetClass);
        if (data != null) {
            intent.putExtra(extra, data);
        }
        // Unlike data, the type/name string is always added.
        intent.putExtra(type, name);
        startActivity(intent);
        if (finish) {
            ((Activity) this).finish();
        }
    }


    /**
     * 打开activity，可获得返回结果
     *
     * @param targetClass 目标类
     * @param extra       传递数据的key
     */
    public void openActivityForResult(Class<? extends Activity> targetClass, int requestCode,
                                      String extra, Serializable data) {
        Intent intent = new Intent(this, targetClass);
        if (data != null) {
            intent.putExtra(extra, data);
        }
        startActivityForResult(intent, requestCode);
    }

    /**
     * 打开activity，可获得返回结果
     *
     * @param targetClass 目标类
     * @param extra       传递数据的key
     */
    public void openActivityForResultWithExtras(Class<? extends Activity> targetClass, int requestCode,
                                                String type, String name, String extra, Serializable data) {
        Intent intent = new Intent(this, targetClass);
        if (data != null) {
            intent.putExtra(extra, data);
        }
        intent.putExtra(type, name);
        startActivityForResult(intent, requestCode);
    }

    /**
     * Empty hook; LZApp.notifyFragmentsAndActivitiesBackground calls it on every listed activity
     * except index 0.
     */
    public void onEnterBackground() {
    }

    /**
     * Called explicitly; onCreate does not add the activity to this stack.
     */
    public void addToStack(Activity activity) {
        DuiShiApp.getInstance().addLzActivity(activity);
    }

    public void removeFromStack(Activity activity) {
        DuiShiApp.getInstance().removeLzActivity(activity);
    }

    /**
     * Empty hook; LZApp.notifyLzActivitiesForeground calls it on each activity in its lzActivities
     * list.
     */
    public void onEnterForeground() {
    }
}
