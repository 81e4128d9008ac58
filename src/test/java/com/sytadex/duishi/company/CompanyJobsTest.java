/*
 * Tests a company's posted-job screens against the test backend. It covers creating a job through
 * the pickers, then editing, closing, sharing and republishing it, and how the posted-jobs list
 * reloads after those changes. Accounts and jobs are set up through Companies and Accounts over
 * HTTP before any screen opens, so each test starts from a known backend state. postedJobs reaches
 * the list the way a company does from the Mine tab, jobInfo opens a job's screen straight from
 * its id, and list, firstRow and items read the list. Changes reach the list through giveResult
 * between screens, or through the edit's broadcast that the tests wait on.
 */
package com.sytadex.duishi.company;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ListView;

import com.sytadex.duishi.AppTest;
import com.sytadex.duishi.R;
import com.sytadex.duishi.account_jobs.Accounts;
import com.sytadex.duishi.activities.ChangeCityActivity;
import com.sytadex.duishi.activities.CompanySideJobInfoActivity;
import com.sytadex.duishi.activities.CreateJobActivity;
import com.sytadex.duishi.activities.EditJobActivity;
import com.sytadex.duishi.activities.MainActivity;
import com.sytadex.duishi.activities.ReleasedJobActivity;
import com.sytadex.duishi.activities.SelectJobActivity;
import com.umeng.socialize.ShareAction;

import java.util.HashMap;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Posting a job and managing the posted jobs. */
public class CompanyJobsTest extends AppTest {

    /**
     * Application context for the account helpers and for the intent built in jobInfo.
     */
    private final Context ctx = RuntimeEnvironment.getApplication();

    /** The Mine tab's "posted jobs" screen, as the company opens it. */
    private ReleasedJobActivity postedJobs() {
        // The company name in the Mine summary marks the tab as loaded; only after that is the
        // posted-jobs row clicked.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.mLayout_mine).performClick();
        waitFor("company summary", () -> "星辰科技".equals(text(main, R.id.company_name)));
        main.findViewById(R.id.company_publish_job).performClick();
        ReleasedJobActivity released = open(main, ReleasedJobActivity.class);
        // Waiting for the loading dialog to go, rather than for a row, works both for an empty
        // list and for one with jobs.
        waitFor("posted jobs", Companies::dialogsDone);
        return released;
    }

    /** Opens a job's company-side screen as the company's page does: with a row holding only its id. */
    private CompanySideJobInfoActivity jobInfo(String id) {
        // The row carries nothing but the id, so every shown field must come from the screen's own
        // load, which is why the tests then wait for the job name.
        HashMap<String, Object> row = new HashMap<String, Object>();
        row.put("id", id);
        return Robolectric.buildActivity(CompanySideJobInfoActivity.class,
                new Intent(ctx, CompanySideJobInfoActivity.class).putExtra("job_info", row)).setup().get();
    }

    private static ListView list(ReleasedJobActivity released) {
        return released.findViewById(R.id.released_job_lv);
    }

    /** The row texts (name, salary, location, work years, education) of the list's first job. */
    private static String firstRow(ReleasedJobActivity released) {
        ListView list = list(released);
        // Position 1 is read as the first job, the same position the tests click to open it. With
        // one job posted the tests wait for getCount() > 2, while items gives 1, so the adapter
        // counts rows beyond the jobs.
        View row = list.getAdapter().getView(1, null, list);
        return text(row, R.id.item_job_info_tv_name) + " " + text(row, R.id.item_job_info_tv_money) + " "
                + text(row, R.id.item_job_info_tv_location) + " " + text(row, R.id.item_job_info_tv_worktime) + " "
                + text(row, R.id.item_job_info_tv_education);
    }

