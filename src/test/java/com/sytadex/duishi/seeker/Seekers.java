package com.sytadex.duishi.seeker;

import static com.sytadex.duishi.account_jobs.Accounts.post;

import android.app.Activity;
import android.widget.TextView;

import backend.BackendServer;

import com.sytadex.duishi.account_jobs.Accounts;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONObject;

/** Test helper: the companies a seeker meets, made through the backend's HTTP API as a company user would. */
final class Seekers {
    private Seekers() {
    }

    /** Registers someone not on this device; returns the session token. */
    static String register(BackendServer backend, String phone, int userType) {
        post(backend, "verify_codes/send_for_register", "cell_phone", phone);
        JSONObject ticket = post(backend, "users/register_cell_phone", "cell_phone", phone, "vcode", backend.smsCode(phone));
        return post(backend, "users/register_password", "register_id", ticket.optString("register_id"),
                "password", "abc123", "login_type", String.valueOf(userType)).optString("session_token");
    }

    /**
     * A verified VIP company 星辰科技 (互联网/IT, 20-99人, 北京) with address, intro, tags 五险一金 and 双休 and an
     * approved video unless withVideo is false; returns its session token.
     */
    static String company(BackendServer backend, String phone) {
        return company(backend, phone, true);
    }

    static String company(BackendServer backend, String phone, boolean withVideo) {
        String token = register(backend, phone, 1);
        String id = post(backend, "users/info", "session_token", token).optString("id");
        post(backend, "companies/set_basic_info", "session_token", token, "name", "星辰科技", "firm", "星辰科技有限公司",
                "job_type_id", "1", "scale", "1", "city_id", "1");
        post(backend, "companies/set_address", "session_token", token, "address", "建国路1号", "lat", "39.9", "lng", "116.4");
        post(backend, "companies/set_intro", "session_token", token, "intro", "做视频招聘");
        post(backend, "companies/set_tags", "session_token", token, "tag_ids", "9__shuai_ge_meng__10");
        if (withVideo) {
            String task = multipart(backend, "transcoding_servers/upload_video", "video", "company.mp4",
                    "session_token", token).optString("transcoding_task_id");
            multipart(backend, "companies/set_video", "video_cover", "cover.png", "session_token", token, "transcoding_task_id", task);
            backend.approveVideo("companies", id);
        }
        backend.approveCompany(id);
        backend.markOrderPaid(post(backend, "vip_orders/create", "session_token", token, "vip_product_id", "1",
                "has_invoice", "false").optString("trade_no"));
        return token;
    }

    /** Posts a job of the type (in 北京, 4~6k, 本科, 1~3年, full time); returns its id. */
    static String job(BackendServer backend, String companyToken, String jobTypeId) {
        return post(backend, "jobs/add", "session_token", companyToken, "job_type_id", jobTypeId, "salary", "3",
                "city_id", "1", "degree", "1", "work_years", "3", "work_type", "0", "intro", "负责后端开发").optString("id");
    }

    /** Fills the resume's basic info (name, city 北京) for the seeker's token. */
    static void resume(BackendServer backend, String seekerToken) {
        post(backend, "resumes/set_basic_info", "session_token", seekerToken, "full_name", "李明", "city", "北京");
    }

    /** Posts the form to a path that answers a list; returns the list. */
    static JSONArray list(BackendServer backend, String path, String... nameValues) {
        return Accounts.envelope(backend, path, nameValues).optJSONArray("data");
    }

    static String text(Activity a, int id) {
        TextView v = a.findViewById(id);
        return v == null ? "" : v.getText().toString();
    }

    /** Posts text fields (name, value, ...) and one small file part; returns the envelope's data. */
    static JSONObject multipart(BackendServer backend, String path, String fileField, String fileName, String... nameValues) {
        try {
            String b = "----seeker" + System.nanoTime();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            for (int i = 0; i < nameValues.length; i += 2) {
                body.write(("--" + b + "\r\nContent-Disposition: form-data; name=\"" + nameValues[i] + "\"\r\n\r\n"
                        + nameValues[i + 1] + "\r\n").getBytes("UTF-8"));
            }
            body.write(("--" + b + "\r\nContent-Disposition: form-data; name=\"" + fileField + "\"; filename=\"" + fileName
                    + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
            body.write(new byte[] {1, 2, 3, 4});
            body.write(("\r\n--" + b + "--\r\n").getBytes("UTF-8"));
            HttpURLConnection c = (HttpURLConnection) new URL(backend.baseUrl() + path).openConnection();
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + b);
            OutputStream out = c.getOutputStream();
            out.write(body.toByteArray());
            out.close();
            InputStream in = c.getInputStream();
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) reply.write(buf, 0, n);
            in.close();
            JSONObject env = new JSONObject(new String(reply.toByteArray(), "UTF-8"));
            if (env.getInt("rt_code") != 0) throw new AssertionError(path + " answered rt_code " + env.getInt("rt_code"));
            return env.optJSONObject("data");
        } catch (Exception e) {
            throw new AssertionError(path + ": " + e, e);
        }
    }
}
