/*
 * Collects invoice details and returns them to the screen that opened this one. The header type
 * (personal or company) and the invoice content are picked by tapping options. Each option's
 * listener paints its own option orange, paints the others white and records the choice in
 * selectedType or invoiceContent. On save, SaveInvoiceListener reads those two fields and the four
 * receiver edits and checks them in a fixed order. If all pass, it returns them as a map under the
 * extra key invo_info with result code RESULT_INVO_INFO and finishes; the back button instead asks
 * for confirmation through a dialog.
 */
package com.sytadex.duishi.activities;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.sytadex.duishi.R;
import com.sytadex.duishi.util.DialogUtils;
import com.sytadex.lib.LZActivity;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 开票信息 填写页面
 */
public class InvoInfoActivity extends LZActivity {
    //返回键
    private ImageView backButton;
    //标题
    private TextView titleText;
    //保存
    private TextView saveButton;
    //个人发票抬头
    TextView personText;
    //发票内容
    private TextView invoiceDetailText;
    /**
     * Alternative content options beside invoiceDetailText; each content listener highlights its
     * own option and whitens the other three.
     */
    private TextView officeSuppliesText;
    private TextView computerPartsText;
    private TextView consumableText;
    //开票公司抬头
    EditText newAddEdit;
    //接收人
    private EditText receiverNameEdit;
    //地址
    private EditText receiverAddressEdit;
    //邮编
    private EditText mailNumEdit;
    //手机号
    private EditText phoneEdit;

