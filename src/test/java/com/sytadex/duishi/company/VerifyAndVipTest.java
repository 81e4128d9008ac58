/*
 * Robolectric tests of a company's verification form and VIP purchase, run against the inherited
 * test `backend`. `authScreen` opens the verification screen once its loading is done. The
 * verification test walks it from the first submission through pending to approved states. Another
 * test recreates the photo picker while the camera is open. `vipScreen` opens the VIP screen once
 * products and membership are loaded. The purchase test fills the invoice, fails one payment and
 * completes another, and further tests cover missing WeChat, prices that never arrive, and an
 * empty company title on the invoice.
 */
package com.sytadex.duishi.company;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.sytadex.duishi.AppTest;
import com.sytadex.duishi.R;
import com.sytadex.duishi.account_jobs.Accounts;
import com.sytadex.duishi.activities.CompanyAuthentication;
import com.sytadex.duishi.activities.CompanyVipInfo;
import com.sytadex.duishi.activities.InvoInfoActivity;
import com.sytadex.duishi.activities.NowPayActivity;
import com.sytadex.duishi.activities.PaySuccessActivity;
import com.sytadex.duishi.activities.SettingPhotoActivity;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Verification and VIP membership. */
public class VerifyAndVipTest extends AppTest {

    /**
     * The Robolectric application context used to log accounts in and to read the session token.
     */
    private final Context ctx = RuntimeEnvironment.getApplication();

    private CompanyAuthentication authScreen() {
        // The screen loads the company's verification data itself, so callers get it only after
        // `Companies::dialogsDone` holds.
        CompanyAuthentication auth = Robolectric.buildActivity(CompanyAuthentication.class).setup().get();
        waitFor("auth info", Companies::dialogsDone);
        return auth;
    }

    @Test
    public void licenceAndPhoneAreSubmittedAndPendingUntilApproved() throws IOException {
        // The returned id is later passed to `backend.approveCompany` to move the company to the
        // approved state.
        String id = Accounts.registerAndLogin(backend, ctx, "13500000011", "secret1", 1);
        CompanyAuthentication auth = authScreen();
        // Submission checks run in order: a missing phone, then a malformed one (7 digits here),
        // then a missing licence photo.
        auth.findViewById(R.id.include_tv_button).performClick();
        assertEquals("请输入您的手机号码", toast());
        type(auth, R.id.company_authentication_edt_phone_num, "1380000");
        auth.findViewById(R.id.include_tv_button).performClick();
        assertEquals("手机号格式有误，请您核对后重新输入", toast());
        type(auth, R.id.company_authentication_edt_phone_num, "13800138000");
        auth.findViewById(R.id.include_tv_button).performClick();
        assertEquals("请上传营业执照照片", toast());

        // The licence is picked from the gallery and the organization code is taken with the
        // camera. After that, the licence hint is hidden.
        auth.findViewById(R.id.company_authentication_rl_business_license).performClick();
        pickPhoto(auth, "licence.png");
        auth.findViewById(R.id.company_authentication_rl_organization_code).performClick();
        takePhoto(auth);
        assertEquals(View.GONE, auth.findViewById(R.id.company_authentication_yyzz_hint).getVisibility());
        auth.findViewById(R.id.include_tv_button).performClick();
        // A complete submission finishes the screen.
        waitFor("submitted", auth::isFinishing);
        assertEquals("认证已提交，审核中", toast());

        CompanyAuthentication pending = authScreen();
        // While pending, the screen is refilled from the backend: the phone shows but cannot be
        // edited, the organization-code hint stays hidden, and the licence tap starts no picker.
        assertEquals("13800138000", text(pending, R.id.company_authentication_edt_phone_num));
        assertFalse(pending.findViewById(R.id.company_authentication_edt_phone_num).isEnabled());
        assertEquals(View.GONE, pending.findViewById(R.id.company_authentication_zzjgdm_hint).getVisibility());
        pending.findViewById(R.id.company_authentication_rl_business_license).performClick();
        assertNull(shadowOf(pending).getNextStartedActivity());
        pending.findViewById(R.id.include_tv_button).performClick();
        assertEquals("认证过程中", toast());

        backend.approveCompany(id);
        // Once approved, the screen refuses any change with its own toast.
        CompanyAuthentication approved = authScreen();
        approved.findViewById(R.id.include_tv_button).performClick();
        assertEquals("已认证,不可修改", toast());
    }

