package com.sytadex.duishi.seeker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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

/** F6 my collections: positions, companies and job shows, each opening its detail; uncollecting there empties the tab. */
public class CollectionsTest extends AppTest {

    private final Context ctx = RuntimeEnvironment.getApplication();

    private static View firstRow(ListView list) {
        return list.getAdapter().getView(1, null, list);
    }

    private static void waitForRow(ListView list, String text) {
        waitFor(text, () -> list.getAdapter().getCount() == 3 && list.getVisibility() == View.VISIBLE
                && shadowOf(firstRow(list)).innerText().contains(text));
    }

    @Test
    public void collectedItemsOpenTheirDetailsAndLeaveWhenUncollected() {
        String companyToken = Seekers.company(backend, "13300000301");
        String companyId = Accounts.userId(backend, companyToken);
        String jobId = Seekers.job(backend, companyToken, "3");
        String showId = Accounts.publishShow(backend, Accounts.register(backend, "13300000302", 0), "2", "我的一天");
        Accounts.registerAndLogin(backend, ctx, "13300000303", "secret1", 0);
        String token = Accounts.sessionToken(ctx);
        Accounts.post(backend, "jobs/collect", "session_token", token, "id", jobId);
        Accounts.post(backend, "companies/collect", "session_token", token, "id", companyId);
        Accounts.post(backend, "job_shows/collect", "session_token", token, "id", showId);

        MineCollectActivity mine = Robolectric.buildActivity(MineCollectActivity.class).setup().get();
        ListView list = mine.findViewById(R.id.mine_shoucang_lv);
        waitForRow(list, "Java开发");
        assertTrue(shadowOf(firstRow(list)).innerText().contains("星辰科技"));
        firstRow(list).findViewById(R.id.list_item_recommend_ll_left).performClick();
        JobInfoActivity job = open(mine, JobInfoActivity.class);
        waitFor("job", () -> "Java开发".equals(text(job, R.id.job_info_tv_name)));
        job.findViewById(R.id.job_info_ll_shoucang).performClick();
        waitFor("positions emptied", () -> mine.findViewById(R.id.no_data).getVisibility() == View.VISIBLE);

        mine.findViewById(R.id.mine_shoucang_rl_company).performClick();
        waitForRow(list, "星辰科技");
        firstRow(list).findViewById(R.id.list_item_ll_left).performClick();
        Intent companyIntent = shadowOf(mine).getNextStartedActivity();
        assertEquals(companyId, companyIntent.getStringExtra("company_id"));
        CompanyInfoActivity company = Robolectric.buildActivity(CompanyInfoActivity.class, companyIntent).setup().get();
        waitFor("company", () -> "星辰科技".equals(text(company, R.id.company_info_tv_name)));
        company.findViewById(R.id.company_info_iv_shoucang).performClick();
        waitFor("companies emptied", () -> mine.findViewById(R.id.no_data).getVisibility() == View.VISIBLE);

        mine.findViewById(R.id.mine_shoucang_rl_jobshow).performClick();
        waitForRow(list, "我的一天");
        firstRow(list).findViewById(R.id.item_other_ll_left).performClick();
        Intent show = shadowOf(mine).getNextStartedActivity();
        assertEquals(JobShowInfoActivity.class.getName(), show.getComponent().getClassName());
        assertEquals(showId, ((Map<?, ?>) show.getSerializableExtra("jobshow_info")).get("id"));
    }
}
