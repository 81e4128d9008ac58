package com.sytadex.duishi.account_jobs;

import android.content.Context;

import backend.BackendServer;

import cn.jpush.android.api.JPushInterface;

import com.sytadex.duishi.DuiShiApp;
import com.sytadex.duishi.account.AccountPrefs;
import com.sytadex.lib.hash.Md5Hasher;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Collections;

import org.json.JSONObject;

/** Test helper: registers a user through the backend's HTTP API and stores the login as the app does. */
public final class Accounts {
    private Accounts() {
    }

    /**
     * Registers phone/password as userType (0 seeker, 1 company) on the backend, stores the login in
     * AccountPrefs and the JPush alias as LoginResultHandler does, and returns the user id. The password is sent MD5-hashed
     * as JobApi sends it, so the app's own LoginActivity accepts it too.
     */
    public static String registerAndLogin(BackendServer backend, Context ctx, String phone, String password, int userType) {
        post(backend, "verify_codes/send_for_register", "cell_phone", phone);
        JSONObject ticket = post(backend, "users/register_cell_phone", "cell_phone", phone, "vcode", backend.smsCode(phone));
        JSONObject info = post(backend, "users/register_password", "register_id", ticket.optString("register_id"),
                "password", Md5Hasher.md5Hex(password), "login_type", String.valueOf(userType));
        AccountPrefs.setUserName(ctx, info.optString("nickname"));
        AccountPrefs.setSessionToken(ctx, info.optString("session_token"));
        AccountPrefs.setLogin(ctx, true);
        AccountPrefs.setUserType(ctx, info.optInt("login_type"));
        AccountPrefs.setCellPhone(ctx, info.optString("cell_phone"));
        AccountPrefs.setUserId(ctx, info.optString("id"));
        AccountPrefs.setHasBusinessCard(ctx, info.optBoolean("has_business_card"));
        AccountPrefs.setBussniessCardMember(ctx, info.optBoolean("business_card_member"));
        JPushInterface.setAliasAndTags(ctx, info.optString("id"), Collections.singleton(String.valueOf(userType)), null);
        DuiShiApp.getInstance().refreshUserInfo();
        DuiShiApp.getInstance().refreshLoginState();
        return info.optString("id");
    }

    /** The stored session token (null when logged out). */
    public static String sessionToken(Context ctx) {
        return AccountPrefs.getSessionToken(ctx);
    }

    /** Posts the form (name, value, ...) to the backend's path and returns the envelope's data; fails on rt_code != 0. */
    public static JSONObject post(BackendServer backend, String path, String... nameValues) {
        JSONObject env = envelope(backend, path, nameValues);
        if (env.optInt("rt_code") != 0) throw new AssertionError(path + " answered rt_code " + env.optInt("rt_code"));
        return env.optJSONObject("data");
    }

    /** Posts the form (name, value, ...) to the backend's path and returns the whole envelope {rt_code, data}. */
    public static JSONObject envelope(BackendServer backend, String path, String... nameValues) {
        try {
            StringBuilder form = new StringBuilder();
            for (int i = 0; i < nameValues.length; i += 2) {
                if (form.length() > 0) form.append('&');
                form.append(nameValues[i]).append('=').append(URLEncoder.encode(nameValues[i + 1], "UTF-8"));
            }
            HttpURLConnection c = (HttpURLConnection) new URL(backend.baseUrl() + path).openConnection();
            c.setDoOutput(true);
            c.setRequestMethod("POST");
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = c.getOutputStream();
            out.write(form.toString().getBytes("UTF-8"));
            out.close();
            InputStream in = c.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) body.write(buf, 0, n);
            in.close();
            return new JSONObject(new String(body.toByteArray(), "UTF-8"));
        } catch (Exception e) {
            throw new AssertionError(path + ": " + e, e);
        }
    }
}
