/*
 * Shows a company's membership status and lets the user pick one of four membership price options,
 * attach invoice and mailing details, and continue to payment. Setting up listeners shows a
 * loading dialog and requests the company info and the product list together; the responses come
 * back through handlers registered for codes 660/661 and 870/871. A price button sets
 * selectedIndex, and refreshPriceOptions then restyles the buttons and shows the prices from the
 * matching entry of priceOptions. Invoice details come back from InvoInfoActivity into
 * invoiceInfo, and the pay button copies them into the selected option's map before passing that
 * map to NowPayActivity.
 */
package com.sytadex.duishi.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sytadex.duishi.R;
import com.sytadex.duishi.account.AccountPrefs;
import com.sytadex.duishi.api.JobApi;
import com.sytadex.duishi.common.circularview.RoundImageView;
import com.sytadex.duishi.util.DialogUtils;
import com.sytadex.lib.LZActivity;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class CompanyVipInfo extends LZActivity {
    /**
     * Passed when opening InvoInfoActivity; onActivityResult also requires result code 1001 before
     * it reads invoice data.
     */
    private static final int REQUEST_CODE_INVOICE = 0;
    private ImageView backButton;

    RoundImageView logoView;
    TextView nameView;

    TextView noOpenView;
    LinearLayout hadOpenLayout;

    TextView limitTimeView;
    TextView limitTimeBeforeView;
    TextView limitTimeAfterView;

    /**
     * Button positions 0 to 3 match the values of selectedIndex and the indexes into priceOptions.
     */
    Button[] priceButtons;

    private TextView invoiceAlterView;
    private TextView invoiceRegularView;
    private TextView invoicePersonView;
    private TextView invoiceDetailView;

    private TextView mailNameView;
    private TextView mailPhoneView;
    private TextView mailAddressView;

    TextView moneyNumView;
    TextView formerMoneyView;
    TextView payNowView;
    private TextView titleView;

    // data
    int selectedIndex = 0;
    AlertDialog loadingDialog;
    /**
     * Each option map is read for "price" and "ori_price"; the pay listener writes invoice keys
     * into the chosen map itself, so those keys stay on it afterwards.
     */
    List<Map<String, Object>> priceOptions;
    /**
     * Stays null until an invoice result arrives; the pay listener uses that null to choose
     * between the two sets of invoice fields.
     */
    private Map<String, Object> invoiceInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_conmpany_vip_info;
    }

    @Override
    protected void initViews() {
        backButton = (ImageView) findViewById(R.id.include_iv_back);
        titleView = (TextView) findViewById(R.id.include_tv_title);
        logoView = (RoundImageView) findViewById(R.id.compan_vip_iv_logo);
        nameView = (TextView) findViewById(R.id.company_vip_name);

        noOpenView = (TextView) findViewById(R.id.vip_no_open);
        hadOpenLayout = (LinearLayout) findViewById(R.id.vip_had_open);
        limitTimeView = (TextView) findViewById(R.id.vip_limit_time);
        limitTimeBeforeView = (TextView) findViewById(R.id.vip_limit_time_before);
        limitTimeAfterView = (TextView) findViewById(R.id.vip_limit_time_after);

        priceButtons = new Button[4];
        priceButtons[0] = (Button) findViewById(R.id.vip_btn_one);
        priceButtons[1] = (Button) findViewById(R.id.vip_btn_two);
        priceButtons[2] = (Button) findViewById(R.id.vip_btn_three);
        priceButtons[3] = (Button) findViewById(R.id.vip_btn_four);

        invoiceAlterView = (TextView) findViewById(R.id.vip_invoice_alter);
        invoiceRegularView = (TextView) findViewById(R.id.vip_invoice_regular);
        invoicePersonView = (TextView) findViewById(R.id.vip_invoice_person);
        invoiceDetailView = (TextView) findViewById(R.id.vip_invoice_detail);

        mailNameView = (TextView) findViewById(R.id.vip_mail_info_name);
        mailPhoneView = (TextView) findViewById(R.id.vip_mail_info_phone);
        mailAddressView = (TextView) findViewById(R.id.vip_mail_address);

        moneyNumView = (TextView) findViewById(R.id.vip_money_num);
        formerMoneyView = (TextView) findViewById(R.id.vip_former_money);
        payNowView = (TextView) findViewById(R.id.compan_vip_tv_now_pay);
    }

    @Override
    protected void initData() {
        CompanyVipInfoHandler accountInfoHandler = new CompanyVipInfoHandler(this);
        registerCallback(660, accountInfoHandler);
        registerCallback(661, accountInfoHandler);

        CompanyVipPriceHandler priceHandler = new CompanyVipPriceHandler(this);
        registerCallback(870, priceHandler);
        registerCallback(871, priceHandler);
    }

    @Override
    public void initListeners() {
        titleView.setText(R.string.member_info);
        // Only a stored value of 1 adds the VIP icon to the right of the company name.
        if (AccountPrefs.getCompanyHasVip(this) == 1) {
            Bitmap bt = DialogUtils.toIconBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.vip_icon));// 得到bitmap对象
            @SuppressWarnings("deprecation")
            BitmapDrawable drawable = new BitmapDrawable(bt);
            nameView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        }
        formerMoneyView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); // 中划线
        loadingDialog = DialogUtils.showLoadingDialog(this);
        // Both requests start at once and their replies can arrive in either order.
        JobApi.getCompanyInfo(this, AccountPrefs.getSessionToken(this), null, null);
        JobApi.listVipProducts(this);
    }

    @Override
    protected void initLogic() {
        backButton.setOnClickListener(new BackClickListener());
        invoiceAlterView.setOnClickListener(new InvoiceClickListener());
        payNowView.setOnClickListener(new PayClickListener());
        // All four buttons get the same kind of listener, which tells them apart by view id.
        for (Button button : priceButtons) {
            button.setOnClickListener(new PriceOptionClickListener());
        }
    }

    /**
     * Requests only the company info again; the price list is not reloaded.
     */
    private void refreshVipInfo() {
        JobApi.getCompanyInfo(this, AccountPrefs.getSessionToken(this), null, null);
    }

    public class BackClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            CompanyVipInfo.this.finish();
        }

    }

    private void refreshPriceOptions() {
        // Button highlighting runs even before any prices exist, so a tap always updates the
        // orange and gray borders.
        for (int i = 0; i < priceButtons.length; i++) {
            if (selectedIndex == i) {
                priceButtons[i].setBackgroundResource(R.drawable.vip_button_stroken_orange);
            } else {
                priceButtons[i].setBackgroundResource(R.drawable.vip_button_stroken_gray);
            }
        }
        // With no options yet, the price views keep whatever text they already have.
        if (priceOptions == null) {
            return;
        }
        // priceOptions must have more than selectedIndex entries; for example, selecting the
        // fourth button (index 3) needs at least four. The price is shown bare, and the original
        // price gets the 元 (yuan) suffix.
        moneyNumView.setText(priceOptions.get(selectedIndex).get("price").toString());
        formerMoneyView.setText(priceOptions.get(selectedIndex).get("ori_price").toString() + "元");
    }

    private class PriceOptionClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // A click from a view with any other id leaves selectedIndex unchanged, but the
            // options are still refreshed.
            switch (v.getId()) {
            case R.id.vip_btn_one:
                selectedIndex = 0;
                break;
            case R.id.vip_btn_two:
                selectedIndex = 1;
                break;
            case R.id.vip_btn_three:
                selectedIndex = 2;
                break;
            case R.id.vip_btn_four:
                selectedIndex = 3;
                break;

            default:
                break;
            }
            refreshPriceOptions();
        }
    }

    public class InvoiceClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            openActivityForResult(InvoInfoActivity.class, REQUEST_CODE_INVOICE, null, null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_INVOICE && resultCode == 1001) {
            // The returned map is expected to hold header, full_name, cell_phone and address here,
            // and content and postcode later, when paying.
            invoiceInfo = (Map<String, Object>) data.getSerializableExtra("invo_info");
            // A header of "个人" (personal) goes in the person view and any other header in the
            // detail view, so only one of the two is visible.
            if (invoiceInfo.get("header").equals("个人")) {
                invoicePersonView.setText(invoiceInfo.get("header").toString());
                invoicePersonView.setVisibility(View.VISIBLE);
                invoiceDetailView.setVisibility(View.GONE);
            } else {
                invoiceDetailView.setText(invoiceInfo.get("header").toString());
                invoiceDetailView.setVisibility(View.VISIBLE);
                invoicePersonView.setVisibility(View.GONE);
            }
            mailNameView.setText(invoiceInfo.get("full_name").toString());
            mailPhoneView.setText(invoiceInfo.get("cell_phone").toString());
            mailAddressView.setText(invoiceInfo.get("address").toString());
            // Any returned invoice info switches the invoice type label to paper invoice (纸质发票).
            invoiceRegularView.setText("纸质发票");
        }
    }

    public class PayClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // A user who is not logged in is only sent to the login screen; no payment starts.
            if (!AccountPrefs.isLogin(CompanyVipInfo.this)) {
                openActivity(LoginActivity.class, false, null, null);
            } else {
                // The amount comes from the text on screen, not from the map; for example, "0"
                // fails the check and shows the toast instead.
                if (Double.parseDouble(moneyNumView.getText().toString()) > 0) {
                    // This is the same map object stored in priceOptions, so the puts below change
                    // that entry too.
                    Map<String, Object> payInfo = priceOptions.get(selectedIndex);
                    if (invoiceInfo != null) {
                        payInfo.put("has_invoice", true);
                        payInfo.put("header", invoiceInfo.get("header").toString());
                        payInfo.put("content", invoiceInfo.get("content").toString());
                        payInfo.put("address", invoiceInfo.get("address").toString());
                        payInfo.put("full_name", invoiceInfo.get("full_name").toString());
                        payInfo.put("cell_phone", invoiceInfo.get("cell_phone").toString());
                        payInfo.put("postcode", invoiceInfo.get("postcode").toString());
                    } else {
                        // Without invoice info, every invoice key is still filled with an empty
                        // string, so NowPayActivity receives the same set of keys either way.
                        payInfo.put("has_invoice", false);
                        payInfo.put("header", "");
                        payInfo.put("content", "");
                        payInfo.put("address", "");
                        payInfo.put("full_name", "");
                        payInfo.put("cell_phone", "");
                        payInfo.put("postcode", "");
                    }
                    // The option map is passed under the key "pay_info" as a Serializable extra.
                    openActivity(NowPayActivity.class, false, "pay_info", (Serializable) payInfo);
                } else {
                    showToast("亲，对不起，支付的金额不能少于0元！", Toast.LENGTH_SHORT);
                }
            }
        }
    }

    @Override
    public void onEnterBackground() {
        super.onEnterBackground();
        // Each time the app goes to the background, the company info is requested again.
        refreshVipInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the loading dialog if it is still held, so it does not outlive the activity.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

}
