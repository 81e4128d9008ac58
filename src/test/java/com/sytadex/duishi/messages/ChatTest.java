package com.sytadex.duishi.messages;

import static com.sytadex.duishi.account_jobs.Accounts.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import com.sytadex.duishi.AppTest;
import com.sytadex.duishi.R;
import com.sytadex.duishi.account_jobs.Accounts;
import com.sytadex.duishi.activities.PrivateMsgActivity;

import java.lang.reflect.Method;
import java.net.URL;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** H4: the chat page for the chosen user, with my session; what it sends reaches the other user. */
public class ChatTest extends AppTest {

    private final Context ctx = RuntimeEnvironment.getApplication();

    @Test
    public void chatPageIsLoadedForTheUserAndAMessageReachesTheirChat() throws Exception {
        String me = Accounts.registerAndLogin(backend, ctx, "13400000101", "secret1", 0);
        String token = Accounts.sessionToken(ctx);
        String otherToken = Accounts.register(backend, "13400000102", 0);
        String other = Accounts.userId(backend, otherToken);

        PrivateMsgActivity chat = Robolectric.buildActivity(PrivateMsgActivity.class,
                new Intent().putExtra("to_user_id", other)).setup().get();
        WebView web = chat.findViewById(R.id.webview);
        String url = shadowOf(web).getLastLoadedUrl();
        assertEquals(backend.baseUrl() + "chat_msgs/m_chatting?from=android&to_user_id=" + other + "&session_token=" + token, url);
        String page = new Scanner(new URL(url).openStream(), "UTF-8").useDelimiter("\\A").next();
        assertTrue(page.contains("chat_msgs/send"));

        // What the page's script does when I type and send, with the values of its address.
        post(backend, "chat_msgs/send", "session_token", token, "to_user_id", other, "content", "您好，在吗");
        JSONArray theirChats = Accounts.list(backend, "chat_msgs/list_chatters", "session_token", otherToken);
        assertEquals(me, theirChats.getJSONObject(0).getString("user_id"));
        assertEquals("您好，在吗", theirChats.getJSONObject(0).getString("content"));
        JSONObject theirChat = Accounts.list(backend, "chat_msgs/list_with", "session_token", otherToken, "to_user_id", me).getJSONObject(0);
        assertEquals("您好，在吗", theirChat.getString("content"));
        assertEquals("3", new JSONObject(backend.takePushes(other).get(0)).getString("code"));

        // The page's back link.
        Object ncp = shadowOf(web).getJavascriptInterface("ncp");
        Method back = ncp.getClass().getMethod("onBackPressed");
        back.setAccessible(true);
        back.invoke(ncp);
        assertTrue(chat.isFinishing());
    }
}
