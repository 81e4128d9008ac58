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

import org.json.JSONArray;
import org.json.JSONObject;

/** Test helper: users, companies, jobs and job shows made through the backend's HTTP API, and the login stored as the app does. */
public final class Accounts {
    private Accounts() {
    }

    /**
     * Registers phone/password as userType (0 seeker, 1 company) on the backend, stores the login in
     * AccountPrefs and the JPush alias as LoginResultHandler does, and returns the user id. The password is sent MD5-hashed
     * as JobApi sends it, so the app's own LoginActivity accepts it too.
     */
    public static String registerAndLogin(BackendServer backend, Context ctx, String phone, String password, int userType) {
        JSONObject info = registerUser(backend, phone, password, userType);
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

    /** Registers someone not on this device as userType; returns the session token. */
    public static String register(BackendServer backend, String phone, int userType) {
        return registerUser(backend, phone, "abc123", userType).optString("session_token");
    }

    private static JSONObject registerUser(BackendServer backend, String phone, String password, int userType) {
        post(backend, "verify_codes/send_for_register", "cell_phone", phone);
        JSONObject ticket = post(backend, "users/register_cell_phone", "cell_phone", phone, "vcode", backend.smsCode(phone));
        return post(backend, "users/register_password", "register_id", ticket.optString("register_id"),
                "password", Md5Hasher.md5Hex(password), "login_type", String.valueOf(userType));
    }

    /** The stored session token (null when logged out). */
    public static String sessionToken(Context ctx) {
        return AccountPrefs.getSessionToken(ctx);
    }

    public static String userId(BackendServer backend, String token) {
        return post(backend, "users/info", "session_token", token).optString("id");
    }

    /** Gives the token's company its basic info (互联网/IT, 20-99人), verifies it and pays it a VIP month. */
    public static void verifiedVipCompany(BackendServer backend, String token, String name, String firm, String cityId) {
        post(backend, "companies/set_basic_info", "session_token", token, "name", name, "firm", firm,
                "job_type_id", "1", "scale", "1", "city_id", cityId);
        backend.approveCompany(userId(backend, token));
        backend.markOrderPaid(post(backend, "vip_orders/create", "session_token", token, "vip_product_id", "1",
                "has_invoice", "false").optString("trade_no"));
    }

    /** Posts a full-time job (本科, 1~3年, 负责后端开发) of the type, salary and city for the company; returns its id. */
    public static String postJob(BackendServer backend, String companyToken, String jobTypeId, String salary, String cityId) {
        return post(backend, "jobs/add", "session_token", companyToken, "job_type_id", jobTypeId, "salary", salary,
                "city_id", cityId, "degree", "1", "work_years", "3", "work_type", "0", "intro", "负责后端开发").optString("id");
    }

    /** Uploads a small video as the token's user; returns the transcoding task's id. */
    public static String uploadVideo(BackendServer backend, String token) {
        return multipart(backend, "transcoding_servers/upload_video", "video", "video.mp4", new byte[] {1, 2, 3, 4},
                "session_token", token).optString("transcoding_task_id");
    }

    /** Uploads a video and a cover as the token's user and publishes a job show of typeId, approved; returns its id. */
    public static String publishShow(BackendServer backend, String token, String typeId, String desc) {
        String id = addShow(backend, token, typeId, desc);
        backend.approveVideo("job_shows", id);
        return id;
    }

    /** As publishShow, but the show stays under review (status 0). */
    public static String addShow(BackendServer backend, String token, String typeId, String desc) {
        return multipart(backend, "job_shows/add", "video_cover", "cover.png", new byte[] {1, 2, 3, 4}, "session_token", token,
                "desc", desc, "job_show_type_id", typeId, "transcoding_task_id", uploadVideo(backend, token)).optString("id");
    }

    /** Posts the form (name, value, ...) to the backend's path and returns the envelope's data; fails on rt_code != 0. */
    public static JSONObject post(BackendServer backend, String path, String... nameValues) {
        return data(path, envelope(backend, path, nameValues));
    }

    /** Posts the form to a path that answers a list; returns the list. */
    public static JSONArray list(BackendServer backend, String path, String... nameValues) {
        return envelope(backend, path, nameValues).optJSONArray("data");
    }

    /** Posts the form (name, value, ...) to the backend's path and returns the whole envelope {rt_code, data}. */
    public static JSONObject envelope(BackendServer backend, String path, String... nameValues) {
        try {
            StringBuilder form = new StringBuilder();
            for (int i = 0; i < nameValues.length; i += 2) {
                if (form.length() > 0) form.append('&');
                form.append(nameValues[i]).append('=').append(URLEncoder.encode(nameValues[i + 1], "UTF-8"));
            }
            return send(backend, path, "application/x-www-form-urlencoded", form.toString().getBytes("UTF-8"));
        } catch (Exception e) {
            throw new AssertionError(path + ": " + e, e);
        }
    }

    /** Posts text fields (name, value, ...) and one file part (multipart); returns the envelope's data; fails on rt_code != 0. */
    public static JSONObject multipart(BackendServer backend, String path, String fileField, String fileName, byte[] content,
            String... nameValues) {
        try {
            String b = "----test" + System.nanoTime();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            for (int i = 0; i < nameValues.length; i += 2) {
                body.write(("--" + b + "\r\nContent-Disposition: form-data; name=\"" + nameValues[i] + "\"\r\n\r\n"
                        + nameValues[i + 1] + "\r\n").getBytes("UTF-8"));
            }
            body.write(("--" + b + "\r\nContent-Disposition: form-data; name=\"" + fileField + "\"; filename=\"" + fileName
                    + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
            body.write(content);
            body.write(("\r\n--" + b + "--\r\n").getBytes("UTF-8"));
            return data(path, send(backend, path, "multipart/form-data; boundary=" + b, body.toByteArray()));
        } catch (Exception e) {
            throw new AssertionError(path + ": " + e, e);
        }
    }

    private static JSONObject data(String path, JSONObject env) {
        if (env.optInt("rt_code") != 0) throw new AssertionError(path + " answered rt_code " + env.optInt("rt_code"));
        return env.optJSONObject("data");
    }

    private static JSONObject send(BackendServer backend, String path, String type, byte[] body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(backend.baseUrl() + path).openConnection();
        c.setDoOutput(true);
        c.setRequestMethod("POST");
        c.setRequestProperty("Content-Type", type);
        OutputStream out = c.getOutputStream();
        out.write(body);
        out.close();
        InputStream in = c.getInputStream();
        ByteArrayOutputStream reply = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) reply.write(buf, 0, n);
        in.close();
        return new JSONObject(new String(reply.toByteArray(), "UTF-8"));
    }
}
