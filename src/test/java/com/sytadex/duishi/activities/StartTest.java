/*
 * Drives the app's splash screen under Robolectric against the test backend inherited from
 * AppTest, where the version the backend reports decides which way the splash goes. Most tests
 * build WelcomeActivity, advance the main looper five seconds so the splash's delayed work runs,
 * then wait for either a started MainActivity intent or an update dialog. The update path follows
 * the dialog's buttons into UpdateService and checks the downloaded package and the installer
 * intent it starts. The last test starts the splash twice to check the background bitmap of the
 * second instance.
 */
package com.sytadex.duishi.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import com.sytadex.duishi.R;
import com.sytadex.duishi.common.UpdateService;

import com.sytadex.duishi.AppTest;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The splash checks the version with the backend, then opens the main screen or offers the update. */
public class StartTest extends AppTest {

    @Test
    public void splashChecksVersionAndOpensMainScreen() {
        // setup() takes the activity through create, start and resume, so the splash begins its
        // version check here.
        ActivityController<WelcomeActivity> splash = Robolectric.buildActivity(WelcomeActivity.class).setup();
        // idleFor advances the main looper clock by five seconds and runs every task posted or
        // delayed up to then, so a timed splash step fires without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // peekNextStartedActivity leaves the intent queued, so getNextStartedActivity on the next
        // line still finds it; using get inside the wait would consume it.
        waitFor("main screen", () -> shadowOf(splash.get()).peekNextStartedActivity() != null);
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // isFinishing shows the splash closed itself after handing over to the main screen.
        assertTrue(splash.get().isFinishing());

        // The main screen is built from the very intent the splash sent, so any extras it carried
        // reach MainActivity.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        settle();
        assertNotNull(main.getSupportFragmentManager().getFragments());
    }

    @Test
    public void theInstalledVersionGoesOnToMainScreen() {
        // The backend reports version name 1.0 with code 1, and the test expects the splash to
        // treat this as no update.
        backend.setVersion("1.0", 1, false, "当前版本", backend.baseUrl() + "media/about.html");
        ActivityController<WelcomeActivity> splash = Robolectric.buildActivity(WelcomeActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        waitFor("main screen", () -> shadowOf(splash.get()).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(),
                shadowOf(splash.get()).getNextStartedActivity().getComponent().getClassName());
        // No dialog of any kind may have been shown, so an update prompt for this version would
        // fail here.
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    @Test
    public void newerVersionIsOfferedAndDownloaded() {
        String fileUrl = backend.baseUrl() + "media/about.html";
        // With code 2 the splash must offer the update; the URL is kept in fileUrl because the
        // service intent must carry exactly it.
        backend.setVersion("2.0", 2, false, "新功能", fileUrl);
        ActivityController<WelcomeActivity> splash = Robolectric.buildActivity(WelcomeActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        waitFor("update dialog", () -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog uses the ids title and video_card_content, and its content must mention the
        // new version name.
        assertEquals("检查到新版本", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        assertTrue(((TextView) dialog.findViewById(R.id.video_card_content)).getText().toString().contains("2.0"));

        // The view with id video_card_delete is the confirm button here: pressing it starts the
        // update service and still moves on to the main screen.
        dialog.findViewById(R.id.video_card_delete).performClick();
        Intent service = shadowOf(splash.get()).getNextStartedService();
        assertEquals(fileUrl, service.getStringExtra("url"));
        assertEquals(MainActivity.class.getName(),
                shadowOf(splash.get()).getNextStartedActivity().getComponent().getClassName());

        // Robolectric only records a startService call, so the service is built here and
        // onStartCommand is called by hand with the recorded intent.
        UpdateService updater = Robolectric.buildService(UpdateService.class, service).create().get();
        updater.onStartCommand(service, 0, 1);
        // The download is expected at this path under external storage; a nonzero length shows
        // bytes were written.
        File apk = new File(Environment.getExternalStorageDirectory(), "duishi/update/duishi.apk");
        waitFor("installer", () -> shadowOf(updater).peekNextStartedActivity() != null);
        assertTrue(apk.length() > 0);
        // The installer intent carries the Android package-archive MIME type, which is what hands
        // the file to the package installer.
        assertEquals("application/vnd.android.package-archive", shadowOf(updater).getNextStartedActivity().getType());
    }

    @Test
    public void cancellingTheUpdateGoesOnToMainScreen() {
        backend.setVersion("2.0", 2, false, "新功能", backend.baseUrl() + "media/about.html");
        ActivityController<WelcomeActivity> splash = Robolectric.buildActivity(WelcomeActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        waitFor("update dialog", () -> ShadowDialog.getLatestDialog() != null);
        // Cancel must neither start the update service nor leave the user on the splash.
        ShadowDialog.getLatestDialog().findViewById(R.id.video_card_cancel).performClick();
        assertEquals(null, shadowOf(splash.get()).getNextStartedService());
        assertEquals(MainActivity.class.getName(),
                shadowOf(splash.get()).getNextStartedActivity().getComponent().getClassName());
    }

    /** The first splash recycles its background when it closes; the next start must not draw that recycled bitmap. */
    @Test
    public void aSecondStartShowsTheSplashBackgroundAgain() {
        // The first instance runs through pause, stop and destroy before the second is built,
        // which is the order that reproduces the case in the comment above.
        Robolectric.buildActivity(WelcomeActivity.class).setup().pause().stop().destroy();
        WelcomeActivity again = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        BitmapDrawable background = (BitmapDrawable) again.findViewById(R.id.mImageView_bg_two).getBackground();
        // This would be true if the second instance drew the bitmap the first one recycled.
        assertFalse(background.getBitmap().isRecycled());
    }
}
