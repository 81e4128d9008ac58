/*
 * Checks the job-show tab inside MainActivity, which after the switch loads a category row, a hot
 * grid and a followed grid, each opening its own screen. The signed-in test seeds two shows by a
 * followed author and checks the grids and the intents the tab starts. It also checks that a like
 * in the detail reloads the tab without repeating categories. The signed-out test checks that the
 * followed section is hidden and that upload asks for a login.
 */
package com.sytadex.duishi.jobshow;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.sytadex.duishi.AppTest;
import com.sytadex.duishi.R;
import com.sytadex.duishi.account_jobs.Accounts;
import com.sytadex.duishi.activities.AttentionJobShowListActivity;
import com.sytadex.duishi.activities.HotJobShowListActivity;
import com.sytadex.duishi.activities.JobShowClassifyActivity;
import com.sytadex.duishi.activities.JobShowInfoActivity;
import com.sytadex.duishi.activities.LoginActivity;
import com.sytadex.duishi.activities.MainActivity;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The job-show tab shows the categories, the hottest shows and the followed users' shows. */
public class JobShowTabTest extends AppTest {

    @Test
    public void tabShowsCategoriesHotAndFollowedShowsAndOpensTheirLists() {
        // Two shows by the first account in categories 2 and 3; the second account follows it, so
        // both grids hold the same two shows.
        String author = Accounts.registerAndLogin(backend, RuntimeEnvironment.getApplication(), "13700000101", "secret1", 0);
        String token = Accounts.sessionToken(RuntimeEnvironment.getApplication());
        Accounts.publishShow(backend, token, "2", "我的一天");
        Accounts.publishShow(backend, token, "3", "Excel 技巧");
        Accounts.registerAndLogin(backend, RuntimeEnvironment.getApplication(), "13700000102", "secret1", 0);
        Accounts.post(backend, "users/follow", "session_token", Accounts.sessionToken(RuntimeEnvironment.getApplication()), "id", author);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.mLayout_jobshow).performClick();
        // Runs the main thread's pending work from the tab switch before the views are looked up.
        shadowOf(Looper.getMainLooper()).idle();
        LinearLayout tabs = main.findViewById(R.id.job_show_ll_tab);
        GridView hot = main.findViewById(R.id.frag_jobshow_gv_hot);
        GridView followed = main.findViewById(R.id.frag_jobshow_gv_attention);
        // Five children in the category row, where child 1 is 工作日常, the category with id 2.
        waitFor("tab loaded", () -> tabs.getChildCount() == 5 && hot.getCount() == 2 && followed.getCount() == 2);
        assertEquals("工作日常", text(tabs.getChildAt(1), R.id.jobshow_item_tab_ll_title));
        assertEquals(View.VISIBLE, main.findViewById(R.id.frag_jobshow_ll_attention).getVisibility());

        tabs.getChildAt(1).findViewById(R.id.jobshow_item_tab_ll).performClick();
        Intent category = shadowOf(main).getNextStartedActivity();
        assertEquals(JobShowClassifyActivity.class.getName(), category.getComponent().getClassName());
        // The category screen receives the category's map, here with id 2.
        assertEquals("2", ((Map<?, ?>) category.getSerializableExtra("video_class")).get("id"));
        main.findViewById(R.id.hot_job_show_look_more).performClick();
        assertEquals(HotJobShowListActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.attention_job_show_look_more).performClick();
        assertEquals(AttentionJobShowListActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Tapping a hot show's title opens its detail.
        hot.getAdapter().getView(0, null, hot).findViewById(R.id.item_jobshow_tv_hot_title).performClick();
        JobShowInfoActivity detail = open(main, JobShowInfoActivity.class);

        // a like in the detail reloads the tab: the row holds each category once
        waitFor("detail", () -> text(detail, R.id.job_show_info_tv_title).length() > 0);
        detail.findViewById(R.id.job_show_info_rl_like).performClick();
        waitFor("reloaded", () -> "1".equals(text(hot.getAdapter().getView(0, null, hot), R.id.item_jobshow_tv_like)));
        settle();
        // Still five children after the reload, so the categories were not added a second time.
        assertEquals(5, tabs.getChildCount());
    }

    @Test
    public void loggedOutTabHidesFollowedShowsAndUploadAsksForLogin() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.mLayout_jobshow).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        LinearLayout tabs = main.findViewById(R.id.job_show_ll_tab);
        waitFor("categories", () -> tabs.getChildCount() == 5);
        // Without a session the followed section is hidden.
        assertEquals(View.GONE, main.findViewById(R.id.frag_jobshow_ll_attention).getVisibility());
        main.findViewById(R.id.frag_jobshow_ll_upload).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
