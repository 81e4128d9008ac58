/*
 * Exercises the three job-show list screens, hot, followed and one category, which share the list
 * id jobshow_class_lv and the same row layout. Tests seed shows and follows through Accounts, log
 * in the viewer last and open a screen, then wait through list until the expected number of items
 * has loaded. Row actions run on views from row. A second call to row draws the same item again,
 * so a count that survives the redraw was kept in the adapter's data and not only in the view.
 * show reads the backend's copy with the viewer's token, which is how the like and collect flags
 * are checked.
 */
package com.sytadex.duishi.jobshow;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ListView;

import com.sytadex.duishi.AppTest;
import com.sytadex.duishi.R;
import com.sytadex.duishi.account_jobs.Accounts;
import com.sytadex.duishi.activities.AttentionJobShowListActivity;
import com.sytadex.duishi.activities.FullVideoActivity;
import com.sytadex.duishi.activities.HotJobShowListActivity;
import com.sytadex.duishi.activities.JobShowClassifyActivity;
import com.sytadex.duishi.activities.JobShowInfoActivity;
import com.sytadex.duishi.activities.LoginActivity;
import com.sytadex.duishi.activities.OtherhHomepPageActivity;
import com.sytadex.duishi.common.videoview.VideoPlayerManager;
import com.umeng.socialize.ShareAction;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The hot, followed and category lists: paging, like, collect, inline play, author, detail. */
public class JobShowListsTest extends AppTest {

    /**
     * Context that Accounts.sessionToken reads the session from and that intents are built with.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /** The list's row for item i (the XListView's header is position 0). */
    private static View row(ListView list, int i) {
        // Shifts past the header by one, so item 0 is adapter position 1; no recycled view is
        // passed in.
        return list.getAdapter().getView(i + 1, null, list);
    }

    /** The screen's list once it shows `count` items. */
    private static ListView list(Activity screen, int count) {
        // All three list screens use this id, so one helper serves each of them.
        ListView list = screen.findViewById(R.id.jobshow_class_lv);
        waitFor(count + " items", () -> items(list) == count);
        return list;
    }

    /** The category 职场技能 as the job-show tab opens it. */
    private JobShowClassifyActivity category() {
        Map<String, Object> type = new HashMap<String, Object>();
        type.put("id", "3");
        type.put("name", "职场技能");
        // The cast selects the Serializable overload of putExtra, which Map alone does not match;
        // HashMap is Serializable.
        Intent open = new Intent(app, JobShowClassifyActivity.class).putExtra("video_class", (java.io.Serializable) type);
        return Robolectric.buildActivity(JobShowClassifyActivity.class, open).setup().get();
    }

    /** Taps the row's button and waits until its count shows the number. */
    private static void tap(View row, int buttonId, int countId, String count) {
        row.findViewById(buttonId).performClick();
        waitFor(count, () -> count.equals(text(row, countId)));
    }

    /** Opens the list's first show in its detail and likes it there (the detail broadcasts the change). */
    private static void likeInDetail(Activity screen, ListView list) {
        // Position 1 is item 0 because of the header; open then takes up the detail the list
        // started.
        list.performItemClick(row(list, 0), 1, 0);
        JobShowInfoActivity detail = open(screen, JobShowInfoActivity.class);
        waitFor("detail", () -> text(detail, R.id.job_show_info_tv_title).length() > 0);
        detail.findViewById(R.id.job_show_info_rl_like).performClick();
    }

    private JSONObject show(String id) {
        // Passing the viewer's token makes has_like and has_collect describe that viewer.
        return Accounts.post(backend, "job_shows/get_by_id", "id", id, "session_token", Accounts.sessionToken(app));
    }

