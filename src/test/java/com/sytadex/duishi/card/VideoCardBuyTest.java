package com.sytadex.duishi.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.sytadex.duishi.AppTest;
import com.sytadex.duishi.R;
import com.sytadex.duishi.account_jobs.Accounts;
import com.sytadex.duishi.activities.MadeVideoCardActivity;
import com.sytadex.duishi.activities.MainActivity;
import com.sytadex.duishi.activities.RecordingVideoActivity;
import com.sytadex.duishi.activities.VideoCardPaySuccessActivity;
import com.sytadex.duishi.activities.VideoCardPaymentActivity;
import com.sytadex.duishi.common.videoview.VideoPlayerManager;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** K1 the example card and making one, K2 buying the card package. */
public class VideoCardBuyTest extends AppTest {

    private final Context app = RuntimeEnvironment.getApplication();

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Starts the screen that `from` opened last (which must be a `cls`) with the intent it was given. */
    static <T extends Activity> T open(Activity from, Class<T> cls) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(cls, next).setup().get();
    }

    /** The main screen's Mine tab, loaded, for a logged-in seeker. */
    private MainActivity mineTab(String phone) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.mLayout_mine).performClick();
        waitFor("mine tab", () -> main.findViewById(R.id.mine_name) != null && phone.equals(text(main, R.id.mine_name)));
        return main;
    }

    /** The example card screen, opened from the Mine tab's video card row, with the example loaded. */
    private MadeVideoCardActivity exampleCard(MainActivity main) {
        main.findViewById(R.id.mine_video_record).performClick();
        MadeVideoCardActivity made = open(main, MadeVideoCardActivity.class);
        waitFor("example", () -> "张明".equals(text(made, R.id.video_card_tv_name)));
        return made;
    }

    @Test
    public void exampleCardPlaysAndMakingOneAsksNonMemberToPay() {
        Accounts.registerAndLogin(backend, app, "13200000301", "secret1", 0);
        MadeVideoCardActivity made = exampleCard(mineTab("13200000301"));
        assertEquals("我的视频名片", text(made, R.id.video_card_tv_title));
        assertEquals("示例科技有限公司", text(made, R.id.video_card_tv_company_name));
        assertEquals("人事经理", text(made, R.id.video_card_tv_introduce));

        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(backend.baseUrl() + "media/card_example.mp4"),
                new ShadowMediaPlayer.MediaInfo(2000, 0));
        made.findViewById(R.id.video_card_iv_play).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.video_card_delete).performClick();
        settle();
        assertEquals(View.VISIBLE, made.findViewById(R.id.video_card_playing_sv).getVisibility());
        assertTrue(VideoPlayerManager.getMediaPlayer().isPlaying());

        made.findViewById(R.id.video_card_ll_btn).performClick();
        Intent pay = shadowOf(made).getNextStartedActivity();
        assertEquals(VideoCardPaymentActivity.class.getName(), pay.getComponent().getClassName());
    }

    @Test
    public void cardPackageIsPaidOnlyWhenThePayerPaysThenRecordingIsOffered() {
        String me = Accounts.registerAndLogin(backend, app, "13200000302", "secret1", 0);
        MadeVideoCardActivity made = exampleCard(mineTab("13200000302"));
        made.findViewById(R.id.video_card_ll_btn).performClick();
        VideoCardPaymentActivity pay = open(made, VideoCardPaymentActivity.class);
        waitFor("products", () -> "1个月".equals(text(pay, R.id.video_card_payment_btn1)));
        assertEquals("您尚未开通过视频名片！", text(pay, R.id.card_no_open));
        assertEquals("30.00", text(pay, R.id.money_num));
        pay.findViewById(R.id.video_card_payment_btn2).performClick();
        assertEquals("80.00", text(pay, R.id.money_num));
        assertEquals("3个月", text(pay, R.id.validity_month));

        pay.findViewById(R.id.alipay).performClick();
        pay.findViewById(R.id.video_card_payment_pay).performClick();
        waitFor("payment failure", () -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(pay).getNextStartedActivity());
        assertFalse(Accounts.post(backend, "users/info", "session_token", Accounts.sessionToken(app)).optBoolean("business_card_member"));

        // The payer pays the second order in the cashier before it answers.
        pay.findViewById(R.id.video_card_payment_pay).performClick();
        long deadline = System.currentTimeMillis() + 10000;
        while (backend.tradeNos(me).size() < 2 && System.currentTimeMillis() < deadline) Thread.yield();
        List<String> orders = backend.tradeNos(me);
        PayTask.setPaid(orders.get(1));
        backend.markOrderPaid(orders.get(1));
        waitFor("pay success", () -> shadowOf(pay).peekNextStartedActivity() != null);
        VideoCardPaySuccessActivity success = open(pay, VideoCardPaySuccessActivity.class);
        assertTrue(pay.isFinishing());
        assertTrue(Accounts.post(backend, "users/info", "session_token", Accounts.sessionToken(app)).optBoolean("business_card_member"));
        assertEquals(View.VISIBLE, success.findViewById(R.id.later).getVisibility());
        success.findViewById(R.id.make_video_card).performClick();
        Intent record = shadowOf(success).getNextStartedActivity();
        assertEquals(RecordingVideoActivity.class.getName(), record.getComponent().getClassName());
        assertEquals(3, record.getIntExtra("record_type", -1));
        success.findViewById(R.id.later).performClick();
        assertTrue(success.isFinishing());

        // back on the example card, a member records the card
        made.findViewById(R.id.video_card_ll_btn).performClick();
        record = shadowOf(made).getNextStartedActivity();
        assertEquals(RecordingVideoActivity.class.getName(), record.getComponent().getClassName());
        assertEquals(3, record.getIntExtra("record_type", -1));
    }
}
