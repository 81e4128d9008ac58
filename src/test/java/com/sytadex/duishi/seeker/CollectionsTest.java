/*
 * Drives MineCollectActivity against the backend. Each test first creates companies, jobs and
 * shows, then saves them for a logged-in seeker by posting straight to the backend, so the
 * activity's first load already finds them. The tests click rows and tabs and follow the detail
 * activities those rows start. After each step they check the shared ListView mine_shoucang_lv and
 * the no_data view. The collection activity stays alive while a detail page is open, so an
 * uncollect made on that page has to show up in its list.
 */
package com.sytadex.duishi.seeker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.sytadex.duishi.AppTest;
import com.sytadex.duishi.R;
import com.sytadex.duishi.account_jobs.Accounts;
import com.sytadex.duishi.activities.CompanyInfoActivity;
import com.sytadex.duishi.activities.JobInfoActivity;
import com.sytadex.duishi.activities.JobShowInfoActivity;
import com.sytadex.duishi.activities.MineCollectActivity;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** My collections: positions, companies and job shows, each opening its detail; uncollecting there empties the tab; load-more, reloads and tab switches keep the rows. */
public class CollectionsTest extends AppTest {

    /**
     * Passed to Accounts.registerAndLogin and Accounts.sessionToken, which keep and read the
     * seeker's login through the application context.
     */
    private final Context ctx = RuntimeEnvironment.getApplication();

    /**
     * Adapter position 1 is the first data row. With exactly one row the adapter counts 3 (see
     * waitForRow), so one position sits before the rows and one after them. A null convertView
     * builds a new view on every call, so each firstRow(list) returns a fresh view bound to the
     * current data.
     */
    private static View firstRow(ListView list) {
        return list.getAdapter().getView(1, null, list);
    }

    /**
     * Passes only when the list is visible and holds exactly one row: a count of 3 is that row
     * plus the position before it and the one after it. That row's text must also contain the
     * given text.
     */
    private static void waitForRow(ListView list, String text) {
        waitFor(text, () -> list.getAdapter().getCount() == 3 && list.getVisibility() == View.VISIBLE
                && shadowOf(firstRow(list)).innerText().contains(text));
    }

    @Test
    public void collectedItemsOpenTheirDetailsAndLeaveWhenUncollected() {
        // A company with one job, and a job show published by a second user, are the three things
        // the seeker will save.
        String companyToken = Seekers.company(backend, "13300000301");
        String companyId = Accounts.userId(backend, companyToken);
        String jobId = Seekers.job(backend, companyToken, "3");
        String showId = Accounts.publishShow(backend, Accounts.register(backend, "13300000302", 0), "2", "我的一天");
        // The seeker logs in on the device, and its token then saves all three directly at the
        // backend before the activity exists.
        Accounts.registerAndLogin(backend, ctx, "13300000303", "secret1", 0);
        String token = Accounts.sessionToken(ctx);
        Accounts.post(backend, "jobs/collect", "session_token", token, "id", jobId);
        Accounts.post(backend, "companies/collect", "session_token", token, "id", companyId);
        Accounts.post(backend, "job_shows/collect", "session_token", token, "id", showId);

        // The activity opens on the positions tab, which is why the first wait finds the saved job
        // without any tab click.
        MineCollectActivity mine = Robolectric.buildActivity(MineCollectActivity.class).setup().get();
        ListView list = mine.findViewById(R.id.mine_shoucang_lv);
        waitForRow(list, "Java开发");
        assertTrue(shadowOf(firstRow(list)).innerText().contains("星辰科技"));
        // Clicking the row's left half starts the job page, and open(...) gets that started
        // JobInfoActivity.
        firstRow(list).findViewById(R.id.list_item_recommend_ll_left).performClick();
        JobInfoActivity job = open(mine, JobInfoActivity.class);
        waitFor("job", () -> "Java开发".equals(text(job, R.id.job_info_tv_name)));
        // Uncollecting on the job page, while the collection activity is still alive, must make it
        // reload to an empty positions tab, which shows as no_data.
        job.findViewById(R.id.job_info_ll_shoucang).performClick();
        waitFor("positions emptied", () -> mine.findViewById(R.id.no_data).getVisibility() == View.VISIBLE);

        mine.findViewById(R.id.mine_shoucang_rl_company).performClick();
        waitForRow(list, "星辰科技");
        firstRow(list).findViewById(R.id.list_item_ll_left).performClick();
        // The company row starts its page with the company user's id as company_id. The test
        // builds CompanyInfoActivity from that very intent, so the page reads the extra just as it
        // would in the app.
        Intent companyIntent = shadowOf(mine).getNextStartedActivity();
        assertEquals(companyId, companyIntent.getStringExtra("company_id"));
        CompanyInfoActivity company = Robolectric.buildActivity(CompanyInfoActivity.class, companyIntent).setup().get();
        waitFor("company", () -> "星辰科技".equals(text(company, R.id.company_info_tv_name)));
        // As with the job, uncollecting here must leave the company tab empty.
        company.findViewById(R.id.company_info_iv_shoucang).performClick();
        waitFor("companies emptied", () -> mine.findViewById(R.id.no_data).getVisibility() == View.VISIBLE);

        mine.findViewById(R.id.mine_shoucang_rl_jobshow).performClick();
        waitForRow(list, "我的一天");
        firstRow(list).findViewById(R.id.item_other_ll_left).performClick();
        // The show row passes the whole show record under jobshow_info as a serializable map. Only
        // its id is checked, and JobShowInfoActivity is never built.
        Intent show = shadowOf(mine).getNextStartedActivity();
        assertEquals(JobShowInfoActivity.class.getName(), show.getComponent().getClassName());
        assertEquals(showId, ((Map<?, ?>) show.getSerializableExtra("jobshow_info")).get("id"));
    }

