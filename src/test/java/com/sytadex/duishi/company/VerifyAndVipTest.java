package com.sytadex.duishi.company;

import static com.sytadex.duishi.company.Screens.giveResult;
import static com.sytadex.duishi.company.Screens.open;
import static com.sytadex.duishi.company.Screens.text;
import static com.sytadex.duishi.company.Screens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import com.alipay.sdk.app.PayTask;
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
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** G6 verification and G7 VIP membership. */
public class VerifyAndVipTest extends AppTest {

    private final Context ctx = RuntimeEnvironment.getApplication();

    /** In the photo picker that `opener` opened, picks a photo from the album (a file the test writes). */
    private void pickPhoto(Activity opener, String name) throws IOException {
        SettingPhotoActivity picker = open(opener, SettingPhotoActivity.class);
        picker.findViewById(R.id.tv_getfrom_photo).performClick();
        Intent album = shadowOf(picker).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, album.getAction());
        File photo = new File(ctx.getCacheDir(), name);
        FileOutputStream out = new FileOutputStream(photo);
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        shadowOf(picker).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        giveResult(opener, picker);
    }

    private CompanyAuthentication authScreen() {
        CompanyAuthentication auth = Robolectric.buildActivity(CompanyAuthentication.class).setup().get();
        waitFor("auth info", Screens::dialogsDone);
        return auth;
    }

    @Test
    public void licenceAndPhoneAreSubmittedAndPendingUntilApproved() throws IOException {
        String id = Accounts.registerAndLogin(backend, ctx, "13500000011", "secret1", 1);
        CompanyAuthentication auth = authScreen();
        auth.findViewById(R.id.include_tv_button).performClick();
        assertEquals("请输入您的手机号码", toast());
        ((EditText) auth.findViewById(R.id.company_authentication_edt_phone_num)).setText("1380000");
        auth.findViewById(R.id.include_tv_button).performClick();
        assertEquals("手机号格式有误，请您核对后重新输入", toast());
        ((EditText) auth.findViewById(R.id.company_authentication_edt_phone_num)).setText("13800138000");
        auth.findViewById(R.id.include_tv_button).performClick();
        assertEquals("请上传营业执照照片", toast());

        auth.findViewById(R.id.company_authentication_rl_business_license).performClick();
        pickPhoto(auth, "licence.jpg");
        auth.findViewById(R.id.company_authentication_rl_organization_code).performClick();
        pickPhoto(auth, "certificate.jpg");
        assertEquals(View.GONE, auth.findViewById(R.id.company_authentication_yyzz_hint).getVisibility());
        auth.findViewById(R.id.include_tv_button).performClick();
        waitFor("submitted", auth::isFinishing);
        assertEquals("认证已提交，审核中", toast());

        CompanyAuthentication pending = authScreen();
        assertEquals("13800138000", text(pending, R.id.company_authentication_edt_phone_num));
        assertFalse(pending.findViewById(R.id.company_authentication_edt_phone_num).isEnabled());
        assertEquals(View.GONE, pending.findViewById(R.id.company_authentication_zzjgdm_hint).getVisibility());
        pending.findViewById(R.id.company_authentication_rl_business_license).performClick();
        assertNull(shadowOf(pending).getNextStartedActivity());
        pending.findViewById(R.id.include_tv_button).performClick();
        assertEquals("认证过程中", toast());

        backend.approveCompany(id);
        CompanyAuthentication approved = authScreen();
        approved.findViewById(R.id.include_tv_button).performClick();
        assertEquals("已认证,不可修改", toast());
    }

    /** CompanyVipInfo with its products loaded. */
    private CompanyVipInfo vipScreen() {
        CompanyVipInfo vip = Robolectric.buildActivity(CompanyVipInfo.class).setup().get();
        waitFor("products and membership", () -> "1个月".equals(text(vip, R.id.vip_btn_one))
                && !text(vip, R.id.compan_vip_tv_now_pay).isEmpty());
        return vip;
    }

    @Test
    public void vipIsBoughtWithInvoiceAndFollowsOnlyWhenPaid() {
        String id = Accounts.registerAndLogin(backend, ctx, "13500000012", "secret1", 1);
        CompanyVipInfo vip = vipScreen();
        assertEquals(View.GONE, vip.findViewById(R.id.vip_had_open).getVisibility());
        assertEquals("立即开通", text(vip, R.id.compan_vip_tv_now_pay));
        vip.findViewById(R.id.vip_btn_two).performClick();
        assertEquals("268.00", text(vip, R.id.vip_money_num));
        assertEquals("384.00元", text(vip, R.id.vip_former_money));

        vip.findViewById(R.id.vip_invoice_alter).performClick();
        InvoInfoActivity invoice = open(vip, InvoInfoActivity.class);
        ((EditText) invoice.findViewById(R.id.invo_phone_number)).setText("13800138000");
        ((EditText) invoice.findViewById(R.id.invo_recevie_address)).setText("北京市朝阳区建国路1号");
        invoice.findViewById(R.id.include_tv_button).performClick();
        assertEquals("请填写收件人名字！", toast());
        ((EditText) invoice.findViewById(R.id.invo_recevie_name)).setText("王经理");
        ((EditText) invoice.findViewById(R.id.invo_mail_num)).setText("100020");
        invoice.findViewById(R.id.invo_new_add).performClick();
        ((EditText) invoice.findViewById(R.id.invo_new_add)).setText("星辰科技有限公司");
        invoice.findViewById(R.id.invo_office_supplies).performClick();
        invoice.findViewById(R.id.include_tv_button).performClick();
        giveResult(vip, invoice);
        assertEquals("王经理", text(vip, R.id.vip_mail_info_name));
        assertEquals("纸质发票", text(vip, R.id.vip_invoice_regular));

        vip.findViewById(R.id.compan_vip_tv_now_pay).performClick();
        NowPayActivity pay = open(vip, NowPayActivity.class);
        assertEquals("268.00", text(pay, R.id.pay_num));
        pay.findViewById(R.id.pay_alipay).performClick();
        waitFor("payment failure", () -> "支付失败".equals(toast()));
        assertNull(shadowOf(pay).getNextStartedActivity());
        assertEquals("false", Accounts.post(backend, "companies/is_vip", "session_token", Accounts.sessionToken(ctx)).optString("is_vip"));

        // The payer pays the second order in the cashier before it answers.
        pay.findViewById(R.id.pay_alipay).performClick();
        long deadline = System.currentTimeMillis() + 10000;
        while (backend.tradeNos(id).size() < 2 && System.currentTimeMillis() < deadline) Thread.yield();
        List<String> orders = backend.tradeNos(id);
        String tradeNo = orders.get(1);
        PayTask.setPaid(tradeNo);
        backend.markOrderPaid(tradeNo);
        waitFor("pay success", () -> shadowOf(pay).peekNextStartedActivity() != null);
        PaySuccessActivity success = open(pay, PaySuccessActivity.class);
        assertEquals(tradeNo, text(success, R.id.content));
        assertEquals("3个月", text(success, R.id.name));
        assertEquals("￥268.00", text(success, R.id.money_num));

        CompanyVipInfo after = vipScreen();
        assertEquals(View.GONE, after.findViewById(R.id.vip_no_open).getVisibility());
        assertEquals("立即续费", text(after, R.id.compan_vip_tv_now_pay));
        assertTrue(text(after, R.id.vip_limit_time).matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}"));
    }

    @Test
    public void weChatPayWithoutWeChatAsksToInstallIt() {
        Accounts.registerAndLogin(backend, ctx, "13500000013", "secret1", 1);
        CompanyVipInfo vip = vipScreen();
        vip.findViewById(R.id.compan_vip_tv_now_pay).performClick();
        NowPayActivity pay = open(vip, NowPayActivity.class);
        pay.findViewById(R.id.pay_weixin).performClick();
        waitFor("WeChat missing", () -> "请安装微信后再进行支付".equals(toast()));
    }
}
