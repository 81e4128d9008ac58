/*
 * Robolectric tests for the app's message screens, run against a test backend. Each test first
 * seeds data: it registers accounts, adds follows and notices through the backend's HTTP API, and
 * sends chats over its chat socket with People.sendChat. It then builds an activity and polls with
 * waitFor until the UI shows that data. Pushes the backend queues reach the app only when
 * People.deliverPushes hands them over, so counts that depend on pushes are checked after that
 * call. Navigation is checked through the intents the shadow activity records, and those screens
 * are only built when a test goes on to use them.
 */
package com.sytadex.duishi.messages;

import static com.sytadex.duishi.account_jobs.Accounts.post;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ListView;

import com.sytadex.duishi.AppTest;
import com.sytadex.duishi.R;
import com.sytadex.duishi.account_jobs.Accounts;
import com.sytadex.duishi.activities.CommentsActivity;
import com.sytadex.duishi.activities.DelPrivateMsgActivity;
import com.sytadex.duishi.activities.DeliveryInviteActivity;
import com.sytadex.duishi.activities.DesInterviewActivity;
import com.sytadex.duishi.activities.MainActivity;
import com.sytadex.duishi.activities.NewFansActivity;
import com.sytadex.duishi.activities.OtherhHomepPageActivity;
import com.sytadex.duishi.activities.PrivateMsgActivity;
import com.sytadex.duishi.activities.RecvResumeActivity;
import com.sytadex.duishi.activities.SystemMsgActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** The message tab with its counts and chats, the system notices, the new fans; deleting a chat. */
public class MessagesTest extends AppTest {

    /**
     * The application context that Accounts also uses: the session token stored by
     * registerAndLogin is read back from it by Accounts.sessionToken and by the activities under
     * test.
     */
    private final Context ctx = RuntimeEnvironment.getApplication();

