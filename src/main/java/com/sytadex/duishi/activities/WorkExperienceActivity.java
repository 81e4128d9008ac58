/*
 * Form for adding or editing one work-experience entry: company, position, start and end month,
 * and a description of at most 300 characters. The intent's "type" extra sets the mode. In edit
 * mode, the "workExperiencrInfo" map fills the form, supplies workId and reveals a delete button.
 * Saving converts both dates through millisecond values in the "yyyy.MM" pattern and calls JobApi
 * add or modify. Deleting and leaving the screen both go through DeleteVideoCardDialog, whose
 * result codes onActivityResult acts on.
 */
package com.sytadex.duishi.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytadex.duishi.R;
import com.sytadex.duishi.account.AccountPrefs;
import com.sytadex.duishi.api.JobApi;
import com.sytadex.duishi.common.DatePickerDialog;
import com.sytadex.duishi.util.DateTimeUtils;
import com.sytadex.duishi.util.DialogUtils;
import com.sytadex.lib.LZActivity;

import java.util.Map;

public class WorkExperienceActivity extends LZActivity {

    public static final int REQUEST_CODE_START_TIME = 2005;
    /**
     * A result of this code for REQUEST_EXIT_WARN closes the form.
     */
    public static final int RESULT_CODE_DONE = 2006;
    public static final int REQUEST_CODE_END_TIME = 2010;
    //工作职位
    public static final int REQUEST_CODE_SELECT_JOB = 4002;

    /**
     * Request code of the delete confirmation; a RESULT_DELETE_WORK reply triggers the delete call
     * for workId.
     */
    public static final int REQUEST_CODE_CONFIRM = 2015;

    protected static final int DEFAULT_REQUEST_CODE = 900;

    public static final int REQUEST_EXIT_WARN = 2016;
    //返回按钮
    private ImageView backIv;
    //标题栏 工作经验
    private TextView titleTv;
    //保存按钮
    private TextView saveTv;
    //开始时间
    TextView startTimeTv;
    //结束时间
    TextView endTimeTv;
    //公司名称
    private EditText companyEt;
    //工作职能
    EditText descriptionEt;
    //职位
    private TextView positionTv;
    //职位
    private LinearLayout jobLayout;
    //对话框
    AlertDialog loadingDialog;
    //动作类型
    private String actionType;
    /**
     * Set only in edit mode from the entry's "id"; stays null in add mode.
     */
    private String workId;

    private Map<String, Object> workExperience;

    /**
     * Both pickers are created in initListeners with mode 1 and reused on every tap.
     */
    private DatePickerDialog startTimePicker;

