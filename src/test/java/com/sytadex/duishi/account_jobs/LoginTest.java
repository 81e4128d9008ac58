/*
 * Tests LoginActivity and the forgotten-password screens against the running backend. Before each
 * test, a seeker is registered with the password oldpass1 and the stored login is then wiped, so
 * the account exists on the backend while the app starts logged out. The tests type into the
 * screens and click through them. Each next screen is built from the intent the previous one
 * started, and result codes are handed back by hand. A reset is only proved once a fresh
 * LoginActivity accepts the new password.
 */
package com.sytadex.duishi.account_jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.sytadex.duishi.AppTest;
import com.sytadex.duishi.R;
import com.sytadex.duishi.account.AccountPrefs;
import com.sytadex.duishi.activities.ForgetPwdStepOneActivity;
import com.sytadex.duishi.activities.ForgetPwdStepTwoActivity;
import com.sytadex.duishi.activities.LoginActivity;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Log in, reset a forgotten password. */
public class LoginTest extends AppTest {
    /**
     * The one phone that every test here registers and logs in with.
     */
    private static final String PHONE = "13900000002";
    private String userId;

    @Before
    public void registerSeeker() {
        // The returned id is kept so the login tests can compare it with what the app stores.
        userId = Accounts.registerAndLogin(backend, RuntimeEnvironment.getApplication(), PHONE, "oldpass1", 0);
        // Without this wipe, registerAndLogin would leave the device logged in, and the login
        // assertions would pass without the screen doing anything.
        AccountPrefs.clearAll(RuntimeEnvironment.getApplication());
    }

    /**
     * Builds a LoginActivity through setup and submits PHONE with the password through AppTest's
     * logIn overload. The activity is returned so a test can check whether it finished.
     */
    private LoginActivity logIn(String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        logIn(login, PHONE, password);
        return login;
    }

    @Test
    public void logsInWithPhoneAndPassword() {
        LoginActivity login = logIn("oldpass1");
        waitFor("logged in", login::isFinishing);
        assertEquals(LoginActivity.RESULT_LOGIN_OK, shadowOf(login).getResultCode());
        assertTrue(AccountPrefs.isLogin(login));
        assertEquals(userId, AccountPrefs.getUserId(login));
        assertEquals(0, AccountPrefs.getUserType(login));
        // Asks users/info with the token the app stored, which shows that the login saved a live
        // backend session for this same user.
        assertEquals(userId, Accounts.userId(backend, Accounts.sessionToken(login)));
    }

    @Test
    public void wrongPasswordShowsTheBackendsMessage() {
        LoginActivity login = logIn("wrongpass");
        waitFor("refused", () -> "用户名或密码错".equals(toast()));
        assertFalse(login.isFinishing());
        assertFalse(AccountPrefs.isLogin(login));
    }

    @Test
    public void shortPasswordIsRefusedBeforeAnyRequest() {
        // Five characters is one short of the six the toast asks for. The toast is asserted at
        // once, with no waitFor, and the latest alert dialog must still be null.
        LoginActivity login = logIn("12345");
        assertEquals("密码不能少于6位", toast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertFalse(login.isFinishing());
    }

    @Test
    public void resetsTheForgottenPasswordAndLogsInWithTheNewOne() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.login_tv_forget_pwd).performClick();
        ForgetPwdStepOneActivity one = open(login, ForgetPwdStepOneActivity.class);
        type(one, R.id.forget_pwd_et_phone, PHONE);
        TextView getCode = one.findViewById(R.id.forget_pwd_tv_getcode);
        getCode.performClick();
        waitFor("code sent", () -> !getCode.isEnabled());
        assertTrue(getCode.getText().toString().endsWith("秒后重新获取"));
        // Moves the main looper's clock 61 seconds forward, so the countdown the click started has
        // run out and the button is enabled with its first label again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(getCode.isEnabled());
        assertEquals("获取验证码", getCode.getText().toString());

        type(one, R.id.forget_pwd_et_code, backend.smsCode(PHONE));
        one.findViewById(R.id.forget_pwd_tv_next).performClick();
        // Peek leaves the intent queued, so that getNextStartedActivity on the next line can take
        // it.
        waitFor("step two", () -> shadowOf(one).peekNextStartedActivity() != null);
        Intent toTwo = shadowOf(one).getNextStartedActivity();

        ForgetPwdStepTwoActivity two = Robolectric.buildActivity(ForgetPwdStepTwoActivity.class, toTwo).setup().get();
        type(two, R.id.forget_pwd_two_et_pwd, "newpass1");
        type(two, R.id.forget_pwd_two_et_pwd_again, "newpass1");
        two.findViewById(R.id.forget_pwd_two_tv_next).performClick();
        waitFor("reset", two::isFinishing);
        // Results are not passed between separately built activities, so step two's result code is
        // given to step one here, and step one must then finish.
        shadowOf(one).receiveResult(toTwo, shadowOf(two).getResultCode(), null);
        assertTrue(one.isFinishing());

        LoginActivity again = logIn("newpass1");
        waitFor("logged in", again::isFinishing);
        assertTrue(AccountPrefs.isLogin(again));
    }
}
