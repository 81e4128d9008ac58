/*
 * Drives the job-show detail screen against the test backend. Each test seeds accounts, shows and
 * comments through Accounts, then logs in the viewer last so the app's session belongs to that
 * person. It then opens JobShowInfoActivity through open and checks its views, toasts, started
 * intents and the backend's state. The detail receives only the show's id, so every view it fills
 * comes from its own load, which open waits for. Actions that change data wait on the counters the
 * screen updates rather than asserting at once.
 */
package com.sytadex.duishi.jobshow;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.sytadex.duishi.AppTest;
import com.sytadex.duishi.R;
import com.sytadex.duishi.account_jobs.Accounts;
import com.sytadex.duishi.activities.DelJobshowDialogActivity;
import com.sytadex.duishi.activities.JobShowInfoActivity;
import com.sytadex.duishi.activities.OtherhHomepPageActivity;

import java.util.HashMap;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import com.umeng.socialize.ShareAction;

/** A job show's detail: comments, reply with @, like, collect, share, delete my own. */
public class JobShowInfoTest extends AppTest {

    /**
     * Application context that Accounts.sessionToken reads the logged-in session from and that the
     * intents here are built with.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Puts a map holding only the id under "jobshow_info", so the title is filled only once the
     * screen has loaded the show itself; a non-empty title therefore marks the load as finished.
     */
    private JobShowInfoActivity open(String id) {
        HashMap<String, Object> info = new HashMap<String, Object>();
        info.put("id", id);
        Intent intent = new Intent(app, JobShowInfoActivity.class).putExtra("jobshow_info", info);
        JobShowInfoActivity detail = Robolectric.buildActivity(JobShowInfoActivity.class, intent).setup().get();
        waitFor("detail", () -> text(detail, R.id.job_show_info_tv_title).length() > 0);
        return detail;
    }

