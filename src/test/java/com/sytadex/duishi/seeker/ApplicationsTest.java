/*
 * Checks the seeker's lists of applications, invitations and booked interviews under Robolectric,
 * with the backend prepared through direct API calls before each screen is built. seekerAndCompany
 * fills the companyToken and jobId fields, which companyBooksInterview and the company-side posts
 * read, so it must run first in each test that uses them. Screens are built with setup, and the
 * test waits for their adapters to load. It then taps rows, follows the activities they open, and
 * checks both the views and what the backend records, such as read flags and invitation status.
 */
package com.sytadex.duishi.seeker;

import static com.sytadex.duishi.account_jobs.Accounts.list;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.sytadex.duishi.AppTest;
import com.sytadex.duishi.R;
import com.sytadex.duishi.account_jobs.Accounts;
import com.sytadex.duishi.activities.CompanyInfoActivity;
import com.sytadex.duishi.activities.DeliveryInviteActivity;
import com.sytadex.duishi.activities.DeliveryRecordActivity;
import com.sytadex.duishi.activities.DesInterviewActivity;
import com.sytadex.duishi.activities.JobInfoActivity;
import com.sytadex.duishi.activities.MineDeliveryRecordActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** My applications and their history, invitations from companies, interviews I am invited to. */
public class ApplicationsTest extends AppTest {

    private final Context ctx = RuntimeEnvironment.getApplication();
    /**
     * Set by seekerAndCompany and used as the token for every company-side call.
     */
    private String companyToken;
    private String jobId;

    /** A company with a job and the device's seeker (with a resume); returns the seeker's token. */
    private String seekerAndCompany(String companyPhone, String seekerPhone) {
        companyToken = Seekers.company(backend, companyPhone);
        jobId = Seekers.job(backend, companyToken, "3");
        // The seeker registers on the device with type 0 and then gets a resume, so that it can
        // apply and be invited.
        Accounts.registerAndLogin(backend, ctx, seekerPhone, "secret1", 0);
        String token = Accounts.sessionToken(ctx);
        Seekers.resume(backend, token);
        return token;
    }

    /** The company reads the sent resume and books an interview for tomorrow; returns the time as booked. */
    private String companyBooksInterview() {
        // Takes the first of the company's received resumes; opening its detail first is what adds
        // the viewed step to the seeker's history.
        String sentId = list(backend, "sent_resumes/list_by_company", "session_token", companyToken).optJSONObject(0).optString("id");
        Accounts.post(backend, "resumes/detail", "session_token", companyToken, "sent_resume_id", sentId);
        // Tomorrow is now plus 86400000 ms, 24 hours; the hour is not zero-padded, as the pattern
        // asks.
        String at = new SimpleDateFormat("yyyy-MM-dd H:mm:ss").format(new Date(System.currentTimeMillis() + 86400000L));
        Accounts.post(backend, "sent_resumes/set_under_interview", "session_token", companyToken, "id", sentId, "under_interview_time", at);
        // The time is read back from the backend's list, so assertions compare against the stored
        // form rather than the string sent.
        return list(backend, "sent_resumes/list_by_company", "session_token", companyToken).optJSONObject(0).optString("under_interview_time");
    }

    private static String row(ListView list, int position) {
        // A fresh row is built with no view to reuse, and its visible text is read.
        return shadowOf(list.getAdapter().getView(position, null, list)).innerText();
    }


