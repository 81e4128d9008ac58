/*
 * Tests the settings, feedback and contact-us screens, each reached from a logged-in seeker's mine
 * tab. fromMineTab registers the seeker, opens the main screen on the mine tab, taps a row and
 * returns the started intent, from which the test builds the screen. Saved state is read back from
 * the backend with the stored token, not only from the views. waitForReply treats the latest alert
 * dialog no longer showing as the end of a request.
 */
package com.sytadex.duishi.account_jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import com.sytadex.duishi.AppTest;
import com.sytadex.duishi.R;
import com.sytadex.duishi.account.AccountPrefs;
import com.sytadex.duishi.activities.ContactUsActivity;
import com.sytadex.duishi.activities.FeedbackActivity;
import com.sytadex.duishi.activities.LoginActivity;
import com.sytadex.duishi.activities.MainActivity;
import com.sytadex.duishi.activities.SettingActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Settings, feedback, contact us: all reached from the seeker's mine tab. */
public class SettingTest extends AppTest {
    /**
     * Kept so that the log-out test can give the main screen the settings screen's result.
     */
    private MainActivity main;

    /** Logs a seeker in, opens the main screen on the mine tab and taps the row with the id. */
    private Intent fromMineTab(int rowId) {
        Accounts.registerAndLogin(backend, RuntimeEnvironment.getApplication(), "13700000003", "secret1", 0);
        main = mineTab("13700000003");
        main.findViewById(rowId).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    /**
     * Assumes the screen has already shown an alert dialog; with none, getLatestAlertDialog
     * returns null inside the condition.
     */
    private static void waitForReply(String what) {
        waitFor(what, () -> !ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    /**
     * Reads the settings as saved on the backend for the stored token, so the assertions check
     * what was sent and not just what the views show.
     */
    private JSONObject settingsOnBackend(SettingActivity s) {
        return Accounts.post(backend, "settings/get", "session_token", Accounts.sessionToken(s));
    }

    @Test
    public void changesNotificationsAndClosesAndOpensTheResume() {
        SettingActivity s = Robolectric.buildActivity(SettingActivity.class, fromMineTab(R.id.mine_settings)).setup().get();
        waitForReply("settings loaded");
        View push = s.findViewById(R.id.setting_iv_receive_push_msg);
        View resume = s.findViewById(R.id.setting_iv_open_interview);
        // A selected icon means the option is off: the push icon starts unselected and becomes
        // selected once push is turned off.
        assertFalse(push.isSelected());

        s.findViewById(R.id.setting_ll_receive_push_msg).performClick();
        waitFor("push off", push::isSelected);
        assertFalse(settingsOnBackend(s).optBoolean("recv_push"));
        // Turning push off must leave recv_private_msg alone.
        assertTrue(settingsOnBackend(s).optBoolean("recv_private_msg"));

        s.findViewById(R.id.setting_ll_open_interview).performClick();
        // Here too, selected means closed. The second click has to reopen the resume on the
        // backend.
        waitFor("resume closed", resume::isSelected);
        assertEquals("已关闭简历", toast());
        assertFalse(settingsOnBackend(s).optBoolean("is_open_interview"));
        s.findViewById(R.id.setting_ll_open_interview).performClick();
        waitFor("resume open", () -> !resume.isSelected());
        assertTrue(settingsOnBackend(s).optBoolean("is_open_interview"));
    }

    @Test
    public void logOutEndsTheSessionAndReturnsToTheMainScreenLoggedOut() {
        Intent toSettings = fromMineTab(R.id.mine_settings);
        SettingActivity s = Robolectric.buildActivity(SettingActivity.class, toSettings).setup().get();
        waitForReply("settings loaded");
        // Taken before logging out, because sessionToken returns null afterwards.
        String token = Accounts.sessionToken(s);

        s.findViewById(R.id.setting_rl_select_user).performClick();
        waitFor("logged out", s::isFinishing);
        assertFalse(AccountPrefs.isLogin(s));
        assertNull(Accounts.sessionToken(s));
        // envelope is used because post would throw on a non-zero rt_code. An rt_code of 1 shows
        // that the backend no longer accepts the old token.
        assertEquals(1, Accounts.envelope(backend, "users/info", "session_token", token).optInt("rt_code"));

        // Given the settings result, the main screen must start a new MainActivity and finish
        // itself.
        shadowOf(main).receiveResult(toSettings, shadowOf(s).getResultCode(), null);
        Intent restart = shadowOf(main).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue(main.isFinishing());
        MainActivity fresh = Robolectric.buildActivity(MainActivity.class, restart).setup().get();
        fresh.findViewById(R.id.mLayout_mine).performClick();
        // Tapping the mine tab on the fresh main screen now asks for a login, which shows that the
        // log-out held.
        assertEquals(LoginActivity.class.getName(), shadowOf(fresh).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void feedbackFromSettingsReachesTheBackendAndEmptyTextIsNotSent() {
        SettingActivity s = Robolectric.buildActivity(SettingActivity.class, fromMineTab(R.id.mine_settings)).setup().get();
        waitForReply("settings loaded");
        s.findViewById(R.id.setting_rl_feedback).performClick();
        FeedbackActivity f = Robolectric.buildActivity(FeedbackActivity.class, shadowOf(s).getNextStartedActivity()).setup().get();
        EditText content = f.findViewById(R.id.feedback_et_content);
        // Kept so the next assertion can tell whether the blank submit showed any new dialog.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();

        // Three spaces count as empty: the latest dialog must stay the same object, so nothing was
        // sent.
        content.setText("   ");
        f.findViewById(R.id.include_tv_button).performClick();
        assertEquals(before, ShadowAlertDialog.getLatestAlertDialog());

        content.setText("视频加载太慢");
        // The counter shows the length of the six-character text just set.
        assertEquals("6", text(f, R.id.feedback_tv_num));
        f.findViewById(R.id.include_tv_button).performClick();
        waitForReply("feedback sent");
        assertEquals("意见反馈已提交", toast());
        // The text field is cleared once the feedback has been accepted.
        assertEquals("", content.getText().toString());
    }

    @Test
    public void contactUsDialsTheServiceNumber() {
        ContactUsActivity c = Robolectric.buildActivity(ContactUsActivity.class, fromMineTab(R.id.mine_call_us)).setup().get();
        c.findViewById(R.id.call_us_ll_phone).performClick();
        Intent call = shadowOf(c).getNextStartedActivity();
        // ACTION_CALL with a tel: URI is Android's intent for placing the call directly, not for
        // opening the dialer.
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals(Uri.parse("tel:400-0000-000"), call.getData());
    }
}
