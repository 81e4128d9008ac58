/*
 * Drives publishing a job show under Robolectric against the backend held by AppTest. The first
 * test follows the screens in order: the main screen's upload button starts the recorder, the
 * preview screen checks title and label before moving on to the cover screen, and the cover screen
 * uploads and then starts DeleteVideoCardDialog. It then checks that the backend lists the show
 * for its author at once but lists it by type only after approveVideo, and passes the dialog's and
 * cover screen's results back up by hand. The second test removes the video before compressing and
 * checks that the cover screen recovers.
 */
package com.sytadex.duishi.jobshow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import com.sytadex.duishi.AppTest;
import com.sytadex.duishi.R;
import com.sytadex.duishi.account_jobs.Accounts;
import com.sytadex.duishi.activities.ClassfyLabelActivity;
import com.sytadex.duishi.activities.DeleteVideoCardDialog;
import com.sytadex.duishi.activities.JobShowVideoPreviewActivity;
import com.sytadex.duishi.activities.MainActivity;
import com.sytadex.duishi.activities.RecordingVideoActivity;
import com.sytadex.duishi.activities.SelectCoverActivity;

import java.io.File;
import java.util.HashMap;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Publish a job show: recorder -> title and category -> cover -> upload -> listed once approved. */
public class PublishJobShowTest extends AppTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void recordedVideoIsPublishedWithTitleCategoryAndCover() throws Exception {
        Accounts.registerAndLogin(backend, app, "13700000401", "secret1", 0);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.mLayout_jobshow).performClick();
        // Idling the main looper runs the work posted by the tab click, so it is done before the
        // upload view is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.frag_jobshow_ll_upload).performClick();
        Intent record = shadowOf(main).getNextStartedActivity();
        assertEquals(RecordingVideoActivity.class.getName(), record.getComponent().getClassName());
        // The recorder is started with record_type 1; rather than running the recorder screen, the
        // recording helper below is called with that same 1.
        assertEquals(1, record.getIntExtra("record_type", -1));

        HashMap<String, Object> info = recording("video_1.mp4", 1);
        // The recorded file is kept so the test can check at the end that publishing removed it.
        File video = new File((String) info.get("video_path"));
        JobShowVideoPreviewActivity preview = Robolectric.buildActivity(JobShowVideoPreviewActivity.class,
                new Intent(app, JobShowVideoPreviewActivity.class).putExtra("video_info", info)).setup().get();
        // The button is pressed with neither title nor label set, and again after a title is
        // typed, which pins down the order of the checks: title first, then label.
        preview.findViewById(R.id.include_tv_button).performClick();
        assertEquals("请添加标题", toast());
        type(preview, R.id.add_jobshow_edt_describe, "三分钟学会透视表");
        preview.findViewById(R.id.include_tv_button).performClick();
        assertEquals("请选择标签", toast());

        preview.findViewById(R.id.add_jobshow_rl_tag).performClick();
        Intent pick = shadowOf(preview).getNextStartedActivity();
        ClassfyLabelActivity labels = Robolectric.buildActivity(ClassfyLabelActivity.class, pick).setup().get();
        GridView grid = labels.findViewById(R.id.classfy_label_content);
        // Labels load asynchronously, so the grid is polled until it holds five entries; the click
        // then picks the third one, at position 2.
        waitFor("labels", () -> grid.getCount() == 5);
        grid.performItemClick(grid.getAdapter().getView(2, null, grid), 2, 0);
        // Choosing a label finishes the picker at once; the two activities were built separately,
        // so giveResult passes the picker's result to the preview, whose tag view then shows the
        // label.
        assertTrue(labels.isFinishing());
        giveResult(preview, labels);
        assertEquals("职场技能", text(preview, R.id.add_jobshow_tv_tag));
        // With both a title and a label set, the button no longer toasts and starts
        // SelectCoverActivity instead.
        preview.findViewById(R.id.include_tv_button).performClick();
        Intent toCover = shadowOf(preview).getNextStartedActivity();
        assertEquals(SelectCoverActivity.class.getName(), toCover.getComponent().getClassName());

        SelectCoverActivity cover = Robolectric.buildActivity(SelectCoverActivity.class, toCover).setup().get();
        // settle lets the cover screen finish its start-up work before next is pressed.
        settle();
        cover.findViewById(R.id.preview_video_tv_next).performClick();
        // Compressing and uploading run after the click returns, so the test polls until the cover
        // screen has started its next activity.
        waitFor("published", () -> shadowOf(cover).peekNextStartedActivity() != null);
        Intent done = shadowOf(cover).getNextStartedActivity();
        assertEquals(DeleteVideoCardDialog.class.getName(), done.getComponent().getClassName());
        assertEquals("jobshow", done.getStringExtra("delete"));
        assertTrue(!video.exists());

        // Before approval the show is in the author's own list but the type-3 list is empty; after
        // approveVideo the same id heads that list.
        JSONArray mine = Accounts.post(backend, "job_shows/list_by_user", "session_token", Accounts.sessionToken(app)).getJSONArray("items");
        assertEquals(0, Accounts.list(backend, "job_shows/list_by_type", "job_show_type_id", "3").length());
        String id = mine.getJSONObject(0).getString("id");
        assertEquals("三分钟学会透视表", mine.getJSONObject(0).getString("desc"));
        // The cover is uploaded as well, so its address points under the backend's files/ path.
        assertTrue(mine.getJSONObject(0).getString("video_cover").startsWith(backend.baseUrl() + "files/"));
        backend.approveVideo("job_shows", id);
        assertEquals(id, Accounts.list(backend, "job_shows/list_by_type", "job_show_type_id", "3").getJSONObject(0).getString("id"));

        DeleteVideoCardDialog notice = Robolectric.buildActivity(DeleteVideoCardDialog.class, done).setup().get();
        notice.findViewById(R.id.video_card_delete).performClick();
        // Results travel back by hand: the dialog's result code goes to the cover screen, which
        // then finishes, and the cover screen's code goes to the preview, which ends with
        // RESULT_PUBLISHED.
        shadowOf(cover).receiveResult(done, shadowOf(notice).getResultCode(), null);
        assertTrue(cover.isFinishing());
        shadowOf(preview).receiveResult(toCover, shadowOf(cover).getResultCode(), null);
        assertEquals(JobShowVideoPreviewActivity.RESULT_PUBLISHED, shadowOf(preview).getResultCode());
    }

    @Test
    public void aVideoGoneBeforeCompressingGivesTheNextButtonBack() throws Exception {
        HashMap<String, Object> info = recording("video_2.mp4", 1);
        SelectCoverActivity cover = Robolectric.buildActivity(SelectCoverActivity.class,
                new Intent(app, SelectCoverActivity.class).putExtra("video_info", info)).setup().get();
        settle();
        // Deleting only after settle means the screen has already loaded the video, so the missing
        // file is met only when compressing starts.
        new File((String) info.get("video_path")).delete();
        cover.findViewById(R.id.preview_video_tv_next).performClick();
        // Both conditions are polled together because the toast and the restored next button may
        // come at different times; once they have, the compress progress panel must be hidden.
        waitFor("compress failed", () -> "result: ffmpeg failed".equals(toast())
                && cover.findViewById(R.id.preview_video_tv_next).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, cover.findViewById(R.id.preview_rl_compress_pb).getVisibility());
    }
}
