package com.sytadex.duishi.messages;

import static com.sytadex.duishi.account_jobs.Accounts.post;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import backend.BackendServer;

import cn.jpush.android.api.JPushInterface;

import com.sytadex.duishi.account_jobs.Accounts;

import java.net.URI;
import java.net.URL;
import java.util.Scanner;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

/** Test helper: the other party made through the backend's HTTP API and chat socket, and the push service between. */
final class People {
    private People() {
    }

    /** Makes the company verified and VIP, posts a job, and the seeker (with a resume in 北京) applies to it; returns the sent resume's id. */
    static String apply(BackendServer backend, String companyToken, String seekerToken) {
        Accounts.verifiedVipCompany(backend, companyToken, "视频科技", "视频科技有限公司", "1");
        String job = Accounts.postJob(backend, companyToken, "3", "3", "1");
        post(backend, "resumes/set_basic_info", "session_token", seekerToken, "full_name", "李四", "city", "北京");
        post(backend, "sent_resumes/add", "session_token", seekerToken, "job_id", job);
        return Accounts.list(backend, "sent_resumes/list_by_company", "session_token", companyToken).optJSONObject(0).optString("id");
    }

    /** The chat socket's address, as the chat page that the backend serves names it. */
    static String chatSocket(BackendServer backend) throws Exception {
        String page = new Scanner(new URL(backend.baseUrl() + "chat_msgs/m_chatting").openStream(), "UTF-8").useDelimiter("\\A").next();
        Matcher m = Pattern.compile("ws://[0-9.:]+/").matcher(page);
        assertTrue(m.find());
        return m.group();
    }

    /** Opens the token's user's chat socket with the other user, as their chat page does; what it receives goes to the queue. */
    static WebSocketClient openChat(BackendServer backend, String token, String otherId, BlockingQueue<String> received) throws Exception {
        WebSocketClient socket = new WebSocketClient(URI.create(chatSocket(backend) + "?session_token=" + token + "&to_user_id=" + otherId)) {
            @Override
            public void onOpen(ServerHandshake handshake) {
            }

            @Override
            public void onMessage(String message) {
                received.add(message);
            }

            @Override
            public void onClose(int code, String reason, boolean remote) {
            }

            @Override
            public void onError(Exception ex) {
            }
        };
        assertTrue(socket.connectBlocking(10, TimeUnit.SECONDS));
        return socket;
    }

    /** The token's user sends the text to the other user from their chat page; returns once the backend has echoed it. */
    static void sendChat(BackendServer backend, String token, String otherId, String text) throws Exception {
        BlockingQueue<String> echo = new LinkedBlockingQueue<String>();
        WebSocketClient socket = openChat(backend, token, otherId, echo);
        socket.send(text);
        assertNotNull(echo.poll(10, TimeUnit.SECONDS));
        socket.closeBlocking();
    }

    /** Plays the push service: hands the backend's queued pushes for the user to the device as JPush delivers them. */
    static void deliverPushes(BackendServer backend, Context ctx, String userId) {
        for (String push : backend.takePushes(userId)) {
            JPushInterface.pushMessage(ctx, userId, "", push);
        }
    }
}
