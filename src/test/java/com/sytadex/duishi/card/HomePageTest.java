/*
 * Exercises a user's home page, OtherhHomepPageActivity, and the followers and following lists,
 * MineFansActivity and MineAttentionActivity, against the test backend. Each test seeds users,
 * shows, collections and follows directly through backend calls via Accounts and Others, logs a
 * user in on the device, then opens screens with Robolectric and reads their list adapters.
 * Private helpers find the home page's header and rows by adapter position and walk a paged list
 * screen. Follower lists read back from the backend are checked alongside what the screens show,
 * so a view that only looks right does not pass.
 */
package com.sytadex.duishi.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ListView;

import com.sytadex.duishi.AppTest;
import com.sytadex.duishi.R;
import com.sytadex.duishi.account_jobs.Accounts;
import com.sytadex.duishi.account.AccountPrefs;
import com.sytadex.duishi.activities.JobShowInfoActivity;
import com.sytadex.duishi.activities.LoginActivity;
import com.sytadex.duishi.activities.MainActivity;
import com.sytadex.duishi.activities.MineAttentionActivity;
import com.sytadex.duishi.activities.MineFansActivity;
import com.sytadex.duishi.activities.OtherhHomepPageActivity;

import java.util.Map;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A user's home page and the followers and following lists. */
public class HomePageTest extends AppTest {

    /**
     * Robolectric's application context, used to build intents and to read the logged-in session
     * token.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /** The user's header of a home page (the list's second header). */
    private static View head(OtherhHomepPageActivity page) {
        // The header is rebuilt from the adapter at position 1 on each call, so it reflects the
        // adapter's current data; callers fetch it again after every change instead of keeping the
        // view.
        ListView list = page.findViewById(R.id.other_lv);
        return list.getAdapter().getView(1, null, list);
    }

    /** The home page of userId, as a job show's author link opens it, with its header loaded. */
    private OtherhHomepPageActivity homePage(String userId, String name) {
        // Only user_id is passed, so the page must load the name and the rest of the header from
        // the backend itself.
        Intent open = new Intent(app, OtherhHomepPageActivity.class).putExtra("user_id", userId);
        OtherhHomepPageActivity page = Robolectric.buildActivity(OtherhHomepPageActivity.class, open).setup().get();
        // The name appearing is the sign the header's data arrived; callers pass the nickname they
        // registered.
        waitFor("header", () -> name.equals(text(head(page), R.id.other_tv_name)));
        return page;
    }

    /** The row of the home page's two-column list at i (after the list's, the user's and the tab bar's headers). */
    private static View row(ListView list, int i) {
        // Positions 0 to 2 hold the three headers, so i = 0 gives adapter position 3, the first
        // row; each row holds two shows, left and right.
        return list.getAdapter().getView(3 + i, null, list);
    }

