/*
 * Tests the job-show search screen and the comments screen against the AppTest backend. The first
 * test publishes one unrelated show and 21 matching ones as one user, then searches as a second
 * user. It checks paging of 20 rows and then 21 through the list footer, liking a row, opening the
 * author's homepage and the detail screen, sharing from a row after another row was drawn, and
 * that a new search drops earlier pages. The other tests check that comments on my shows are
 * listed and open the show, and that a reused row view clears an earlier reply.
 */
package com.sytadex.duishi.jobshow;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.sytadex.duishi.AppTest;
import com.sytadex.duishi.R;
import com.sytadex.duishi.account_jobs.Accounts;
import com.sytadex.duishi.activities.CommentsActivity;
import com.sytadex.duishi.activities.JobShowInfoActivity;
import com.sytadex.duishi.activities.OtherhHomepPageActivity;
import com.sytadex.duishi.activities.SearchJobShowActivity;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import com.umeng.socialize.ShareAction;

/** Search job shows by keyword; the comments on my shows. */
public class SearchAndCommentsTest extends AppTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void keywordSearchPagesLikesSharesAndOpensAuthorAndShow() {
        // The id returned for the author is kept to compare with the user_id extra when the avatar
        // is tapped.
        String author = Accounts.registerAndLogin(backend, app, "13700000501", "secret1", 0);
        String token = Accounts.sessionToken(app);
        Accounts.publishShow(backend, token, "2", "我的一天");
        // Twenty-one matches are one more than a page of 20, so the second page holds exactly one
        // row; the lower-case keyword below still finds these titles.
        for (int i = 1; i <= 21; i++) Accounts.publishShow(backend, token, "3", "Excel 技巧 " + i);
        // Logging in again switches the session, so the search, like and share below are done as a
        // second user.
        Accounts.registerAndLogin(backend, app, "13700000502", "secret1", 0);

        SearchJobShowActivity search = Robolectric.buildActivity(SearchJobShowActivity.class).setup().get();
        EditText keyword = search.findViewById(R.id.search_jobshow_search_et);
        keyword.setText("excel");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ListView list = search.findViewById(R.id.search_jobshow_class_lv);
        // The first page stops at 20 rows, and the empty-state view stays hidden.
        waitFor("first page", () -> items(list) == 20);
        assertEquals(View.GONE, search.findViewById(R.id.no_data).getVisibility());
        clickFooter(list);
        waitFor("second page", () -> items(list) == 21);
        // Data rows start at adapter position 1, so position 21 is the last row, and it holds the
        // first show published: results come newest first.
        View row = list.getAdapter().getView(21, null, list);
        assertEquals("Excel 技巧 1", text(row, R.id.item_job_show_hot_tv_subtitle));

        row.findViewById(R.id.item_bottom_praise_layout).performClick();
        // The like is sent asynchronously, so the test polls until the row's count label reads 1.
        waitFor("liked", () -> text(row, R.id.item_job_show_hot_tv_zan).equals("1"));
        row.findViewById(R.id.item_job_show_hot_iv_photo).performClick();
        Intent home = shadowOf(search).getNextStartedActivity();
        assertEquals(OtherhHomepPageActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(author, home.getStringExtra("user_id"));
        list.performItemClick(row, 21, 0);
        JobShowInfoActivity detail = open(search, JobShowInfoActivity.class);
        // The detail screen receives the row's data as a serializable map, and its like_num
        // already reads 1, so liking updated the row's data and not only its label.
        Map<?, ?> info = (Map<?, ?>) detail.getIntent().getSerializableExtra("jobshow_info");
        assertEquals("1", info.get("like_num"));

        // another row drawn since: the share still goes out for the tapped row
        list.getAdapter().getView(1, null, list);
        row.findViewById(R.id.item_bottom_forward_layout).performClick();
        // Dialog item 3 is the share target chosen; lastShared() is then checked for the title at
        // index 2 and, at index 4, the share link built from the show's id.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
        assertEquals("Excel 技巧 1", ShareAction.lastShared()[2]);
        assertEquals("http://www.share-host.example/job_shows/m_share?id=" + info.get("id"), ShareAction.lastShared()[4]);

        // unliking in the detail reloads the first page; after another load-more, a new search shows only its hits
        waitFor("detail", () -> text(detail, R.id.job_show_info_tv_title).length() > 0);
        // The detail is polled until its title has loaded before the like button is pressed, so
        // the click acts on loaded data.
        detail.findViewById(R.id.job_show_info_rl_like).performClick();
        waitFor("first page again", () -> items(list) == 20);
        clickFooter(list);
        waitFor("second page again", () -> items(list) == 21);
        keyword.setText("我的一天");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A single hit shows that the new search replaced the 21 rows loaded before rather than
        // adding to them.
        waitFor("new search", () -> items(list) == 1);
    }

