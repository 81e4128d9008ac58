/*
 * Covers the video card screens for the logged-in user's own card and for another user's card,
 * against the test backend. The member helper logs a user in and marks a card product order paid;
 * myCard reads the user's card back from the backend, so each screen action is also checked on the
 * server. Tests make a card either through the recording and form screens or directly via Others,
 * then open MineVideoCardActivity and use its play, share, QR, edit, renew and delete actions.
 * Where one screen hands back to another, the test passes the activity result on by hand.
 */
package com.sytadex.duishi.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.sytadex.duishi.AppTest;
import com.sytadex.duishi.R;
import com.sytadex.duishi.account.AccountPrefs;
import com.sytadex.duishi.account_jobs.Accounts;
import com.sytadex.duishi.activities.DeleteVideoCardDialog;
import com.sytadex.duishi.activities.EditVideoCardActivity;
import com.sytadex.duishi.activities.LoginActivity;
import com.sytadex.duishi.activities.MadeVideoCardActivity;
import com.sytadex.duishi.activities.MainActivity;
import com.sytadex.duishi.activities.MineVideoCardActivity;
import com.sytadex.duishi.activities.RecordingVideoActivity;
import com.sytadex.duishi.activities.VideoCardPaymentActivity;
import com.sytadex.duishi.activities.videoCardTwoDismissonCode;
import com.umeng.socialize.ShareAction;

import java.io.IOException;
import java.util.HashMap;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Recording my own card as a member, my card and another's: view, play, share, QR code, edit, delete, renew. */
public class MyVideoCardTest extends AppTest {

    /**
     * Robolectric's application context, used for intents and the stored session token.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /** Logs in a seeker who has paid for the card package (product 1 or 2). */
    private void member(String phone, String productId) {
        Accounts.registerAndLogin(backend, app, phone, "secret1", 0);
        // The order is created with the session token, and its trade_no is handed to the backend
        // to mark it paid without going through a payment screen.
        backend.markOrderPaid(Accounts.post(backend, "business_card_orders/create", "session_token", Accounts.sessionToken(app),
                "business_card_product_id", productId).optString("trade_no"));
    }

    private JSONObject myCard() {
        return Accounts.post(backend, "business_cards/info", "session_token", Accounts.sessionToken(app));
    }

    @Test
    public void memberRecordsFillsInAndPublishesOwnCard() throws IOException {
        member("13200000401", "1");
        // The stored account is cleared after paying so the member logs in again through the login
        // screen itself.
        AccountPrefs.clearAll(app);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        logIn(login, "13200000401", "secret1");
        waitFor("logged in", login::isFinishing);

        MainActivity main = mineTab("13200000401");
        main.findViewById(R.id.mine_video_record).performClick();
        MadeVideoCardActivity made = open(main, MadeVideoCardActivity.class);
        made.findViewById(R.id.video_card_ll_btn).performClick();
        // The recorder is only opened here; the recording reaches the form directly below.
        RecordingVideoActivity recorder = open(made, RecordingVideoActivity.class);

        // the recorder opens the card form with its recording
        Intent toForm = new Intent(app, EditVideoCardActivity.class).putExtra("video_info", recording("video_card.mp4", 3));
        EditVideoCardActivity form = Robolectric.buildActivity(EditVideoCardActivity.class, toForm).setup().get();
        type(form, R.id.edit_video_card_title, "我的名片");
        type(form, R.id.edit_video_card_content, "五年设计经验");
        type(form, R.id.edit_video_card_name, "李雷");
        // 1391234 is too short, so the first save is refused with the phone toast, and the full
        // number is then typed.
        type(form, R.id.edit_video_card_phone, "1391234");
        type(form, R.id.edit_video_card_company_name, "星辰科技");
        type(form, R.id.edit_video_card_address, "北京市朝阳区");
        type(form, R.id.edit_video_card_email, "lilei@example.com");
        form.findViewById(R.id.video_card_next).performClick();
        assertEquals("视频名片电话号码为空或格式有误，请核对后再保存！", toast());
        type(form, R.id.edit_video_card_phone, "13912345678");
        form.findViewById(R.id.video_card_next).performClick();
        // The second save goes on to the cover and upload steps, after which the card exists on
        // the backend.
        giveResult(form, coverAndUpload(form));
        JSONObject card = myCard();
        assertEquals("我的名片", card.optString("title"));
        assertEquals("13912345678", card.optString("telephone"));
        // The uploaded video's URL lies under the backend's files path.
        assertTrue(card.optString("video").startsWith(backend.baseUrl() + "files/"));
        // A freshly uploaded card reports status 0; the share toast at the end shows it is still
        // under review.
        assertEquals(0, card.optInt("status"));

        // the form's result reaches the recorder (its preview request, 1000), which hands on to the example card
        shadowOf(recorder).callOnActivityResult(1000, shadowOf(form).getResultCode(), null);
        // The recorder's result goes on in turn to the example card screen, which then opens my
        // card.
        giveResult(made, recorder);
        MineVideoCardActivity mine = open(made, MineVideoCardActivity.class);
        waitFor("my card", () -> "我的名片".equals(text(mine, R.id.video_card_tv_title)));
        mine.findViewById(R.id.video_card_rl_share).performClick();
        assertEquals("视频名片审核中，不可分享！", toast());
    }

