package com.sytadex.duishi.company;

import android.content.Context;

import backend.BackendServer;

import com.sytadex.duishi.account_jobs.Accounts;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

/** Test helper: companies in the states the jobs need, set up through the backend's HTTP API. */
final class Companies {
    private Companies() {
    }

    /** Registers and logs in a company with basic info, verified and VIP (its order paid); returns its id. */
    static String verifiedVip(BackendServer backend, Context ctx, String phone) {
        String id = Accounts.registerAndLogin(backend, ctx, phone, "secret1", 1);
        String token = Accounts.sessionToken(ctx);
        Accounts.post(backend, "companies/set_basic_info", "session_token", token,
                "name", "星辰科技", "firm", "星辰", "job_type_id", "1", "scale", "1", "city_id", "1");
        backend.approveCompany(id);
        String tradeNo = Accounts.post(backend, "vip_orders/create", "session_token", token,
                "vip_product_id", "1", "has_invoice", "false").optString("trade_no");
        backend.markOrderPaid(tradeNo);
        return id;
    }

    /** Posts a job (Java开发, 8~10k, 北京, 本科, 1~3年, full time) for the logged-in company; returns its id. */
    static String postJob(BackendServer backend, Context ctx) {
        return Accounts.post(backend, "jobs/add", "session_token", Accounts.sessionToken(ctx), "job_type_id", "3",
                "salary", "5", "city_id", "1", "degree", "1", "work_years", "3", "work_type", "0",
                "intro", "负责后端开发").optString("id");
    }

    /**
     * Registers a seeker with a filled resume and an approved resume video (not logged in on the
     * device); returns {user id, session token, resume id}.
     */
    static String[] seeker(BackendServer backend, Context ctx, String phone) {
        String id = Accounts.registerAndLogin(backend, ctx, phone, "secret1", 0);
        String token = Accounts.sessionToken(ctx);
        Accounts.post(backend, "resumes/set_basic_info", "session_token", token, "full_name", "李明", "gender", "0",
                "birthday", "1995.05.01", "degree", "1", "start_work_time", "2018.07.01", "telephone", "13912345678",
                "email", "liming@example.com", "city", "北京", "signature", "踏实肯干");
        Accounts.post(backend, "resumes/set_intention", "session_token", token, "job_type_id", "3",
                "intention_city_id", "1", "salary", "5");
        String task = multipart(backend, "transcoding_servers/upload_video", "video", "resume.mp4",
                "session_token", token).optString("transcoding_task_id");
        multipart(backend, "resumes/set_video", "video_cover", "cover.png", "session_token", token, "transcoding_task_id", task);
        String resumeId = Accounts.post(backend, "resumes/detail", "session_token", token).optString("id");
        backend.approveVideo("resumes", resumeId);
        return new String[] {id, token, resumeId};
    }

    /** Posts text fields (name, value, ...) and one small file part; returns the envelope's data. */
    private static JSONObject multipart(BackendServer backend, String path, String fileField, String fileName, String... nameValues) {
        try {
            String b = "----company" + System.nanoTime();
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
            c.setRequestMethod("POST");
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