    @Test
    public void myApplicationShowsItsHistoryAndLeadsToTheJob() {
        String token = seekerAndCompany("13300000201", "13300000202");
        Accounts.post(backend, "sent_resumes/add", "session_token", token, "job_id", jobId);
        MineDeliveryRecordActivity mine = Robolectric.buildActivity(MineDeliveryRecordActivity.class).setup().get();
        ListView records = mine.findViewById(R.id.mine_delivery_record_list);
        // With one application the adapter holds three items, and the application sits at position
        // 1, the position clicked below.
        waitFor("records", () -> records.getAdapter().getCount() == 3);
        assertTrue(row(records, 1).contains("Java开发"));
        assertTrue(row(records, 1).contains("星辰科技"));
        assertTrue(row(records, 1).contains("待处理"));

        String booked = companyBooksInterview();
        // The interview is booked after the list loaded; the history screen loads on opening, so
        // it already shows the booking.
        records.performItemClick(null, 1, 1);
        DeliveryRecordActivity history = open(mine, DeliveryRecordActivity.class);
        LinearLayout steps = history.findViewById(R.id.delivery_record_ll_view);
        // Steps appear newest first: the booked interview, then the resume being viewed, then the
        // record being created.
        waitFor("steps", () -> steps.getChildCount() == 3);
        assertEquals("Java开发", text(history, R.id.delivery_record_tv_title));
        assertEquals("北京/星辰科技", text(history, R.id.delivery_record_tv_name));
        assertEquals("4~6k", text(history, R.id.delivery_record_tv_pay));
        assertTrue(shadowOf(steps.getChildAt(0)).innerText().contains("企业已发出面试预约,时间:" + booked));
        assertTrue(shadowOf(steps.getChildAt(1)).innerText().contains("你的简历已被企业查看!"));
        assertTrue(shadowOf(steps.getChildAt(2)).innerText().contains("创建投递记录!"));

        // go_required leads to the job, whose button shows the applied state once loaded.
        history.findViewById(R.id.go_required).performClick();
        JobInfoActivity job = open(history, JobInfoActivity.class);
        waitFor("job", () -> "已投递".equals(text(job, R.id.job_info_tv_send_interview)));
        assertEquals("Java开发", text(job, R.id.job_info_tv_name));
    }

    @Test
    public void noApplicationsShowsTheEmptyPage() {
        Accounts.registerAndLogin(backend, ctx, "13300000211", "secret1", 0);
        MineDeliveryRecordActivity mine = Robolectric.buildActivity(MineDeliveryRecordActivity.class).setup().get();
        // With no applications the empty page shows and the list is hidden.
        waitFor("empty", () -> mine.findViewById(R.id.no_data).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, mine.findViewById(R.id.mine_delivery_record_list).getVisibility());
    }

    @Test
    public void invitationOpensTheInvitingCompanyAndItsJobs() {
        String token = seekerAndCompany("13300000221", "13300000222");
        String resumeId = Accounts.post(backend, "resumes/detail", "session_token", token).optString("id");
        // The company invites the seeker's resume by id, taken from the seeker's own resume
        // detail.
        Accounts.post(backend, "invite_sends/create", "session_token", companyToken, "resume_id", resumeId);

        DeliveryInviteActivity invites = Robolectric.buildActivity(DeliveryInviteActivity.class).setup().get();
        ListView list = invites.findViewById(R.id.delivery_invite_lv);
        waitFor("invites", () -> list.getAdapter().getCount() == 3);
        View row = list.getAdapter().getView(1, null, list);
        assertTrue(shadowOf(row).innerText().contains("星辰科技有限公司"));
        // The unread dot shows on the invitation row, and the same view hides it once the row is
        // clicked.
        assertEquals(View.VISIBLE, row.findViewById(R.id.list_resume_msg_tv_point).getVisibility());
        list.performItemClick(row, 1, 1);
        assertEquals(View.GONE, row.findViewById(R.id.list_resume_msg_tv_point).getVisibility());

        CompanyInfoActivity company = open(invites, CompanyInfoActivity.class);
        ListView jobs = company.findViewById(R.id.company_info_lv);
        // The company page loads its name and a four-item job list; position 2 holds the one job,
        // whose id travels in job_info.
        waitFor("company and jobs", () -> "星辰科技".equals(text(company, R.id.company_info_tv_name)) && jobs.getAdapter().getCount() == 4);
        jobs.performItemClick(null, 2, 2);
        Intent job = shadowOf(company).getNextStartedActivity();
        assertEquals(jobId, ((Map<?, ?>) job.getSerializableExtra("job_info")).get("id"));
        // Viewing the invitation changes its status on the backend to 1.
        assertEquals(1, list(backend, "invite_sends/list_mine", "session_token", token).optJSONObject(0).optInt("status"));
    }

