package com.sytadex.duishi.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Camera;
import android.media.ThumbnailUtils;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.TrafficStats;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Patterns;
import android.widget.EditText;
import android.widget.Toast;

import com.sytadex.duishi.R;

import java.util.regex.Pattern;

/**
 * Small helpers shared by the screens: the blocking dialogs, input limits and checks, network
 * state, video thumbnails, cameras and the screen size.
 */
public class DialogUtils {

    private static final Pattern PHONE_PATTERN = Pattern.compile("^1[3-9]\\d{9}$");

    // The previous sample of received bytes, for getNetworkSpeed.
    private static long lastRxBytes = TrafficStats.getTotalRxBytes();
    private static long lastSampleTime = SystemClock.elapsedRealtime();

    /** Shows a modal loading dialog; the caller dismisses it. */
    public static AlertDialog showLoadingDialog(Context context) {
        return showDialog(context, R.layout.dialog_progress);
    }

    /** Shows the modal dialog for a change being submitted; the caller dismisses it. */
    public static AlertDialog showProgressDialog(Context context) {
        return showDialog(context, R.layout.dialog_change_progress);
    }

    /** Shows the modal dialog for a video being compressed; the caller dismisses it. */
    public static AlertDialog showCompressDialog(Context context) {
        return showDialog(context, R.layout.dialog_compress_progress);
    }

    private static AlertDialog showDialog(Context context, int layoutId) {
        AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(layoutId);
        return dialog;
    }

    /** A mainland mobile number: 11 digits starting with 13 to 19. */
    public static boolean isPhoneNumber(String phone) {
        return phone != null && PHONE_PATTERN.matcher(phone).matches();
    }

    public static boolean isValidEmail(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** KB/s received since the previous call (since the class was loaded, the first time). */
    public static synchronized int getNetworkSpeed() {
        long rxBytes = TrafficStats.getTotalRxBytes();
        long now = SystemClock.elapsedRealtime();
        long elapsed = Math.max(now - lastSampleTime, 1);
        int speed = (int) ((rxBytes - lastRxBytes) * 1000 / elapsed / 1024);
        lastRxBytes = rxBytes;
        lastSampleTime = now;
        return speed;
    }

    /** Caps the field at max characters: longer text is cut back and the limit is shown. */
    public static void limitInputLength(Context context, EditText editText, int max) {
        editText.addTextChangedListener(new LengthLimitWatcher(context, max));
    }

    /** A frame of the local video, cut to width x height; null when none can be read. */
    public static Bitmap getVideoThumbnail(String path, int width, int height, int kind) {
        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(path, kind);
        return ThumbnailUtils.extractThumbnail(bitmap, width, height,
                ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
    }

    /**
     * The icon keeps the size decodeResource gave it when it is wrapped in a BitmapDrawable made
     * without Resources.
     */
    public static Bitmap toIconBitmap(Bitmap bitmap) {
        bitmap.setDensity(Bitmap.DENSITY_NONE);
        return bitmap;
    }

    /** Id of the back camera for Camera.open, or -1 when there is none. */
    public static int getBackCameraId() {
        return findCamera(Camera.CameraInfo.CAMERA_FACING_BACK);
    }

    /** Id of the front camera for Camera.open, or -1 when there is none. */
    public static int getFrontCameraId() {
        return findCamera(Camera.CameraInfo.CAMERA_FACING_FRONT);
    }

    private static int findCamera(int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                return i;
            }
        }
        return -1;
    }

    /** The current time in milliseconds, as text for file names. */
    public static String getTimestamp() {
        return String.valueOf(System.currentTimeMillis());
    }

    /** {width, height} of the screen in pixels. */
    public static int[] getScreenSize(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return new int[] { metrics.widthPixels, metrics.heightPixels };
    }

    /** The text of a job-show description; the literal "null" shows as nothing. */
    public static CharSequence formatDesc(String desc) {
        return desc == null || desc.equals("null") ? "" : desc;
    }

    private static class LengthLimitWatcher implements TextWatcher {
        private final Context context;
        private final int max;

        LengthLimitWatcher(Context context, int max) {
            this.context = context;
            this.max = max;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s.length() > max) {
                s.delete(max, s.length());
                Toast.makeText(context, "最多只能输入" + max + "个字", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
