/*
 * Tests registration against the backend. The first test drives the full chain from the login
 * screen through role selection, phone plus SMS code and password. Each screen is built from the
 * intent its predecessor started, with the backend's real code typed in. The result codes are then
 * passed back up the chain by hand to check that every screen closes and the login screen reports
 * a login. The second test starts step one directly and types a code that cannot match, so the
 * backend refuses it.
 */
package com.sytadex.duishi.account_jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.sytadex.duishi.AppTest;
import com.sytadex.duishi.R;
import com.sytadex.duishi.account.AccountPrefs;
import com.sytadex.duishi.activities.LoginActivity;
import com.sytadex.duishi.activities.RegisterSelectRoleActivity;
import com.sytadex.duishi.activities.RegisterStepOneActivity;
import com.sytadex.duishi.activities.RegisterStepTwoActivity;
import com.sytadex.duishi.activities.UserAgeementActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Register from the login screen through role, phone + SMS code and password. */
public class RegisterTest extends AppTest {

    @Test
    public void companyRegistersThroughTheThreeStepsAndIsLoggedIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The register link starts the role screen. The register_three_rl_zhaopin row leads to the
        // company path, since the stored user type checked later is 1.
        login.findViewById(R.id.login_tv_register).performClick();
        Intent toRole = shadowOf(login).getNextStartedActivity();
        RegisterSelectRoleActivity role = Robolectric.buildActivity(RegisterSelectRoleActivity.class, toRole).setup().get();
        role.findViewById(R.id.register_three_rl_zhaopin).performClick();
        Intent toOne = shadowOf(role).getNextStartedActivity();

        RegisterStepOneActivity one = Robolectric.buildActivity(RegisterStepOneActivity.class, toOne).setup().get();
        type(one, R.id.register_et_phone, "13800000001");
        TextView getCode = one.findViewById(R.id.register_tv_getcode);
        getCode.performClick();
        // A sent code disables the button. The toast is the success message.
        waitFor("code sent", () -> !getCode.isEnabled());
        assertEquals("发送成功！！！", toast());
        // backend.smsCode gives the code the backend issued for this phone, so the real one is
        // typed.
        type(one, R.id.register_et_code, backend.smsCode("13800000001"));
        one.findViewById(R.id.register_tv_next).performClick();
        waitFor("step two", () -> shadowOf(one).peekNextStartedActivity() != null);
        Intent toTwo = shadowOf(one).getNextStartedActivity();

        RegisterStepTwoActivity two = Robolectric.buildActivity(RegisterStepTwoActivity.class, toTwo).setup().get();
        two.findViewById(R.id.register_tv_xieyi).performClick();
        // Taking the agreement intent off the queue also keeps it from being mistaken for a later
        // started activity.
        assertEquals(UserAgeementActivity.class.getName(), shadowOf(two).getNextStartedActivity().getComponent().getClassName());
        type(two, R.id.register_two_et_pwd, "secret1");
        type(two, R.id.register_two_et_pwd_again, "secret1");
        two.findViewById(R.id.register_two_tv_next).performClick();
        waitFor("registered", two::isFinishing);

        assertEquals("注册成功", toast());
        assertTrue(AccountPrefs.isLogin(two));
        // 1 is the company type chosen on the role screen.
        assertEquals(1, AccountPrefs.getUserType(two));
        assertEquals("13800000001", AccountPrefs.getCellPhone(two));
        // the session is the backend's and the push alias is the new user's id
        String id = Accounts.userId(backend, AccountPrefs.getSessionToken(two));
        assertEquals(id, AccountPrefs.getUserId(two));
        assertTrue(JPushInterface.pushMessage(two, id, "hi", "{}"));

        // the results unwind the chain: step one, the role screen and the login screen close as logged in
        shadowOf(one).receiveResult(toTwo, shadowOf(two).getResultCode(), null);
        // Each parent is given its child's result code and must then finish. The login screen,
        // last in the chain, must end with RESULT_LOGIN_OK.
        assertTrue(one.isFinishing());
        shadowOf(role).receiveResult(toOne, shadowOf(one).getResultCode(), null);
        assertTrue(role.isFinishing());
        shadowOf(login).receiveResult(toRole, shadowOf(role).getResultCode(), null);
        assertTrue(login.isFinishing());
        assertEquals(LoginActivity.RESULT_LOGIN_OK, shadowOf(login).getResultCode());
    }

    @Test
    public void aWrongSmsCodeShowsTheBackendsMessage() {
        // Starts step one directly with user_type 0, skipping the login and role screens.
        Intent toOne = new Intent(RuntimeEnvironment.getApplication(), RegisterStepOneActivity.class).putExtra("user_type", 0);
        RegisterStepOneActivity one = Robolectric.buildActivity(RegisterStepOneActivity.class, toOne).setup().get();
        type(one, R.id.register_et_phone, "13800000002");
        one.findViewById(R.id.register_tv_getcode).performClick();
        // Waits until the backend has issued a code for this phone, so there is one to differ
        // from.
        waitFor("code sent", () -> backend.smsCode("13800000002") != null);
        String code = backend.smsCode("13800000002");
        // Picks a code that surely differs from the issued one: 111111 if the backend sent 000000,
        // otherwise 000000.
        type(one, R.id.register_et_code, code.equals("000000") ? "111111" : "000000");
        one.findViewById(R.id.register_tv_next).performClick();
        waitFor("refused", () -> "验证码不正确".equals(toast()));
        // No intent was started, so step two never opens after the refusal.
        assertNull(shadowOf(one).getNextStartedActivity());
    }
}