    /** My card screen, opened from the Mine tab's video card row, with the card loaded. */
    private MineVideoCardActivity myCardScreen(String phone, String title) {
        MainActivity main = mineTab(phone);
        main.findViewById(R.id.mine_video_record).performClick();
        MineVideoCardActivity mine = open(main, MineVideoCardActivity.class);
        // Waiting on the title makes sure the card's data has loaded before the tests read other
        // fields.
        waitFor("my card", () -> title.equals(text(mine, R.id.video_card_tv_title)));
        return mine;
    }

    @Test
    public void myCardPlaysSharesShowsItsQrCodeAndRenews() {
        member("13200000402", "2");
        // makeCard approves the card, so share and QR work here, unlike under review; its phone
        // and company are the fixed values Others sends, checked below.
        String cardId = Others.makeCard(backend, Accounts.sessionToken(app), "设计师王芳", "专注品牌设计");
        MineVideoCardActivity mine = myCardScreen("13200000402", "设计师王芳");
        assertEquals("专注品牌设计", text(mine, R.id.video_card_tv_content));
        assertEquals("13912345678", text(mine, R.id.video_card_tv_phone));
        assertEquals("星辰科技", text(mine, R.id.video_card_tv_company_name));
        String endTime = myCard().optString("end_time");
        // The expiry line uses the backend's end_time unchanged.
        assertEquals("您的视频名片将在" + endTime + "到期", text(mine, R.id.overdue_date));

        String video = myCard().optString("video");
        playOffWifi(mine.getWindow().getDecorView(), video, R.id.video_card_iv_play, R.id.video_card_playing_sv);

        mine.findViewById(R.id.video_card_rl_share).performClick();
        // Position 3 of the share chooser is picked, which the toast below names WEIXIN.
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 3, 3);
        settle();
        assertEquals("WEIXIN 分享成功啦", toast());
        // lastShared holds what the last share carried: index 4 is the link built from the card id
        // and index 1 the title with the card holder's name.
        assertEquals("http://www.cardshare.example/business_cards/m_share?id=" + cardId, ShareAction.lastShared()[4]);
        assertEquals("视频名片—王芳", ShareAction.lastShared()[1]);

        mine.findViewById(R.id.video_card_iv_qr).performClick();
        videoCardTwoDismissonCode qr = open(mine, videoCardTwoDismissonCode.class);
        assertEquals("王芳", text(qr, R.id.dissmission_code_user_name));
        ImageView code = qr.findViewById(R.id.dissmission_code_user_id);
        // The QR image is drawn later, so the test waits until it becomes a bitmap.
        waitFor("QR code image", () -> code.getDrawable() instanceof BitmapDrawable);
        assertEquals(View.VISIBLE, qr.findViewById(R.id.dissmission_code_logo).getVisibility());

