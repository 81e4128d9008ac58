/*
 * Base for the app's fragments. onCreateView inflates getLayoutId once, runs the same init hooks
 * as LZActivity, and returns the cached root on later calls. It mirrors the activity helpers: its
 * own static toast, primary/secondary view toggling, and launches from the host activity.
 * Callbacks are registered under the host activity's hashCode, and onEnterForeground and
 * onEnterBackground are empty hooks that LZApp calls on registered fragments.
 */
package com.sytadex.lib;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.Toast;

import com.sytadex.duishi.DuiShiApp;

import java.io.Serializable;

/**
 * fragment可以重写父类中可重写的方法
 *
 */
public abstract class LZFragment extends Fragment {
    protected static final int MODE_DEFAULT = 0;
    protected static final int MODE_ALT = 1;
    protected static Toast toast;
    private View rootView;
    private Animation animation;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The init hooks run only when the root is first inflated; when the fragment's view is
        // recreated later, the cached root and its state are returned without running them again.
        if (rootView == null) {
            // No parent is passed, so the view is not attached here; the container attaches the
            // returned view.
            rootView = inflater.inflate(getLayoutId(), null);
            initPreferences();
            initViews();
            initData();
            initListeners();
            showPrimary();
            initLogic();
            initAfterViews();
        } else {
            // A reused view may still be attached to its old container, and a view can have only one
            // parent. It is detached before being returned.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    public View findView(int id) {
        // rootView is set in onCreateView before initViews, so this works from initViews on and
        // fails before the first view creation.
        return rootView.findViewById(id);
    }

    // 布局ID
    protected abstract int getLayoutId();

    // 找到相应ID
    protected abstract void initViews();

    // 此方法加载数据
    protected abstract void initData();

    // 返回视图,可以是一个LinearLayout
    protected View getPrimaryView() {
        return null;
    }

    // 返回视图,可以是一个LinearLayout
    protected View getSecondaryView() {
        return null;
    }

    protected ImageView getAnimatedImageView() {
        return null;
    }

    protected int getAnimationResId() {
        return 0;
    }

    public abstract void initListeners();

    protected abstract void initLogic();

    public void onEnterForeground() {
    }// fragment进入前后台的通知方法,与Activity同理

    public void onEnterBackground() {
    }

    /**
     * Registration is not automatic; subclasses call this to have the fragment added.
     */
    protected void registerFragment(Fragment fragment) {
        DuiShiApp.getInstance().addFragment(fragment);
    }

    protected void showPrimary() {
        if (getPrimaryView() != null && getSecondaryView() != null) {
            getPrimaryView().setVisibility(View.VISIBLE);
            getSecondaryView().setVisibility(View.GONE);
            if (getAnimatedImageView() != null) {
                if (animation == null) {
                    // getActivity() supplies the context, so this needs the fragment attached, as
                    // it is during onCreateView.
                    animation = AnimationUtils.loadAnimation(this.getActivity(), getAnimationResId());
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

    protected void initPreferences() {
    }

    protected void initAfterViews() {
    }

    protected void registerCallback(int msgType, LZApp.MessageCallback callback) {
        ((LZApp) getActivity().getApplicationContext()).registerCallback(getActivity().hashCode(), msgType, callback);
    }

    public void showToast(final String content, final int time) {
        // One static toast is shared by all LZFragments. It is created with the application
        // context at the first call.
        if (toast == null) {
            // getActivity() must be non-null on the first call, when the toast is created.
            toast = Toast.makeText(getActivity().getApplicationContext(), content, time);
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
        if (null != toast) {
            toast.cancel();
        }
    }

    // activity.openActivity
    public void openActivity(Class<? extends Activity> targetClass, boolean finish, String extra, Serializable data) {
        // Finishing applies to the host activity, not only to this fragment.
        Intent intent = new Intent(getActivity(), targetClass);
        if (data != null) {
            intent.putExtra(extra, data);
        }
        startActivity(intent);
        if (finish) {
            getActivity().finish();
        }
    }

    protected void openActivityForResult(Class<? extends Activity> targetClass, int requestCode, String extra, Serializable data) {
        Intent intent = new Intent(getActivity(), targetClass);
        if (data != null) {
            intent.putExtra(extra, data);
        }
        // The activity is started through the fragment, so the result comes back to this
        // fragment's onActivityResult.
        startActivityForResult(intent, requestCode);
    }

}