    /**
     * Request code for the exit confirmation dialog, matched in onActivityResult to decide whether
     * to close.
     */
    private static final int REQUEST_EXIT_WARN = 2021;
    /**
     * Result code the caller compares against to know a valid invoice map was returned.
     */
    public static final int RESULT_INVO_INFO = 1001;
    //发票内容
    private String invoiceContent = "明细";
    //0-个人；1-公司
    int selectedType = 0;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_invo_info;
    }

    @Override
    protected void initViews() {
        // initListeners and initLogic dereference these fields, so they need this binding done
        // first.
        this.backButton = (ImageView) findViewById(R.id.include_iv_back);
        this.titleText = (TextView) findViewById(R.id.include_tv_title);
        this.saveButton = (TextView) findViewById(R.id.include_tv_button);
        this.personText = (TextView) findViewById(R.id.invo_person);
        this.invoiceDetailText = (TextView) findViewById(R.id.invo_invoice_detail);
        this.officeSuppliesText = (TextView) findViewById(R.id.invo_office_supplies);
        this.computerPartsText = (TextView) findViewById(R.id.invo_computer_parts);
        this.consumableText = (TextView) findViewById(R.id.invo_consumable);
        this.newAddEdit = (EditText) findViewById(R.id.invo_new_add);
        this.receiverNameEdit = (EditText) findViewById(R.id.invo_recevie_name);
        this.receiverAddressEdit = (EditText) findViewById(R.id.invo_recevie_address);
        this.mailNumEdit = (EditText) findViewById(R.id.invo_mail_num);
        this.phoneEdit = (EditText) findViewById(R.id.invo_phone_number);
    }

    /**
     * Nothing is loaded here; all state comes from the user's taps and typing.
     */
    @Override
    protected void initData() {
    }

    @Override
    public void initListeners() {
        // Reuses the shared title bar: sets the title and turns the right-hand button into a
        // visible save button.
        this.titleText.setText(R.string.vip_invoice_info);
        this.saveButton.setText(R.string.save);
        //设置右侧按钮可见
        this.saveButton.setVisibility(View.VISIBLE);
        // All five edits share the one inputFilters array.
        this.newAddEdit.setFilters(inputFilters);
        this.phoneEdit.setFilters(inputFilters);
        this.receiverAddressEdit.setFilters(inputFilters);
        this.receiverNameEdit.setFilters(inputFilters);
        this.mailNumEdit.setFilters(inputFilters);
    }

    @Override
    protected void initLogic() {
        // newAddEdit gets both a click listener, which selects the company header, and a focus
        // listener.
        this.backButton.setOnClickListener(new DeleteExitListener());
        this.saveButton.setOnClickListener(new SaveInvoiceListener());
        this.personText.setOnClickListener(new PersonSelectListener());
        this.newAddEdit.setOnClickListener(new NewCompanySelectListener());
        this.invoiceDetailText.setOnClickListener(new InvoiceDetailListener());
        this.officeSuppliesText.setOnClickListener(new OfficeSuppliesListener());
        this.computerPartsText.setOnClickListener(new ComputerPartsListener());
        this.consumableText.setOnClickListener(new ConsumableListener());
        this.newAddEdit.setOnFocusChangeListener(new InvoFocusChangeListener(this));
        //设置最大输入字数
        DialogUtils.limitInputLength(this, this.newAddEdit, 60);
        DialogUtils.limitInputLength(this, this.receiverAddressEdit, 150);
        DialogUtils.limitInputLength(this, this.receiverNameEdit, 30);
    }

    private class DeleteExitListener implements View.OnClickListener{
        @Override
        public void onClick(View view) {
            // Opens the confirmation dialog for a result rather than finishing directly, so typed
            // data is only dropped once onActivityResult sees the exit result.
            openActivityForResult(DeleteVideoCardDialog.class, REQUEST_EXIT_WARN, "delete", "editExitWarn");
        }
    }

    private class SaveInvoiceListener implements View.OnClickListener{
        @Override
        public void onClick(View view) {
            String header;
            // With selectedType 0 the header is the person option's own label; otherwise it is the
            // typed company name, trimmed so that spaces alone count as empty.
            if(selectedType == 0){
                header = personText.getText().toString().trim();
            }else {
                header = newAddEdit.getText().toString().trim();
            }
            String content = invoiceContent;

            // These receiver fields are not trimmed, so a value made only of spaces passes the
            // emptiness checks below.
            String address = receiverAddressEdit.getText().toString();
            String full_name = receiverNameEdit.getText().toString();
            String postcode = mailNumEdit.getText().toString();
            String cell_phone = phoneEdit.getText().toString();
            // Checks run in the order phone, address, name, postcode, header; the first one that
            // fails shows its toast and stops the save. The phone must be exactly 11 characters
            // and pass DialogUtils.isPhoneNumber, and the literal text null is rejected for every
            // field.
            if (!TextUtils.isEmpty(cell_phone) && cell_phone.length() == 11 && !cell_phone.equals("null") &&  DialogUtils.isPhoneNumber(cell_phone)) {
                if (!TextUtils.isEmpty(address) && !address.equals("null")) {
                    if (!TextUtils.isEmpty(full_name) && !full_name.equals("null")) {
                        // The postcode must be non-empty and at most 6 characters; for example,
                        // 1000001 (7 characters) fails here, and the else branch reports the
                        // length rather than a missing value.
                        if (!TextUtils.isEmpty(postcode) && !postcode.equals("null") && postcode.length() <= 6) {
                            if (!TextUtils.isEmpty(header) && !header.equals("null")) {
                                Map<String, Object> invoInfoMap = new HashMap<>();
                                invoInfoMap.put("header", header);
                                invoInfoMap.put("content", content);
                                invoInfoMap.put("address", address);
                                invoInfoMap.put("full_name", full_name);
                                invoInfoMap.put("cell_phone", cell_phone);
                                invoInfoMap.put("postcode", postcode);
                                Intent intent = new Intent();
                                // HashMap is Serializable, so the map can travel in the result
                                // intent under the keys header, content, address, full_name,
                                // cell_phone and postcode.
                                intent.putExtra("invo_info",(Serializable)invoInfoMap);
                                setResult(RESULT_INVO_INFO,intent);
                                finish();
                            } else {
                                showToast("请选择公司发票抬头！", Toast.LENGTH_SHORT);
                            }
                        } else {
                            // Splits the postcode failure: longer than 6 gives the length toast,
                            // while empty or the text null gives the fill-in toast.
                            if (postcode.length() > 6) {
                                showToast("邮政编码不能超过6位，请重新输入！", Toast.LENGTH_SHORT);
                            } else {
                                showToast("请填写收件人邮政编码！", Toast.LENGTH_SHORT);
                            }
                        }
                    } else {
                        showToast("请填写收件人名字！", Toast.LENGTH_SHORT);
                    }
                } else {
                    showToast("请填写收件人地址！", Toast.LENGTH_SHORT);
                }
            } else {
                showToast("手机号码为空或格式有误，请核对后再保存！", Toast.LENGTH_SHORT);
            }
        }
    }

    /**
     * 点击选择个人条目
     */
    private class PersonSelectListener implements View.OnClickListener{
        @Override
        public void onClick(View view) {
            // selectedType 0 makes save read the header from personText, whatever is typed in
            // newAddEdit.
            personText.setBackgroundResource(R.drawable.invo_textview_orange);
            newAddEdit.setBackgroundColor(getResources().getColor(R.color.white));
            selectedType = 0;
        }
    }

    /**
     * 选择新建公司
     */
    private class NewCompanySelectListener implements View.OnClickListener{
        @Override
        public void onClick(View view) {
            personText.setBackgroundColor(getResources().getColor(R.color.white));
            newAddEdit.setBackgroundResource(R.drawable.invo_textview_orange);
            // selectedType 1 makes save read the header from the typed company text, so an empty
            // field then blocks saving.
            selectedType = 1;
        }
    }


    /**
     * 选择发票明细条目
     */
    private class InvoiceDetailListener implements View.OnClickListener{
        @Override
        public void onClick(View view) {
            invoiceDetailText.setBackgroundResource(R.drawable.invo_textview_orange);
            officeSuppliesText.setBackgroundColor(getResources().getColor(R.color.white));
            computerPartsText.setBackgroundColor(getResources().getColor(R.color.white));
            consumableText.setBackgroundColor(getResources().getColor(R.color.white));
            // The option's displayed label becomes the saved content, so changing the label text
            // in the layout changes the value returned.
            invoiceContent = invoiceDetailText.getText().toString();
        }
    }

    /**
     * 选择办公用品条目
     */
    private class OfficeSuppliesListener implements View.OnClickListener{
        @Override
        public void onClick(View view) {
            invoiceDetailText.setBackgroundColor(getResources().getColor(R.color.white));
            officeSuppliesText.setBackgroundResource(R.drawable.invo_textview_orange);
            computerPartsText.setBackgroundColor(getResources().getColor(R.color.white));
            consumableText.setBackgroundColor(getResources().getColor(R.color.white));
            // Same pattern as the detail option: this option orange, the other three white, and
            // the content set from its label.
            invoiceContent = officeSuppliesText.getText().toString();
        }
    }

    /**
     * 选择电脑配件条目
     */
    private class ComputerPartsListener implements View.OnClickListener{
        @Override
        public void onClick(View view) {
            invoiceDetailText.setBackgroundColor(getResources().getColor(R.color.white));
            officeSuppliesText.setBackgroundColor(getResources().getColor(R.color.white));
            computerPartsText.setBackgroundResource(R.drawable.invo_textview_orange);
            consumableText.setBackgroundColor(getResources().getColor(R.color.white));
            invoiceContent = computerPartsText.getText().toString();
        }
    }

    /**
     * 选择耗材条目
     */
    private class ConsumableListener implements View.OnClickListener{
        @Override
        public void onClick(View view) {
            invoiceDetailText.setBackgroundColor(getResources().getColor(R.color.white));
            officeSuppliesText.setBackgroundColor(getResources().getColor(R.color.white));
            computerPartsText.setBackgroundColor(getResources().getColor(R.color.white));
            consumableText.setBackgroundResource(R.drawable.invo_textview_orange);
            // The last tapped content option wins; if none is tapped, the initial default value of
            // invoiceContent is saved.
            invoiceContent = consumableText.getText().toString();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Finishes only when the exit dialog returns RESULT_EDIT_EXIT; any other result keeps the
        // form and its input.
        if (requestCode == REQUEST_EXIT_WARN && resultCode == DeleteVideoCardDialog.RESULT_EDIT_EXIT) {
            finish();
        }
    }
}
