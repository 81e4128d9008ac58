/*
 * Robolectric tests that drive the company's received-resume screens against the inherited test
 * `backend`. The `application` helper seeds one seeker's application to a job of a logged-in
 * company. The `rows` and `row` helpers read the resume list of `RecvResumeActivity`. Scenarios
 * follow a resume from the list into `ResumePreviewActivity` and hand the preview's result back to
 * the list before checking its tabs. Two tests shift the default time zone so the local clock
 * reads a chosen time, and `restoreClock` resets it after every test.
 */
package com.sytadex.duishi.company;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.sytadex.duishi.AppTest;
import com.sytadex.duishi.R;
import com.sytadex.duishi.account.AccountPrefs;
import com.sytadex.duishi.account_jobs.Accounts;
import com.sytadex.duishi.activities.InterviewOnLineActivity;
import com.sytadex.duishi.activities.RecvResumeActivity;
import com.sytadex.duishi.activities.RecvResumeNotDealDialogActivity;
import com.sytadex.duishi.activities.ResumePreviewActivity;
import com.sytadex.duishi.common.InterviewDateDialog;
import com.sytadex.duishi.common.videoview.VideoPlayerManager;
import com.sytadex.duishi.common.wheel.views.WheelView;

import java.util.Map;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** Received resumes by status, the resume and what the company does with it. */
public class ReceivedResumesTest extends AppTest {

    /**
     * The Robolectric application context, used for seeding accounts, reading the session token
     * and checking `AccountPrefs`.
     */
    private final Context ctx = RuntimeEnvironment.getApplication();

    /** A seeker (李明) applies to a job of a verified VIP company, which is then logged in; returns the seeker. */
    private String[] application(String seekerPhone, String companyPhone) {
        // In the returned array, index 1 is passed as a session token when applying and index 2 as
        // the resume id for `resumes/detail` and for the preview's `id` extra.
        String[] seeker = Companies.seeker(backend, ctx, seekerPhone);
        // The company is set up after the seeker, so later calls that take their token from `ctx`
        // act as the company.
        Companies.verifiedVip(backend, ctx, companyPhone);
        String jobId = Companies.postJob(backend, ctx);
        // The seeker applies with its own token, which puts the resume into the company's unread
        // list.
        Accounts.post(backend, "sent_resumes/add", "session_token", seeker[1], "job_id", jobId);
        return seeker;
    }

    /**
     * Counts the items of the resume list, and serves as the loaded condition passed to `waitFor`.
     */
    private static int rows(RecvResumeActivity recv) {
        return items((ListView) recv.findViewById(R.id.resume_msg_lv));
    }

    /**
     * Data row `i` sits at adapter position `i + 1`. The item clicks in these tests use the same
     * offset, passing position 1 for row 0.
     */
    private static View row(RecvResumeActivity recv, int i) {
        ListView list = recv.findViewById(R.id.resume_msg_lv);
        // A null convert view makes the adapter build a fresh row for the asserted texts.
        return list.getAdapter().getView(i + 1, null, list);
    }

    @After
    public void restoreClock() {
        // A null default sends `TimeZone` back to the JVM's own zone, so a shifted clock from one
        // test does not leak into the next.
        TimeZone.setDefault(null);
    }