    /** A job-show row reused for shows of a user without an identity no longer shows the other user's identity. */
    @Test
    public void reusedJobShowRowDropsTheIdentityOfItsFormerShows() {
        // plain never sets an identity, while hr sets 人事经理. The loop then saves two shows by each,
        // in the order plain, plain, hr, hr.
        String plain = Accounts.register(backend, "13300000331", 0);
        String hr = Accounts.register(backend, "13300000332", 0);
        Accounts.post(backend, "users/set_identity", "session_token", hr, "identity", "人事经理");
        Accounts.registerAndLogin(backend, ctx, "13300000333", "secret1", 0);
        String token = Accounts.sessionToken(ctx);
        for (String owner : new String[] {plain, plain, hr, hr}) {
            Accounts.post(backend, "job_shows/collect", "session_token", token, "id", Accounts.publishShow(backend, owner, "2", "秀"));
        }

        MineCollectActivity mine = Robolectric.buildActivity(MineCollectActivity.class).setup().get();
        ListView list = mine.findViewById(R.id.mine_shoucang_lv);
        // The list starts on positions, so the job-show tab has to be chosen first.
        mine.findViewById(R.id.mine_shoucang_rl_jobshow).performClick();
        // Four shows fill two rows, since each row has a left and a right half.
        waitFor("shows", () -> items(list) == 2);
        // The first row shows 人事经理, so the hr user's two shows, which were saved last, come first,
        // and the plain user's fill row 2.
        View row = firstRow(list);
        assertEquals("人事经理", text(row, R.id.item_other_tv_position_left));
        // Passing row as convertView rebinds that same view to the plain user's shows. Both halves
        // must then come out with an empty identity rather than keep 人事经理.
        list.getAdapter().getView(2, row, list);
        assertEquals("", text(row, R.id.item_other_tv_position_left));
        assertEquals("", text(row, R.id.item_other_tv_position_right));
    }

    /** 22 saved positions and one saved company: load-more, un-saving elsewhere and a tab switch keep the rows right. */
    @Test
    public void positionsPageOnAndKeepTheirRowsThroughReloadsAndTabs() {
        String companyToken = Seekers.company(backend, "13300000311");
        Accounts.registerAndLogin(backend, ctx, "13300000312", "secret1", 0);
        String token = Accounts.sessionToken(ctx);
        // Each saved job gets its own type id, from 3 through 24.
        for (int i = 0; i < 22; i++) {
            Accounts.post(backend, "jobs/collect", "session_token", token, "id", Seekers.job(backend, companyToken, String.valueOf(3 + i)));
        }
        // One saved company gives the company tab something to reload later in the test.
        Accounts.post(backend, "companies/collect", "session_token", token, "id", Accounts.userId(backend, companyToken));

        MineCollectActivity mine = Robolectric.buildActivity(MineCollectActivity.class).setup().get();
        ListView list = mine.findViewById(R.id.mine_shoucang_lv);
        // Two positions share a row, so 10 rows hold 20 of the 22 positions. The load-more then
        // adds the last 2 as row 11.
        waitFor("first page", () -> items(list) == 10);
        clickFooter(list);
        waitFor("second page", () -> items(list) > 10);
        assertEquals(11, items(list));

        // The company's reload, while the positions show, leaves them showing.
        firstRow(list).findViewById(R.id.list_item_recommend_ll_left).performClick();
        // The job page leads on to its company's page. That is how the company gets uncollected
        // while the positions tab is the one showing.
        JobInfoActivity job = open(mine, JobInfoActivity.class);
        waitFor("job", () -> "星辰科技".equals(text(job, R.id.job_info_tv_company_name)));
        job.findViewById(R.id.job_info_ll_company_info).performClick();
        CompanyInfoActivity company = open(job, CompanyInfoActivity.class);
        waitFor("company", () -> "星辰科技".equals(text(company, R.id.company_info_tv_name)));
        company.findViewById(R.id.company_info_iv_shoucang).performClick();
        waitFor("uncollected", () -> "取消收藏公司！".equals(toast()));
        // The latest dialog is taken once the toast has shown, and its closing marks the end of
        // the companies' reload. After it closes, the positions must still be visible with no_data
        // hidden.
        Dialog reload = ShadowDialog.getLatestDialog();
        waitFor("companies reloaded", () -> !reload.isShowing());
        assertEquals(View.GONE, mine.findViewById(R.id.no_data).getVisibility());
        assertEquals(View.VISIBLE, list.getVisibility());

        // Un-saving the job after a load-more brings the first page of the 21 left, whose last row has no right half.
        job.findViewById(R.id.job_info_ll_shoucang).performClick();
        // Waiting for any count other than 11 catches the reload, which lands on 10 rows, the
        // first page again: 20 of the 21 positions left.
        waitFor("positions reloaded", () -> items(list) != 11);
        assertEquals(10, items(list));
        clickFooter(list);
        waitFor("last position", () -> items(list) == 11);
        // Adapter position 11 is the 11th row, and it holds the 21st position alone.
        View last = list.getAdapter().getView(11, null, list);
        assertEquals(View.INVISIBLE, last.findViewById(R.id.list_item_recommend_ll_right).getVisibility());

        // Uncollecting left the company tab empty. Switching back to positions is asserted at
        // once, with no wait, so that tab must bring back its 11 rows without a new load.
        mine.findViewById(R.id.mine_shoucang_rl_company).performClick();
        waitFor("no companies", () -> mine.findViewById(R.id.no_data).getVisibility() == View.VISIBLE);
        mine.findViewById(R.id.mine_shoucang_rl_job).performClick();
        assertEquals(11, items(list));
    }