    @Test
    public void verifiedVipCompanyPostsAJob() {
        // A verified VIP company with no jobs yet, so the list first shows its no-data view.
        Companies.verifiedVip(backend, ctx, "13500000021");
        ReleasedJobActivity released = postedJobs();
        waitFor("no data", () -> released.findViewById(R.id.no_data).getVisibility() == View.VISIBLE);
        released.findViewById(R.id.released_job_ll_create).performClick();
        waitFor("create screen", () -> shadowOf(released).peekNextStartedActivity() != null);
        CreateJobActivity create = open(released, CreateJobActivity.class);
        // Submitting the empty form is refused with the toast asking for a job to be chosen.
        create.findViewById(R.id.include_tv_button).performClick();
        assertEquals("请选择职位", toast());

        create.findViewById(R.id.create_job_tv_name).performClick();
        SelectJobActivity jobs = open(create, SelectJobActivity.class);
        // the first industry (互联网/IT) comes selected, with its categories
        ListView second = jobs.findViewById(R.id.select_job_lv_two_page);
        // The categories of the preselected first industry load on their own. Clicking the first
        // category fills the third list, and position 1 there is the job later listed as
        // Android开发.
        waitFor("categories", () -> second.getAdapter().getCount() > 0);
        second.performItemClick(null, 0, 0);
        waitFor("jobs", () -> jobs.findViewById(R.id.select_job_lv_three) != null
                && ((ListView) jobs.findViewById(R.id.select_job_lv_three)).getAdapter().getCount() > 0);
        ((ListView) jobs.findViewById(R.id.select_job_lv_three)).performItemClick(null, 1, 1);
        giveResult(create, jobs);

        create.findViewById(R.id.create_job_tv_salary).performClick();
        // Salary popup row 6 is the value later listed as 10~15k.
        pickInPopup(6);
        create.findViewById(R.id.create_job_tv_salary).performClick();
        tapAndCancelInPopup(2); // a row tapped and then cancelled is not posted
        create.findViewById(R.id.create_job_tv_city).performClick();
        ChangeCityActivity cities = open(create, ChangeCityActivity.class);
        ListView cityList = cities.findViewById(R.id.change_city_lv);
        // Row 0 of the city adapter is the hot-city header, and its second hot city is clicked
        // only once it carries a tag. That city is the 上海 the row later shows.
        waitFor("hot cities", () -> cityList.getAdapter() != null
                && cityList.getAdapter().getView(0, null, cityList).findViewById(R.id.change_city_head_hot_city2).getTag() != null);
        cityList.getAdapter().getView(0, null, cityList).findViewById(R.id.change_city_head_hot_city2).performClick();
        giveResult(create, cities);
        create.findViewById(R.id.create_job_tv_degree).performClick();
        // Degree row 2 ends up as 硕士 in the listed row.
        pickInPopup(2);
        create.findViewById(R.id.create_job_tv_worktime).performClick();
        // Work-time row 3 ends up as 1~3年.
        pickInPopup(3);
        create.findViewById(R.id.create_job_tv_type).performClick();
        pickInPopup(1);
        type(create, R.id.create_job_et_intro, "负责安卓客户端开发");
        create.findViewById(R.id.include_tv_button).performClick();
        // A successful post finishes the create screen; its result is then passed to the list so
        // the new job is loaded.
        waitFor("posted", create::isFinishing);
        assertEquals("职位已发布", toast());

        giveResult(released, create);
        waitFor("job listed", () -> list(released).getAdapter().getCount() > 2);
        // Traced values: the chosen job, salary row 6 as 10~15k, the second hot city 上海, work time
        // row 3 as 1~3年 and degree row 2 as 硕士.
        assertEquals("Android开发 10~15k 上海 1~3年 硕士", firstRow(released));
    }

    @Test
    public void aSalaryTappedThenCancelledIsNotSavedOnEdit() {
        Companies.verifiedVip(backend, ctx, "13500000029");
        // The job from postJob starts at 8~10k, and its screen is opened straight from the id.
        CompanySideJobInfoActivity info = jobInfo(Companies.postJob(backend, ctx));
        waitFor("job info", () -> "Java开发".equals(text(info, R.id.job_info_tv_name)));
        info.findViewById(R.id.job_info_ll_edit).performClick();
        EditJobActivity edit = open(info, EditJobActivity.class);
        edit.findViewById(R.id.edit_job_et_pay).performClick();
        // Row 7 would give 15~20k if picked, as the edit test below shows, so the unchanged 8~10k
        // proves the cancel kept the old salary.
        tapAndCancelInPopup(7);
        assertEquals("8~10k", text(edit, R.id.edit_job_et_pay));
        // Only the intro changes, so after the reload the job screen must still show 8~10k.
        type(edit, R.id.edit_job_et_intro, "负责后端与接口开发");
        edit.findViewById(R.id.include_tv_button).performClick();
        waitFor("edited", edit::isFinishing);
        giveResult(info, edit);
        waitFor("reloaded", () -> "负责后端与接口开发".equals(text(info, R.id.job_info_tv_demand)));
        assertEquals("8~10k", text(info, R.id.job_info_tv_money));
    }

    @Test
    public void companyThatIsNotVipCannotPost() {
        // The company has basic info but is neither verified nor VIP, so the create button is
        // refused with a toast.
        Accounts.registerAndLogin(backend, ctx, "13500000022", "secret1", 1);
        Accounts.post(backend, "companies/set_basic_info", "session_token", Accounts.sessionToken(ctx),
                "name", "星辰科技", "firm", "星辰", "job_type_id", "1", "scale", "1", "city_id", "1");
        ReleasedJobActivity released = postedJobs();
        released.findViewById(R.id.released_job_ll_create).performClick();
        waitFor("refused", () -> "非会员或公司未认证不能进行该操作！".equals(toast()));
        // The refusal leaves no screen started.
        assertNull(shadowOf(released).getNextStartedActivity());
    }

