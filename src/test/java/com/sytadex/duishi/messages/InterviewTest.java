/*
 * Tests online video interviews between a company and a job seeker. On the seeker side, a backend
 * push opens InterviewDialogActivity, which can accept into InterviewOnLineActivity, decline, run
 * out its timer, or be closed when the company withdraws. On the company side,
 * InterviewOnLineActivity is opened from ResumePreviewActivity or directly, and can be cancelled,
 * time out or be declined. A second RtcEngine joins the channel as the remote party and records in
 * left each uid it sees go offline. Outcomes are checked through push codes taken from the backend
 * per user; calls whose result is ignored clear earlier pushes first.
 */
package com.sytadex.duishi.messages;

import static com.sytadex.duishi.account_jobs.Accounts.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sytadex.duishi.AppTest;
import com.sytadex.duishi.R;
import com.sytadex.duishi.account_jobs.Accounts;
import com.sytadex.duishi.activities.InterviewDialogActivity;
import com.sytadex.duishi.activities.InterviewOnLineActivity;
import com.sytadex.duishi.activities.ResumePreviewActivity;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.TimerTask;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The interview push and its prompt, and the online interview on both sides. */
public class InterviewTest extends AppTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Holds one entry for each user the second engine sees go offline; after a hang-up it should
     * hold only the screen's own engine.
     */
    private final List<Integer> left = new ArrayList<Integer>();
    /** The other party's phone: a second engine in the same channel. */
    private RtcEngine other;
    /** The seeker on this device. */
    private String me;

    @Before
    public void ringtone() {
        // ShadowMediaPlayer needs media info registered for a data source before a player can use
        // it, so the R.raw.sound resource is registered before each test.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + R.raw.sound),
                new ShadowMediaPlayer.MediaInfo());
    }

    @After
    public void leave() {
        // Only tests that called otherJoins have an engine to leave.
        if (other != null) {
            other.leaveChannel();
        }
    }

    private void otherJoins(String interviewId) {
        // Only onUserOffline is overridden, so the engine records who leaves and nothing else.
        other = RtcEngine.create(app, "YOUR_AGORA_APP_ID", new IRtcEngineEventHandler() {
            @Override
            public void onUserOffline(int uid, int reason) {
                left.add(uid);
            }
        });
        other.enableVideo();
        // The channel is named by the interview id, and uid 4242 is the view id the screen is
        // expected to give the remote video.
        other.joinChannel(null, interviewId, "", 4242);
        // settle lets the join reach the screen before the caller checks its views.
        settle();
    }

    private List<String> pushCodes(String userId) throws Exception {
        // Each taken push is parsed as JSON and only its code is kept, in the order taken.
        List<String> codes = new ArrayList<String>();
        for (String push : backend.takePushes(userId)) {
            codes.add(new JSONObject(push).getString("code"));
        }
        return codes;
    }

    /** The company calls; the push reaches this seeker's device and opens the prompt. */
    private ActivityController<InterviewDialogActivity> incomingCall(String companyToken, String sentResumeId) {
        // Adding the interview queues a push for the seeker; deliverPushes hands it to the app,
        // and idling the main looper lets it start the prompt, which is then read from the
        // application's started activities.
        post(backend, "online_interviews/add", "session_token", companyToken, "sent_resume_id", sentResumeId);
        People.deliverPushes(backend, app, me);
        shadowOf(Looper.getMainLooper()).idle();
        Intent prompt = shadowOf(app).getNextStartedActivity();
        assertEquals(InterviewDialogActivity.class.getName(), prompt.getComponent().getClassName());
        return Robolectric.buildActivity(InterviewDialogActivity.class, prompt).setup();
    }

    /** Waits until the screen closes itself, then lets the system destroy it. */
    private static void closes(String what, ActivityController<? extends Activity> screen) {
        // isFinishing only says the screen asked to close; destroying it afterwards runs its
        // teardown as the system would.
        waitFor(what, screen.get()::isFinishing);
        screen.pause().stop().destroy();
    }

    @Test
    public void seekerAcceptsTheCallTalksMutesAndHangsUp() throws Exception {
        String companyToken = Accounts.register(backend, "13400000201", 1);
        me = Accounts.registerAndLogin(backend, app, "13400000202", "secret1", 0);
        String sentResume = People.apply(backend, companyToken, Accounts.sessionToken(app));

        InterviewDialogActivity prompt = incomingCall(companyToken, sentResume).get();
        // The prompt text names the calling company.
        assertEquals("来自  视频科技  的面试邀请", text(prompt, R.id.video_interview_tv_content));
        prompt.findViewById(R.id.video_interview_tv_commit).performClick();
        // Accepting completes asynchronously; the prompt starts the call screen and finishes.
        waitFor("call screen", () -> shadowOf(prompt).peekNextStartedActivity() != null);
        assertTrue(prompt.isFinishing());
        ActivityController<InterviewOnLineActivity> call = Robolectric.buildActivity(InterviewOnLineActivity.class,
                shadowOf(prompt).getNextStartedActivity()).setup();
        InterviewOnLineActivity screen = call.get();
        assertEquals("视频科技", text(screen, R.id.interview_online_tv_name));

        // Interview ids are hard-coded: the first interview created in a test is 1, and in the
        // next test the third call is 3.
        otherJoins("1");
        ViewGroup remote = screen.findViewById(R.id.user_remote_views);
        // Exactly one remote view is added, and it carries the remote uid 4242 as its view id.
        assertEquals(1, remote.getChildCount());
        assertNotNull(remote.findViewById(4242));

        screen.findViewById(R.id.inteview_online_iv_mike).performClick();
        ImageView mike = screen.findViewById(R.id.inteview_online_iv_mike);
        // After one tap the mute button shows the no_mike drawable.
        assertEquals(R.drawable.no_mike, shadowOf(mike.getDrawable()).getCreatedFromResId());
        screen.findViewById(R.id.inteview_online_iv_camera).performClick();

        String company = Accounts.userId(backend, companyToken);
        // Clears pushes already queued for the company, so a code 14 found below comes from this
        // hang-up.
        pushCodes(company);
        screen.findViewById(R.id.inteview_online_iv_hang_up).performClick();
        closes("hung up", call);
        settle();
        // The second engine saw exactly one user go offline: the screen's engine, leaving on
        // hang-up.
        assertEquals(1, left.size());
        // The closing report may arrive after the screen closes, so it is polled; the checked
        // exception from pushCodes is rethrown as an AssertionError inside the lambda.
        waitFor("reported closed", () -> {
            try {
                return pushCodes(company).contains("14");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    @Test
    public void seekerDeclinesLetsItRingOutOrTheCompanyWithdraws() throws Exception {
        String companyToken = Accounts.register(backend, "13400000211", 1);
        String company = Accounts.userId(backend, companyToken);
        me = Accounts.registerAndLogin(backend, app, "13400000212", "secret1", 0);
        String sentResume = People.apply(backend, companyToken, Accounts.sessionToken(app));
        // Drops the pushes from applying, so each check below sees only the latest outcome.
        pushCodes(company);

        ActivityController<InterviewDialogActivity> declined = incomingCall(companyToken, sentResume);
        declined.get().findViewById(R.id.video_interview_tv_cancel).performClick();
        closes("declined", declined);
        // Declining reports code 13 to the company.
        assertTrue(pushCodes(company).contains("13"));

        ActivityController<InterviewDialogActivity> unanswered = incomingCall(companyToken, sentResume);
        // Running the prompt's private timeoutTask directly ends the wait at once instead of on
        // the real timer.
        Field timeout = InterviewDialogActivity.class.getDeclaredField("timeoutTask");
        timeout.setAccessible(true);
        ((TimerTask) timeout.get(unanswered.get())).run(); // the ten minutes are up
        closes("no answer", unanswered);
        // An unanswered prompt reports code 10.
        assertTrue(pushCodes(company).contains("10"));

        // The company hangs up as I answer: the answer is refused, then its push closes the prompt.
        ActivityController<InterviewDialogActivity> withdrawn = incomingCall(companyToken, sentResume);
        // Interview 3 is this third call; hanging it up on the company side first makes the
        // seeker's answer fail with a toast and start nothing, and the closing push, once
        // delivered, ends the prompt.
        post(backend, "online_interviews/company_hang_up", "session_token", companyToken, "interview_id", "3");
        withdrawn.get().findViewById(R.id.video_interview_tv_commit).performClick();
        waitFor("refused", () -> "在线面试不存在".equals(toast()));
        assertNull(shadowOf(withdrawn.get()).peekNextStartedActivity());
        People.deliverPushes(backend, app, me);
        closes("withdrawn", withdrawn);
    }

    /** The company's call screen as ResumePreviewActivity opens it, with the reply of online_interviews/add. */
    private ActivityController<InterviewOnLineActivity> call(String sentResume) throws Exception {
        // The company's own session adds the interview, and every top-level key of the reply is
        // copied into the extra map the call screen reads.
        JSONObject reply = post(backend, "online_interviews/add", "session_token", Accounts.sessionToken(app), "sent_resume_id", sentResume);
        HashMap<String, Object> info = new HashMap<String, Object>();
        for (Iterator<String> keys = reply.keys(); keys.hasNext(); ) {
            String key = keys.next();
            info.put(key, reply.get(key));
        }
        return Robolectric.buildActivity(InterviewOnLineActivity.class, new Intent().putExtra("interview_info", info)).setup();
    }

    @Test
    public void companyStartsTheInterviewFromTheResumeAndSeesTheSeekerJoin() throws Exception {
        Accounts.registerAndLogin(backend, app, "13400000221", "secret1", 1);
        String seekerToken = Accounts.register(backend, "13400000222", 0);
        String sentResume = People.apply(backend, Accounts.sessionToken(app), seekerToken);
        // The time is 24 hours ahead (86,400,000 ms) in the format the backend call takes, and the
        // sent resume is marked under interview for then.
        String tomorrow = new SimpleDateFormat("yyyy-MM-dd H:mm:ss").format(new Date(System.currentTimeMillis() + 86400000L));
        post(backend, "sent_resumes/set_under_interview", "session_token", Accounts.sessionToken(app), "id", sentResume,
                "under_interview_time", tomorrow);

        ResumePreviewActivity preview = Robolectric.buildActivity(ResumePreviewActivity.class,
                new Intent().putExtra("sent_resume_id", sentResume)).setup().get();
        // The resume loads asynchronously, so the seeker's name on it is polled before the button
        // is pressed.
        waitFor("resume", () -> "李四".equals(text(preview, R.id.mine_interview_tv_name)));
        preview.findViewById(R.id.resume_preview_tv_button).performClick();
        waitFor("call screen", () -> shadowOf(preview).peekNextStartedActivity() != null);
        InterviewOnLineActivity screen = Robolectric.buildActivity(InterviewOnLineActivity.class,
                shadowOf(preview).getNextStartedActivity()).setup().get();
        assertEquals("李四", text(screen, R.id.interview_online_tv_name));

        // The seeker accepts interview 1 through the backend, then the second engine joins as the
        // seeker's device; the screen then shows the remote view and its result is
        // RESULT_CONNECTED.
        post(backend, "online_interviews/accept", "session_token", seekerToken, "interview_id", "1");
        otherJoins("1");
        assertNotNull(((ViewGroup) screen.findViewById(R.id.user_remote_views)).findViewById(4242));
        assertEquals(InterviewOnLineActivity.RESULT_CONNECTED, shadowOf(screen).getResultCode());
        screen.findViewById(R.id.inteview_online_iv_hang_up).performClick();
        // Unlike the seeker's hang-up, the company's screen is already finishing right after the
        // click.
        assertTrue(screen.isFinishing());
        settle();
        assertEquals(1, left.size());
    }

    @Test
    public void companyCallIsCancelledTimesOutOrDeclined() throws Exception {
        Accounts.registerAndLogin(backend, app, "13400000231", "secret1", 1);
        String seekerToken = Accounts.register(backend, "13400000232", 0);
        String seeker = Accounts.userId(backend, seekerToken);
        String company = Accounts.userId(backend, Accounts.sessionToken(app));
        String sentResume = People.apply(backend, Accounts.sessionToken(app), seekerToken);
        // Clears the seeker's earlier pushes so each check sees this call's outcome.
        pushCodes(seeker);

        ActivityController<InterviewOnLineActivity> cancelled = call(sentResume);
        cancelled.get().findViewById(R.id.inteview_online_iv_hang_up).performClick();
        closes("cancelled", cancelled);
        // Cancelling reports code 12 to the seeker.
        assertTrue(pushCodes(seeker).contains("12"));

        ActivityController<InterviewOnLineActivity> unanswered = call(sentResume);
        // Advancing the main looper's clock by 90 seconds runs the screen's delayed no-answer
        // handling, which also reports code 12.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(90));
        closes("timed out", unanswered);
        assertTrue(pushCodes(seeker).contains("12"));

        ActivityController<InterviewOnLineActivity> declined = call(sentResume);
        // The seeker declines interview 3, this third call, and the screen closes once the
        // company's pushes are delivered.
        post(backend, "online_interviews/individual_reject", "session_token", seekerToken, "interview_id", "3");
        People.deliverPushes(backend, app, company);
        closes("declined", declined);
    }
}
