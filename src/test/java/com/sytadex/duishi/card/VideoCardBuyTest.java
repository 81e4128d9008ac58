/*
 * Drives the video card flow from the Mine tab against the test backend. It covers the example
 * card's texts, video and QR code, the payment screen a non-member reaches, and the card package
 * purchase that makes the account a member. Each test registers and logs in a fresh account with
 * last argument 0, where the company helpers pass 1. It then opens the example card with
 * exampleCard and follows each started screen with open. Membership is read from the backend
 * through users/info, so the checks cover both the screens and the account's state.
 */
package com.sytadex.duishi.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.sytadex.duishi.AppTest;
import com.sytadex.duishi.R;
import com.sytadex.duishi.account_jobs.Accounts;
import com.sytadex.duishi.activities.MadeVideoCardActivity;
import com.sytadex.duishi.activities.MainActivity;
import com.sytadex.duishi.activities.RecordingVideoActivity;
import com.sytadex.duishi.activities.VideoCardPaySuccessActivity;
import com.sytadex.duishi.activities.VideoCardPaymentActivity;
import com.sytadex.duishi.activities.videoCardTwoDismissonCode;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The example card and making one, buying the card package. */
public class VideoCardBuyTest extends AppTest {

    /**
     * Application context handed to registerAndLogin and sessionToken, so both work on the same
     * logged-in session.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /** The example card screen, opened from the Mine tab's video card row, with the example loaded. */
    private MadeVideoCardActivity exampleCard(MainActivity main) {
        // The click starts the card screen and open takes it from main. The wait on the example's
        // name ties readiness to the example having loaded, not just to the screen existing.
        main.findViewById(R.id.mine_video_record).performClick();
        MadeVideoCardActivity made = open(main, MadeVideoCardActivity.class);
        waitFor("example", () -> "张明".equals(text(made, R.id.video_card_tv_name)));
        return made;
    }

    @Test
    public void exampleCardPlaysAndMakingOneAsksNonMemberToPay() {
        // The account is not yet a card member, so the card's button later leads to payment
        // instead of recording.
        Accounts.registerAndLogin(backend, app, "13200000301", "secret1", 0);
        MadeVideoCardActivity made = exampleCard(mineTab("13200000301"));
        assertEquals("我的视频名片", text(made, R.id.video_card_tv_title));
        assertEquals("示例科技有限公司", text(made, R.id.video_card_tv_company_name));
        assertEquals("人事经理", text(made, R.id.video_card_tv_introduce));

        // The play button and the surface view are both passed so that playing the example's media
        // path can be checked on this screen.
        playOffWifi(made.getWindow().getDecorView(), backend.baseUrl() + "media/card_example.mp4",
                R.id.video_card_iv_play, R.id.video_card_playing_sv);

        made.findViewById(R.id.video_card_iv_qr).performClick();
        videoCardTwoDismissonCode qr = open(made, videoCardTwoDismissonCode.class);
        ImageView code = qr.findViewById(R.id.dissmission_code_user_id);
        // The QR image arrives later than the screen, so the check waits until the image view
        // holds a bitmap.
        waitFor("QR code image", () -> code.getDrawable() instanceof BitmapDrawable);

        // For a non-member the card's button starts the payment screen; here it is only inspected
        // as an Intent, not built.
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
        // Products come from the backend, and the first button's label shows they have loaded; the
        // 1-month package is selected by default at 30.00.
        waitFor("products", () -> "1个月".equals(text(pay, R.id.video_card_payment_btn1)));
        assertEquals("您尚未开通过视频名片！", text(pay, R.id.card_no_open));
        assertEquals("30.00", text(pay, R.id.money_num));
        // Choosing the second product, 3 months, changes both the amount to 80.00 and the validity
        // shown.
        pay.findViewById(R.id.video_card_payment_btn2).performClick();
        assertEquals("80.00", text(pay, R.id.money_num));
        assertEquals("3个月", text(pay, R.id.validity_month));

        // With Alipay chosen, this first order is left unpaid, so the cashier reports failure. No
        // screen starts, and the backend still says the account is no card member.
        pay.findViewById(R.id.alipay).performClick();
        pay.findViewById(R.id.video_card_payment_pay).performClick();
        waitFor("payment failure", () -> "支付失败".equals(toast()));
        assertNull(shadowOf(pay).getNextStartedActivity());
        assertFalse(Accounts.post(backend, "users/info", "session_token", Accounts.sessionToken(app)).optBoolean("business_card_member"));

        // The payer pays the second order in the cashier before it answers.
        pay.findViewById(R.id.video_card_payment_pay).performClick();
        paySecondOrder(me);
        waitFor("pay success", () -> shadowOf(pay).peekNextStartedActivity() != null);
        // On success the payment screen starts the success screen and finishes itself.
        VideoCardPaySuccessActivity success = open(pay, VideoCardPaySuccessActivity.class);
        assertTrue(pay.isFinishing());
        assertTrue(Accounts.post(backend, "users/info", "session_token", Accounts.sessionToken(app)).optBoolean("business_card_member"));
        // The success screen offers both recording now, which starts the recorder with record_type
        // 3, and a later button.
        assertEquals(View.VISIBLE, success.findViewById(R.id.later).getVisibility());
        success.findViewById(R.id.make_video_card).performClick();
        Intent record = shadowOf(success).getNextStartedActivity();
        assertEquals(RecordingVideoActivity.class.getName(), record.getComponent().getClassName());
        assertEquals(3, record.getIntExtra("record_type", -1));
        // Later only closes the success screen.
        success.findViewById(R.id.later).performClick();
        assertTrue(success.isFinishing());

        // back on the example card, a member records the card
        made.findViewById(R.id.video_card_ll_btn).performClick();
        // Now that the backend marks the account a member, the same button starts recording with
        // record_type 3 instead of the payment screen.
        record = shadowOf(made).getNextStartedActivity();
        assertEquals(RecordingVideoActivity.class.getName(), record.getComponent().getClassName());
        assertEquals(3, record.getIntExtra("record_type", -1));
    }
}
