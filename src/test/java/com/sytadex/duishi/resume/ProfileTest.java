/*
 * Robolectric tests for the Mine tab and the personal-info editors. Each test logs in through
 * Accounts, then either sets profile fields with backend posts or drives an editor screen. It
 * checks the screen text, users/info on the backend and, where relevant, the Mine tab. The
 * ResumeScreens helpers move between screens: open builds the screen a click started, and
 * saveAndReturn waits for the editor to finish and hands its result to the screen that opened it.
 * The main field keeps the MainActivity from openPersonalInfo, so tests can check that the Mine
 * tab refreshed after an edit made several screens away.
 */
package com.sytadex.duishi.resume;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.sytadex.duishi.R;
import com.sytadex.duishi.account.AccountPrefs;
import com.sytadex.duishi.account_jobs.Accounts;
import com.sytadex.duishi.activities.EdtGenderActivity;
import com.sytadex.duishi.activities.EdtNicknameActivity;
import com.sytadex.duishi.activities.EdtSignActivity;
import com.sytadex.duishi.activities.LoginActivity;
import com.sytadex.duishi.activities.MainActivity;
import com.sytadex.duishi.activities.PersionalInfoActivity;
import com.sytadex.duishi.activities.SetIdentityActivity;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

/** The Mine tab and the profile editors. */
public class ProfileTest extends ResumeScreens {

    /**
     * Set only by openPersonalInfo. The summary tests use their own local MainActivity instead.
     */
    private MainActivity main;

    /**
     * Fetches the logged-in user's profile on every call, so each check sees the backend's current
     * state rather than a copy.
     */
    private JSONObject me() {
        return post("users/info");
    }

    /** Logs a seeker in, opens the Mine tab and from it the personal info screen. */
    private PersionalInfoActivity openPersonalInfo(String phone) {
        Accounts.registerAndLogin(backend, ctx, phone, "secret1", 0);
        main = mineTab(phone);
        return open(main, R.id.mine_head_image, PersionalInfoActivity.class);
    }

    @Test
    public void mineTabShowsSeekerSummary() {
        Accounts.registerAndLogin(backend, ctx, "13900000001", "secret1", 0);
        post("users/set_nickname", "nickname", "小王");
        post("users/set_signature", "signature", "认真做事");
        post("users/set_identity", "identity", "设计师");

        MainActivity main = mineTab("小王");
        assertEquals("认真做事", text(main, R.id.mine_sige));
        assertEquals("设计师", text(main, R.id.mine_job));
    }