    @Test
    public void resumeIsReadPlayedCalledAndAnInterviewScheduledAndStarted() {
        String[] seeker = application("13500000031", "13500000032");
        RecvResumeActivity recv = Robolectric.buildActivity(RecvResumeActivity.class).setup().get();
        // The resume arrives from the backend asynchronously, so the row is read only after the
        // list holds it.
        waitFor("unread resume", () -> rows(recv) == 1);
        View row = row(recv, 0);
        assertEquals("李明", text(row, R.id.list_resume_msg_tv_name));
        ((ListView) recv.findViewById(R.id.resume_msg_lv)).performItemClick(row, 1, 1);
        // Clicking the row starts the preview, which is then built and returned by the inherited
        // `open` helper.
        ResumePreviewActivity resume = open(recv, ResumePreviewActivity.class);
        waitFor("resume", () -> "李明".equals(text(resume, R.id.mine_interview_tv_name)));
        assertEquals("13912345678", text(resume, R.id.mine_interview_tv_phone));
        assertEquals("本科", text(resume, R.id.mine_interview_tv_xueli));
        assertEquals("北京/8~10k", text(resume, R.id.mine_interview_tv_job_salary));
        assertEquals("预约面试", text(resume, R.id.resume_preview_tv_button));

        // the reminder for an unhandled resume, turned off
        RecvResumeNotDealDialogActivity reminder = open(resume, RecvResumeNotDealDialogActivity.class);
        // The no-prompt option both finishes the reminder and stores the preference that
        // `resumeIsMarkedNotFit` sets directly to keep the reminder from starting.
        reminder.findViewById(R.id.not_deal_dialog_tv_no_prompt).performClick();
        assertTrue(reminder.isFinishing());
        assertFalse(AccountPrefs.isShowNotDealHint(ctx));

        // The call icon dials the seeker's phone shown on the resume through an `ACTION_CALL`
        // intent with a `tel:` URI.
        resume.findViewById(R.id.resume_preview_iv_tell).performClick();
        Intent call = shadowOf(resume).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13912345678", call.getDataString());

        // The video URL is taken from the backend's resume detail, read with the company's token.
        String video = Accounts.post(backend, "resumes/detail", "session_token", Accounts.sessionToken(ctx), "id", seeker[2]).optString("video");
        // `ShadowMediaPlayer` needs media info registered for a data source before it can play it:
        // here an 8000 ms duration and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video), new ShadowMediaPlayer.MediaInfo(8000, 0));
        resume.findViewById(R.id.mine_interview_iv_play).performClick();
        settle();
        // Playback shows the playing surface and leaves the shared player of `VideoPlayerManager`
        // in the playing state.
        assertEquals(View.VISIBLE, resume.findViewById(R.id.mine_interview_playing_sv).getVisibility());
        assertTrue(VideoPlayerManager.getMediaPlayer().isPlaying());

        // the device's clock at 9:30 in the morning: today offers the hours 9 to 11 (12 a.m. is past)
        TimeZone.setDefault(new SimpleTimeZone((int) (34200000L - System.currentTimeMillis() % 86400000L), "9:30"));
        // The zone set above has an offset of 34,200,000 ms (9 h 30 min) minus the current UTC
        // time of day, so local time reads 9:30. For example, at 02:00 UTC the offset is
        // 27,000,000 ms (7.5 h).
        resume.findViewById(R.id.resume_preview_tv_button).performClick();
        Dialog dates = ShadowDialog.getLatestDialog();
        ((WheelView) dates.findViewById(R.id.wv_hour)).setCurrentItem(1);
        // Index 1 of today's hours 9, 10 and 11 is 10.
        assertEquals("10:00", text(dates.getWindow().getDecorView(), R.id.time));
        ((WheelView) dates.findViewById(R.id.wv_hour)).setCurrentItem(3);
        // Index 3 lies past the three hours offered today, and the shown time stays at 10:00.
        assertEquals("10:00", text(dates.getWindow().getDecorView(), R.id.time));
        // The dialog is closed and opened anew, so the next choices start from fresh wheels.
        dates.findViewById(R.id.dialog_close).performClick();
        resume.findViewById(R.id.resume_preview_tv_button).performClick();
        Dialog later = ShadowDialog.getLatestDialog();
        // The hour wheel is kept in a variable because it is moved again after the date and
        // time-frame wheels change.
        WheelView hours = later.findViewById(R.id.wv_hour);
        ((WheelView) later.findViewById(R.id.wv_date)).setCurrentItem(1);
        hours.setCurrentItem(1);
        hours.setCurrentItem(0);
        ((WheelView) later.findViewById(R.id.wv_minute)).setCurrentItem(1);
        // On a later date the hour wheel starts at 1, so hour index 0 with minute index 1 shows
        // 1:01.
        assertEquals("1:01", text(later.getWindow().getDecorView(), R.id.time));
        // The date text is saved here so it can be compared with the interview time stored by the
        // backend.
        String day = text(later.getWindow().getDecorView(), R.id.date);
        ((WheelView) later.findViewById(R.id.wv_time_frame)).setCurrentItem(1);
        // With the second time frame, hour index 11 yields 12:00 in the stored interview time. The
        // minute picked before is not in it, as the next assertion checks.
        hours.setCurrentItem(11);
        later.findViewById(R.id.dialog_ok).performClick();
        waitFor("scheduled", () -> "预约面试成功,请在待面试查看".equals(toast()));
        // The company's sent-resume list from the backend must hold the chosen date and hour as
        // the first entry's interview time.
        assertEquals(day + " 12:00", Accounts.list(backend, "sent_resumes/list_by_company", "session_token", Accounts.sessionToken(ctx))
                .optJSONObject(0).optString("under_interview_time"));
        // Once an interview is scheduled, the same button starts a video interview instead of
        // booking one.
        assertEquals("发起视频面试", text(resume, R.id.resume_preview_tv_button));

        resume.findViewById(R.id.resume_preview_tv_button).performClick();
        waitFor("interview", () -> shadowOf(resume).peekNextStartedActivity() != null);
        Intent online = shadowOf(resume).getNextStartedActivity();
        assertEquals(InterviewOnLineActivity.class.getName(), online.getComponent().getClassName());
        // The interview screen receives an `interview_info` map whose `to_user` is the seeker's
        // name.
        assertEquals("李明", ((Map<?, ?>) online.getSerializableExtra("interview_info")).get("to_user"));

        // Handing the preview's result to the list makes it reload. The resume then leaves the
        // unread tab and appears under the under-interview tab.
        giveResult(recv, resume);
        waitFor("unread tab empty", () -> recv.findViewById(R.id.no_data).isShown());
        recv.findViewById(R.id.resume_msg_rl_under_interview).performClick();
        waitFor("under interview", () -> rows(recv) == 1);
        assertTrue(text(row(recv, 0), R.id.time).startsWith("面试时间："));
    }

