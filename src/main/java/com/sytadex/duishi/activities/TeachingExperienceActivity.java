/*
 * Edits one education record: school, major, start and end month, and degree. The intent extra
 * "type" picks add or edit; in edit mode the passed map fills the form, supplies experienceId and
 * reveals the delete row. Save validates the fields, re-formats the months as "yyyy.MM" text,
 * turns "至今" into "9999.1" and the degree label into an index from 0 to 5, then shows a loading
 * dialog and calls the add or modify API. The degree comes from a dimmed popup list, dates come
 * from two reusable DatePickerDialogs, and delete or exit answers come from DeleteVideoCardDialog
 * through onActivityResult. Responses arrive through callbacks registered in pairs on codes
 * 360/361, 370/371 and 380/381.
 */
package com.sytadex.duishi.activities;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sytadex.duishi.R;
import com.sytadex.duishi.account.AccountPrefs;
import com.sytadex.duishi.adapter.CityListAdapter;
import com.sytadex.duishi.api.JobApi;
import com.sytadex.duishi.common.DatePickerDialog;
import com.sytadex.duishi.util.DateTimeUtils;
import com.sytadex.duishi.util.DialogUtils;
import com.sytadex.lib.LZActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
 * 教育经历界面
 */
public class TeachingExperienceActivity extends LZActivity {

    /**
     * Request codes for the pickers, the delete confirmation and the exit warning. They must not
     * collide with other request codes handled in this activity.
     */
    public static final int REQUEST_START_TIME = 2007;
    public static final int REQUEST_END_TIME = 2008;
    public static final int REQUEST_DEGREE = 2009;

    private static final int REQUEST_EXIT_WARN = 2021;
    public static final int REQUEST_CONFIRM_DELETE = 2020;

    private ImageView backView;
    private TextView titleView;

    private TextView saveButton;
    /**
     * Mode from the intent extra "type". Save calls the add API for "add" and the modify API for
     * "edit".
     */
    private String type;

    private EditText schoolEdit;
    private EditText majorEdit;
    TextView startTimeView;
    TextView endTimeView;
    TextView degreeView;

    /**
     * Server id of the record, set only when the edit map is non-empty; it is used for both modify
     * and delete.
     */
    private String experienceId;

    AlertDialog loadingDialog;

    private DatePickerDialog startTimePicker;
    private DatePickerDialog endTimePicker;

    private Map<String, Object> experienceInfo;
    /**
     * Both popup fields are replaced each time the degree picker opens.
     */
    PopupWindow popupWindow;