    /** 22 saved companies and 22 saved job shows page on from their last item and come back whole; un-saving a position leaves the companies showing. */
    @Test
    public void companiesAndJobShowsPageOnAndKeepTheirRowsAcrossTabs() {
        Accounts.registerAndLogin(backend, ctx, "13300000321", "secret1", 0);
        String token = Accounts.sessionToken(ctx);
        // This user publishes all 22 shows that the seeker saves.
        String showToken = Accounts.register(backend, "13300000322", 0);
        // After the loop this holds the last company's token, so only that company gets a job.
        String companyToken = null;
        for (int i = 0; i < 22; i++) {
            // Each pass makes a new company, on its own phone number and without a video, and
            // saves it and one new show for the seeker.
            companyToken = Seekers.company(backend, "133000004" + (10 + i), false);
            Accounts.post(backend, "companies/collect", "session_token", token, "id", Accounts.userId(backend, companyToken));
            Accounts.post(backend, "job_shows/collect", "session_token", token, "id", Accounts.publishShow(backend, showToken, "2", "秀 " + i));
        }
        // The single saved position belongs to the last company.
        Accounts.post(backend, "jobs/collect", "session_token", token, "id", Seekers.job(backend, companyToken, "3"));

        MineCollectActivity mine = Robolectric.buildActivity(MineCollectActivity.class).setup().get();
        ListView list = mine.findViewById(R.id.mine_shoucang_lv);
        // The positions tab shows first, with its one row.
        waitFor("position", () -> items(list) == 1);
        // Both tabs page the same way: 22 items two to a row give 10 rows on the first page and 11
        // after the footer click.
        for (int tab : new int[] {R.id.mine_shoucang_rl_company, R.id.mine_shoucang_rl_jobshow}) {
            mine.findViewById(tab).performClick();
            waitFor("first page", () -> items(list) == 10);
            clickFooter(list);
            waitFor("second page", () -> items(list) > 10);
            assertEquals(11, items(list));
        }
        // Tab switches are asserted without waiting, so each tab must keep its 11 loaded rows. The
        // loop ends on the companies tab.
        for (int tab : new int[] {R.id.mine_shoucang_rl_company, R.id.mine_shoucang_rl_jobshow, R.id.mine_shoucang_rl_company}) {
            mine.findViewById(tab).performClick();
            assertEquals(11, items(list));
        }

        // The first company row is the company saved last, the only one with a job. The job list's
        // count of 4 below bears this out.
        firstRow(list).findViewById(R.id.list_item_ll_left).performClick();
        CompanyInfoActivity company = Robolectric.buildActivity(CompanyInfoActivity.class, shadowOf(mine).getNextStartedActivity()).setup().get();
        ListView jobs = company.findViewById(R.id.company_info_lv);
        waitFor("company", () -> "星辰科技".equals(text(company, R.id.company_info_tv_name)));
        company.findViewById(R.id.company_info_rl_job).performClick();
        // A count of 4 is the one job plus two positions before the jobs and one after them, the
        // same layout as the 2 + 20 + 1 of the company page test.
        waitFor("company's job", () -> jobs.getAdapter().getCount() == 4);
        // Position 2 is the first job row.
        jobs.performItemClick(null, 2, 2);
        JobInfoActivity job = open(company, JobInfoActivity.class);
        waitFor("job", () -> "Java开发".equals(text(job, R.id.job_info_tv_name)));
        // Uncollecting this position reloads the positions tab while the companies tab is showing.
        // Afterwards no_data must stay hidden and the 11 company rows must remain.
        job.findViewById(R.id.job_info_ll_shoucang).performClick();
        waitFor("uncollected", () -> "取消收藏职位！".equals(toast()));
        Dialog reload = ShadowDialog.getLatestDialog();
        waitFor("positions reloaded", () -> !reload.isShowing());
        assertEquals(View.GONE, mine.findViewById(R.id.no_data).getVisibility());
        assertEquals(11, items(list));
    }
}