    @Test
    public void justAfterNoonTheInterviewDialogOffersTheLaterHoursOfToday() {
        // The same offset trick with 45,000,000 ms (12 h 30 min) sets the local clock to 12:30.
        // The dialog is built on a bare `Activity`, with no backend data.
        TimeZone.setDefault(new SimpleTimeZone((int) (45000000L - System.currentTimeMillis() % 86400000L), "12:30"));
        InterviewDateDialog dates = new InterviewDateDialog(Robolectric.buildActivity(Activity.class).setup().get());
        dates.show();
        ((WheelView) dates.findViewById(R.id.wv_hour)).setCurrentItem(11);
        // Hour index 11 after noon shows 11:00.
        assertEquals("11:00", text(dates.getWindow().getDecorView(), R.id.time));
    }

    @Test
    public void resumeIsMarkedNotFit() {
        application("13500000033", "13500000034");
        // With the reminder turned off, opening the preview starts no other activity, as the next
        // check asserts.
        AccountPrefs.setShowNotDealHint(ctx, false);
        RecvResumeActivity recv = Robolectric.buildActivity(RecvResumeActivity.class).setup().get();
        waitFor("unread resume", () -> rows(recv) == 1);
        ((ListView) recv.findViewById(R.id.resume_msg_lv)).performItemClick(row(recv, 0), 1, 1);
        ResumePreviewActivity resume = open(recv, ResumePreviewActivity.class);
        waitFor("resume", () -> resume.findViewById(R.id.resume_preview_iv_more).isShown());
        assertNull(shadowOf(resume).getNextStartedActivity());
        resume.findViewById(R.id.resume_preview_iv_more).performClick();
        // The more menu appears as a popup window, found through the application's shadow.
        org.robolectric.shadows.ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        app.getLatestPopupWindow().getContentView().findViewById(R.id.pop_dont_fit).performClick();
        waitFor("not fit", () -> "已设置为不合适".equals(toast()));
        giveResult(recv, resume);
        // After the result is given back, the resume marked not fit is listed under the read tab.
        recv.findViewById(R.id.resume_msg_rl_read).performClick();
        waitFor("not-fit tab", () -> rows(recv) == 1);
    }