    @Test
    public void aPhotoTakenWhileThePickerWasEndedIsStillReturned() {
        // A provider is registered under the media store authority, so the picker's camera path
        // can use it.
        Robolectric.buildContentProvider(MediaStoreProvider.class).create(MediaStore.AUTHORITY);
        Accounts.registerAndLogin(backend, ctx, "13500000019", "secret1", 1);
        CompanyAuthentication auth = authScreen();
        auth.findViewById(R.id.company_authentication_rl_organization_code).performClick();
        ActivityController<SettingPhotoActivity> picker =
                Robolectric.buildActivity(SettingPhotoActivity.class, shadowOf(auth).getNextStartedActivity()).setup();
        picker.get().findViewById(R.id.tv_getfrom_camera).performClick();
        Intent camera = shadowOf(picker.get()).getNextStartedActivity();
        // The photo file is named by the `EXTRA_OUTPUT` URI handed to the camera.
        File photo = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        // the system ends the picker while the camera shows and makes it anew for the camera's result
        picker.recreate();
        // The camera result comes with null data, so the path in the picker's result cannot come
        // from the camera's reply. It must outlive the recreation.
        shadowOf(picker.get()).callOnActivityResult(1, Activity.RESULT_OK, null);
        assertTrue(picker.get().isFinishing());
        // The picker returns the path of the file it gave the camera under the `face` extra.
        assertEquals(photo.getPath(), shadowOf(picker.get()).getResultIntent().getStringExtra("face"));
    }

    /** CompanyVipInfo with its products loaded. */
    private CompanyVipInfo vipScreen() {
        // Both conditions are needed because the product labels and the pay button's text come
        // from separate loads.
        CompanyVipInfo vip = Robolectric.buildActivity(CompanyVipInfo.class).setup().get();
        waitFor("products and membership", () -> "1个月".equals(text(vip, R.id.vip_btn_one))
                && !text(vip, R.id.compan_vip_tv_now_pay).isEmpty());
        return vip;
    }

    @Test
    public void vipIsBoughtWithInvoiceAndFollowsOnlyWhenPaid() {
        String id = Accounts.registerAndLogin(backend, ctx, "13500000012", "secret1", 1);
        CompanyVipInfo vip = vipScreen();
        // A company that is not yet VIP sees the open button and no membership block.
        assertEquals(View.GONE, vip.findViewById(R.id.vip_had_open).getVisibility());
        assertEquals("立即开通", text(vip, R.id.compan_vip_tv_now_pay));
        vip.findViewById(R.id.vip_btn_two).performClick();
        // The second product shows its price, 268.00, and its former price, 384.00元.
        assertEquals("268.00", text(vip, R.id.vip_money_num));
        assertEquals("384.00元", text(vip, R.id.vip_former_money));

        vip.findViewById(R.id.vip_invoice_alter).performClick();
        InvoInfoActivity invoice = open(vip, InvoInfoActivity.class);
        type(invoice, R.id.invo_phone_number, "13800138000");
        type(invoice, R.id.invo_recevie_address, "北京市朝阳区建国路1号");
        invoice.findViewById(R.id.include_tv_button).performClick();
        // The recipient's name is checked on submit even when the phone and address are filled.
        assertEquals("请填写收件人名字！", toast());
        type(invoice, R.id.invo_recevie_name, "王经理");
        type(invoice, R.id.invo_mail_num, "100020");
        invoice.findViewById(R.id.invo_new_add).requestFocus(); // the first tap focuses the field
        type(invoice, R.id.invo_new_add, "星辰科技有限公司");
        // Choosing office supplies as the content, with a company title typed, makes the VIP
        // screen show the title as the invoice detail.
        invoice.findViewById(R.id.invo_office_supplies).performClick();
        invoice.findViewById(R.id.include_tv_button).performClick();
        // The invoice screen's result fills the mail info and the invoice type and title on the
        // VIP screen.
        giveResult(vip, invoice);
        assertEquals("王经理", text(vip, R.id.vip_mail_info_name));
        assertEquals("纸质发票", text(vip, R.id.vip_invoice_regular));
        assertTrue(vip.findViewById(R.id.vip_invoice_detail).isShown());
        assertEquals("星辰科技有限公司", text(vip, R.id.vip_invoice_detail));

        // a personal title instead
        vip.findViewById(R.id.vip_invoice_alter).performClick();
        InvoInfoActivity personal = open(vip, InvoInfoActivity.class);
        type(personal, R.id.invo_phone_number, "13800138000");
        type(personal, R.id.invo_recevie_address, "北京市朝阳区建国路1号");
        type(personal, R.id.invo_recevie_name, "王经理");
        type(personal, R.id.invo_mail_num, "100020");
        // Choosing the personal title hides the company title on the VIP screen.
        personal.findViewById(R.id.invo_person).performClick();
        personal.findViewById(R.id.include_tv_button).performClick();
        giveResult(vip, personal);
        assertTrue(vip.findViewById(R.id.vip_invoice_person).isShown());
        assertFalse(vip.findViewById(R.id.vip_invoice_detail).isShown());

        vip.findViewById(R.id.compan_vip_tv_now_pay).performClick();
        NowPayActivity pay = open(vip, NowPayActivity.class);
        // The pay screen carries over the price of the product picked on the VIP screen.
        assertEquals("268.00", text(pay, R.id.pay_num));
        pay.findViewById(R.id.pay_alipay).performClick();
        // The first Alipay attempt fails: no success screen starts and the backend still reports
        // `is_vip` as false.
        waitFor("payment failure", () -> "支付失败".equals(toast()));
        assertNull(shadowOf(pay).getNextStartedActivity());
        assertEquals("false", Accounts.post(backend, "companies/is_vip", "session_token", Accounts.sessionToken(ctx)).optString("is_vip"));

        // The payer pays the second order in the cashier before it answers.
        pay.findViewById(R.id.pay_alipay).performClick();
        // Paying through the helper while the cashier is open lets the second attempt end in
        // success. The helper returns the trade number the success screen must show.
        String tradeNo = paySecondOrder(id);
        waitFor("pay success", () -> shadowOf(pay).peekNextStartedActivity() != null);
        PaySuccessActivity success = open(pay, PaySuccessActivity.class);
        assertEquals(tradeNo, text(success, R.id.content));
        // The success screen names the 3-month product and its paid amount.
        assertEquals("3个月", text(success, R.id.name));
        assertEquals("￥268.00", text(success, R.id.money_num));

        CompanyVipInfo after = vipScreen();
        assertEquals(View.GONE, after.findViewById(R.id.vip_no_open).getVisibility());
        assertEquals("立即续费", text(after, R.id.compan_vip_tv_now_pay));
        // A fresh VIP screen shows membership in place of the open offer, a renew button, and an
        // end time of the form yyyy-MM-dd HH:mm.
        assertTrue(text(after, R.id.vip_limit_time).matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}"));
    }

