package com.sytadex.duishi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import backend.BackendServer;

import com.alipay.sdk.app.PayTask;
import com.sytadex.duishi.activities.MainActivity;
import com.sytadex.duishi.activities.SelectCoverActivity;
import com.sytadex.duishi.activities.SettingPhotoActivity;
import com.sytadex.duishi.common.videoview.VideoPlayerManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** Base of the app's tests: the stand-in backend on a free port, the app pointed at it, and a person's steps on screens. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        backend = new BackendServer();
        backend.start(0);
        System.setProperty("duishi.api.base", backend.baseUrl());
    }

    @After
    public void stopBackend() {
        backend.stop();
        System.clearProperty("duishi.api.base");
    }

    /** Runs the main looper (requests answer on their own threads) until the condition holds. */
    protected static void waitFor(String what, BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out waiting for " + what);
            }
            idleAndPause();
        }
    }

    /** Idles the main looper for a while so that pending replies arrive. */
    protected static void settle() {
        for (int i = 0; i < 30; i++) {
            idleAndPause();
        }
    }

    private static void idleAndPause() {
        shadowOf(Looper.getMainLooper()).idle();
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** The text of a TextView, "" while it is not there. */
    protected static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    protected static String text(View root, int id) {
        TextView v = root.findViewById(id);
        return v == null ? "" : v.getText().toString();
    }

    protected static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** Types the phone and password into the login screen and taps its button. */
    protected static void logIn(Activity login, String phone, String password) {
        type(login, R.id.login_edt_phone, phone);
        type(login, R.id.login_edt_pwd, password);
        login.findViewById(R.id.login_btn).performClick();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Starts the screen that `from` opened last (which must be a `cls`) with the intent it was given. */
    protected static <T extends Activity> T open(Activity from, Class<T> cls) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(cls, next).setup().get();
    }

    /** Hands the result of the finished `child` back to `parent`, which opened it for a result. */
    protected static void giveResult(Activity parent, Activity child) {
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /** The main screen on its Mine tab, once the tab shows the name. */
    protected static MainActivity mineTab(String name) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.mLayout_mine).performClick();
        waitFor("mine tab", () -> name.equals(text(main, R.id.mine_name)));
        return main;
    }

    /** Rows of a list, without its headers and footers. */
    protected static int items(ListView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** The position of the list's first row below its headers that shows the text (bound afresh by its adapter), or -1. */
    protected static int position(ListView list, String text) {
        ListAdapter adapter = list.getAdapter();
        for (int i = list.getHeaderViewsCount(); i < adapter.getCount() - list.getFooterViewsCount(); i++) {
            if (shadowOf(adapter.getView(i, null, list)).innerText().contains(text)) {
                return i;
            }
        }
        return -1;
    }

    /** The row at position(list, text), or null. */
    protected static View row(ListView list, String text) {
        int i = position(list, text);
        return i < 0 ? null : list.getAdapter().getView(i, null, list);
    }

    /** Taps the list's load-more footer. */
    protected static void clickFooter(ListView list) {
        ListAdapter adapter = list.getAdapter();
        adapter.getView(adapter.getCount() - 1, null, list).performClick();
    }

    /** Pulls the list down and lets go, as a person refreshes it; returns the header's spinner. */
    protected static View pull(ListView list) {
        // the list takes the drag from the header under the finger once it moves
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, 30, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, 40, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, 640, 0));
        settle();
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 640, 0));
        View progress = list.findViewById(R.id.xlistview_header_progressbar);
        assertEquals(View.VISIBLE, progress.getVisibility());
        return progress;
    }

    /** In the list popup (pop_select_city) that is showing, picks the row at `position` and confirms. */
    protected static void pickInPopup(int position) {
        tapInPopup(position, R.id.pop_select_city_tv_ok);
    }

    /** Taps the row at position in the latest popup list, then cancels the popup instead of confirming. */
    protected static void tapAndCancelInPopup(int position) {
        tapInPopup(position, R.id.pop_select_city_tv_cancle);
    }

    private static void tapInPopup(int position, int buttonId) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = popup.getContentView().findViewById(R.id.pop_select_ciy_lv);
        View row = list.getAdapter().getView(position, null, list);
        list.performItemClick(row, position, position);
        popup.getContentView().findViewById(buttonId).performClick();
    }

    /** Plays the video at url with the play button below root, going on when the player asks (off Wi-Fi); the player view shows it playing. */
    protected static void playOffWifi(View root, String url, int playId, int playerId) {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(8000, 0));
        root.findViewById(playId).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.video_card_delete).performClick();
        settle();
        assertEquals(View.VISIBLE, root.findViewById(playerId).getVisibility());
        assertTrue(VideoPlayerManager.getMediaPlayer().isPlaying());
    }

    /** The cover screen that `opener` opened: picks the first frame and uploads; returns it once it has finished. */
    protected static SelectCoverActivity coverAndUpload(Activity opener) {
        SelectCoverActivity cover = open(opener, SelectCoverActivity.class);
        settle();
        cover.findViewById(R.id.preview_video_tv_next).performClick();
        waitFor("uploaded", cover::isFinishing);
        return cover;
    }

    /** In the photo picker that `opener` opened, picks a 16x16 photo from the album (a file the test writes); returns the file. */
    protected static File pickPhoto(Activity opener, String name) throws IOException {
        SettingPhotoActivity picker = open(opener, SettingPhotoActivity.class);
        picker.findViewById(R.id.tv_getfrom_photo).performClick();
        Intent album = shadowOf(picker).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, album.getAction());
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        FileOutputStream out = new FileOutputStream(photo);
        Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        shadowOf(picker).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        assertTrue(picker.isFinishing());
        giveResult(opener, picker);
        return photo;
    }

    /** The camera: the device's media store answers for the photo file, the camera writes it. */
    protected static File takePhoto(Activity opener) throws IOException {
        Robolectric.buildContentProvider(MediaStoreProvider.class).create(MediaStore.AUTHORITY);
        SettingPhotoActivity picker = open(opener, SettingPhotoActivity.class);
        picker.findViewById(R.id.tv_getfrom_camera).performClick();
        Intent camera = shadowOf(picker).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        File photo = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        FileOutputStream out = new FileOutputStream(photo);
        Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        shadowOf(picker).receiveResult(camera, Activity.RESULT_OK, null);
        assertTrue(picker.isFinishing());
        giveResult(opener, picker);
        return photo;
    }

    /** The device's media store, as far as starting the camera asks it (Android 15 scans the output file). */
    public static class MediaStoreProvider extends ContentProvider {
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** What the recorder hands on: a recording of the type (a file the test writes) whose 10 s the media retriever reads. */
    protected static HashMap<String, Object> recording(String fileName, int recordType) throws IOException {
        Context app = RuntimeEnvironment.getApplication();
        File video = new File(app.getExternalFilesDir(null), fileName);
        FileOutputStream out = new FileOutputStream(video);
        out.write(new byte[4096]);
        out.close();
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(app, Uri.parse(video.getPath())),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "10000");
        HashMap<String, Object> info = new HashMap<String, Object>();
        info.put("record_type", recordType);
        info.put("video_path", video.getPath());
        info.put("video_methods", 1);
        return info;
    }

    /** The payer pays the user's second order in the cashier before the cashier answers; returns its trade number. */
    protected String paySecondOrder(String userId) {
        long deadline = System.currentTimeMillis() + 10000;
        while (backend.tradeNos(userId).size() < 2 && System.currentTimeMillis() < deadline) Thread.yield();
        String tradeNo = backend.tradeNos(userId).get(1);
        PayTask.setPaid(tradeNo);
        backend.markOrderPaid(tradeNo);
        return tradeNo;
    }
}