    @Test
    public void detailShowsCommentsAndTakesCommentReplyLikeAndCollect() throws Exception {
        // The author registers first, and the second registerAndLogin below replaces the session,
        // so the detail is viewed by someone else and its delete icon must stay hidden.
        String authorId = Accounts.registerAndLogin(backend, app, "13700000301", "secret1", 0);
        String authorToken = Accounts.sessionToken(app);
        // The show goes into category "2", which the tag view shows as 工作日常.
        String id = Accounts.publishShow(backend, authorToken, "2", "我的一天");
        Accounts.post(backend, "job_shows/add_comment", "session_token", authorToken, "id", id, "content", "欢迎来看");
        // The backend's display name for the author, which both the name view and the reply prefix
        // must show.
        String author = Accounts.post(backend, "job_shows/get_by_id", "id", id).optString("user");
        Accounts.registerAndLogin(backend, app, "13700000302", "secret1", 0);

        JobShowInfoActivity detail = open(id);
        ListView comments = detail.findViewById(R.id.job_show_info_xlv_comments);
        // With the author's single comment the adapter counts 4 rows, so three rows are not
        // comments; comments start at position 2, newest first, and the positions used below rely
        // on that.
        waitFor("comments", () -> comments.getAdapter().getCount() == 4);
        assertEquals("我的一天", text(detail, R.id.job_show_info_tv_title));
        assertEquals("工作日常", text(detail, R.id.job_show_info_tv_tag));
        assertEquals(author, text(detail, R.id.job_show_info_tv_name));
        assertEquals("1", text(detail, R.id.job_show_info_tv_comments_num));
        assertEquals(View.GONE, detail.findViewById(R.id.job_show_info_iv_del).getVisibility());
        // The avatar opens the author's homepage with the author's id, not the viewer's.
        detail.findViewById(R.id.job_show_info_iv_photo).performClick();
        Intent home = shadowOf(detail).getNextStartedActivity();
        assertEquals(OtherhHomepPageActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(authorId, home.getStringExtra("user_id"));

        EditText edit = detail.findViewById(R.id.job_show_info_edt);
        edit.setText("拍得真好");
        detail.findViewById(R.id.job_show_info_tv_send).performClick();
        // The counter reaching 2 shows the comment was stored; the box must then be empty so the
        // next send does not repeat it.
        waitFor("commented", () -> text(detail, R.id.job_show_info_tv_comments_num).equals("2"));
        assertEquals("", edit.getText().toString());

        // reply to the author's comment (now the second): the box starts with "回复  name :"
        View authorsComment = comments.getAdapter().getView(3, null, comments);
        // Position 3 rather than 2 because the viewer's new comment now sits above the author's.
        comments.performItemClick(authorsComment, 3, 0);
        assertEquals("回复  " + author + " :", edit.getText().toString());
        edit.append("谢谢");
        detail.findViewById(R.id.job_show_info_tv_send).performClick();
        waitFor("replied", () -> text(detail, R.id.job_show_info_tv_comments_num).equals("3"));
        // The list shows the reply with its prefix, while the backend keeps only the typed words
        // plus the comment replied to, as the author's comment list shows below.
        assertEquals("回复  " + author + " :谢谢",
                text(comments.getAdapter().getView(2, null, comments), R.id.item_comment_tv_content));
        // The author's newest comment-list entry is this reply, pointing back to 欢迎来看.
        JSONObject reply = Accounts.list(backend, "comments/list", "session_token", authorToken).getJSONObject(0);
        assertEquals("谢谢", reply.optString("content"));
        assertEquals("欢迎来看", reply.optString("my_comment"));

        detail.findViewById(R.id.job_show_info_rl_like).performClick();
        waitFor("liked", () -> text(detail, R.id.job_show_info_tv_zan_num).equals("1"));
        detail.findViewById(R.id.job_show_info_rl_shoucang).performClick();
        waitFor("collected", () -> text(detail, R.id.job_show_info_tv_shoucang_num).equals("1"));
        // After a like and a collect the detail has set result code 1001 for the screen that
        // started it.
        assertEquals(1001, shadowOf(detail).getResultCode());
    }

    @Test
    public void deletingIntoTheReplyPrefixKeepsTheTypedText() {
        // Registered but not logged in, so the author's token is used directly and the viewer
        // logged in below holds the session.
        String token = Accounts.register(backend, "13700000371", 0);
        String id = Accounts.publishShow(backend, token, "2", "我的一天");
        Accounts.post(backend, "job_shows/add_comment", "session_token", token, "id", id, "content", "欢迎来看");
        Accounts.registerAndLogin(backend, app, "13700000372", "secret1", 0);

        JobShowInfoActivity detail = open(id);
        ListView comments = detail.findViewById(R.id.job_show_info_xlv_comments);
        waitFor("comments", () -> comments.getAdapter().getCount() == 4);
        // Position 2 is the only comment; tapping it fills the box with the reply prefix.
        comments.performItemClick(comments.getAdapter().getView(2, null, comments), 2, 0);
        EditText edit = detail.findViewById(R.id.job_show_info_edt);
        int prefix = edit.length();
        edit.append("谢谢");
        edit.setSelection(prefix);
        // With the cursor right after the prefix, deleting its last character must drop the whole
        // prefix and keep what was typed: "回复  name :谢谢" becomes "谢谢".
        edit.getText().delete(prefix - 1, prefix);
        assertEquals("谢谢", edit.getText().toString());
    }

    @Test
    public void signedOutPersonSeesTheLikeAndCollectionCounts() {
        Accounts.registerAndLogin(backend, app, "13700000361", "secret1", 0);
        String token = Accounts.sessionToken(app);
        String id = Accounts.publishShow(backend, token, "2", "我的一天");
        Accounts.post(backend, "job_shows/like", "session_token", token, "id", id);
        Accounts.post(backend, "job_shows/collect", "session_token", token, "id", id);
        // Clears the stored session so the detail loads as a signed-out person, yet both counts
        // must still come from the show.
        com.sytadex.duishi.account.AccountPrefs.clearAll(app);

        JobShowInfoActivity detail = open(id);
        assertEquals("1", text(detail, R.id.job_show_info_tv_zan_num));
        assertEquals("1", text(detail, R.id.job_show_info_tv_shoucang_num));
    }

    @Test
    public void emptyCommentIsRefused() {
        Accounts.registerAndLogin(backend, app, "13700000311", "secret1", 0);
        String id = Accounts.publishShow(backend, Accounts.sessionToken(app), "2", "我的一天");
        JobShowInfoActivity detail = open(id);
        detail.findViewById(R.id.job_show_info_tv_send).performClick();
        // Nothing was typed, so the send ends in a toast.
        assertEquals("请输入评论", toast());
    }

    @Test
    public void shareBoardSendsTheShowAndToastsTheResult() {
        Accounts.registerAndLogin(backend, app, "13700000321", "secret1", 0);
        String id = Accounts.publishShow(backend, Accounts.sessionToken(app), "2", "我的一天");
        String cover = Accounts.post(backend, "job_shows/get_by_id", "id", id).optString("video_cover");
        JobShowInfoActivity detail = open(id);

        detail.findViewById(R.id.job_show_info_rl_zhuanfa).performClick();
        AlertDialog board = ShadowAlertDialog.getLatestAlertDialog();
        // The share board lists five targets, and index 3, 微信, is sent as the WEIXIN platform.
        assertEquals(5, board.getListView().getAdapter().getCount());
        assertEquals("微信", board.getListView().getAdapter().getItem(3));
        shadowOf(board).clickOnItem(3);
        settle();
        // The shared values are the platform, the title 对视—职秀, the show's title as text, the
        // backend's cover and a share URL ending in the show's id.
        assertArrayEquals(new String[] {"WEIXIN", "对视—职秀", "我的一天", cover, "http://www.jobshow.example/job_shows/m_share?id=" + id},
                ShareAction.lastShared());
        // The result toast starts with the platform's name.
        assertEquals("WEIXIN 分享成功啦", toast());
    }

    @Test
    public void ownerDeletesTheShowAndItLeavesTheLists() {
        Accounts.registerAndLogin(backend, app, "13700000331", "secret1", 0);
        String token = Accounts.sessionToken(app);
        String id = Accounts.publishShow(backend, token, "2", "我的一天");
        JobShowInfoActivity detail = open(id);
        // The poster is the viewer here, so the delete icon is shown.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.job_show_info_iv_del).getVisibility());

        detail.findViewById(R.id.job_show_info_iv_del).performClick();
        Intent ask = shadowOf(detail).getNextStartedActivity();
        assertEquals(DelJobshowDialogActivity.class.getName(), ask.getComponent().getClassName());
        DelJobshowDialogActivity dialog = Robolectric.buildActivity(DelJobshowDialogActivity.class, ask).setup().get();
        dialog.findViewById(R.id.del_jobshow_ok).performClick();
        assertTrue(dialog.isFinishing());
        // The dialog's result code is handed back to the detail by hand; the detail answers it by
        // deleting the show and finishing.
        shadowOf(detail).receiveResult(ask, shadowOf(dialog).getResultCode(), null);
        waitFor("deleted", detail::isFinishing);
        assertEquals("职秀已删除", toast());
        // The deleted show must be gone from both the category-2 list and the hot list.
        assertEquals(0, Accounts.list(backend, "job_shows/list_by_type", "job_show_type_id", "2").length());
        assertEquals(0, Accounts.list(backend, "job_shows/list_hots").length());
    }

    @Test
    public void likingAShowDeletedMeanwhileShowsTheBackendsMessage() {
        Accounts.registerAndLogin(backend, app, "13700000351", "secret1", 0);
        String authorToken = Accounts.sessionToken(app);
        String id = Accounts.publishShow(backend, authorToken, "2", "我的一天");
        Accounts.registerAndLogin(backend, app, "13700000352", "secret1", 0);
        JobShowInfoActivity detail = open(id);
        // The show is deleted behind the open screen, so the like below reaches a show that no
        // longer exists.
        Accounts.post(backend, "job_shows/delete", "session_token", authorToken, "id", id);

        detail.findViewById(R.id.job_show_info_rl_like).performClick();
        waitFor("refused", () -> "职秀不存在".equals(toast()));
        // The refused like leaves the counter at 0.
        assertEquals("0", text(detail, R.id.job_show_info_tv_zan_num));
    }

    @Test
    public void showUnderReviewCannotBePlayedOrCommented() {
        Accounts.registerAndLogin(backend, app, "13700000341", "secret1", 0);
        // addShow leaves the show under review, so the comment bar is hidden and play is refused
        // with a toast.
        String id = Accounts.addShow(backend, Accounts.sessionToken(app), "2", "我的一天");
        JobShowInfoActivity detail = open(id);
        assertEquals(View.GONE, detail.findViewById(R.id.job_show_info_ll_comment).getVisibility());
        detail.findViewById(R.id.job_show_info_iv_play).performClick();
        assertEquals("职秀审核中", toast());
    }
}