    /**
     * The click only switches tabs, so the helper polls until the message list view exists before
     * any test reads from the tab.
     */
    private MainActivity openMessageTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.mLayout_message).performClick();
        waitFor("message tab", () -> main.findViewById(R.id.fragment_message_lv) != null);
        return main;
    }

    /**
     * getNextStartedActivity removes the intent it returns from the shadow's queue. Calls in
     * sequence therefore each check the screen started by their own click, provided every click
     * starts exactly one activity.
     */
    private static void assertOpens(Activity from, int viewId, Class<?> screen) {
        from.findViewById(viewId).performClick();
        assertEquals(screen.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void messageTabShowsCountsAndChatsFromBackendAndPushesAndOpensEachCategory() throws Exception {
        // The last argument 0 makes a seeker account; the company test passes 1.
        String me = Accounts.registerAndLogin(backend, ctx, "13400000001", "secret1", 0);
        String friend = Accounts.register(backend, "13400000002", 0);
        // The friend follows this user, giving one new fan.
        post(backend, "users/follow", "session_token", friend, "id", me);
        People.sendChat(backend, friend, me, "你好");
        backend.addNotice(me, "您的简历已通过审核");
        // The pushes are delivered before the tab opens, so the first counts combine the backend's
        // data with whatever these pushes add.
        People.deliverPushes(backend, ctx, me);

        MainActivity main = openMessageTab();
        // The counts are only read once the chat row shows the message, so the tab's data has
        // arrived.
        waitFor("chat list", () -> "你好".equals(text(main, R.id.item_private_msg_tv_content)));
        // One fan (the friend), one unread chat and one notice. The notice shows only as a visible
        // dot, not as a number.
        assertEquals("1", text(main, R.id.message_tv_new_fans_point));
        assertEquals("1", text(main, R.id.private_msg_point));
        assertEquals(View.VISIBLE, main.findViewById(R.id.message_tv_system_point).getVisibility());

        // A second fan and a second chat arrive while the tab is already open. The counts must
        // rise to 2 without reopening the tab, which checks that the tab updates itself after
        // pushes.
        String fan = Accounts.register(backend, "13400000003", 0);
        post(backend, "users/follow", "session_token", fan, "id", me);
        People.sendChat(backend, friend, me, "在吗");
        People.deliverPushes(backend, ctx, me);
        waitFor("pushed chat", () -> "在吗".equals(text(main, R.id.item_private_msg_tv_content)));
        assertEquals("2", text(main, R.id.private_msg_point));
        assertEquals("2", text(main, R.id.message_tv_new_fans_point));

        // Opening the system category must also hide its dot straight away.
        assertOpens(main, R.id.message_ll_xitong, SystemMsgActivity.class);
        assertEquals(View.GONE, main.findViewById(R.id.message_tv_system_point).getVisibility());
        assertOpens(main, R.id.message_ll_comment, CommentsActivity.class);
        assertOpens(main, R.id.message_ll_new_fans, NewFansActivity.class);
        assertOpens(main, R.id.message_ll_job_invite, DeliveryInviteActivity.class);
        assertOpens(main, R.id.message_ll_desire_interview, DesInterviewActivity.class);
        // The chat row must open the conversation with the other party, passing the friend's user
        // id as to_user_id.
        main.findViewById(R.id.item_private_msg_rl).performClick();
        Intent chat = shadowOf(main).getNextStartedActivity();
        assertEquals(PrivateMsgActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(Accounts.userId(backend, friend), chat.getStringExtra("to_user_id"));
    }

    @Test
    public void companyMessageTabCountsReceivedResumesAndOpensThem() {
        // A company account (last argument 1). People.apply makes it a verified VIP, posts a job
        // and has a new seeker apply, so exactly one received resume exists.
        Accounts.registerAndLogin(backend, ctx, "13400000011", "secret1", 1);
        People.apply(backend, Accounts.sessionToken(ctx), Accounts.register(backend, "13400000012", 0));
        MainActivity main = openMessageTab();
        waitFor("resume count", () -> "1".equals(text(main, R.id.message_tv_resume_point)));
        assertOpens(main, R.id.message_ll_resume, RecvResumeActivity.class);
    }

    @Test
    public void systemNoticesLoadPageByPage() {
        String me = Accounts.registerAndLogin(backend, ctx, "13400000021", "secret1", 0);
        // 21 notices, enough that the first load leaves some for the footer to fetch.
        for (int i = 1; i <= 21; i++) {
            backend.addNotice(me, "通知" + i);
        }
        SystemMsgActivity screen = Robolectric.buildActivity(SystemMsgActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.system_msg_lv);
        waitFor("first page", () -> items(list) == 20);
        clickFooter(list);
        waitFor("second page", () -> items(list) == 23);
    }

    @Test
    public void aFailedLoadMoreLetsTheFooterLoadAgain() {
        String me = Accounts.registerAndLogin(backend, ctx, "13400000051", "secret1", 0);
        for (int i = 1; i <= 21; i++) {
            backend.addNotice(me, "通知" + i);
        }
        SystemMsgActivity screen = Robolectric.buildActivity(SystemMsgActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.system_msg_lv);
        waitFor("first page", () -> items(list) == 20);
        // Removing the active network makes the app's connectivity check fail, so the footer shows
        // the 网络不可用 toast instead of loading. The original NetworkInfo is kept so it can be put
        // back. The second footer click then checks that the failed attempt did not leave the
        // footer stuck.
        ConnectivityManager connectivity = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        clickFooter(list);
        waitFor("no network", () -> "网络不可用".equals(toast()));
        shadowOf(connectivity).setActiveNetworkInfo(network);
        clickFooter(list);
        waitFor("second page", () -> items(list) == 23);
    }

    @Test
    public void newFansAreListedMarkedReadAndOpenTheirHomePage() {
        String me = Accounts.registerAndLogin(backend, ctx, "13400000031", "secret1", 0);
        String fan = Accounts.register(backend, "13400000032", 0);
        post(backend, "users/follow", "session_token", fan, "id", me);
        // Opening the screen must both list the fan and mark fans as read on the backend. The test
        // checks the latter by polling users/get_not_read_num until new_fans reaches 0.
        NewFansActivity screen = Robolectric.buildActivity(NewFansActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.new_fans_lv);
        waitFor("fan", () -> items(list) == 1);
        waitFor("marked read", () -> post(backend, "users/get_not_read_num", "session_token", Accounts.sessionToken(ctx)).optInt("new_fans") == 0);

        // Position 1 is where the fan's row sits, as the user_id asserted below confirms.
        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent home = shadowOf(screen).getNextStartedActivity();
        assertEquals(OtherhHomepPageActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(Accounts.userId(backend, fan), home.getStringExtra("user_id"));
    }

    @Test
    public void aFailedRefreshOfTheNewFansStopsItsSpinner() {
        String me = Accounts.registerAndLogin(backend, ctx, "13400000051", "secret1", 0);
        post(backend, "users/follow", "session_token", Accounts.register(backend, "13400000052", 0), "id", me);
        NewFansActivity screen = Robolectric.buildActivity(NewFansActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.new_fans_lv);
        waitFor("fan", () -> items(list) == 1);

        // Once the backend is stopped every request fails. pull starts a pull-to-refresh and
        // returns its progress view, which must stop being visible once the refresh fails.
        backend.stop(); // the network fails
        View progress = pull(list);
        waitFor("refresh ended", () -> progress.getVisibility() != View.VISIBLE);
    }

    @Test
    public void longPressDeletesAChat() throws Exception {
        String me = Accounts.registerAndLogin(backend, ctx, "13400000041", "secret1", 0);
        People.sendChat(backend, Accounts.register(backend, "13400000042", 0), me, "你好");
        MainActivity main = openMessageTab();
        ListView list = main.findViewById(R.id.fragment_message_lv);
        waitFor("chat list", () -> items(list) == 1);

        // A long press asks for confirmation through DelPrivateMsgActivity, started for a result.
        // The test builds that screen from the same intent, confirms and waits for it to finish.
        // It then passes its result code back to the main activity by hand, because Robolectric
        // does not deliver results on its own. Only after that should the row disappear.
        main.findViewById(R.id.item_private_msg_rl).performLongClick();
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(DelPrivateMsgActivity.class.getName(), request.intent.getComponent().getClassName());
        DelPrivateMsgActivity dialog = Robolectric.buildActivity(DelPrivateMsgActivity.class, request.intent).setup().get();
        dialog.findViewById(R.id.del_private_msg_ok).performClick();
        waitFor("deleted", dialog::isFinishing);
        shadowOf(main).receiveResult(request.intent, shadowOf(dialog).getResultCode(), null);
        waitFor("chat gone", () -> items(list) == 0);
    }
}
