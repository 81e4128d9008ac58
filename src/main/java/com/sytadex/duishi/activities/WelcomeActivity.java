/*
 * Splash screen that cross-fades two background images and registers a version-check callback for
 * codes 1460 and 1461. When the fade-in on the second image ends, the listener sends
 * SPLASH_MESSAGE to WelcomeHandler. showUpdateDialog compares a given version with the installed
 * versionCode and then either offers an update through MessageDialog or opens MainActivity. onStop
 * clears the animations, and onDestroy drops any pending splash message and recycles the second
 * image's bitmap.
 */
package com.sytadex.duishi.activities;

import android.annotation.SuppressLint;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.sytadex.duishi.R;
import com.sytadex.duishi.common.MessageDialog;
import com.sytadex.lib.LZActivity;

public class WelcomeActivity extends LZActivity {

    private ImageView bgOneIv;
    private ImageView bgTwoIv;
    /**
     * The same code is used to send the message and to remove it in onDestroy.
     */
    int SPLASH_MESSAGE = 10086;//启动页面消息

    @Override
    protected int getLayoutId() {
        return R.layout.activity_welcome;
    }

    @Override
    protected void initViews() {

        bgOneIv = (ImageView)findViewById(R.id.mImageView_bg_one);
        bgTwoIv = (ImageView)findViewById(R.id.mImageView_bg_two);
    }

    @Override
    protected void initData() {
        VersionCheckHandler versionCheckHandler = new VersionCheckHandler(this);
        registerCallback(1460, versionCheckHandler);
        registerCallback(1461, versionCheckHandler);
    }

    @Override
    public void initListeners() {
        bgOneIv.setBackgroundResource(R.drawable.bg_welcome_one);
        // The second background is decoded into its own bitmap so onDestroy can recycle it; the
        // first uses the resource directly and is not recycled.
        bgTwoIv.setBackgroundDrawable(new BitmapDrawable(getResources(),
                BitmapFactory.decodeResource(getResources(), R.drawable.bg_welcome_two)));
    }

    @Override
    protected void initLogic() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Animations restart on every resume, so returning to this screen replays the fade and
        // sends the splash message again.
        startBackgroundAnimation();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private class SplashAnimationListener implements Animation.AnimationListener{

        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // Fires when the fade-in of the second image finishes, because only that animation has
            // this listener.
            handler.sendEmptyMessage(SPLASH_MESSAGE);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }

    private void startBackgroundAnimation() {
        Animation bgOneAnimation = AnimationUtils.loadAnimation(this,R.anim.welcome_bg_alpha_out);
        bgOneIv.setAnimation(bgOneAnimation);
        Animation bgTwoAnimation = AnimationUtils.loadAnimation(this,R.anim.welcome_bg_alpha_in);
        bgTwoIv.setAnimation(bgTwoAnimation);

        bgTwoAnimation.setAnimationListener(new SplashAnimationListener());

    }

    @Override
    public void onBackPressed() { //去除back按键
    }

    @Override
    protected void onStop() {
        super.onStop();
        bgOneIv.clearAnimation();
        bgTwoIv.clearAnimation();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping the pending message keeps the handler from acting after the activity is gone.
        handler.removeMessages(SPLASH_MESSAGE);
        // The cast relies on the background being the BitmapDrawable set in initListeners.
        BitmapDrawable bitmapDrawable =((BitmapDrawable)bgTwoIv.getBackground());
        if (bitmapDrawable != null) {
            Bitmap tmpBitmap = bitmapDrawable.getBitmap();
            // The bitmap is recycled only if it has not been recycled already.
            if (!tmpBitmap.isRecycled()) {
                tmpBitmap.recycle();
            }
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new WelcomeHandler(this);

    public int getVersionCode() {
        // Returns 0 when the package info cannot be found, so any positive server version would
        // count as newer.
        int res = 0;
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            res = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return res;
    }

    public int toVersionCode(int code) {
        // Returns its argument unchanged, so the server number is compared directly with
        // versionCode.
        return code;
    }

    public void showUpdateDialog(String appDesc, int newVersion, final String downloadUrl) {
        // The dialog appears only when the server version is strictly greater; an equal or lower
        // version goes on to the main screen.
        if (toVersionCode(newVersion) > getVersionCode()) {
            MessageDialog.Builder builder = new MessageDialog.Builder(this);
            builder.setTitle("检查到新版本");
            builder.setMessage(appDesc);
            // The update listener is given the download URL; the skip listener gets only this
            // activity.
            builder.setPositiveButton("确定", new UpdateConfirmListener(this, downloadUrl));
            builder.setNegativeButton("取消", new SkipUpdateListener(this));
            builder.create().show();
        } else {
            openActivity(MainActivity.class, true, null, null);
        }
    }
}