    @Test
    public void afterLoadMoreAnEmptyTabShowsItsNoDataLayout() {
        // The company set up second is the logged-in account whose token is read next.
        String[] seeker = Companies.seeker(backend, ctx, "13500000037");
        Companies.verifiedVip(backend, ctx, "13500000038");
        String token = Accounts.sessionToken(ctx);
        // Each of 21 jobs gets one application, so the unread tab holds 21 resumes: 20 on the
        // first page and 1 loaded by the footer.
        for (int type = 1; type <= 21; type++) {
            Accounts.post(backend, "sent_resumes/add", "session_token", seeker[1], "job_id",
                    Accounts.postJob(backend, token, String.valueOf(type), "5", "1"));
        }
        AccountPrefs.setShowNotDealHint(ctx, false);
        RecvResumeActivity recv = Robolectric.buildActivity(RecvResumeActivity.class).setup().get();
        ListView list = recv.findViewById(R.id.resume_msg_lv);
        waitFor("first page", () -> rows(recv) == 20);
        clickFooter(list);
        waitFor("second page", () -> rows(recv) == 21);
        // The under-interview tab is empty, so it shows its no-data layout right after a load-more
        // on another tab.
        recv.findViewById(R.id.resume_msg_rl_under_interview).performClick();
        waitFor("no interviews", () -> recv.findViewById(R.id.no_data).isShown());

        // Coming back reloads the unread tab from its first page, so the footer is clicked again
        // to reach all 21 rows.
        recv.findViewById(R.id.resume_msg_rl_no_read).performClick();
        waitFor("first page", () -> rows(recv) == 20);
        clickFooter(list);
        waitFor("second page", () -> rows(recv) == 21);
        // the other 20 are marked not fit elsewhere, this one in its preview
        for (int i = 2; i <= 21; i++) {
            // Adapter positions 2 to 21 are data rows 1 to 20. They are marked not fit through the
            // backend, which leaves row 0 at position 1 for the preview.
            Accounts.post(backend, "sent_resumes/set_not_fit", "session_token", token,
                    "id", ((Map<?, ?>) list.getAdapter().getItem(i)).get("id").toString());
        }
        list.performItemClick(row(recv, 0), 1, 1);
        ResumePreviewActivity resume = open(recv, ResumePreviewActivity.class);
        waitFor("resume", () -> resume.findViewById(R.id.resume_preview_iv_more).isShown());
        resume.findViewById(R.id.resume_preview_iv_more).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.pop_dont_fit).performClick();
        waitFor("not fit", () -> "已设置为不合适".equals(toast()));
        giveResult(recv, resume);
        // The reload after the preview finds no unread resume left, and the tab must show its
        // no-data layout even though it had paged past the first page.
        waitFor("no unread", () -> recv.findViewById(R.id.no_data).isShown());
    }

    @Test
    public void resumeFoundElsewhereIsInvitedOnce() {
        String[] seeker = Companies.seeker(backend, ctx, "13500000035");
        Companies.verifiedVip(backend, ctx, "13500000036");
        // The preview is opened by resume id alone, with no application to this company behind it.
        Intent byId = new Intent(ctx, ResumePreviewActivity.class).putExtra("id", seeker[2]);
        ResumePreviewActivity resume = Robolectric.buildActivity(ResumePreviewActivity.class, byId).setup().get();
        waitFor("resume", () -> "邀请投递".equals(text(resume, R.id.resume_preview_tv_button)));
        // Without an application the call icon is hidden and the button offers an invitation to
        // apply.
        assertEquals(View.GONE, resume.findViewById(R.id.resume_preview_iv_tell).getVisibility());
        resume.findViewById(R.id.resume_preview_tv_button).performClick();
        waitFor("invited", () -> "已邀请投递简历".equals(toast()));
        resume.findViewById(R.id.resume_preview_tv_button).performClick();
        // The second tap's refusal is asserted right after the click, with no wait.
        assertEquals("已邀请过简历投递", toast());
        // The backend records the invitation as `has_invited` on the resume detail.
        assertTrue(Accounts.post(backend, "resumes/detail", "session_token", Accounts.sessionToken(ctx), "id", seeker[2]).optBoolean("has_invited"));
    }

    @Test
    public void aResumeWithoutIntentionShowsNoSalaryOrDegreeOfTheRowBefore() {
        String[] seeker = Companies.seeker(backend, ctx, "13500000091");
        Companies.verifiedVip(backend, ctx, "13500000092");
        String jobId = Companies.postJob(backend, ctx);
        Accounts.post(backend, "sent_resumes/add", "session_token", seeker[1], "job_id", jobId);
        // The second seeker sets only a name and a city, and leaves the intention that supplies
        // salary, work time and degree empty.
        String other = Accounts.register(backend, "13500000093", 0);
        Accounts.post(backend, "resumes/set_basic_info", "session_token", other, "full_name", "王芳", "city", "上海");
        Accounts.post(backend, "sent_resumes/add", "session_token", other, "job_id", jobId);

        RecvResumeActivity recv = Robolectric.buildActivity(RecvResumeActivity.class).setup().get();
        waitFor("two resumes", () -> rows(recv) == 2);
        ListView list = recv.findViewById(R.id.resume_msg_lv);
        // Passing 李明's row as the convert view makes the adapter reuse it for 王芳. The empty texts
        // asserted below show that no value from the reused row is kept.
        View recycled = list.getAdapter().getView(position(list, "王芳"), row(list, "李明"), list);
        assertEquals("王芳", text(recycled, R.id.list_resume_msg_tv_name));
        assertEquals("", text(recycled, R.id.list_resume_msg_tv_salary));
        assertEquals("", text(recycled, R.id.list_resume_msg_tv_work_time));
        assertEquals("", text(recycled, R.id.list_resume_msg_tv_degree));
    }
}