    CityListAdapter degreeAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_teaching_experience;
    }

    @Override
    protected void initViews() {
        backView = (ImageView) findViewById(R.id.include_iv_back);
        titleView = (TextView) findViewById(R.id.include_tv_title);
        saveButton = (TextView) findViewById(R.id.include_tv_button);
        startTimeView = (TextView) findViewById(R.id.teaching_experience_tv_start_time);
        endTimeView = (TextView) findViewById(R.id.teaching_experience_tv_end_time);
        schoolEdit = (EditText) findViewById(R.id.teaching_experience_et_school_name);
        majorEdit = (EditText) findViewById(R.id.teaching_experience_et_zhuanye);
        degreeView = (TextView) findViewById(R.id.teaching_experience_et_xueli);
    }

    @Override
    protected void initData() {
        TeachingAddCallback addCallback = new TeachingAddCallback(this);
        registerCallback(360, addCallback);
        registerCallback(361, addCallback);
        TeachingEditCallback editCallback = new TeachingEditCallback(this);
        registerCallback(370, editCallback);
        registerCallback(371, editCallback);
        TeachingDeleteCallback deleteCallback = new TeachingDeleteCallback(this);
        registerCallback(380, deleteCallback);
        registerCallback(381, deleteCallback);
    }

    @Override
    public void initListeners() {
        schoolEdit.setFilters(inputFilters);
        majorEdit.setFilters(inputFilters);
        titleView.setText(R.string.teaching_experience);
        saveButton.setText(R.string.save);
        saveButton.setVisibility(View.VISIBLE);
        type = getIntent().getStringExtra("type");
        // The starting intent must carry "type", because calling equals on a missing extra fails
        // on null.
        if (type.equals("edit")) {
            experienceInfo = (Map<String, Object>) getIntent().getSerializableExtra("EduExperiencrInfo");
            // An empty map leaves the form blank, experienceId null and the delete row hidden.
            if (experienceInfo.size() > 0) {
                fillForm(experienceInfo);
                experienceId = experienceInfo.get("id").toString();
                showDeleteButton();
            }
        }
        startTimePicker = new DatePickerDialog(this, 1);
        endTimePicker = new DatePickerDialog(this, 2);
    }

    @Override
    protected void initLogic() {
        // Back does not finish directly. It opens the confirmation dialog, and only result 2006
        // for REQUEST_EXIT_WARN closes the screen.
        backView.setOnClickListener(new DeleteClickListener());
        startTimeView.setOnClickListener(new StartTimeClickListener());
        endTimeView.setOnClickListener(new EndTimeClickListener());
        saveButton.setOnClickListener(new SaveClickListener());
        degreeView.setOnClickListener(new DegreeClickListener());
        DialogUtils.limitInputLength(TeachingExperienceActivity.this, schoolEdit, 40);
        DialogUtils.limitInputLength(TeachingExperienceActivity.this, majorEdit, 40);
    }

    /**
     * Copies a saved record into the form. Keys that are absent or hold empty text are skipped, so
     * those fields keep their layout defaults. Every key that is present must map to a non-null
     * value, since toString is called on it.
     */
    private void fillForm(Map<String, Object> info) {
        if (info.containsKey("start_date")) {
            String value = info.get("start_date").toString();
            if (!TextUtils.isEmpty(value)) {
                startTimeView.setText(value);
            }
        }
        if (info.containsKey("end_date")) {
            String value = info.get("end_date").toString();
            if (!TextUtils.isEmpty(value)) {
                // The end date "9999.01" is shown as "至今" instead of a month.
                if (value.equals("9999.01")) {
                    endTimeView.setText("至今");
                } else {
                    endTimeView.setText(value);
                }
            }
        }
        if (info.containsKey("school")) {
            String value = info.get("school").toString();
            if (!TextUtils.isEmpty(value)) {
                schoolEdit.setText(value);
            }
        }
        if (info.containsKey("major")) {
            String value = info.get("major").toString();
            if (!TextUtils.isEmpty(value)) {
                majorEdit.setText(value);
            }
        }
        if (info.containsKey("degree")) {
            String value = info.get("degree").toString();
            if (!TextUtils.isEmpty(value)) {
                // Degree codes "0" to "5" map to the same labels, in the same order, as
                // buildDegreeList and the reverse mapping in SaveClickListener, so the three must
                // change together. An unknown code leaves the view empty.
                if (value.equals("0")) {
                    degreeView.setText("大专");
                }
                if (value.equals("1")) {
                    degreeView.setText("本科");
                }
                if (value.equals("2")) {
                    degreeView.setText("研究生");
                }
                if (value.equals("3")) {
                    degreeView.setText("博士");
                }
                if (value.equals("4")) {
                    degreeView.setText("博士后");
                }
                if (value.equals("5")) {
                    degreeView.setText("其他");
                }
            }
        }
    }

    public class StartTimeClickListener implements View.OnClickListener {
        /**
         * Holds the outer activity and can be reached from the listener object passed to the date
         * callback below.
         */
        final TeachingExperienceActivity activity = TeachingExperienceActivity.this;

        @Override
        public void onClick(View v) {
            startTimePicker.show();
            // A new TeachingStartDateCallback is built on each click, after the picker is shown.
            startTimePicker.setDateSelectListener(new TeachingStartDateCallback(this));
        }
    }

    public class EndTimeClickListener implements View.OnClickListener {
        final TeachingExperienceActivity activity = TeachingExperienceActivity.this;

        @Override
        public void onClick(View v) {
            endTimePicker.show();
            // Follows the same pattern as the start picker, with its own dialog and callback.
            endTimePicker.setDateSelectListener(new TeachingEndDateCallback(this));
        }
    }

    public class DegreeClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // The anchor is degreeView itself: its height sizes the popup and its parent positions
            // it.
            showDegreePicker(TeachingExperienceActivity.this, findViewById(R.id.teaching_experience_et_xueli));
        }
    }

    public class DeleteClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // The dialog is opened with the extra "delete" set to "editExitWarn", and its answer
            // returns to onActivityResult under REQUEST_EXIT_WARN.
            openActivityForResult(DeleteVideoCardDialog.class, REQUEST_EXIT_WARN, "delete", "editExitWarn");
        }
    }

    private void showDeleteButton() {
        // Only called in edit mode with a non-empty record, so the delete row stays hidden when
        // adding.
        LinearLayout del_layout = (LinearLayout) findViewById(R.id.teaching_experience_ll_del);
        del_layout.setVisibility(View.VISIBLE);
        del_layout.setOnClickListener(new TeachingDeleteClickListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 2004 for REQUEST_CONFIRM_DELETE deletes the record by experienceId. That id is only set
        // in edit mode.
        if (requestCode == REQUEST_CONFIRM_DELETE && resultCode == DeleteVideoCardDialog.RESULT_DELETE_TEACH) {
            loadingDialog = DialogUtils.showLoadingDialog(this);
            JobApi.deleteEducationExperience(this, AccountPrefs.getSessionToken(this), experienceId);
        }
        if (requestCode == REQUEST_EXIT_WARN && resultCode == DeleteVideoCardDialog.RESULT_EDIT_EXIT) {
            finish();
        }
    }

    public class SaveClickListener implements View.OnClickListener {
        /**
         * Kept on the listener between clicks and starting at 0, so a label that matches none of
         * the six options sends the previous value, or 0 on the first save.
         */
        private int degreeIndex;

        @Override
        public void onClick(View v) {
            // Checks run in the order school, major, start, end, then degree after the dates are
            // converted. The first empty field shows a toast and stops the save.
            String schoolName = schoolEdit.getText().toString().trim();
            if (TextUtils.isEmpty(schoolName)) {
                showToast("请输入毕业院校", 0);
                return;
            }

            String profession = majorEdit.getText().toString().trim();
            if (TextUtils.isEmpty(profession)) {
                showToast("请输入所学专业", 0);
                return;
            }

            String startTimeStr = startTimeView.getText().toString();
            String endTimeStr = endTimeView.getText().toString();
            if (TextUtils.isEmpty(startTimeStr)) {
                showToast("请输入开始时间", 0);
                return;
            }

            if (TextUtils.isEmpty(endTimeStr)) {
                showToast("请输入结束时间", 0);
                return;
            }

            // Round-trips the shown start text through a millisecond timestamp and back into
            // "yyyy.MM", so the string sent is in the format DateTimeUtils produces for that
            // pattern.
            long startTime = DateTimeUtils.parseDateToMillis(startTimeStr, "yyyy.MM");
            String startTimess = String.valueOf(startTime);
            startTimeStr = DateTimeUtils.formatTimestamp(startTimess, "yyyy.MM");
            // An ongoing end date goes "至今" → "9999-1-1" here, then → "9999.1" below, and skips
            // date parsing. Any other end text is round-tripped like the start date.
            if (!TextUtils.isEmpty(endTimeStr) && !endTimeStr.equals("null")) {
                if (endTimeStr.equals("至今")) {
                    endTimeStr = "9999-1-1";
                }
            }
            // endTimess is assigned only in the else branch, which is the only branch that reads
            // it.
            String endTimess;
            if (endTimeStr.equals("9999-1-1")) {
                endTimeStr = "9999.1";
            } else {
                endTimess = String.valueOf(DateTimeUtils.parseDateToMillis(endTimeStr, "yyyy.MM"));
                endTimeStr = DateTimeUtils.formatTimestamp(endTimess, "yyyy.MM");
            }

            String xueliStr = degreeView.getText().toString().trim();
            if (TextUtils.isEmpty(xueliStr)) {
                showToast("请输入最高学历", 0);
                return;
            }
            if (!TextUtils.isEmpty(xueliStr)) {
                if (xueliStr.equals("大专")) {
                    degreeIndex = 0;
                }
                if (xueliStr.equals("本科")) {
                    degreeIndex = 1;
                }
                if (xueliStr.equals("研究生")) {
                    degreeIndex = 2;
                }
                if (xueliStr.equals("博士")) {
                    degreeIndex = 3;
                }
                if (xueliStr.equals("博士后")) {
                    degreeIndex = 4;
                }
                if (xueliStr.equals("其他")) {
                    degreeIndex = 5;
                }
            }
            loadingDialog = DialogUtils.showLoadingDialog(TeachingExperienceActivity.this);
            // Example: school "A", major "B" and degree "本科" send degree "1". Edit mode also sends
            // experienceId.
            if (type.equals("add")) {
                JobApi.addEducationExperience(TeachingExperienceActivity.this, AccountPrefs.getSessionToken(TeachingExperienceActivity.this), schoolName, profession, startTimeStr, endTimeStr, String.valueOf(degreeIndex));
            } else if (type.equals("edit")) {
                JobApi.modifyEducationExperience(TeachingExperienceActivity.this, AccountPrefs.getSessionToken(TeachingExperienceActivity.this), experienceId, schoolName, profession, startTimeStr, endTimeStr, String.valueOf(degreeIndex));
            }

        }
    }

    @SuppressLint("InflateParams")
    private void showDegreePicker(final Context context, View view) {

        // Reuses the city-selection popup layout and CityListAdapter, fed with name/id maps of the
        // six degrees.
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View vPopupWindow = inflater.inflate(R.layout.pop_select_city, null,
                false);


        final TextView cancle = (TextView) vPopupWindow
                .findViewById(R.id.pop_select_city_tv_cancle);

        final TextView ok = (TextView) vPopupWindow
                .findViewById(R.id.pop_select_city_tv_ok);

        ListView mListView = (ListView) vPopupWindow
                .findViewById(R.id.pop_select_ciy_lv);
        degreeAdapter = new CityListAdapter(this);
        mListView.setAdapter(degreeAdapter);
        degreeAdapter.setData(buildDegreeList());
        // The popup is focusable from creation and is six anchor heights tall; for example, a 50px
        // anchor gives a 300px popup.
        popupWindow = new PopupWindow(vPopupWindow, ViewGroup.LayoutParams.MATCH_PARENT,
                view.getHeight() * 6, true);


        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Dims the activity window to 0.4 alpha while the popup is open. The dismiss listener
        // registered below is given this activity.
        lp.alpha = 0.4f;
        getWindow().setAttributes(lp);
        popupWindow.setOutsideTouchable(true);
        // Shown at the bottom of the anchor's parent; the cast requires that parent to be a View.
        popupWindow.showAtLocation((View) view.getParent(),
                Gravity.BOTTOM, 0, 0);
        // A focus change made after showing takes effect through the update call that follows.
        popupWindow.setFocusable(true);


        popupWindow.update();
        popupWindow.setOnDismissListener(new TeachingDismissListener(this));

        popupWindow.setTouchable(true);
        // Touches, item taps, cancel and ok are each routed to a separate handler built with this
        // activity.
        popupWindow.setTouchInterceptor(new TeachingTouchListener(this));
        cancle.setOnClickListener(new TeachingDismissClickListener(this));
        mListView.setOnItemClickListener(new TeachingItemClickListener(this));
        ok.setOnClickListener(new TeachingConfirmClickListener(this));
    }

    /**
     * Builds the six degree options in display order, with ids "0" to "5" as strings. These are
     * the same codes fillForm reads and SaveClickListener sends. A new list is returned on each
     * call.
     */
    final List<Map<String, Object>> buildDegreeList() {
        List<Map<String, Object>> diverList = new ArrayList<>();

        Map<String, Object> degree = new HashMap<>();
        degree.put("name", "大专");
        degree.put("id", "0");
        diverList.add(degree);

        Map<String, Object> degree1 = new HashMap<>();
        degree1.put("name", "本科");
        degree1.put("id", "1");
        diverList.add(degree1);

        Map<String, Object> degree2 = new HashMap<>();
        degree2.put("name", "研究生");
        degree2.put("id", "2");
        diverList.add(degree2);

        Map<String, Object> degree3 = new HashMap<>();
        degree3.put("name", "博士");
        degree3.put("id", "3");
        diverList.add(degree3);

        Map<String, Object> degree4 = new HashMap<>();
        degree4.put("name", "博士后");
        degree4.put("id", "4");
        diverList.add(degree4);

        Map<String, Object> degree5 = new HashMap<>();
        degree5.put("name", "其他");
        degree5.put("id", "5");
        diverList.add(degree5);
        return diverList;
    }

    String pendingSelection;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses a loading dialog still open for an unfinished add, edit or delete request
        // before the window goes away.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

}