    @Test
    public void postedJobIsEditedClosedSharedAndRepublished() {
        String companyId = Companies.verifiedVip(backend, ctx, "13500000023");
        Companies.postJob(backend, ctx);
        ReleasedJobActivity released = postedJobs();
        waitFor("job listed", () -> list(released).getAdapter().getCount() > 2);
        // Position 1 opens the single posted job.
        list(released).performItemClick(null, 1, 1);
        CompanySideJobInfoActivity info = open(released, CompanySideJobInfoActivity.class);
        waitFor("job info", () -> "Java开发".equals(text(info, R.id.job_info_tv_name)));
        assertEquals("8~10k", text(info, R.id.job_info_tv_money));
        assertEquals("星辰科技", text(info, R.id.job_info_tv_company_name));

        info.findViewById(R.id.job_info_ll_edit).performClick();
        EditJobActivity edit = open(info, EditJobActivity.class);
        assertEquals("8~10k", text(edit, R.id.edit_job_et_pay));
        // The edit form is prefilled from the job, including its intro.
        assertEquals("负责后端开发", text(edit, R.id.edit_job_et_intro));
        edit.findViewById(R.id.edit_job_et_pay).performClick();
        pickInPopup(7);
        edit.findViewById(R.id.include_tv_button).performClick();
        waitFor("edited", edit::isFinishing);
        assertEquals("职位已修改", toast());
        giveResult(info, edit);
        // Salary row 7 is 15~20k, which the job screen shows once the edit's result has made it
        // reload.
        waitFor("reloaded", () -> "15~20k".equals(text(info, R.id.job_info_tv_money)));

        info.findViewById(R.id.job_info_ll_share).performClick();
        AlertDialog board = ShadowAlertDialog.getLatestAlertDialog();
        // The share board's item 3 is picked, and the link it shares carries the company's id, not
        // the job's.
        board.getListView().performItemClick(null, 3, 3);
        assertEquals("http://www.jobs-share.example/companies/m_share?id=" + companyId, ShareAction.lastShared()[4]);

        info.findViewById(R.id.job_info_iv_play).performClick();
        // The job has no video, so the play button only toasts.
        assertEquals("没有视频资源", toast());

        // The state button closes the open job; a closed job then refuses editing until
        // republished.
        info.findViewById(R.id.job_info_ll_state).performClick();
        waitFor("closed", () -> "已关闭".equals(toast()));
        info.findViewById(R.id.job_info_ll_edit).performClick();
        assertEquals("该职位已下架，请重新发布后编辑", toast());
        // With its only job closed, the open tab shows no data. The closed tab lists the job with
        // the edited 15~20k.
        giveResult(released, info);
        waitFor("open tab empty", () -> released.findViewById(R.id.no_data).isShown());
        released.findViewById(R.id.released_job_rl_closed).performClick();
        waitFor("closed tab", () -> list(released).getAdapter().getCount() > 2);
        assertEquals("Java开发 15~20k 北京 1~3年 本科", firstRow(released));

        list(released).performItemClick(null, 1, 1);
        CompanySideJobInfoActivity closed = open(released, CompanySideJobInfoActivity.class);
        waitFor("job info", () -> "Java开发".equals(text(closed, R.id.job_info_tv_name)));
        // On a closed job the same state button republishes it and finishes the screen; the open
        // tab then lists it again.
        closed.findViewById(R.id.job_info_ll_state).performClick();
        waitFor("republished", closed::isFinishing);
        assertEquals("已重新发布", toast());
        released.findViewById(R.id.released_job_rl_open).performClick();
        waitFor("open again", () -> list(released).getAdapter().getCount() > 2);
    }

