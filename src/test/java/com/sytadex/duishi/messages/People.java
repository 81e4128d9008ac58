package com.sytadex.duishi.messages;

import static com.sytadex.duishi.account_jobs.Accounts.post;

import android.content.Context;

import backend.BackendServer;

import cn.jpush.android.api.JPushInterface;

import com.sytadex.duishi.account_jobs.Accounts;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONObject;

/** Test helper: the other party made through the backend's HTTP API, and the push service between. */
final class People {
    private People() {
    }

    /** Logs the device's user in as LoginResultHandler does (prefs and push alias); returns the user id. */
    static String login(BackendServer backend, Context ctx, String phone, int userType) {
        String id = Accounts.registerAndLogin(backend, ctx, phone, "secret1", userType);
        JPushInterface.setAliasAndTags(ctx, id, Collections.singleton(String.valueOf(userType)), null);
        return id;
    }

    /** Registers someone else (not on this device); returns the session token. */
    static String register(BackendServer backend, String phone, int userType) {
        post(backend, "verify_codes/send_for_register", "cell_phone", phone);
        JSONObject ticket = post(backend, "users/register_cell_phone", "cell_phone", phone, "vcode", backend.smsCode(phone));
        return post(backend, "users/register_password", "register_id", ticket.optString("register_id"),
                "password", "abc123", "login_type", String.valueOf(userType)).optString("session_token");
    }

    static String id(BackendServer backend, String token) {
        return post(backend, "users/info", "session_token", token).optString("id");
    }

    /** Makes the company verified and VIP, posts a job, and the seeker (with a resume in 北京) applies to it; returns the sent resume's id. */
    static String apply(BackendServer backend, String companyToken, String seekerToken) {
        post(backend, "companies/set_basic_info", "session_token", companyToken, "name", "视频科技", "firm", "视频科技有限公司",
                "job_type_id", "1", "scale", "1", "city_id", "1");
        backend.markOrderPaid(post(backend, "vip_orders/create", "session_token", companyToken, "vip_product_id", "1",
                "has_invoice", "false").optString("trade_no"));
        backend.approveCompany(id(backend, companyToken));
        String job = post(backend, "jobs/add", "session_token", companyToken, "job_type_id", "3", "salary", "3",
                "city_id", "1", "intro", "招聘").optString("id");
        post(backend, "resumes/set_basic_info", "session_token", seekerToken, "full_name", "李四", "city", "北京");
        post(backend, "sent_resumes/add", "session_token", seekerToken, "job_id", job);
        return list(backend, "sent_resumes/list_by_company", "session_token", companyToken).optJSONObject(0).optString("id");
    }

    /** Posts the form to a path that answers a list; returns the list. */
    static JSONArray list(BackendServer backend, String path, String... nameValues) {
        try {
            StringBuilder form = new StringBuilder();
            for (int i = 0; i < nameValues.length; i += 2) {
                form.append(i == 0 ? "" : "&").append(nameValues[i]).append('=').append(URLEncoder.encode(nameValues[i + 1], "UTF-8"));
            }
            HttpURLConnection c = (HttpURLConnection) new URL(backend.baseUrl() + path).openConnection();
            c.setDoOutput(true);
            c.getOutputStream().write(form.toString().getBytes("UTF-8"));
            Scanner in = new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A");
            return new JSONObject(in.next()).getJSONArray("data");
        } catch (Exception e) {
            throw new AssertionError(path + ": " + e, e);
        }
    }

    /** Plays the push service: hands the backend's queued pushes for the user to the device as JPush delivers them. */
    static void deliverPushes(BackendServer backend, Context ctx, String userId) {
        for (String push : backend.takePushes(userId)) {
            JPushInterface.pushMessage(ctx, userId, "", push);
        }
    }
}
