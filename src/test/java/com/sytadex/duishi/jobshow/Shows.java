package com.sytadex.duishi.jobshow;

import backend.BackendServer;

import com.sytadex.duishi.account_jobs.Accounts;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONObject;

/** Test helper: publishes job shows through the backend's HTTP API (upload, add) and approves them. */
final class Shows {
    private Shows() {
    }

    /** Uploads a video and a cover as the token's user, adds the show of typeId and approves it; returns its id. */
    static String publish(BackendServer backend, String token, String typeId, String desc) {
        String id = add(backend, token, typeId, desc);
        backend.approveVideo("job_shows", id);
        return id;
    }

    /** As publish, but the show stays under review (status 0). */
    static String add(BackendServer backend, String token, String typeId, String desc) {
        JSONObject task = multipart(backend, "transcoding_servers/upload_video", "video", "show.mp4", "session_token", token);
        JSONObject show = multipart(backend, "job_shows/add", "video_cover", "cover.png", "session_token", token,
                "desc", desc, "job_show_type_id", typeId, "transcoding_task_id", task.optString("transcoding_task_id"));
        return show.optString("id");
    }

    /** Posts text fields (name, value, ...) and one small file part; returns the envelope's data. */
    private static JSONObject multipart(BackendServer backend, String path, String fileField, String fileName, String... nameValues) {
        try {
            String b = "----show" + System.nanoTime();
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

    /** Posts the form (name, value, ...) and returns the envelope's data as a list. */
    static JSONArray list(BackendServer backend, String path, String... nameValues) {
        try {
            StringBuilder form = new StringBuilder();
            for (int i = 0; i < nameValues.length; i += 2) {
                form.append(i == 0 ? "" : "&").append(nameValues[i]).append('=').append(URLEncoder.encode(nameValues[i + 1], "UTF-8"));
            }
            HttpURLConnection c = (HttpURLConnection) new URL(backend.baseUrl() + path + "?" + form).openConnection();
            InputStream in = c.getInputStream();
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) reply.write(buf, 0, n);
            in.close();
            return new JSONObject(new String(reply.toByteArray(), "UTF-8")).getJSONArray("data");
        } catch (Exception e) {
            throw new AssertionError(path + ": " + e, e);
        }
    }

    /** Follows the user as the token's user. */
    static void follow(BackendServer backend, String token, String userId) {
        Accounts.post(backend, "users/follow", "session_token", token, "id", userId);
    }
}
