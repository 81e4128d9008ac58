/*
 * Tests MainActivity's bottom tabs, the login that the message tab needs, the unread dot and
 * exiting by pressing back twice. Accounts registers users on the backend and stores or follows
 * them. The tests click the tab layouts and check which fragment is visible in R.id.mContent
 * through shown(). The login result is fed back to the main screen by hand. The exit test installs
 * a SecurityManager for one key press, so that exiting the process becomes a catchable exception.
 */
package com.sytadex.duishi.account_jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;

import com.sytadex.duishi.AppTest;
import com.sytadex.duishi.R;
import com.sytadex.duishi.account.AccountPrefs;
import com.sytadex.duishi.activities.LoginActivity;
import com.sytadex.duishi.activities.MainActivity;
import com.sytadex.duishi.fragment.JobShowFragment;
import com.sytadex.duishi.fragment.MessageFragment;

import java.security.Permission;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The main screen's tabs, the login they need, the unread dot and back twice to exit. */
public class MainTabsTest extends AppTest {

    /** The tab fragment showing in the main content area. */
    private static Fragment shown(MainActivity main) {
        // Tabs that are switched away from can stay added but hidden, and the list can hold nulls.
        // So only a non-null fragment in mContent that is added and not hidden counts.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f != null && f.getId() == R.id.mContent && f.isAdded() && !f.isHidden()) return f;
        }
        // Null when no tab is visible, which makes the instanceof assertions fail.
        return null;
    }

    @Test
    public void tabsSwitchAndTheMessageTabAsksForALoginFirst() {
        // The account has to exist for the later logIn to succeed, and the login is cleared right
        // after, so tapping the message tab finds no login.
        Accounts.registerAndLogin(backend, RuntimeEnvironment.getApplication(), "13600000004", "secret1", 0);
        AccountPrefs.clearAll(RuntimeEnvironment.getApplication());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        main.findViewById(R.id.mLayout_jobshow).performClick();
        settle();
        assertTrue(shown(main) instanceof JobShowFragment);
        assertTrue(main.findViewById(R.id.mLayout_jobshow).isSelected());

        main.findViewById(R.id.mLayout_message).performClick();
        // While logged out, the tap starts LoginActivity instead of switching, so the job show tab
        // stays selected.
        Intent toLogin = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
        assertTrue(main.findViewById(R.id.mLayout_jobshow).isSelected());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        logIn(login, "13600000004", "secret1");
        waitFor("logged in", login::isFinishing);
        // Main only switches to the message tab once it gets the login screen's result code, which
        // is passed by hand here.
        shadowOf(main).receiveResult(toLogin, shadowOf(login).getResultCode(), null);
        settle();
        assertTrue(shown(main) instanceof MessageFragment);
        assertTrue(main.findViewById(R.id.mLayout_message).isSelected());
    }

    @Test
    public void unreadDotShowsForANewFanAndHidesOnTheMessageTab() {
        Accounts.registerAndLogin(backend, RuntimeEnvironment.getApplication(), "13600000005", "secret1", 0);
        String fanToken = Accounts.sessionToken(RuntimeEnvironment.getApplication());
        // The second registerAndLogin overwrites the stored login, so the device belongs to me.
        // The fan's token stays valid on the backend for the follow.
        String me = Accounts.registerAndLogin(backend, RuntimeEnvironment.getApplication(), "13600000006", "secret1", 0);
        Accounts.post(backend, "users/follow", "session_token", fanToken, "id", me);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View dot = main.findViewById(R.id.message_tv_point);
        // The dot must appear on the main screen itself, before the message tab is visited.
        waitFor("unread dot", () -> dot.getVisibility() == View.VISIBLE);
        main.findViewById(R.id.mLayout_message).performClick();
        settle();
        assertEquals(View.GONE, dot.getVisibility());
    }

    @Test
    public void backTwiceExitsTheApp() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs what the main looper has scheduled in the next 3 seconds before the first back
        // press.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first press only shows the toast and keeps the activity open.
        main.dispatchKeyEvent(back);
        assertEquals("再按一次退出程序", toast());
        assertFalse(main.isFinishing());

        // exitApp ends the process with System.exit: here it is stopped at that call.
        SecurityManager old = System.getSecurityManager();
        // The empty checkPermission lets every other permission check pass, so installing the
        // manager and the rest of the press work as usual. Only checkExit throws, and it carries
        // the exit status.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            main.dispatchKeyEvent(back);
            // Reached only if the second press returned without trying to exit.
            throw new AssertionError("the second back did not exit");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            // Restored even when an assertion fails, so later tests run with the usual exit
            // behaviour.
            System.setSecurityManager(old);
        }
        assertTrue(main.isFinishing());
    }
}
