/*
 * Drives the resume video screens under Robolectric: a fake device with mounted storage and two
 * cameras, MP4 files written with mp4parser in place of the camera encoder, and a content provider
 * registered as the media store for importing. Each test opens the recorder from the resume hub or
 * the help screen and replays the preview surface callbacks by hand. It then taps the controls and
 * checks the part files on disk, frame counts after joining, activity results and what the backend
 * then holds. recordSegment needs the recorder to have created its part file on the record tap,
 * because it overwrites the newest file in the videos directory.
 */
package com.sytadex.duishi.resume;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.hardware.Camera;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.GridView;

import com.sytadex.duishi.R;
import com.sytadex.duishi.account_jobs.Accounts;
import com.sytadex.duishi.activities.ClickHelpActivity;
import com.sytadex.duishi.activities.EditInterviewActivity;
import com.sytadex.duishi.activities.RecordingVideoActivity;
import com.sytadex.duishi.activities.ResumeVideoPreviewActivity;
import com.sytadex.duishi.activities.SelectCoverActivity;
import com.sytadex.duishi.activities.SelectVideoActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.mp4parser.boxes.sampleentry.SampleEntry;
import org.mp4parser.boxes.sampleentry.VisualSampleEntry;
import org.mp4parser.muxer.AbstractTrack;
import org.mp4parser.muxer.Movie;
import org.mp4parser.muxer.Sample;
import org.mp4parser.muxer.SampleImpl;
import org.mp4parser.muxer.TrackMetaData;
import org.mp4parser.muxer.builder.DefaultMp4Builder;
import org.mp4parser.muxer.container.mp4.MovieCreator;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.util.DataSource;

/** Recording or importing the resume video, cover, upload and publish; help for a rejected video. */
public class VideoTest extends ResumeScreens {

    /** The device: an SD card, a back and a front camera. */
    @Before
    public void device() {
        // Mounted state makes external storage available to the code under test; the directory
        // that newestSegment reads lives under it.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Camera id 0 faces back and id 1 faces front; the camera switch assertions in the first
        // test rely on exactly this pairing.
        for (int id = 0; id < 2; id++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            info.facing = id == 0 ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT;
            ShadowCamera.addCameraInfo(id, info);
        }
    }

    /** What the camera's encoder writes: an MP4 with a video track of the given number of frames. */
    static void writeMp4(File file, int frames) throws IOException {
        // A single avc1 entry at 1280x720 is shared by every sample and returned as the track's
        // only sample entry.
        final VisualSampleEntry avc1 = new VisualSampleEntry("avc1");
        avc1.setWidth(1280);
        avc1.setHeight(720);
        avc1.setDataReferenceIndex(1);
        final List<Sample> samples = new ArrayList<Sample>();
        // Each sample is five bytes ending in its own index, so no two neighbouring frames are
        // equal; past 127 the cast wraps that last byte.
        for (int i = 0; i < frames; i++) samples.add(new SampleImpl(ByteBuffer.wrap(new byte[] {0, 0, 0, 1, (byte) i}), avc1));
        // Every frame lasts 3000 ticks of a 90000 timescale, which is 1/30 s, so 30 frames make
        // one second and 50 frames make 1666 ms, the duration the first test registers for the
        // joined file.
        final long[] durations = new long[frames];
        Arrays.fill(durations, 3000);
        final TrackMetaData meta = new TrackMetaData();
        meta.setTimescale(90000);
        meta.setWidth(1280);
        meta.setHeight(720);
        Movie movie = new Movie();
        // An anonymous track hands mp4parser the prepared entry, durations, metadata and samples;
        // the handler "vide" marks it as video, and close has nothing to release.
        movie.addTrack(new AbstractTrack("camera") {
            public List<SampleEntry> getSampleEntries() {
                return Collections.<SampleEntry>singletonList(avc1);
            }

            public long[] getSampleDurations() {
                return durations;
            }

            public TrackMetaData getTrackMetaData() {
                return meta;
            }

            public String getHandler() {
                return "vide";
            }

            public List<Sample> getSamples() {
                return samples;
            }

            public void close() {
            }
        });
        // The builder writes the whole container through the stream's channel, and
        // try-with-resources closes the file even if building fails.
        try (FileOutputStream out = new FileOutputStream(file)) {
            new DefaultMp4Builder().build(movie).writeContainer(out.getChannel());
        }
    }