    @Test
    public void bookedInterviewIsListedAndOpensItsApplication() {
        String token = seekerAndCompany("13300000231", "13300000232");
        Accounts.post(backend, "sent_resumes/add", "session_token", token, "job_id", jobId);
        String booked = companyBooksInterview();

        DesInterviewActivity interviews = Robolectric.buildActivity(DesInterviewActivity.class).setup().get();
        ListView list = interviews.findViewById(R.id.des_interview_lv);
        waitFor("interviews", () -> list.getAdapter().getCount() == 3);
        View row = list.getAdapter().getView(1, null, list);
        // The row shows the interview time exactly as the backend lists it.
        assertTrue(shadowOf(row).innerText().contains("面试时间：" + booked));
        assertEquals(View.VISIBLE, row.findViewById(R.id.list_resume_msg_tv_point).getVisibility());
        list.performItemClick(row, 1, 1);

        DeliveryRecordActivity history = open(interviews, DeliveryRecordActivity.class);
        waitFor("history", () -> "Java开发".equals(text(history, R.id.delivery_record_tv_title)));
        // Opening the interview sets under_interview_read on the backend.
        assertTrue(list(backend, "sent_resumes/list_under_interviews", "session_token", token).optJSONObject(0).optBoolean("under_interview_read"));
    }

    @Test
    public void offlineRefreshOfApplicationsInvitationsAndInterviewsStopsItsSpinner() {
        String token = seekerAndCompany("13300000241", "13300000242");
        Accounts.post(backend, "sent_resumes/add", "session_token", token, "job_id", jobId);
        String resumeId = Accounts.post(backend, "resumes/detail", "session_token", token).optString("id");
        Accounts.post(backend, "invite_sends/create", "session_token", companyToken, "resume_id", resumeId);
        companyBooksInterview();
        ListView records = Robolectric.buildActivity(MineDeliveryRecordActivity.class).setup().get().findViewById(R.id.mine_delivery_record_list);
        ListView invites = Robolectric.buildActivity(DeliveryInviteActivity.class).setup().get().findViewById(R.id.delivery_invite_lv);
        ListView interviews = Robolectric.buildActivity(DesInterviewActivity.class).setup().get().findViewById(R.id.des_interview_lv);
        waitFor("lists", () -> items(records) == 1 && items(invites) == 1 && items(interviews) == 1);

        // A null active network makes the device appear offline for the refreshes that follow.
        shadowOf((ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        for (ListView list : new ListView[] {records, invites, interviews}) {
            // Each list is pulled to refresh in turn; the failure toast must appear and, after
            // settling, the progress view must no longer be visible.
            View progress = pull(list);
            waitFor("network failure", () -> "网络不可用".equals(toast()));
            settle();
            assertTrue(progress.getVisibility() != View.VISIBLE);
            // Resetting the toasts keeps the next list's wait from matching the previous toast.
            ShadowToast.reset();
        }
    }

    @Test
    public void anInvitationFromACompanyWithoutBasicInfoShowsNoNamesOfTheRowBefore() {
        String token = seekerAndCompany("13300000241", "13300000242");
        String resumeId = Accounts.post(backend, "resumes/detail", "session_token", token).optString("id");
        Accounts.post(backend, "invite_sends/create", "session_token", companyToken, "resume_id", resumeId);
        // A second company, registered with type 1 but given no company info, also invites the
        // resume, so two invitations load.
        Accounts.post(backend, "invite_sends/create", "session_token", Accounts.register(backend, "13300000243", 1), "resume_id", resumeId);

        DeliveryInviteActivity invites = Robolectric.buildActivity(DeliveryInviteActivity.class).setup().get();
        ListView list = invites.findViewById(R.id.delivery_invite_lv);
        waitFor("invites", () -> items(list) == 2);
        // The named company's row is built first and then passed as the view to reuse for the
        // other position, 2 if the named one is at 1 and 1 otherwise; every name field must come
        // back empty rather than keep the earlier company's text.
        int named = position(list, "星辰科技有限公司");
        View recycled = list.getAdapter().getView(named == 1 ? 2 : 1, row(list, "星辰科技有限公司"), list);
        assertEquals("", text(recycled, R.id.list_resume_msg_tv_name));
        assertEquals("", text(recycled, R.id.list_resume_msg_tv_company_name));
        assertEquals("", text(recycled, R.id.list_resume_msg_tv_city));
        assertEquals("", text(recycled, R.id.list_resume_msg_tv_industry));
    }
}