    private DatePickerDialog endTimePicker;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_work_experience;
    }

    @Override
    protected void initViews() {
        backIv = (ImageView) findViewById(R.id.include_iv_back);

        titleTv = (TextView) findViewById(R.id.include_tv_title);

        saveTv = (TextView) findViewById(R.id.include_tv_button);

        startTimeTv = (TextView) findViewById(R.id.work_experience_tv_start_time);

        endTimeTv = (TextView) findViewById(R.id.work_experience_tv_end_time);

        companyEt = (EditText) findViewById(R.id.work_experience_et_company_name);

        descriptionEt = (EditText) findViewById(R.id.work_experience_et_job_info);

        positionTv = (TextView) findViewById(R.id.work_experience_et_job);

        jobLayout = (LinearLayout) findViewById(R.id.work_experience_ll_job);
        descriptionEt.setHint(getResources().getString(R.string.work_description));
        // The watcher receives this activity so it can react to the description's length.
        descriptionEt.addTextChangedListener(new DescriptionLengthWatcher(WorkExperienceActivity.this));

    }

    @Override
    protected void initData() {
        AddWorkExperienceHandler addWorkExperienceHandler = new AddWorkExperienceHandler(this);
        // Each handler is registered for a success and failure pair: 320/321 add, 340/341 edit,
        // 350/351 delete, 270/271 list.
        registerCallback(320, addWorkExperienceHandler);
        registerCallback(321, addWorkExperienceHandler);

        EditWorkExperienceHandler editWorkExperienceHandler = new EditWorkExperienceHandler(this);
        registerCallback(340, editWorkExperienceHandler);
        registerCallback(341, editWorkExperienceHandler);

        DeleteWorkExperienceHandler deleteWorkExperienceHandler = new DeleteWorkExperienceHandler(this);
        registerCallback(350, deleteWorkExperienceHandler);
        registerCallback(351, deleteWorkExperienceHandler);

        WorkListHandler workListHandler = new WorkListHandler(this);
        registerCallback(270, workListHandler);
        registerCallback(271, workListHandler);

    }

    @Override
    public void initListeners() {
        // The same inherited inputFilters apply to both the company and description fields.
        companyEt.setFilters(inputFilters);
        descriptionEt.setFilters(inputFilters);
        titleTv.setText(R.string.job_experience);
        saveTv.setText(R.string.save);
        saveTv.setVisibility(View.VISIBLE);

        // The launching intent must supply "type"; if it is missing, actionType is null and the
        // equals call below throws.
        actionType = getIntent().getStringExtra("type");

        if (actionType.equals("edit")) {
            workExperience = (Map<String, Object>) getIntent().getSerializableExtra("workExperiencrInfo");
            // An empty map leaves the form blank, the delete button hidden and workId null.
            if (workExperience.size() > 0) {
                fillForm(workExperience);
                workId = workExperience.get("id").toString();
                showDeleteButton();
            }
        }
        startTimePicker = new DatePickerDialog(WorkExperienceActivity.this, 1);
        endTimePicker = new DatePickerDialog(WorkExperienceActivity.this, 1);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_CODE_SELECT_JOB && resultCode == SelectJobActivity.RESULT_JOB_SELECTED) {
            Map<String, Object> position = (Map<String, Object>) data.getSerializableExtra("position");
            // The selected position comes back as a map, and only its "name" is shown.
            String job = position.get("name").toString();

            if (!TextUtils.isEmpty(job) && !job.equals("null")) {
                positionTv.setText(job);
            }

        }
        // Deletion runs only after the confirmation dialog returns RESULT_DELETE_WORK, and it
        // sends the stored workId.
        if (requestCode == REQUEST_CODE_CONFIRM && resultCode == DeleteVideoCardDialog.RESULT_DELETE_WORK) {
            //删除工作经验
            loadingDialog = DialogUtils.showLoadingDialog(WorkExperienceActivity.this);
            JobApi.deleteWorkExperience(WorkExperienceActivity.this,
                    AccountPrefs.getSessionToken(WorkExperienceActivity.this), workId);
        }
        if (requestCode == REQUEST_EXIT_WARN && resultCode == RESULT_CODE_DONE) {
            finish();
        }
    }


    @Override
    protected void initLogic() {
        // The back arrow opens the exit warning rather than finishing directly.
        backIv.setOnClickListener(new DeleteClickListener());
        startTimeTv.setOnClickListener(new StartTimeClickListener());
        endTimeTv.setOnClickListener(new EndTimeClickListener());
        saveTv.setOnClickListener(new SaveClickListener());
        jobLayout.setOnClickListener(new JobClickListener());

        // Limits the company name to 40 characters.
        DialogUtils.limitInputLength(WorkExperienceActivity.this,companyEt, 40);
    }

    private void fillForm(Map<String, Object> workExperience) {
        // Each field is set only when its key is present and its text is non-empty, so missing
        // values keep the layout defaults.
        String startDate = "";
        String endDate = "";
        if (workExperience.containsKey("start_date")) {
            startDate = workExperience.get("start_date").toString();
            if (!TextUtils.isEmpty(startDate)) {
                startTimeTv.setText(startDate);

            }
        }
        if (workExperience.containsKey("end_date")) {
            endDate = workExperience.get("end_date").toString();
            if (!TextUtils.isEmpty(endDate)) {
                endTimeTv.setText(endDate);
            }
        }
        if (workExperience.containsKey("company")) {
            String company = workExperience.get("company").toString();
            if (!TextUtils.isEmpty(company)) {
                companyEt.setText(company);
            }
        }
        if (workExperience.containsKey("position")) {
            String jotTitle = workExperience.get("position").toString();
            if (!TextUtils.isEmpty(jotTitle)) {
                positionTv.setText(jotTitle);
            }
        }
        if (workExperience.containsKey("description")) {
            String description = workExperience.get("description").toString();
            if (!TextUtils.isEmpty(description)) {
                descriptionEt.setText(description);
            }

        }
    }


    private void showDeleteButton() {
        // The delete row is hidden by default and shown only for an existing entry.
        LinearLayout delButton = (LinearLayout) findViewById(R.id.work_experience_ll_del);
        delButton.setVisibility(View.VISIBLE);
        delButton.setOnClickListener(new DeleteWorkExperienceClickListener(this));
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * 开始时间监听
     */
    public class StartTimeClickListener implements View.OnClickListener {
        final WorkExperienceActivity activity = WorkExperienceActivity.this;
        @Override
        public void onClick(View v) {

            // The picker is shown first, and a new date listener replaces any earlier one on every
            // tap.
            startTimePicker.show();
            startTimePicker.setDateSelectListener(new WorkEndDateListener(this));
}

    }


    /**
     * 保存
     */
    public class SaveClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            String companyName = companyEt.getText().toString();
            // Here description holds the position text; the free-text description is
            // workDescription.
            String description = positionTv.getText().toString();
            String startTime = startTimeTv.getText().toString();
            String endTime = endTimeTv.getText().toString();
            // Each "yyyy.MM" label is parsed to milliseconds, then passed as a string back through
            // formatTimestamp with the same pattern to build the value that is sent.
            Long startMilliSecond  = DateTimeUtils.parseDateToMillis(startTime, "yyyy.MM");
            Long endMilliSecond = DateTimeUtils.parseDateToMillis(endTime, "yyyy.MM");
            String startTimeStamp = DateTimeUtils.formatTimestamp(String.valueOf(startMilliSecond), "yyyy.MM");
            String endTimeStamp = DateTimeUtils.formatTimestamp(String.valueOf(endMilliSecond), "yyyy.MM");
            String workDescription = descriptionEt.getText().toString();

            // For example, 301 characters are rejected with a toast and no request is made, while
            // 300 characters pass.
            if(workDescription.length()>300){
                showToast("抱歉，工作描述内容不能太长！",0);
                return;
            }
            // The dialog is shown only once validation has passed.
            loadingDialog = DialogUtils.showLoadingDialog(WorkExperienceActivity.this);
            // Add mode sends no id, so a new entry is created.
            if (actionType.equals("add")) {
                JobApi.addWorkExperience(WorkExperienceActivity.this,
                        AccountPrefs.getSessionToken(WorkExperienceActivity.this), companyName, description, startTimeStamp, endTimeStamp,
                        workDescription);


            } else if (actionType.equals("edit")) {
                // Edit mode sends workId so the existing entry is updated.
                JobApi.modifyWorkExperience(WorkExperienceActivity.this,
                        AccountPrefs.getSessionToken(WorkExperienceActivity.this), workId, companyName, description, startTimeStamp, endTimeStamp,
                        workDescription);

            }
        }
    }

    /**
     * 返回监听
     */
    public class DeleteClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Opens the exit warning with the extra "delete" set to "editExitWarn"; a
            // RESULT_CODE_DONE reply then finishes the form.
            openActivityForResult(DeleteVideoCardDialog.class, REQUEST_EXIT_WARN, "delete", "editExitWarn");
        }
    }


    /**
     * 结束时间监听
     */
    public class EndTimeClickListener implements View.OnClickListener {
        final WorkExperienceActivity activity = WorkExperienceActivity.this;
        @Override
        public void onClick(View v) {
            // Same pattern as the start picker: show the picker, then attach a fresh listener.
            endTimePicker.show();
            endTimePicker.setDateSelectListener( new WorkStartDateListener(this));
}

    }

    /**
     * 工作职位监听
     */
    public class JobClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // The chosen position comes back in onActivityResult under REQUEST_CODE_SELECT_JOB.
            openActivityForResult(SelectJobActivity.class, REQUEST_CODE_SELECT_JOB, null, null);
        }
    }
}