    @Test
    public void hotListLikesCollectsPlaysAndOpensShowAndAuthor() {
        // The first account is the author; the second login makes someone else the viewer who
        // likes and collects.
        String author = Accounts.registerAndLogin(backend, app, "13700000201", "secret1", 0);
        String id = Accounts.publishShow(backend, Accounts.sessionToken(app), "2", "我的一天");
        Accounts.registerAndLogin(backend, app, "13700000202", "secret1", 0);

        HotJobShowListActivity hot = Robolectric.buildActivity(HotJobShowListActivity.class).setup().get();
        ListView list = list(hot, 1);
        View row = row(list, 0);
        assertEquals("我的一天", text(row, R.id.item_job_show_hot_tv_subtitle));

        // each count stays when the row is drawn again
        tap(row, R.id.item_bottom_praise_layout, R.id.item_job_show_hot_tv_zan, "1");
        // The backend now holds the like for this viewer, not only the row.
        assertTrue(show(id).optBoolean("has_like"));
        assertEquals("1", text(row(list, 0), R.id.item_job_show_hot_tv_zan));
        tap(row, R.id.item_bottom_praise_layout, R.id.item_job_show_hot_tv_zan, "0");
        assertEquals("0", text(row(list, 0), R.id.item_job_show_hot_tv_zan));
        tap(row, R.id.item_bottom_collection_layout, R.id.item_job_show_collection_num, "1");
        assertTrue(show(id).optBoolean("has_collect"));
        assertEquals("1", text(row(list, 0), R.id.item_job_show_collection_num));
        tap(row, R.id.item_bottom_collection_layout, R.id.item_job_show_collection_num, "0");
        assertEquals("0", text(row(list, 0), R.id.item_job_show_collection_num));

        // inline play: off Wi-Fi the player asks first
        String video = show(id).optString("video");
        playOffWifi(row, video, R.id.item_job_show_hot_iv_play, R.id.item_job_show_hot_videoView);

        row.findViewById(R.id.item_job_show_hot_iv_photo).performClick();
        Intent home = shadowOf(hot).getNextStartedActivity();
        assertEquals(OtherhHomepPageActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(author, home.getStringExtra("user_id"));
        // Tapping the row itself opens the detail, with the show's id inside the jobshow_info map.
        list.performItemClick(row, 1, 0);
        Intent detail = shadowOf(hot).getNextStartedActivity();
        assertEquals(JobShowInfoActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(id, ((Map<?, ?>) detail.getSerializableExtra("jobshow_info")).get("id"));
    }

    @Test
    public void fullScreenGoesOnFromThePositionAndItsFailureStopsTheListPlayer() throws Exception {
        Accounts.registerAndLogin(backend, app, "13700000241", "secret1", 0);
        String id = Accounts.publishShow(backend, Accounts.sessionToken(app), "2", "我的一天");
        String video = show(id).optString("video");
        // Gives the video an 8000 ms length and no prepare delay, so playback starts at once and
        // outlasts the seconds idled below.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video), new ShadowMediaPlayer.MediaInfo(8000, 0));
        HotJobShowListActivity hot = Robolectric.buildActivity(HotJobShowListActivity.class).setup().get();
        // the system applies the manifest's orientation (Robolectric's activity does not)
        hot.setRequestedOrientation(app.getPackageManager().getActivityInfo(hot.getComponentName(), 0).screenOrientation);
        View row = row(list(hot, 1), 0);
        row.findViewById(R.id.item_job_show_hot_iv_play).performClick();
        // Dismissing the prompt through video_card_delete lets the inline playback go on.
        ShadowDialog.getLatestDialog().findViewById(R.id.video_card_delete).performClick();
        // Three seconds of main-looper time advance playback, so the position handed on below is
        // at least 2000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        row.findViewById(R.id.expand).performClick();
        Intent open = shadowOf(hot).getNextStartedActivity();
        assertEquals(FullVideoActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(video, open.getStringExtra("video"));
        // The position travels as a string extra, and the full screen must resume at or after it.
        int position = Integer.parseInt(open.getStringExtra("position"));
        assertTrue(position >= 2000);
        FullVideoActivity full = Robolectric.buildActivity(FullVideoActivity.class, open).setup().get();
        settle();
        // The full screen asks for landscape even though the list applied its manifest
        // orientation.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, full.getRequestedOrientation());
        // The full screen plays through the player held by VideoPlayerManager.
        MediaPlayer player = VideoPlayerManager.getMediaPlayer();
        assertTrue(player.isPlaying());
        assertTrue(player.getCurrentPosition() >= position);

        // the player fails: the full screen closes with 6661 and the list stops its player
        shadowOf(player).invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        assertTrue(full.isFinishing());
        // The result is handed back by hand; the list answers it by hiding the row's video view
        // and showing its play button again.
        shadowOf(hot).receiveResult(open, shadowOf(full).getResultCode(), null);
        assertEquals(View.GONE, row.findViewById(R.id.item_job_show_hot_videoView).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.item_job_show_hot_iv_play).getVisibility());
    }

    @Test
    public void followedListPagesByTwentyLikesAndCollects() {
        String author = Accounts.registerAndLogin(backend, app, "13700000211", "secret1", 0);
        String token = Accounts.sessionToken(app);
        // 21 shows by one author in category 1, one more than a page of 20.
        for (int i = 1; i <= 21; i++) Accounts.publishShow(backend, token, "1", "秀 " + i);
        Accounts.registerAndLogin(backend, app, "13700000212", "secret1", 0);
        // The viewer follows the author, which is what puts the shows into the followed list.
        Accounts.post(backend, "users/follow", "session_token", Accounts.sessionToken(app), "id", author);

        AttentionJobShowListActivity followed = Robolectric.buildActivity(AttentionJobShowListActivity.class).setup().get();
        ListView list = list(followed, 20);
        // Newest first: 秀 21 leads the first page and 秀 1 arrives alone on the second.
        assertEquals("秀 21", text(row(list, 0), R.id.item_job_show_hot_tv_subtitle));
        // The footer loads the next page, taking the list from 20 to 21 items.
        clickFooter(list);
        waitFor("second page", () -> items(list) == 21);
        assertEquals("秀 1", text(row(list, 20), R.id.item_job_show_hot_tv_subtitle));

        // each count stays when the row is drawn again
        View row = row(list, 0);
        tap(row, R.id.item_bottom_praise_layout, R.id.item_job_show_hot_tv_zan, "1");
        assertEquals("1", text(row(list, 0), R.id.item_job_show_hot_tv_zan));
        tap(row, R.id.item_bottom_praise_layout, R.id.item_job_show_hot_tv_zan, "0");
        assertEquals("0", text(row(list, 0), R.id.item_job_show_hot_tv_zan));
        tap(row, R.id.item_bottom_collection_layout, R.id.item_job_show_collection_num, "1");
        assertEquals("1", text(row(list, 0), R.id.item_job_show_collection_num));
        tap(row, R.id.item_bottom_collection_layout, R.id.item_job_show_collection_num, "0");
        assertEquals("0", text(row(list, 0), R.id.item_job_show_collection_num));
        // a like in the detail reloads the first page
        likeInDetail(followed, list);
        // The reload starts again from page one, so the list drops back to 20 items.
        list(followed, 20);
    }

    @Test
    public void categoryListShowsItsTypeCollectsAndSharesTheTappedShow() {
        Accounts.registerAndLogin(backend, app, "13700000221", "secret1", 0);
        String token = Accounts.sessionToken(app);
        // 20 category-3 shows, then the newest, Excel 技巧; the category-2 show and the one under
        // review must not appear, so the list ends at 21.
        for (int i = 1; i <= 20; i++) Accounts.publishShow(backend, token, "3", "技能 " + i);
        String id = Accounts.publishShow(backend, token, "3", "Excel 技巧");
        Accounts.publishShow(backend, token, "2", "我的一天");
        Accounts.addShow(backend, token, "3", "还在审核");

        JobShowClassifyActivity category = category();
        ListView list = list(category, 20);
        clickFooter(list);
        list(category, 21);
        View row = row(list, 0);
        // The title bar shows the name passed in the category map.
        assertEquals("职场技能", text(category, R.id.include_tv_title));
        assertEquals("Excel 技巧", text(row, R.id.item_job_show_hot_tv_subtitle));

        // the share goes out for the tapped row, not for the row drawn last
        assertEquals("技能 20", text(row(list, 1), R.id.item_job_show_hot_tv_subtitle));
        // row(list, 1) was drawn last above, so sharing from row 0 must still send Excel 技巧 and
        // not 技能 20.
        row.findViewById(R.id.item_bottom_forward_layout).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
        JSONObject shown = show(id);
        // The list's share titles it 职秀— plus the author's name and uses a different link host
        // than the detail's share.
        assertArrayEquals(new String[] {"WEIXIN", "职秀—" + shown.optString("user"), "Excel 技巧", shown.optString("video_cover"),
                "http://www.share-host.example/job_shows/m_share?id=" + id}, ShareAction.lastShared());

        tap(row, R.id.item_bottom_collection_layout, R.id.item_job_show_collection_num, "1");
        assertTrue(show(id).optBoolean("has_collect"));
        tap(row, R.id.item_bottom_collection_layout, R.id.item_job_show_collection_num, "0");
        // a like in the detail reloads the first page
        likeInDetail(category, list);
        list(category, 20);
    }

    @Test
    public void loggedOutLikeAndCollectAskForLogin() {
        Accounts.registerAndLogin(backend, app, "13700000231", "secret1", 0);
        Accounts.publishShow(backend, Accounts.sessionToken(app), "3", "Excel 技巧");
        // With the session cleared, liking and collecting need a login.
        com.sytadex.duishi.account.AccountPrefs.clearAll(app);

        HotJobShowListActivity hot = Robolectric.buildActivity(HotJobShowListActivity.class).setup().get();
        View hotRow = row(list(hot, 1), 0);
        // The hot list answers with a toast, while the category list below opens the login screen.
        hotRow.findViewById(R.id.item_bottom_praise_layout).performClick();
        assertEquals("请登录", toast());
        hotRow.findViewById(R.id.item_bottom_collection_layout).performClick();
        assertEquals("请登录", toast());

        JobShowClassifyActivity category = category();
        row(list(category, 1), 0).findViewById(R.id.item_bottom_praise_layout).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(category).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aPlayingRowPlaysOnWhileTheListScrollsItToTheTop() {
        String author = Accounts.registerAndLogin(backend, app, "13700000251", "secret1", 0);
        String token = Accounts.sessionToken(app);
        for (int i = 1; i <= 4; i++) {
            String video = show(Accounts.publishShow(backend, token, "3", "技能 " + i)).optString("video");
            // Each of the four videos gets an 8000 ms length so inline play can start on every
            // screen.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video), new ShadowMediaPlayer.MediaInfo(8000, 0));
        }
        Accounts.registerAndLogin(backend, app, "13700000252", "secret1", 0);
        Accounts.post(backend, "users/follow", "session_token", Accounts.sessionToken(app), "id", author);

        // All four shows are by the followed author and in category 3, so each of the three
        // screens lists the same four.
        Activity[] screens = {Robolectric.buildActivity(HotJobShowListActivity.class).setup().get(),
                Robolectric.buildActivity(AttentionJobShowListActivity.class).setup().get(), category()};
        for (Activity screen : screens) {
            ListView list = list(screen, 4);
            // Starts inline play on the first item and dismisses the prompt, after which the
            // shared player must be playing.
            row(list, 0).findViewById(R.id.item_job_show_hot_iv_play).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.video_card_delete).performClick();
            settle();
            assertTrue(VideoPlayerManager.getMediaPlayer().isPlaying());
            // the list's header scrolls off; the playing first row is still at the top
            list.setSelection(1);
            settle();
            // Position 1 at the top means only the header has left the screen, and playback must
            // not stop for that.
            assertEquals(1, list.getFirstVisiblePosition());
            assertTrue(VideoPlayerManager.getMediaPlayer().isPlaying());
        }
    }
}