    @Test
    public void afterLoadMoreAnEditOrACloseListsTheFirstPageAgain() {
        Companies.verifiedVip(backend, ctx, "13500000025");
        // 21 jobs, with types 1 to 21, are posted so that the list needs two pages.
        for (int type = 1; type <= 21; type++) {
            Accounts.postJob(backend, Accounts.sessionToken(ctx), String.valueOf(type), "5", "1");
        }
        ReleasedJobActivity released = postedJobs();
        ListView list = list(released);
        // Worked numbers: the first page holds 20 of the 21 jobs, and clicking the footer loads
        // the 21st.
        assertEquals(20, items(list));
        clickFooter(list);
        waitFor("second page", () -> items(list) == 21);
        list.performItemClick(null, 1, 1);
        CompanySideJobInfoActivity info = open(released, CompanySideJobInfoActivity.class);
        waitFor("job info", () -> !text(info, R.id.job_info_tv_name).isEmpty());
        info.findViewById(R.id.job_info_ll_edit).performClick();
        EditJobActivity edit = open(info, EditJobActivity.class);
        edit.findViewById(R.id.edit_job_et_pay).performClick();
        pickInPopup(7);
        edit.findViewById(R.id.include_tv_button).performClick();
        waitFor("edited", edit::isFinishing);
        // the edit's broadcast
        waitFor("first page", () -> items(list) == 20);

        // Loading the second page again and then closing a job through giveResult also resets the
        // list. It drops back to a first page of 20, now the 20 jobs still open.
        clickFooter(list);
        waitFor("second page", () -> items(list) == 21);
        info.findViewById(R.id.job_info_ll_state).performClick();
        waitFor("closed", () -> "已关闭".equals(toast()));
        giveResult(released, info);
        waitFor("the 20 open jobs", () -> items(list) == 20);
    }

    @Test
    public void anOpenJobEditedFromTheCompanyPageLeavesTheClosedTabOnItsClosedJobs() {
        Companies.verifiedVip(backend, ctx, "13500000027");
        // The Java job is closed before an Android job, type 4, is posted open, so the closed tab
        // holds exactly one job.
        Accounts.post(backend, "jobs/close", "session_token", Accounts.sessionToken(ctx), "id", Companies.postJob(backend, ctx));
        String openId = Accounts.postJob(backend, Accounts.sessionToken(ctx), "4", "5", "1");
        ReleasedJobActivity released = postedJobs();
        released.findViewById(R.id.released_job_rl_closed).performClick();
        waitFor("closed tab", () -> items(list(released)) == 1 && firstRow(released).startsWith("Java开发"));
        // The observer counts adapter changes, so the wait can tell when the edit's broadcast has
        // refreshed the closed tab.
        int[] reloads = {0};
        list(released).getAdapter().registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                reloads[0]++;
            }
        });

        // the open job, as the company's page (CompanyInfoActivity) opens it, is edited
        CompanySideJobInfoActivity info = jobInfo(openId);
        waitFor("job info", () -> "Android开发".equals(text(info, R.id.job_info_tv_name)));
        info.findViewById(R.id.job_info_ll_edit).performClick();
        EditJobActivity edit = open(info, EditJobActivity.class);
        edit.findViewById(R.id.edit_job_et_pay).performClick();
        pickInPopup(7);
        edit.findViewById(R.id.include_tv_button).performClick();
        waitFor("edited", edit::isFinishing);
        // the edit's broadcast
        waitFor("reloaded", () -> reloads[0] > 0);
        // After the refresh the closed tab still holds only its closed Java job, not the edited
        // open one.
        assertEquals(1, items(list(released)));
        assertTrue(firstRow(released).startsWith("Java开发"));
    }

    @Test
    public void republishingWhileTheSameJobIsOpenShowsTheBackendsRefusal() {
        Companies.verifiedVip(backend, ctx, "13500000024");
        // The open job is posted with the same postJob values as the closed one, so republishing
        // the closed job clashes with it.
        String closedId = Companies.postJob(backend, ctx);
        Accounts.post(backend, "jobs/close", "session_token", Accounts.sessionToken(ctx), "id", closedId);
        Companies.postJob(backend, ctx);
        CompanySideJobInfoActivity closed = jobInfo(closedId);
        waitFor("job info", () -> "Java开发".equals(text(closed, R.id.job_info_tv_name)));
        closed.findViewById(R.id.job_info_ll_state).performClick();
        // The backend's refusal is shown as a toast and the screen stays open.
        waitFor("refused", () -> "已发布过该职位".equals(toast()));
        assertFalse(closed.isFinishing());
    }

    @Test
    public void tappingTheCompanyOfAJobThatFailedToLoadStaysPut() {
        Companies.verifiedVip(backend, ctx, "13500000026");
        String id = Companies.postJob(backend, ctx);
        // With no active network the job load fails with the network-unavailable toast.
        shadowOf((ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        CompanySideJobInfoActivity info = jobInfo(id);
        waitFor("failed load", () -> "网络不可用".equals(toast()));
        // With no job data loaded, tapping the company row starts nothing.
        info.findViewById(R.id.job_info_ll_company_info).performClick();
        assertNull(shadowOf(info).getNextStartedActivity());
    }
}
