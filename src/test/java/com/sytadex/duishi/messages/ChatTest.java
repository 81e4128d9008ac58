/*
 * Tests PrivateMsgActivity, which loads a backend chat page in a WebView and exposes Java bridge
 * objects to it. The first test checks the loaded address, then plays the page's script through
 * reflection: it opens a socket through the WebSocketFactory bridge, waits for the open event sent
 * back into the page, and sends a message. It then checks that the other user's socket, chat list
 * and push queue all get the message, and that leaving through the ncp bridge closes the socket.
 * The second test checks that a link to another site goes to a browser intent.
 */
package com.sytadex.duishi.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.sytadex.duishi.AppTest;
import com.sytadex.duishi.R;
import com.sytadex.duishi.account_jobs.Accounts;
import com.sytadex.duishi.activities.PrivateMsgActivity;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.java_websocket.client.WebSocketClient;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The chat page for the chosen user, with my session; its socket bridge carries what I send to the other user. */
public class ChatTest extends AppTest {

    private final Context ctx = RuntimeEnvironment.getApplication();

    /** Calls a method of a JavaScript interface object as the page's script does (only annotated ones are reachable). */
    private static Object js(Object target, String method, String... args) throws Exception {
        // Every argument is passed as a String, so the method is looked up by its name and one
        // String parameter per argument.
        Class<?>[] types = new Class<?>[args.length];
        Arrays.fill(types, String.class);
        Method m = target.getClass().getMethod(method, types);
        // Only methods marked @JavascriptInterface can be called by the page, so an unmarked one
        // fails here with the method name as the message.
        assertTrue(method, m.isAnnotationPresent(JavascriptInterface.class));
        // getMethod finds public methods only, but the bridge class itself may not be public, and
        // invoking through it would then be refused.
        m.setAccessible(true);
        return m.invoke(target, (Object[]) args);
    }

    @Test
    public void chatPageIsLoadedForTheUserAndItsSocketCarriesAMessageToTheirChat() throws Exception {
        String me = Accounts.registerAndLogin(backend, ctx, "13400000101", "secret1", 0);
        String token = Accounts.sessionToken(ctx);
        String otherToken = Accounts.register(backend, "13400000102", 0);
        String other = Accounts.userId(backend, otherToken);

        ActivityController<PrivateMsgActivity> screen = Robolectric.buildActivity(PrivateMsgActivity.class,
                new Intent().putExtra("to_user_id", other)).setup();
        PrivateMsgActivity chat = screen.get();
        WebView web = chat.findViewById(R.id.webview);
        // The page address carries the chat partner's id and my session token.
        assertEquals(backend.baseUrl() + "chat_msgs/m_chatting?from=android&to_user_id=" + other + "&session_token=" + token,
                shadowOf(web).getLastLoadedUrl());

        // The other user has our chat open.
        BlockingQueue<String> theirs = new LinkedBlockingQueue<String>();
        // People.openChat connects as the other user and queues each message it receives into
        // theirs.
        WebSocketClient theirSocket = People.openChat(backend, otherToken, me, theirs);

        // What the page's script does: open its socket through the bridge with the values of its address, send what I type.
        Object socket = js(shadowOf(web).getJavascriptInterface("WebSocketFactory"), "getInstance",
                People.chatSocket(backend) + "?session_token=" + token + "&to_user_id=" + other);
        // The socket object's id is what the bridge writes into each event it evaluates in the
        // page.
        String id = (String) js(socket, "getId");
        // The open event must be, word for word, the last script evaluated, with an empty data
        // field.
        waitFor("open", () -> ("WebSocket.triggerEvent({_target:\"" + id + "\",type:\"open\",data:\"\"})").equals(shadowOf(web).getLastEvaluatedJavascript()));
        js(socket, "send", "您好，在吗");
        // Sending is confirmed when the message text appears in a script evaluated back into the
        // page.
        waitFor("echo", () -> shadowOf(web).getLastEvaluatedJavascript().contains("您好，在吗"));

        // poll waits up to ten seconds for the message to reach the other user's socket.
        JSONObject got = new JSONObject(theirs.poll(10, TimeUnit.SECONDS));
        assertEquals(me, got.getString("from_user_id"));
        assertEquals("您好，在吗", got.getString("content"));
        theirSocket.closeBlocking();
        // After their socket closes, the other user's chat list starts with me, with my message as
        // the latest and not_read at 0.
        JSONObject theirChat = Accounts.list(backend, "chat_msgs/list_chatters", "session_token", otherToken).getJSONObject(0);
        assertEquals(me, theirChat.getString("user_id"));
        assertEquals("您好，在吗", theirChat.getString("content"));
        assertEquals(0, theirChat.getInt("not_read"));
        // The recipient's first queued push carries code 3.
        assertEquals("3", new JSONObject(backend.takePushes(other).get(0)).getString("code"));

        // The page's back link ends the screen, which closes its socket.
        js(shadowOf(web).getJavascriptInterface("ncp"), "onBackPressed");
        assertTrue(chat.isFinishing());
        // Finishing only marks the activity; pausing, stopping and destroying it runs the teardown
        // that sends the close event to the page.
        screen.pause().stop().destroy();
        waitFor("closed", () -> shadowOf(web).getLastEvaluatedJavascript().contains("type:\"close\""));
    }

    @Test
    public void aLinkToAnotherSiteOpensInTheBrowserAndNotInTheChatPage() throws Exception {
        Accounts.registerAndLogin(backend, ctx, "13400000103", "secret1", 0);
        PrivateMsgActivity chat = Robolectric.buildActivity(PrivateMsgActivity.class,
                new Intent().putExtra("to_user_id", "1")).setup().get();
        WebView web = chat.findViewById(R.id.webview);
        String page = shadowOf(web).getLastLoadedUrl();
        // Returning true keeps the WebView from loading the address: the page stays the same, and
        // a view intent for the address is started instead.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://elsewhere.example/"));
        assertEquals(page, shadowOf(web).getLastLoadedUrl());
        Intent browser = shadowOf(chat).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://elsewhere.example/", browser.getDataString());
    }
}