    @Test
    public void commentsOnMyShowsAreListedAndOpenTheShow() {
        Accounts.registerAndLogin(backend, app, "13700000511", "secret1", 0);
        String commenter = Accounts.sessionToken(app);
        Accounts.registerAndLogin(backend, app, "13700000512", "secret1", 0);
        String id = Accounts.publishShow(backend, Accounts.sessionToken(app), "2", "我的一天");
        // The comment is posted as the first user on the second user's show, and the comments
        // screen below runs as the second user.
        Accounts.post(backend, "job_shows/add_comment", "session_token", commenter, "id", id, "content", "拍得真好");

        CommentsActivity comments = Robolectric.buildActivity(CommentsActivity.class).setup().get();
        ListView list = comments.findViewById(R.id.comments_lv_info);
        waitFor("comments", () -> items(list) == 1);
        // As in the search list, the first data row is at position 1.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("拍得真好", text(row, R.id.comment_tv_comment));
        // The user label ends with ": " followed by the commented show's title.
        assertEquals(true, text(row, R.id.comment_tv_user).endsWith(": 我的一天"));
        list.performItemClick(row, 1, 0);
        JobShowInfoActivity detail = open(comments, JobShowInfoActivity.class);
        // Title and comment count load separately, so each is polled on its own.
        waitFor("the show", () -> text(detail, R.id.job_show_info_tv_title).equals("我的一天"));
        waitFor("comment count", () -> text(detail, R.id.job_show_info_tv_comments_num).equals("1"));
    }

    @Test
    public void aCommentShownInTheRowOfAReplyShowsNoReply() {
        Accounts.registerAndLogin(backend, app, "13700000521", "secret1", 0);
        String other = Accounts.sessionToken(app);
        String hisShow = Accounts.publishShow(backend, other, "2", "他的一天");
        Accounts.registerAndLogin(backend, app, "13700000522", "secret1", 0);
        String me = Accounts.sessionToken(app);
        String myShow = Accounts.publishShow(backend, me, "2", "我的一天");
        // The new comment's id, passed as comment_id, turns the next post into a reply to it.
        String mine = Accounts.post(backend, "job_shows/add_comment", "session_token", me, "id", hisShow, "content", "我的评论").optString("id");
        Accounts.post(backend, "job_shows/add_comment", "session_token", other, "id", hisShow, "content", "谢谢", "comment_id", mine);
        // The logged-in user now has two entries: the reply to their comment and a plain comment
        // on their own show.
        Accounts.post(backend, "job_shows/add_comment", "session_token", other, "id", myShow, "content", "拍得真好");

        CommentsActivity comments = Robolectric.buildActivity(CommentsActivity.class).setup().get();
        ListView list = comments.findViewById(R.id.comments_lv_info);
        waitFor("comments", () -> items(list) == 2);
        // The plain comment is drawn into the view that held the reply, so its reply field must be
        // reset to empty rather than keep the reply's text.
        View recycled = list.getAdapter().getView(position(list, "拍得真好"), row(list, "我的评论"), list);
        assertEquals("拍得真好", text(recycled, R.id.comment_tv_comment));
        assertEquals("", text(recycled, R.id.reply));
    }
}