    /**
     * Counts the samples of the first track, the only one writeMp4 makes; this is how the tests
     * see that parts were joined, since 30 plus 20 frames gives 50.
     */
    static int frames(File mp4) throws IOException {
        return MovieCreator.build(mp4.getPath()).getTracks().get(0).getSamples().size();
    }

    /** The recorder's newest segment file. */
    private static File newestSegment() {
        // Names are compared as strings, so the newest file is the one whose name sorts last; an
        // empty directory gives null.
        File[] files = new File(Environment.getExternalStorageDirectory(), "duishi/videos").listFiles();
        File newest = null;
        for (File f : files) if (newest == null || f.getName().compareTo(newest.getName()) > 0) newest = f;
        return newest;
    }

    /** Opens the recorder from the view and lets the device create its preview surface. */
    private RecordingVideoActivity openRecorder(Activity from, int viewId) {
        // The start may not be queued at once, so the test waits until some activity start is
        // pending before opening it.
        from.findViewById(viewId).performClick();
        waitFor("recorder", () -> shadowOf(from).peekNextStartedActivity() != null);
        RecordingVideoActivity rec = open(from, RecordingVideoActivity.class);
        // Each registered callback is told that the surface was created and then sized to
        // 1280x720, the order in which a device reports a new preview surface.
        ShadowSurfaceView.FakeSurfaceHolder holder =
                shadowOf((SurfaceView) rec.findViewById(R.id.recording_new_surfaceview)).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback cb : holder.getCallbacks()) {
            cb.surfaceCreated(holder);
            cb.surfaceChanged(holder, 0, 1280, 720);
        }
        return rec;
    }

    /** Taps record and lets the camera write a segment of the given frames for a second and a half. */
    private static File recordSegment(RecordingVideoActivity rec, int frames) throws IOException {
        // The tap starts a part and creates its file; the MP4 is written into that newest file
        // before time moves on, in place of what the encoder would produce.
        rec.findViewById(R.id.recording_iv_luzhi).performClick();
        File segment = newestSegment();
        writeMp4(segment, frames);
        // Running the looper for 1.5 s lets the recorder's timers pass; by then the record button
        // must be enabled again so that the next tap can pause or go on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertTrue(rec.findViewById(R.id.recording_iv_luzhi).isEnabled());
        return segment;
    }

    @Test
    public void recordCoverUploadAndPublishResumeVideo() throws Exception {
        EditInterviewActivity hub = hub("13900000031");
        RecordingVideoActivity rec = openRecorder(hub, R.id.mine_interview_add_video_interview);
        // record_type 0 is what the hub passes for a new recording; the help test expects the same
        // value.
        assertEquals(0, rec.getIntent().getIntExtra("record_type", -1));
        // The first switch opens id 1, the front camera, instead of the default back camera, and a
        // second tap returns to id 0.
        rec.findViewById(R.id.recording_iv_cramera).performClick();
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        rec.findViewById(R.id.recording_iv_cramera).performClick();
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());

        // Two parts with a pause between them, 30 and then 20 frames; on OK the second is appended
        // to the first and deleted, leaving 50 frames whose bytes are kept to compare with the
        // upload.
        File first = recordSegment(rec, 30);
        rec.findViewById(R.id.recording_iv_luzhi).performClick(); // pause
        settle();
        File second = recordSegment(rec, 20);
        rec.findViewById(R.id.recording_iv_ok).performClick();
        assertFalse(second.exists());
        assertEquals(50, frames(first));
        byte[] merged = Files.readAllBytes(first.toPath());

        ResumeVideoPreviewActivity preview = open(rec, ResumeVideoPreviewActivity.class);
        // The fake retriever knows no duration for the joined file until told; 1666 ms matches 50
        // frames at 1/30 s each.
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(ctx, Uri.parse(first.getPath())),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "1666");
        preview.findViewById(R.id.include_tv_button).performClick();
        SelectCoverActivity cover = coverAndUpload(preview);
        // The recorded, joined file is deleted once the upload finishes.
        assertFalse(first.exists());
        back(cover, preview);
        back(preview, rec);
        back(rec, hub);

        // Back at the hub, it must reload and show the status text; the backend's resume then has
        // video_status 1, and its video URL serves exactly the joined bytes.
        waitFor("hub reloaded", () -> "视频审核中".equals(text(hub, R.id.edit_company_tv_no_pass)));
        assertEquals(View.GONE, hub.findViewById(R.id.mine_interview_add_video_interview).getVisibility());
        assertEquals("1", resume().optString("video_status"));
        try (InputStream in = new URL(resume().optString("video")).openStream()) {
            assertArrayEquals(merged, in.readAllBytes());
        }
    }

    @Test
    public void discardingARecordingDeletesItsSegments() throws Exception {
        EditInterviewActivity hub = hub("13900000032");
        RecordingVideoActivity rec = openRecorder(hub, R.id.mine_interview_add_video_interview);
        File first = recordSegment(rec, 10);
        rec.findViewById(R.id.recording_iv_luzhi).performClick(); // pause
        settle();
        File second = recordSegment(rec, 10);
        // Delete asks for confirmation; the positive button finishes the recorder with
        // RESULT_CANCELED and removes both parts already written.
        rec.findViewById(R.id.recording_iv_delete).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定取消录制?", shadowOf(ask).getTitle().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // idle runs the tasks posted by the dialog click before the state is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(rec.isFinishing());
        assertFalse(first.exists());
        assertFalse(second.exists());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(rec).getResultCode());
    }

    @Test
    public void aPartRunToTheLimitIsJoinedToo() throws Exception {
        RecordingVideoActivity rec = openRecorder(hub("13900000035"), R.id.mine_interview_add_video_interview);
        File first = recordSegment(rec, 30);
        rec.findViewById(R.id.recording_iv_luzhi).performClick(); // pause
        settle();
        File second = recordSegment(rec, 20);
        // 80 s of looper time carries the second part past the limit; the disabled record button
        // shows that the recorder stopped on its own, and OK still joins both parts into 50
        // frames.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(80)); // the 60 s limit stops it (the ticks lag behind)
        assertFalse(rec.findViewById(R.id.recording_iv_luzhi).isEnabled());
        rec.findViewById(R.id.recording_iv_ok).performClick();
        assertFalse(second.exists());
        assertEquals(50, frames(first));
        // The joined file's path is what the recorder hands to the next screen under video_path.
        assertEquals(first.getPath(), ((Map<?, ?>) shadowOf(rec).getNextStartedActivity().getSerializableExtra("video_info")).get("video_path"));
    }

    @Test
    public void aPauseGivesTheRecordButtonBackASecondLaterWithoutHoldingTheScreen() throws Exception {
        RecordingVideoActivity rec = openRecorder(hub("13900000037"), R.id.mine_interview_add_video_interview);
        recordSegment(rec, 10);
        rec.findViewById(R.id.recording_iv_luzhi).performClick(); // pause
        // idle runs only tasks already due, so the button is still disabled right after the pause;
        // one more second of looper time brings it back.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(rec.findViewById(R.id.recording_iv_luzhi).isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(rec.findViewById(R.id.recording_iv_luzhi).isEnabled());
    }

    /** The person leaves the recorder (its preview surface goes) for a while and comes back to it. */
    private static void leaveAndComeBack(RecordingVideoActivity rec, Duration away) {
        // A destroyed surface is what the recorder sees when the person leaves; after the wait the
        // callbacks are replayed as in openRecorder.
        ShadowSurfaceView.FakeSurfaceHolder holder =
                shadowOf((SurfaceView) rec.findViewById(R.id.recording_new_surfaceview)).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback cb : holder.getCallbacks()) cb.surfaceDestroyed(holder);
        shadowOf(Looper.getMainLooper()).idleFor(away);
        for (SurfaceHolder.Callback cb : holder.getCallbacks()) {
            cb.surfaceCreated(holder);
            cb.surfaceChanged(holder, 0, 1280, 720);
        }
    }

    @Test
    public void leavingWhileRecordingPausesThePart() throws Exception {
        RecordingVideoActivity rec = openRecorder(hub("13900000036"), R.id.mine_interview_add_video_interview);
        File first = recordSegment(rec, 30);
        leaveAndComeBack(rec, Duration.ofSeconds(5));
        // The tap after coming back starts a new part, which shows that leaving paused the first;
        // joining still yields 30 plus 20 frames.
        File second = recordSegment(rec, 20);
        rec.findViewById(R.id.recording_iv_ok).performClick();
        assertFalse(second.exists());
        assertEquals(50, frames(first));
    }

    /** The device's media store: lists the one video that the test made. */
    public static class MediaStoreStandIn extends ContentProvider {
        /**
         * Set by the test before the provider is registered and read on every query; it is static
         * because Robolectric creates the provider instance itself.
         */
        static String path;

        public boolean onCreate() {
            return true;
        }

        /**
         * Every query, whatever its URI or selection, returns one row holding the path and 12000;
         * the columns take the caller's projection names, so the row fits only a two-column
         * projection.
         */
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(projection);
            c.addRow(new Object[] {path, 12000L});
            return c;
        }

        /**
         * No types are reported and no writes are served; the test only reads from this store.
         */
        public String getType(Uri uri) {
            return null;
        }

        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void importAVideoInsteadOfRecording() throws Exception {
        // 40 frames make 1333 ms at 1/30 s a frame, the duration registered further down.
        File video = new File(ctx.getExternalFilesDir(null), "holiday.mp4");
        writeMp4(video, 40);
        MediaStoreStandIn.path = video.getPath();
        // Registered under the media store's authority, so the select screen's queries reach
        // MediaStoreStandIn.
        Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);

        EditInterviewActivity hub = hub("13900000033");
        RecordingVideoActivity rec = openRecorder(hub, R.id.mine_interview_add_video_interview);
        SelectVideoActivity select = open(rec, R.id.recording_iv_import, SelectVideoActivity.class);
        GridView grid = select.findViewById(R.id.select_video_gv);
        // The grid shows the single row that the provider returns, and tapping it opens the
        // preview with that path.
        assertEquals(1, grid.getAdapter().getCount());
        tapRow(grid, 0);
        ResumeVideoPreviewActivity preview = open(select, ResumeVideoPreviewActivity.class);
        java.util.Map<?, ?> info = (java.util.Map<?, ?>) preview.getIntent().getSerializableExtra("video_info");
        assertEquals(video.getPath(), info.get("video_path"));
        // video_methods is 2 for an imported video, as the preview receives it.
        assertEquals(2, info.get("video_methods"));

        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(ctx, Uri.parse(video.getPath())),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "1333");
        preview.findViewById(R.id.include_tv_button).performClick();
        SelectCoverActivity cover = coverAndUpload(preview);
        // Unlike a recorded part, the imported file is not deleted after upload.
        assertTrue(video.exists());
        back(cover, preview);
        // Back walks through every screen that was opened, the select screen included, down to the
        // hub.
        back(preview, select);
        back(select, rec);
        back(rec, hub);
        waitFor("hub reloaded", () -> "视频审核中".equals(text(hub, R.id.edit_company_tv_no_pass)));
    }

    @Test
    public void helpForARejectedVideoLeadsToRecordingAgain() throws Exception {
        hub("13900000034");
        File video = new File(ctx.getExternalFilesDir(null), "v.mp4");
        writeMp4(video, 10);
        String token = Accounts.sessionToken(ctx);
        // The video is put on the resume straight through the backend: the upload returns a
        // transcoding task id, set_video attaches it with a cover, and the backend then rejects
        // it, so the hub opens in the rejected state.
        String task = Accounts.multipart(backend, "transcoding_servers/upload_video", "video", "v.mp4", Files.readAllBytes(video.toPath()),
                "session_token", token).optString("transcoding_task_id");
        Accounts.multipart(backend, "resumes/set_video", "video_cover", "cover.png", new byte[] {1, 2, 3}, "session_token", token,
                "transcoding_task_id", task);
        backend.rejectVideo("resumes", resume().optString("id"));

        EditInterviewActivity hub = openHub();
        assertEquals("审核未通过", text(hub, R.id.edit_company_tv_no_pass));
        ClickHelpActivity help = open(hub, R.id.edit_company_tv_no_pass_msg, ClickHelpActivity.class);
        // The recover action on the help screen opens the recorder for a fresh recording with
        // record_type 0.
        help.findViewById(R.id.click_help_recover).performClick();
        waitFor("recorder", () -> shadowOf(help).peekNextStartedActivity() != null);
        RecordingVideoActivity rec = open(help, RecordingVideoActivity.class);
        assertEquals(0, rec.getIntent().getIntExtra("record_type", -1));
        // the new video is published (as above) and the recorder reports it
        rec.setResult(RecordingVideoActivity.RESULT_VIDEO_OK);
        rec.finish();
        back(rec, help);
        assertEquals(ClickHelpActivity.RESULT_HELP_RECORDED, shadowOf(help).getResultCode());
        // Approving before going back makes the hub's reload show the approved status.
        backend.approveVideo("resumes", resume().optString("id"));
        back(help, hub);
        waitFor("hub reloaded", () -> "视频审核通过".equals(text(hub, R.id.edit_company_tv_no_pass)));
    }
}
