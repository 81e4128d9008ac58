/*
 * Tests the job page and the company page as a seeker uses them. Each test sets up a company, its
 * jobs and sometimes a logged-in seeker through the backend. It opens the page with the extras a
 * list row would pass and waits for the company name before asserting. After each click it checks
 * the page's labels and toasts, the backend's own lists, the data recorded by
 * ShareAction.lastShared, and the intents the page starts.
 */
package com.sytadex.duishi.seeker;

import static com.sytadex.duishi.account_jobs.Accounts.list;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.sytadex.duishi.AppTest;
import com.sytadex.duishi.R;
import com.sytadex.duishi.account_jobs.Accounts;
import com.sytadex.duishi.activities.CompanyInfoActivity;
import com.sytadex.duishi.activities.JobInfoActivity;
import com.sytadex.duishi.activities.LoginActivity;
import com.umeng.socialize.ShareAction;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** A job's page and a company's page, as a seeker sees them. */
public class JobAndCompanyTest extends AppTest {

    /**
     * Passed to Accounts.registerAndLogin and Accounts.sessionToken, and used to build the page
     * intents.
     */
    private final Context ctx = RuntimeEnvironment.getApplication();

    /** JobInfoActivity as a list row opens it ("job_info" {id}), once the job is shown. */
    private JobInfoActivity job(String id) {
        // A HashMap is Serializable, so it can go in the intent. It holds only the id, so
        // everything the page shows has to come from the backend.
        HashMap<String, Object> info = new HashMap<String, Object>();
        info.put("id", id);
        JobInfoActivity a = Robolectric.buildActivity(JobInfoActivity.class,
                new Intent(ctx, JobInfoActivity.class).putExtra("job_info", info)).setup().get();
        // Seekers.company names every company 星辰科技, so the company name showing means the job's
        // data has loaded.
        waitFor("job", () -> "星辰科技".equals(text(a, R.id.job_info_tv_company_name)));
        return a;
    }

    /**
     * Opens a company page by company_id, the company user's id, and waits for the loaded name
     * just as job(...) does.
     */
    private CompanyInfoActivity company(String id) {
        CompanyInfoActivity a = Robolectric.buildActivity(CompanyInfoActivity.class,
                new Intent(ctx, CompanyInfoActivity.class).putExtra("company_id", id)).setup().get();
        waitFor("company", () -> "星辰科技".equals(text(a, R.id.company_info_tv_name)));
        return a;
    }

    @Test
    public void seekerAppliesAndTheResumeReachesTheCompany() {
        String companyToken = Seekers.company(backend, "13300000101");
        String jobId = Seekers.job(backend, companyToken, "3");
        Accounts.registerAndLogin(backend, ctx, "13300000102", "secret1", 0);
        Seekers.resume(backend, Accounts.sessionToken(ctx));

        JobInfoActivity info = job(jobId);
        // These labels read back what Seekers.job and Seekers.company set up for the job and its
        // company.
        assertEquals("Java开发", text(info, R.id.job_info_tv_name));
        assertEquals("4~6k", text(info, R.id.job_info_tv_money));
        assertEquals("北京", text(info, R.id.job_info_tv_location));
        assertEquals("本科", text(info, R.id.job_info_tv_xueli));
        assertEquals("全职", text(info, R.id.job_info_tv_time));
        assertEquals("负责后端开发", text(info, R.id.job_info_tv_demand));
        assertEquals("投递简历", text(info, R.id.job_info_tv_send_interview));

        // Applying uses the resume whose basic info Seekers.resume filled in above.
        info.findViewById(R.id.job_info_ll_send_interview).performClick();
        waitFor("sent", () -> "已投递".equals(text(info, R.id.job_info_tv_send_interview)));
        assertEquals("投递成功", toast());
        // The application is checked from both sides at the backend. The seeker's sent list holds
        // the job, and the company's received list carries the resume's name 李明.
        JSONArray mine = list(backend, "sent_resumes/list_by_user", "session_token", Accounts.sessionToken(ctx));
        assertEquals(1, mine.length());
        assertEquals(jobId, mine.optJSONObject(0).optString("job_id"));
        JSONArray received = list(backend, "sent_resumes/list_by_company", "session_token", companyToken);
        assertEquals("李明", received.optJSONObject(0).optString("name"));

        // A new page takes its sent state from the backend, so its label is already 已投递. A second
        // click gives 简历已投递, and the backend count stays at 1.
        JobInfoActivity again = job(jobId);
        assertEquals("已投递", text(again, R.id.job_info_tv_send_interview));
        again.findViewById(R.id.job_info_ll_send_interview).performClick();
        assertEquals("简历已投递", toast());
        assertEquals(1, list(backend, "sent_resumes/list_by_user", "session_token", Accounts.sessionToken(ctx)).length());
    }

