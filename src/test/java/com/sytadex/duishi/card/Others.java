package com.sytadex.duishi.card;

import static com.sytadex.duishi.account_jobs.Accounts.post;

import backend.BackendServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

/** Test helper: other people, their job shows and video cards, made through the backend's HTTP API. */
final class Others {
    private Others() {
    }

    /** Registers someone not on this device with a nickname (null: none); returns the session token. */
    static String register(BackendServer backend, String phone, String nickname) {
        post(backend, "verify_codes/send_for_register", "cell_phone", phone);
        JSONObject ticket = post(backend, "users/register_cell_phone", "cell_phone", phone, "vcode", backend.smsCode(phone));
        String token = post(backend, "users/register_password", "register_id", ticket.optString("register_id"),
                "password", "abc123", "login_type", "0").optString("session_token");
        if (nickname != null) post(backend, "users/set_nickname", "session_token", token, "nickname", nickname);
        return token;
    }

    static String id(BackendServer backend, String token) {
        return post(backend, "users/info", "session_token", token).optString("id");
    }

    /** Uploads a video and publishes a job show (category 1) as the token's user, approved; returns its id. */
    static String publishShow(BackendServer backend, String token, String desc) {
        String id = multipart(backend, "job_shows/add", "video_cover", "session_token", token, "desc", desc,
                "job_show_type_id", "1", "transcoding_task_id", upload(backend, token)).optString("id");
        backend.approveVideo("job_shows", id);
        return id;
    }

    /** Makes the token's user's video card (video and cover uploaded), approved; returns the card's id. */
    static String makeCard(BackendServer backend, String token, String title, String intro) {
        String id = addCard(backend, token, title, intro);
        backend.approveVideo("business_cards", id);
        return id;
    }

    /** As makeCard, but the card's video stays under review. */
    static String addCard(BackendServer backend, String token, String title, String intro) {
        return multipart(backend, "business_cards/create", "video_cover", "session_token", token, "title", title,
                "intro", intro, "name", "王芳", "telephone", "13912345678", "email", "wf@example.com", "company", "星辰科技",
                "address", "北京市朝阳区", "transcoding_task_id", upload(backend, token)).optString("id");
    }

    private static String upload(BackendServer backend, String token) {
        return multipart(backend, "transcoding_servers/upload_video", "video", "session_token", token).optString("transcoding_task_id");
    }

    /** Posts text fields (name, value, ...) and one small file part named fileField; returns the envelope's data. */
    private static JSONObject multipart(BackendServer backend, String path, String fileField, String... nameValues) {
        try {
            String b = "----card" + System.nanoTime();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            for (int i = 0; i < nameValues.length; i += 2) {
                body.write(("--" + b + "\r\nContent-Disposition: form-data; name=\"" + nameValues[i] + "\"\r\n\r\n"
                        + nameValues[i + 1] + "\r\n").getBytes("UTF-8"));
            }
            String file = fileField.equals("video") ? "card.mp4" : "cover.png";
            body.write(("--" + b + "\r\nContent-Disposition: form-data; name=\"" + fileField + "\"; filename=\"" + file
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
