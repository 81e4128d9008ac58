/*
 * Base for activities that host fragments, with the same lifecycle as LZActivity. onCreate sets
 * the layout, adds the activity to LZApp's list and runs the init hooks in a fixed order, and
 * onDestroy removes it. Subclasses may call registerFragmentActivity so that LZApp can pass
 * background and foreground events to onEnterBackground and onEnterForeground. It has its own
 * static toast, separate from those of LZActivity and LZFragment, plus launch helpers, keyboard
 * hiding on touch, and push lifecycle calls.
 */
package com.sytadex.lib;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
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
 * fragmentActivity的扩展
 *
 */
@SuppressLint ("NewApi")
public abstract class LZFragmentActivity extends FragmentActivity {

    protected static Toast toast;
    protected static final int MODE_DEFAULT = 0;
    protected static final int MODE_ALT = 1;
    private Animation animation;

    /**
     * 设置页面内容并依次调用各初始化方法
     *
     * @param savedInstanceState 传递的bundle
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 初始化Activity
        setContentView(getLayoutId());

        // 加入主Activity栈
        ((LZApp) getApplicationContext()).addActivity(this);
        // Hooks run after setContentView and addActivity. showPrimary follows initViews and
        // initData so the primary and secondary views can be ready.
        initPreferences();
        initViews();
        initData();
        initListeners();
        showPrimary();
        initLogic();
        initAfterViews();
    }

    @Override protected void onDestroy() {
        // Leaving LZApp's list keeps restartTo, clearStackAndStart and exitApp from reaching this
        // activity after it is destroyed.
        super.onDestroy();
        ((LZApp) getApplicationContext()).removeActivity(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 隐藏键盘
        if (getCurrentFocus() != null){
            // A touch that no view consumed hides the soft keyboard whenever a view has focus.
            return ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
        return super.onTouchEvent(event);
    }

    protected View getPrimaryView() {
        return null;
    }

    protected View getSecondaryView() {
        return null;
    }

    protected abstract int getLayoutId();

    // 找到相应ID
    protected abstract void initViews();

    protected abstract void initData();

    // 将监听器统一方法
    public abstract void initListeners();

    protected abstract void initLogic();

    /**
     * 通用注册
     *
     * @param registrator 当前fragment容器activity
     */
    protected void registerFragmentActivity(FragmentActivity registrator) {

        // Registration is explicit; onCreate does not call this.
        DuiShiApp.getInstance().setFragmentActivity(registrator);
    }

    /**
     * 主程序进入后台的通知.
     */
    public void onEnterBackground() {

    }

    /**
     * 主程序回到前台的通知.
     */
    public void onEnterForeground() {

    }

    protected ImageView getAnimatedImageView() {
        return null;
    }

    protected int getAnimationResId() {
        return 0;
    }

    protected void showPrimary() {
        if (getPrimaryView() != null && getSecondaryView() != null) {
            getPrimaryView().setVisibility(View.VISIBLE);
            getSecondaryView().setVisibility(View.GONE);
            if (getAnimatedImageView() != null) {
                if (animation == null) {
                    // Loaded once per activity from getAnimationResId, which must be overridden
                    // together with getAnimatedImageView.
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

    @Override
    protected void onResume() {
        super.onResume();
        //极光推送onresume
        JPushInterface.onResume(this);
    }

    @Override protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
    }

    protected void initPreferences() {
    }// 初始化preferences数据

    protected void initAfterViews() {
    }

    // Keyed by this activity's hashCode. LZFragments hosted here register under the same hashCode,
    // so for a shared msgType only the last callback is kept.
    protected void registerCallback(int msgType, LZApp.MessageCallback callback) {
        ((LZApp) getApplicationContext()).registerCallback(hashCode(), msgType, callback);
    }

    public void showToast (final String content, final int time) {
        // The toast is created once from the application context and then updated in place for
        // each new message.
        if (toast == null) {
            toast = Toast.makeText(getApplicationContext(), content, time);
        } else {
            toast.setDuration(time);
            toast.setText(content);
        }
        toast.show();
    }

    public void showToastResource(int resId, final int time) {
        showToast(getResources().getString(resId),time);
    }

    public void cancelToast(int resId) {
        if (null != toast){
            toast.cancel();
        }
    }

    public void openActivity(Class<? extends Activity> targetClass,
            boolean finish, String extra, Serializable data) {
        Intent intent = new Intent(this, targetClass);
        if (data != null) {
            intent.putExtra(extra, data);
        }
        startActivity(intent);
        // finish runs after startActivity, so this screen leaves the back stack once the target is
        // launched; data is added only when it is non-null.
        if (finish) {
            finish();
        }
    }

    protected void openActivityForResult (Class<? extends Activity> targetClass, int requestCode, String extra, Serializable data) {
        Intent intent = new Intent(this, targetClass);
        if (data != null) {
            intent.putExtra(extra, data);
        }
        // The result comes back to onActivityResult with this requestCode; the extra is skipped
        // when data is null.
        startActivityForResult(intent, requestCode);
    }

}