    @Test
    public void applyingIsRefusedWithoutResumeOrLogin() {
        String jobId = Seekers.job(backend, Seekers.company(backend, "13300000111"), "3");
        // Nobody is logged in yet, so applying starts LoginActivity instead of sending anything.
        JobInfoActivity guest = job(jobId);
        guest.findViewById(R.id.job_info_ll_send_interview).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());

        // Once logged in but with no resume info filled in, applying is refused with a toast and
        // the label keeps 投递简历.
        Accounts.registerAndLogin(backend, ctx, "13300000112", "secret1", 0);
        JobInfoActivity info = job(jobId);
        info.findViewById(R.id.job_info_ll_send_interview).performClick();
        waitFor("refused", () -> "简历完成度不够".equals(toast()));
        assertEquals("投递简历", text(info, R.id.job_info_tv_send_interview));
    }

    @Test
    public void seekerCollectsAndUncollectsTheJob() {
        String jobId = Seekers.job(backend, Seekers.company(backend, "13300000121"), "3");
        Accounts.registerAndLogin(backend, ctx, "13300000122", "secret1", 0);
        String token = Accounts.sessionToken(ctx);
        JobInfoActivity info = job(jobId);

        // The same button collects and then uncollects, and each step is checked in the backend's
        // collection list.
        info.findViewById(R.id.job_info_ll_shoucang).performClick();
        waitFor("collected", () -> "收藏职位成功！".equals(toast()));
        assertEquals(jobId, list(backend, "jobs/list_collection", "session_token", token).optJSONObject(0).optString("job_id"));
        info.findViewById(R.id.job_info_ll_shoucang).performClick();
        waitFor("uncollected", () -> "取消收藏职位！".equals(toast()));
        assertEquals(0, list(backend, "jobs/list_collection", "session_token", token).length());

        // collected here, then removed elsewhere: the refused uncollect shows the backend's message
        ShadowToast.reset();
        // The toasts were cleared just above, so this wait can pass only on the new 收藏职位成功！ and
        // not on the one from the first collect.
        info.findViewById(R.id.job_info_ll_shoucang).performClick();
        waitFor("collected again", () -> "收藏职位成功！".equals(toast()));
        // The job is removed directly at the backend. The page still shows it as collected, so the
        // next click asks to uncollect and shows the refusal text the backend gives.
        Accounts.post(backend, "jobs/dis_collect", "session_token", token, "id", jobId);
        info.findViewById(R.id.job_info_ll_shoucang).performClick();
        waitFor("refused", () -> "未收藏过该职位".equals(toast()));
    }

    @Test
    public void jobIsSharedPlayedAndLeadsToItsCompany() {
        String companyToken = Seekers.company(backend, "13300000131");
        String jobId = Seekers.job(backend, companyToken, "3");
        String companyId = Accounts.userId(backend, companyToken);
        Accounts.registerAndLogin(backend, ctx, "13300000132", "secret1", 0);
        JobInfoActivity info = job(jobId);

        info.findViewById(R.id.job_info_ll_share).performClick();
        AlertDialog board = ShadowAlertDialog.getLatestAlertDialog();
        // The share board lists 5 platforms; item 3 shares to WEIXIN here, and item 0 to QQ in the
        // company test.
        assertEquals(5, board.getListView().getAdapter().getCount());
        shadowOf(board).clickOnItem(3);
        settle();
        // lastShared holds platform, title, text, image and link. Index 3, the image, is checked
        // only where the company has no video, where it is empty.
        String[] shared = ShareAction.lastShared();
        assertEquals("WEIXIN", shared[0]);
        assertEquals("Java开发", shared[1]);
        // The text joins city, salary, degree, years of experience and company name, separated by
        // full-width spaces.
        assertEquals("北京　4~6k　本科　1~3年　星辰科技", shared[2]);
        assertEquals("http://www.jobshare.example/jobs/m_share?id=" + jobId, shared[4]);
        assertEquals("WEIXIN 分享成功啦", toast());

        // The video URL is taken from the backend's own jobs/info answer and handed to playOffWifi
        // with the play button and player view ids.
        String video = Accounts.post(backend, "jobs/info", "id", jobId).optString("video");
        playOffWifi(info.getWindow().getDecorView(), video, R.id.job_info_iv_play, R.id.job_info_playing_sv);

        info.findViewById(R.id.job_info_ll_company_info).performClick();
        Intent next = shadowOf(info).getNextStartedActivity();
        assertEquals(CompanyInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(companyId, next.getStringExtra("company_id"));
    }

    @Test
    public void jobWithoutVideoIsSharedWithoutImage() {
        // This company has no video, and no one logs in.
        String jobId = Seekers.job(backend, Seekers.company(backend, "13300000161", false), "3");
        JobInfoActivity info = job(jobId);
        info.findViewById(R.id.job_info_ll_share).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        settle();
        assertEquals("", ShareAction.lastShared()[3]);
        assertEquals("http://www.jobshare.example/jobs/m_share?id=" + jobId, ShareAction.lastShared()[4]);
    }

    @Test
    public void companyPageShowsItsProfileAndPagesItsJobs() {
        String companyToken = Seekers.company(backend, "13300000141");
        String companyId = Accounts.userId(backend, companyToken);
        String newest = null;
        // Posts 21 jobs, of types 3 to 23; newest keeps the id of the last one posted.
        for (int type = 3; type <= 23; type++) newest = Seekers.job(backend, companyToken, String.valueOf(type));
        Accounts.registerAndLogin(backend, ctx, "13300000142", "secret1", 0);

        CompanyInfoActivity page = company(companyId);
        assertEquals("北京", text(page, R.id.company_info_tv_loaction));
        assertEquals("互联网/IT", text(page, R.id.job_info_tv_company_industry));
        // The scale label keeps a leading slash.
        assertEquals("/20~99人", text(page, R.id.job_info_tv_company_scale));
        assertEquals("做视频招聘", text(page, R.id.company_info_tv_company_content));
        assertEquals("建国路1号", text(page, R.id.company_info_tv_addr));
        LinearLayout tags = page.findViewById(R.id.company_info_ll_tags_tab);
        // The two tags set by Seekers.company, in the order they were set.
        assertEquals(2, tags.getChildCount());
        assertEquals("五险一金", shadowOf(tags.getChildAt(0)).innerText());

        ListView jobs = page.findViewById(R.id.company_info_lv);
        page.findViewById(R.id.company_info_rl_job).performClick();
        // The count is the 20 jobs of the first page plus two positions before them and one after;
        // the load-more brings in the 21st job.
        waitFor("first page", () -> jobs.getAdapter().getCount() == 2 + 20 + 1);
        clickFooter(jobs);
        waitFor("second page", () -> jobs.getAdapter().getCount() == 2 + 21 + 1);

        // Position 2, the first job row, must be the newest job, so the company's jobs come newest
        // first.
        jobs.performItemClick(null, 2, 2);
        Intent open = shadowOf(page).getNextStartedActivity();
        assertEquals(JobInfoActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(newest, ((Map<?, ?>) open.getSerializableExtra("job_info")).get("id"));
    }

    @Test
    public void companyIsCollectedUncollectedAndShared() {
        String companyToken = Seekers.company(backend, "13300000151");
        String companyId = Accounts.userId(backend, companyToken);
        Accounts.registerAndLogin(backend, ctx, "13300000152", "secret1", 0);
        String token = Accounts.sessionToken(ctx);
        CompanyInfoActivity page = company(companyId);

        page.findViewById(R.id.company_info_iv_shoucang).performClick();
        waitFor("collected", () -> "收藏公司成功！".equals(toast()));
        assertEquals(companyId, list(backend, "companies/list_collection", "session_token", token).optJSONObject(0).optString("company_id"));
        page.findViewById(R.id.company_info_iv_shoucang).performClick();
        waitFor("uncollected", () -> "取消收藏公司！".equals(toast()));
        assertEquals(0, list(backend, "companies/list_collection", "session_token", token).length());

        page.findViewById(R.id.company_info_iv_share).performClick();
        // Item 0 shares to QQ, and the company's shared text is its intro.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        settle();
        String[] shared = ShareAction.lastShared();
        assertEquals("QQ", shared[0]);
        assertEquals("星辰科技", shared[1]);
        assertEquals("做视频招聘", shared[2]);
        assertEquals("http://www.jobshare.example/companies/m_share?id=" + companyId, shared[4]);

        String video = Accounts.post(backend, "companies/info", "id", companyId).optString("video");
        playOffWifi(page.getWindow().getDecorView(), video, R.id.company_info_iv_play, R.id.company_info_playing_sv);
    }
}