    @Test
    public void mineTabShowsCompanySummary() {
        Accounts.registerAndLogin(backend, ctx, "13900000002", "secret1", 1);
        post("companies/set_basic_info", "name", "星辰科技", "firm", "星辰科技有限公司", "job_type_id", "1", "scale", "1", "city_id", "1");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.mLayout_mine).performClick();
        waitFor("company name", () -> "星辰科技".equals(text(main, R.id.company_name)));
        assertEquals("未开通会员", text(main, R.id.company_home_tv_is_vip));
    }

    @Test
    public void changeAvatarFromAlbum() throws Exception {
        // pickPhoto returns the file it chose, so the stored photo can be compared with it. The
        // test polls users/info until photo_big is set, then downloads that URL and compares the
        // bytes exactly. This checks that the upload reached the backend unchanged.
        PersionalInfoActivity info = openPersonalInfo("13900000003");
        info.findViewById(R.id.personal_info_rl_photo).performClick();
        File picked = pickPhoto(info, "me.png");

        waitFor("photo stored", () -> !me().optString("photo_big").isEmpty());
        String url = me().optString("photo_big");
        try (InputStream in = new URL(url).openStream()) {
            assertArrayEquals(Files.readAllBytes(picked.toPath()), in.readAllBytes());
        }
        // the Mine tab reloads on the broadcast and shows the photo from its new URL
        ImageView head = main.findViewById(R.id.mine_head_image);
        // The bitmap width of 16 is what the check expects of the loaded picture. It shows that
        // the tab drew the new image and not a placeholder.
        waitFor("mine tab shows the photo", () -> head.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) head.getDrawable()).getBitmap().getWidth() == 16);
    }

    @Test
    public void changeNickname() {
        PersionalInfoActivity info = openPersonalInfo("13900000004");
        EdtNicknameActivity edit = open(info, R.id.personal_info_rl_nickname, EdtNicknameActivity.class);
        // "阿强" repeated 12 times makes a 24-character name. The screen, the backend and the Mine
        // tab must all keep it whole.
        String name = "阿强".repeat(12);
        type(edit, R.id.edt_nickname_edt, name);
        saveAndReturn(edit, R.id.include_tv_button, info);
        assertEquals(name, text(info, R.id.personal_info_tv_nickname));
        assertEquals(name, me().optString("nickname"));
        waitFor("mine tab", () -> name.equals(text(main, R.id.mine_name)));
    }

    @Test
    public void changeGender() {
        PersionalInfoActivity info = openPersonalInfo("13900000005");
        EdtGenderActivity edit = open(info, R.id.personal_info_rl_gender, EdtGenderActivity.class);
        // Saving before choosing must toast and do nothing. The woman row then maps to "女" on
        // screen and "1" both in users/info and in AccountPrefs.
        edit.findViewById(R.id.include_tv_button).performClick();
        assertEquals("请选择性别", toast());
        edit.findViewById(R.id.edt_gender_rl_woman).performClick();
        saveAndReturn(edit, R.id.include_tv_button, info);
        assertEquals("女", text(info, R.id.personal_info_tv_gender));
        assertEquals("1", me().optString("gender"));
        assertEquals("1", AccountPrefs.getUserGender(ctx));

        // logged out and in again, the row shows the gender users/info holds
        AccountPrefs.clearAll(ctx);
        // logIn fills in and submits the login form; the screen finishing is the sign that login
        // completed.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        logIn(login, "13900000005", "secret1");
        waitFor("logged in", login::isFinishing);
        info = open(mineTab("13900000005"), R.id.mine_head_image, PersionalInfoActivity.class);
        assertEquals("女", text(info, R.id.personal_info_tv_gender));
    }

    @Test
    public void changeSignature() {
        PersionalInfoActivity info = openPersonalInfo("13900000006");
        EdtSignActivity edit = open(info, R.id.personal_info_rl_sign, EdtSignActivity.class);
        type(edit, R.id.edt_sign_edt, "热爱生活");
        saveAndReturn(edit, R.id.include_tv_button, info);
        assertEquals("热爱生活", text(info, R.id.personal_info_tv_sign));
        assertEquals("热爱生活", me().optString("signature"));
    }

    @Test
    public void changeIdentity() {
        PersionalInfoActivity info = openPersonalInfo("13900000007");
        SetIdentityActivity edit = open(info, R.id.personal_info_rl_identity, SetIdentityActivity.class);
        type(edit, R.id.set_identity_edt, "产品经理");
        saveAndReturn(edit, R.id.include_tv_button, info);
        assertEquals("产品经理", text(info, R.id.personal_info_tv_identity));
        assertEquals("产品经理", me().optString("identity"));
        waitFor("mine tab", () -> "产品经理".equals(text(main, R.id.mine_job)));
    }

    @Test
    public void tooLongIdentityShowsBackendMessage() {
        PersionalInfoActivity info = openPersonalInfo("13900000008");
        SetIdentityActivity edit = open(info, R.id.personal_info_rl_identity, SetIdentityActivity.class);
        // 21 characters. The backend refuses the value with 身份过长, the editor stays open and
        // identity remains empty.
        type(edit, R.id.set_identity_edt, "一二三四五六七八九十一二三四五六七八九十一");
        edit.findViewById(R.id.include_tv_button).performClick();
        waitFor("refused", () -> "身份过长".equals(toast()));
        assertTrue(!edit.isFinishing());
        assertEquals("", me().optString("identity"));
    }
}