    @Test
    public void weChatPayWithoutWeChatAsksToInstallIt() {
        Accounts.registerAndLogin(backend, ctx, "13500000013", "secret1", 1);
        CompanyVipInfo vip = vipScreen();
        vip.findViewById(R.id.compan_vip_tv_now_pay).performClick();
        NowPayActivity pay = open(vip, NowPayActivity.class);
        // Nothing in the test installs WeChat, so WeChat Pay stops with a toast asking for it to
        // be installed.
        pay.findViewById(R.id.pay_weixin).performClick();
        waitFor("WeChat missing", () -> "请安装微信后再进行支付".equals(toast()));
    }

    @Test
    public void pickingAPriceBeforeThePricesArriveOnlyMarksTheButton() {
        Accounts.registerAndLogin(backend, ctx, "13500000014", "secret1", 1);
        // With no active network the product load fails, which the toast checked next confirms.
        shadowOf((ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        CompanyVipInfo vip = Robolectric.buildActivity(CompanyVipInfo.class).setup().get();
        waitFor("failed load", () -> "网络不可用".equals(toast()));
        vip.findViewById(R.id.vip_btn_two).performClick();
        // With no prices loaded, picking a product marks the button and leaves the amount empty.
        assertEquals("", text(vip, R.id.vip_money_num));
    }

    @Test
    public void aCompanyTitleLeftEmptyGivesThePersonalTitleBack() {
        // The invoice screen is opened alone, with no VIP screen waiting for its result.
        InvoInfoActivity invoice = Robolectric.buildActivity(InvoInfoActivity.class).setup().get();
        type(invoice, R.id.invo_recevie_address, "北京市朝阳区建国路1号");
        type(invoice, R.id.invo_recevie_name, "王经理");
        type(invoice, R.id.invo_mail_num, "100020");
        // Focus enters the company-title field and moves on while it is still empty, which gives
        // the personal title back.
        invoice.findViewById(R.id.invo_new_add).requestFocus();
        invoice.findViewById(R.id.invo_phone_number).requestFocus();
        type(invoice, R.id.invo_phone_number, "13800138000");
        invoice.findViewById(R.id.include_tv_button).performClick();
        assertTrue(invoice.isFinishing());
        // The result's `header` is the personal option's own label text.
        assertEquals(text(invoice, R.id.invo_person),
                ((Map<?, ?>) shadowOf(invoice).getResultIntent().getSerializableExtra("invo_info")).get("header"));
    }
}