        mine.findViewById(R.id.renewal).performClick();
        VideoCardPaymentActivity renew = open(mine, VideoCardPaymentActivity.class);
        // The renew screen shows the same end_time as the expiry line.
        assertEquals("有效期截止到" + endTime, text(renew, R.id.card_no_open));
    }

    @Test
    public void myCardTextAndVideoAreEditedThenItIsDeleted() throws IOException {
        // A plain login without a paid order; makeCard still gives this user a card.
        Accounts.registerAndLogin(backend, app, "13200000403", "secret1", 0);
        Others.makeCard(backend, Accounts.sessionToken(app), "设计师王芳", "专注品牌设计");
        String oldVideo = myCard().optString("video");
        MineVideoCardActivity mine = myCardScreen("13200000403", "设计师王芳");

        mine.findViewById(R.id.video_card_rl_edit).performClick();
        EditVideoCardActivity edit = open(mine, EditVideoCardActivity.class);
        waitFor("form", () -> "设计师王芳".equals(text(edit, R.id.edit_video_card_title)));
        type(edit, R.id.edit_video_card_title, "资深设计师王芳");
        // An address with no at sign fails the email check and blocks the save.
        type(edit, R.id.edit_video_card_email, "wangfang");
        edit.findViewById(R.id.video_card_next).performClick();
        assertEquals("邮箱输入为空或格式不正确，请核对后在保存！", toast());
        type(edit, R.id.edit_video_card_email, "wangfang@example.com");
        edit.findViewById(R.id.video_card_next).performClick();
        waitFor("saved", edit::isFinishing);
        assertEquals("资深设计师王芳", myCard().optString("title"));
        // Editing only text keeps the old video URL.
        assertEquals(oldVideo, myCard().optString("video"));
        // My card screen, still open, reloads once the edit screen finishes.
        waitFor("reloaded", () -> "资深设计师王芳".equals(text(mine, R.id.video_card_tv_title)));

        mine.findViewById(R.id.video_card_rl_edit).performClick();
        EditVideoCardActivity again = open(mine, EditVideoCardActivity.class);
        waitFor("form", () -> "资深设计师王芳".equals(text(again, R.id.edit_video_card_title)));
        again.findViewById(R.id.video_card_tv_click_upload).performClick();
        Intent toRecorder = shadowOf(again).getNextStartedActivity();
        // The upload button starts the recorder with record_type 4.
        assertEquals(4, toRecorder.getIntExtra("record_type", -1));
        // receiveResult delivers RESULT_VIDEO_OK with a new recording under reupload, standing in
        // for the recorder's own result.
        shadowOf(again).receiveResult(toRecorder, RecordingVideoActivity.RESULT_VIDEO_OK, new Intent().putExtra("reupload", recording("video_card.mp4", 4)));
        again.findViewById(R.id.video_card_next).performClick();
        giveResult(again, coverAndUpload(again));
        assertTrue(again.isFinishing());
        JSONObject card = myCard();
        assertEquals("资深设计师王芳", card.optString("title"));
        // A new video replaces the old URL and puts the card back to status 0.
        assertTrue(!card.optString("video").equals(oldVideo));
        assertEquals(0, card.optInt("status"));

        mine.findViewById(R.id.video_card_rl_del).performClick();
        DeleteVideoCardDialog confirm = open(mine, DeleteVideoCardDialog.class);
        assertEquals("确定要删除此视频名片吗？", text(confirm, R.id.video_card_content));
        // On this dialog video_card_delete confirms the deletion.
        confirm.findViewById(R.id.video_card_delete).performClick();
        waitFor("deleted", confirm::isFinishing);
        // Deletion is checked on the backend through the raw envelope, whose rt_code is 413 once
        // the card is gone.
        assertEquals(413, Accounts.envelope(backend, "business_cards/info", "session_token", Accounts.sessionToken(app)).optInt("rt_code"));
        // The dialog's result makes my card screen close and open MadeVideoCardActivity in its
        // place.
        giveResult(mine, confirm);
        assertTrue(mine.isFinishing());
        assertEquals(MadeVideoCardActivity.class.getName(), shadowOf(mine).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anotherUsersCardOpensByItsIdAndIsNotSharedUnderReview() {
        // A null nickname skips set_nickname, so this user has none.
        String token = Others.register(backend, "13200000404", null);
        // addCard leaves the card under review.
        String cardId = Others.addCard(backend, token, "销售经理", "十年销售经验");
        Accounts.registerAndLogin(backend, app, "13200000405", "secret1", 0);
        // Only record_id is put into the map under video_card_info, which is enough for the screen
        // to load another user's card by its id.
        HashMap<String, String> banner = new HashMap<String, String>();
        banner.put("record_id", cardId);
        Intent open = new Intent(app, MineVideoCardActivity.class).putExtra("video_card_info", banner);
        MineVideoCardActivity card = Robolectric.buildActivity(MineVideoCardActivity.class, open).setup().get();
        waitFor("card", () -> "销售经理".equals(text(card, R.id.video_card_tv_title)));
        card.findViewById(R.id.video_card_rl_share).performClick();
        assertEquals("视频名片审核中，不可分享！", toast());
        card.findViewById(R.id.video_card_iv_qr).performClick();
        // Under review the QR code is refused as well as sharing.
        assertEquals("视频名片审核中，不可扫描二维码！", toast());
    }
}