    /** Opens the list screen that the Mine tab's row (or the home page's count) opened, loads the first page of 20 and the next, and opens the first row's home page. */
    private <T extends Activity> T pageAndOpenFirst(Activity from, Class<T> cls, int listId, String title, String first, String last) {
        // The screen is built from the intent the caller's last click started, which also takes it
        // off from's queue.
        T screen = Robolectric.buildActivity(cls, shadowOf(from).getNextStartedActivity()).setup().get();
        assertEquals(title, text(screen, R.id.include_tv_title));
        ListView list = screen.findViewById(listId);
        // The only caller seeds 21 users, so the first load stops at 20 and the footer click
        // fetches the 21st.
        waitFor("first page", () -> items(list) == 20);
        clickFooter(list);
        waitFor("second page", () -> items(list) == 21);
        // The click on position 1 opening the first entry shows one view precedes the rows, so
        // position 21 is the last of 21 entries; with the newest first, that is 用户1.
        assertEquals(last, text(list.getAdapter().getView(21, null, list), R.id.item_mine_attention_tv_name));
        // Position 1 with id 0 goes to the list's item click listener, which must start the home
        // page of that entry's user.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 0);
        Intent home = shadowOf(screen).getNextStartedActivity();
        assertEquals(OtherhHomepPageActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(first, home.getStringExtra("user_id"));
        return screen;
    }


    private JSONArray fansOf(String userId) {
        // Reads the follower list straight from the backend, so the follow button's effect is
        // checked apart from the screen.
        return Accounts.list(backend, "users/list_follower", "id", userId);
    }

    @Test
    public void homePageShowsUserFollowsAndOpensShowsAndCollections() {
        // The profile user gets a signature and two shows and collects a second user's show; a
        // third account, me, is the one logged in on the device.
        String token = Others.register(backend, "13200000101", "小王");
        Accounts.post(backend, "users/set_signature", "session_token", token, "signature", "热爱生活");
        String userId = Accounts.userId(backend, token);
        Accounts.publishShow(backend, token, "1", "第一条");
        String second = Accounts.publishShow(backend, token, "1", "第二条");
        String otherToken = Others.register(backend, "13200000102", "老李");
        String collected = Accounts.publishShow(backend, otherToken, "1", "别人的秀");
        Accounts.post(backend, "job_shows/collect", "session_token", token, "id", collected);
        String me = Accounts.registerAndLogin(backend, app, "13200000103", "secret1", 0);

        OtherhHomepPageActivity page = homePage(userId, "小王");
        assertEquals("热爱生活", text(head(page), R.id.other_tv_intro));
        assertEquals("0", text(head(page), R.id.other_tv_fans_num));
        ListView list = page.findViewById(R.id.other_lv);
        waitFor("shows", () -> "2".equals(text(page, R.id.other_tv_jobshow_num)));
        View row = row(list, 0);
        // Shows come newest first, left column then right: 第二条 on the left, 第一条 on the right.
        assertEquals("第二条", text(row, R.id.item_other_tv_title_left));
        assertEquals("第一条", text(row, R.id.item_other_tv_title_right));
        row.findViewById(R.id.item_other_ll_left).performClick();
        Intent detail = shadowOf(page).getNextStartedActivity();
        assertEquals(JobShowInfoActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen receives the whole show as a serializable map under jobshow_info, and
        // its id must match the second show's.
        assertEquals(second, ((Map<?, ?>) detail.getSerializableExtra("jobshow_info")).get("id"));

        // One button toggles the follow: the first press follows, raising the count to 1 and
        // switching the label to 取消关注; the second press below unfollows.
        head(page).findViewById(R.id.other_ll_add_att).performClick();
        waitFor("followed", () -> "1".equals(text(head(page), R.id.other_tv_fans_num)));
        assertEquals("取消关注", text(head(page), R.id.other_tv_attention));
        // The single follower must be the account logged in on the device.
        assertEquals(me, fansOf(userId).optJSONObject(0).optString("user_id"));
        head(page).findViewById(R.id.other_ll_fans).performClick();
        // The fans screen's title carries the profile user's nickname, 小王的粉丝.
        MineFansActivity fans = Robolectric.buildActivity(MineFansActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        assertEquals("小王的粉丝", text(fans, R.id.include_tv_title));
        ListView fansList = fans.findViewById(R.id.mine_fans_lv);
        waitFor("fans", () -> items(fansList) == 1);
        head(page).findViewById(R.id.other_ll_add_att).performClick();
        waitFor("unfollowed", () -> "0".equals(text(head(page), R.id.other_tv_fans_num)));
        assertEquals("关注", text(head(page), R.id.other_tv_attention));
        // The backend's follower list must be empty again, not just the count on screen.
        assertEquals(0, fansOf(userId).length());

        // Adapter position 2 is the tab bar header, whose collect tab switches the two-column list
        // to collections.
        list.getAdapter().getView(2, null, list).findViewById(R.id.other_rl_collect).performClick();
        // Both the count and the first row's title are checked, since the count alone could match
        // before the row shows the collected show.
        waitFor("collections", () -> list.getAdapter().getCount() == 5
                && "别人的秀".equals(text(row(list, 0), R.id.item_other_tv_title_left)));
        assertEquals("1", text(page, R.id.other_tv_collect_num));
        row(list, 0).findViewById(R.id.item_other_ll_left).performClick();
        detail = shadowOf(page).getNextStartedActivity();
        assertEquals(collected, ((Map<?, ?>) detail.getSerializableExtra("jobshow_info")).get("id"));
    }

    @Test
    public void aRefreshAfterTheLastCollectionWasRemovedEmptiesTheTab() {
        String token = Others.register(backend, "13200000104", "小张");
        String show = Accounts.publishShow(backend, Others.register(backend, "13200000105", "老赵"), "1", "别人的秀");
        Accounts.post(backend, "job_shows/collect", "session_token", token, "id", show);
        Accounts.registerAndLogin(backend, app, "13200000106", "secret1", 0);
        OtherhHomepPageActivity page = homePage(Accounts.userId(backend, token), "小张");
        ListView list = page.findViewById(R.id.other_lv);
        list.getAdapter().getView(2, null, list).findViewById(R.id.other_rl_collect).performClick();
        waitFor("collection", () -> list.getAdapter().getCount() == 5);

        Accounts.post(backend, "job_shows/dis_collect", "session_token", token, "id", show);
        pull(list);
        waitFor("no collections", () -> "0".equals(text(page, R.id.other_tv_collect_num)));
        // The adapter held 5 items with one collection and must hold 4 with none, so the refresh
        // has to drop the old row.
        assertEquals(4, list.getAdapter().getCount());
    }

    @Test
    public void myFollowingAndFansPageByTwentyAndOpenHomePages() {
        String me = Accounts.registerAndLogin(backend, app, "13200000110", "secret1", 0);
        String first = null;
        for (int i = 1; i <= 21; i++) {
            // %02d pads i to two digits, so i = 1 gives 13200000201 and i = 21 gives 13200000221.
            String token = Others.register(backend, String.format("132000002%02d", i), "用户" + i);
            first = Accounts.userId(backend, token);
            Accounts.post(backend, "users/follow", "session_token", token, "id", me);
            Accounts.post(backend, "users/follow", "session_token", Accounts.sessionToken(app), "id", first);
        }
        MainActivity main = mineTab("13200000110");
        main.findViewById(R.id.mine_follow).performClick();
        MineAttentionActivity following = pageAndOpenFirst(main, MineAttentionActivity.class, R.id.mine_attention_lv, "我的关注", first, "用户1");
        // unfollowing on their page reloads the first page
        OtherhHomepPageActivity page = homePage(first, "用户21");
        waitFor("followed", () -> "取消关注".equals(text(head(page), R.id.other_tv_attention)));
        head(page).findViewById(R.id.other_ll_add_att).performClick();
        ListView list = following.findViewById(R.id.mine_attention_lv);
        // 20 follows remain after the unfollow, so the list still open on the following screen
        // shows a single page of 20.
        waitFor("first page again", () -> items(list) == 20);

        main.findViewById(R.id.mine_job_show).performClick();
        // My own home page, opened from the Mine tab's job show row, with my 21 fans in its
        // header.
        OtherhHomepPageActivity mine = Robolectric.buildActivity(OtherhHomepPageActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        waitFor("my header", () -> "21".equals(text(head(mine), R.id.other_tv_fans_num)));
        // On my own page the operation bar holding the follow button is gone.
        assertEquals(View.GONE, head(mine).findViewById(R.id.other_rl_operation).getVisibility());
        head(mine).findViewById(R.id.other_ll_fans).performClick();
        // My fans are the same 21 users, so the same first and last entries are expected.
        pageAndOpenFirst(mine, MineFansActivity.class, R.id.mine_fans_lv, "我的粉丝", first, "用户1");
    }

    @Test
    public void followAsksForLoginAndAStaleFollowShowsTheBackendsMessage() {
        String userId = Accounts.userId(backend, Others.register(backend, "13200000120", "小王"));
        Accounts.registerAndLogin(backend, app, "13200000121", "secret1", 0);
        // Clearing the stored account logs the device out before the home page opens.
        AccountPrefs.clearAll(app);
        OtherhHomepPageActivity loggedOut = homePage(userId, "小王");
        head(loggedOut).findViewById(R.id.other_ll_add_att).performClick();
        // Without a session, pressing follow starts LoginActivity.
        assertEquals(LoginActivity.class.getName(), shadowOf(loggedOut).getNextStartedActivity().getComponent().getClassName());

        Accounts.registerAndLogin(backend, app, "13200000122", "secret1", 0);
        OtherhHomepPageActivity page = homePage(userId, "小王");
        // followed meanwhile on another device
        Accounts.post(backend, "users/follow", "session_token", Accounts.sessionToken(app), "id", userId);
        // The page still shows the state it loaded, so this press sends a follow the backend
        // refuses.
        head(page).findViewById(R.id.other_ll_add_att).performClick();
        waitFor("refused", () -> "已经关注了该用户".equals(toast()));
        // After the refusal the header keeps its loaded count of 0, although the backend now lists
        // this follower.
        assertEquals("0", text(head(page), R.id.other_tv_fans_num));
    }

    @Test
    public void offlineRefreshOfFollowingAndAHomePageStopsItsSpinner() {
        String token = Others.register(backend, "13200000130", "小王");
        String userId = Accounts.userId(backend, token);
        Accounts.publishShow(backend, token, "1", "第一条");
        Accounts.registerAndLogin(backend, app, "13200000131", "secret1", 0);
        Accounts.post(backend, "users/follow", "session_token", Accounts.sessionToken(app), "id", userId);
        MainActivity main = mineTab("13200000131");
        main.findViewById(R.id.mine_follow).performClick();
        ListView following = Robolectric.buildActivity(MineAttentionActivity.class, shadowOf(main).getNextStartedActivity()).setup().get()
                .findViewById(R.id.mine_attention_lv);
        waitFor("following", () -> items(following) == 1);
        OtherhHomepPageActivity page = homePage(userId, "小王");
        waitFor("shows", () -> "1".equals(text(page, R.id.other_tv_jobshow_num)));

        // With no active network the app reports 网络不可用 for each refresh.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        for (ListView list : new ListView[] {following, page.findViewById(R.id.other_lv)}) {
            // The view pull returns is the refresh spinner checked below.
            View progress = pull(list);
            waitFor("network failure", () -> "网络不可用".equals(toast()));
            settle();
            // A failed refresh must not leave the spinner showing.
            assertTrue(progress.getVisibility() != View.VISIBLE);
            // Resetting toasts keeps the second list's wait from passing on the first list's
            // message.
            ShadowToast.reset();
        }
    }
}
