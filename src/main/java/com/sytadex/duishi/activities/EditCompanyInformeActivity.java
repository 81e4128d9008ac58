/*
 * Edits the company introduction. The text passed in under "intro" pre-fills a multi-line editor,
 * with a limit of 1000 passed to DialogUtils.limitInputLength. Saving uploads the text with
 * JobApi.setCompanyIntro only when it is non-empty and differs from that starting text. The two
 * callback codes registered in initData are handled by EditCompanyInformeHandler.
 */
package com.sytadex.duishi.activities;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytadex.duishi.R;
import com.sytadex.duishi.account.AccountPrefs;
import com.sytadex.duishi.api.JobApi;
import com.sytadex.duishi.util.DialogUtils;
import com.sytadex.lib.LZActivity;

public class EditCompanyInformeActivity extends LZActivity {

    private ImageView backIcon;
    private TextView titleView;
    private TextView saveButton;
    private EditText introEdit;
    /**
     * The starting text, kept so save can tell whether anything changed; it is null when no
     * "intro" extra was given.
     */
    private String originalIntro;
    AlertDialog loadingDialog;
    /**
     * EditCompanyInfoActivity compares its intro request's result with this value before
     * reloading.
     */
    public static final int REQUEST_CODE_INTRO_DONE = 4001;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_companyinfo_basci;
    }

    @Override
    protected void initViews() {
        backIcon = (ImageView) findViewById(R.id.include_iv_back);
        titleView = (TextView) findViewById(R.id.include_tv_title);
        saveButton = (TextView) findViewById(R.id.include_tv_button);
        introEdit = (EditText) findViewById(R.id.edit_basic_company_information);
    }

    @Override
    protected void initData() {
        EditCompanyInformeHandler infomeHandler = new EditCompanyInformeHandler(this);
        registerCallback(840,infomeHandler);
        registerCallback(841,infomeHandler);
    }

    @Override
    public void initListeners() {
        titleView.setText(R.string.company_introduces);
        saveButton.setText(R.string.save);
        saveButton.setVisibility(View.VISIBLE);
        originalIntro = getIntent().getStringExtra("intro");
        introEdit.setFilters(inputFilters);
        // Turning off single-line mode and horizontal scrolling lets long text wrap over several
        // lines.
        introEdit.setSingleLine(false);
        introEdit.setHorizontallyScrolling(false);
        // The literal "null" is not put into the editor, so an absent intro leaves it empty.
        if (!TextUtils.isEmpty(originalIntro) && !originalIntro.equals("null")) {
            introEdit.setText(originalIntro);
        }
    }

    @Override
    protected void initLogic() {
        backIcon.setOnClickListener(new BackClickListener());
        saveButton.setOnClickListener(new SaveClickListener());
        DialogUtils.limitInputLength(this, introEdit, 1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    private class BackClickListener implements  View.OnClickListener{
        @Override
        public void onClick(View v) {
            finish();
        }
    }

    private class SaveClickListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            String introString = introEdit.getText().toString();
            // An empty editor makes save do nothing, with no message shown.
            if(!TextUtils.isEmpty(introString)){
                // With "abc" as the starting text, saving "abc" only shows the toast; when the
                // start was null, any non-empty text counts as changed and is uploaded.
                if(!introString.equals(originalIntro)){
                    // The dialog is kept in the field so onDestroy can dismiss it if it is still
                    // showing.
                    loadingDialog = DialogUtils.showLoadingDialog(EditCompanyInformeActivity.this);
                    //上传公司介绍给服务器
                    JobApi.setCompanyIntro(EditCompanyInformeActivity.this, AccountPrefs.getSessionToken(EditCompanyInformeActivity.this), introString);
                }else{
                    showToast("请修改后保存",0);
                }
            }
        }
    }

}
