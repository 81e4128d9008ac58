/*
 * Edits the user's basic profile: name, birthday, gender, education level, work start date, phone,
 * email, city and signature. When started with type "edit", it pre-fills the fields from the
 * serialized "userinfo" map. Dates come from two date-picker dialogs and the education level from
 * a bottom popup. Gender, city and the exit confirmation each come from a child activity routed
 * through onActivityResult. Saving checks the fields in a fixed order, turns the level label back
 * into its code "0"–"5" and sends everything through JobApi.setResumeBasicInfo behind
 * progressDialog. A gender pick is sent at once through JobApi.setGender.
 */
package com.sytadex.duishi.activities;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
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

public class BasicInfoActivity extends LZActivity {

    /**
     * Request codes let onActivityResult tell which child activity replied; each result is
     * accepted only when this code and that activity's own result constant both match.
     */
    public static final int REQUEST_CODE_GENDER = 1050;
    public static final int REQUEST_CODE_CITY   = 3000;
    public static final int REQUEST_EXIT_WARN = 3001;
    public static final int REQUEST_CODE_EXTRA  = 2001;

    private ImageView backIcon;
    private TextView  titleView;
    private TextView  saveView;

    private EditText  nameEdit;
    TextView birthdayView;
    private TextView  genderView;
    TextView levelView;
    TextView  workTimeView;
    private EditText  phoneEdit;
    private EditText  emailEdit;
    TextView cityView;
    private EditText  signatureEdit;
    private LinearLayout cityLayout;

    /**
     * Holds the intent's "type" extra; only the value "edit" triggers pre-filling from "userinfo".
     */
    private String        editType;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_basic_info;
    }

    @Override
    protected void initViews() {
        backIcon = (ImageView) findViewById(R.id.include_iv_back);
        titleView = (TextView) findViewById(R.id.include_tv_title);
        saveView = (TextView) findViewById(R.id.include_tv_button);
        nameEdit = (EditText) findViewById(R.id.basic_info_et_name);
        birthdayView = (TextView) findViewById(R.id.basic_info_tv_date);
        genderView = (TextView) findViewById(R.id.basic_info_tv_sex);
        levelView = (TextView) findViewById(R.id.basic_info_tv_level);
        workTimeView = (TextView) findViewById(R.id.basic_info_tv_work_time);
        phoneEdit = (EditText) findViewById(R.id.basic_info_et_phone);
        emailEdit = (EditText) findViewById(R.id.basic_info_et_email);
        cityView = (TextView) findViewById(R.id.basic_info_tv_city);
        signatureEdit = (EditText) findViewById(R.id.basic_info_et_signature);
        cityLayout = (LinearLayout) findViewById(R.id.basic_info_ll_city);
    }

    @Override
    protected void initData() {
        // One handler instance is registered for two callback ids, and a second instance for two
        // others, so each pair shares that handler's state.
        BasicInfoHandler basicInfoHandler = new BasicInfoHandler(this);
        registerCallback(260, basicInfoHandler);
        registerCallback(261, basicInfoHandler);
        BasicInfoHandler2 basicInfoHandler2 = new BasicInfoHandler2(this);
        registerCallback(180, basicInfoHandler2);
        registerCallback(181, basicInfoHandler2);
    }

    @Override
    public void initListeners() {
        // The email and signature fields get the inputFilters set here; name and signature lengths
        // are capped later in initLogic.
        emailEdit.setFilters(inputFilters);
        signatureEdit.setFilters(inputFilters);

        titleView.setText(R.string.main_info);
        saveView.setText(R.string.save);
        saveView.setVisibility(View.VISIBLE);

        Intent intent = getIntent();
        editType = intent.getStringExtra("type");
        if (editType.equals("edit")) {
            // The map may hold non-String values, so each field goes through toString(); a key
            // mapped to null would throw there.
            Map<String, ?> userInfo = (Map<String, ?>) intent.getSerializableExtra("userinfo");
            if (userInfo.containsKey("full_name")) {
                String full_name = userInfo.get("full_name").toString();
                if (!TextUtils.isEmpty(full_name)) {
                    nameEdit.setText(full_name);
                    // A stored literal "null" text becomes an empty field; an empty value is
                    // skipped and the layout's own text stays. For example, full_name "null"
                    // leaves nameEdit blank.
                    if (full_name.equals("null")) {
                        nameEdit.setText("");
                    }
                }
            }
            if (userInfo.containsKey("birthday")) {
                String birthday = userInfo.get("birthday").toString();
                if (!TextUtils.isEmpty(birthday)) {
                    birthdayView.setText(birthday);
                    if (birthday.equals("null")) {
                        birthdayView.setText("");
                    }
                }
            }
            if (userInfo.containsKey("degree")) {
                String degree = userInfo.get("degree").toString();
                if (!TextUtils.isEmpty(degree)) {
                    // Degree codes "0" to "5" map to the same six labels that buildLevelItems
                    // offers and that the save switch maps back; any other code leaves levelView
                    // unchanged.
                    if (degree.equals("0")) {
                        levelView.setText("大专");
                    } else if (degree.equals("1")) {
                        levelView.setText("本科");
                    } else if (degree.equals("2")) {
                        levelView.setText("研究生");
                    } else if (degree.equals("3")) {
                        levelView.setText("博士");
                    } else if (degree.equals("4")) {
                        levelView.setText("博士后");
                    } else if (degree.equals("5")) {
                        levelView.setText("其他");
                    }
                    if (degree.equals("null")) {
                        levelView.setText("");
                    }
                }
            }
            if (userInfo.containsKey("start_work_time")) {
                String start_work_time = userInfo.get("start_work_time").toString();
                // Unlike the other fields, "null" is tested before setting the text, so the view
                // is never written with it.
                if (!TextUtils.isEmpty(start_work_time) && !start_work_time.equals("null")) {
                    workTimeView.setText(start_work_time);
                }
            }
            if (userInfo.containsKey("gender")) {
                // genderCode is parsed only from a non-empty, non-"null" value; otherwise it stays
                // -1 and saving asks the user to pick a gender. Only "0" and "1" change the label,
                // so a code such as "2" is stored but shows nothing.
                genderValue = userInfo.get("gender").toString();
                if (!TextUtils.isEmpty(genderValue) && !genderValue.equals("null")) {
                    genderCode = Integer.parseInt(genderValue);
                }

                if (genderValue.equals("0")) {
                    genderView.setText("男");
                } else if (genderValue.equals("1")) {
                    genderView.setText("女");
                }
            }

            if (userInfo.containsKey("telephone")) {
                String telephone = userInfo.get("telephone").toString();
                if (!TextUtils.isEmpty(telephone)) {
                    phoneEdit.setText(telephone);
                    if (telephone.equals("null")) {
                        phoneEdit.setText("");
                    }
                }
            }

            if (userInfo.containsKey("email")) {
                String email = userInfo.get("email").toString();
                if (!TextUtils.isEmpty(email)) {
                    emailEdit.setText(email);
                    if (email.equals("null")) {
                        emailEdit.setText("");
                    }
                }
            }

            if (userInfo.containsKey("signature")) {
                String signature = userInfo.get("signature").toString();
                if (!TextUtils.isEmpty(signature)) {
                    signatureEdit.setText(signature);
                    if (signature.equals("null")) {
                        signatureEdit.setText("");
                    }
                }
            }

            if (userInfo.containsKey("city")) {
                String city = userInfo.get("city").toString();
                if (!TextUtils.isEmpty(city)) {
                    cityView.setText(city);
                    if (city.equals("null")) {
                        cityView.setText("");
                    }
                }
            }
            if (userInfo.containsKey("signature")) {
                String signature = userInfo.get("signature").toString();
                if (!TextUtils.isEmpty(signature)) {
                    signatureEdit.setText(signature);
                    if (signature.equals("null")) {
                        signatureEdit.setText("");
                    }
                }
            }
        }
        // Both pickers are built in every mode, because the click listeners set in initLogic call
        // show() on them unconditionally.
        birthdayDialog = new DatePickerDialog(BasicInfoActivity.this, 1);
        workTimeDialog = new DatePickerDialog(BasicInfoActivity.this, 1);
    }

    private DatePickerDialog birthdayDialog;
    private DatePickerDialog workTimeDialog;

    /**
     * levelPopup and levelAdapter are replaced on each showLevelPopup call; only the latest
     * instances stay reachable from these fields.
     */
    PopupWindow levelPopup;
    CityListAdapter levelAdapter;

    @Override
    protected void initLogic() {
        backIcon.setOnClickListener(new ExitWarnClickListener());
        saveView.setOnClickListener(new SaveClickListener());
        birthdayView.setOnClickListener(new BirthdayClickListener());
        levelView.setOnClickListener(new LevelClickListener());
        workTimeView.setOnClickListener(new WorkTimeClickListener());
        cityLayout.setOnClickListener(new CityClickListener());
        genderView.setOnClickListener(new GenderClickListener());

        // Name is capped at 32 characters and signature at 48.
        DialogUtils.limitInputLength(BasicInfoActivity.this, nameEdit, 32);

        DialogUtils.limitInputLength(BasicInfoActivity.this, signatureEdit, 48);
    }


    @SuppressLint("InflateParams")
    private void showLevelPopup(Context context, View popLayout) {
        // The level chooser reuses the city-selection layout and CityListAdapter, filled with the
        // six level items instead of cities.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(LAYOUT_INFLATER_SERVICE);
        View cityView = inflater.inflate(R.layout.pop_select_city, null, false);
        TextView popupCancleView = (TextView) cityView.findViewById(R.id.pop_select_city_tv_cancle);
        TextView popupOkView = (TextView) cityView.findViewById(R.id.pop_select_city_tv_ok);
        ListView cityListView = (ListView) cityView.findViewById(R.id.pop_select_ciy_lv);
        levelAdapter = new CityListAdapter(this);
        cityListView.setAdapter(levelAdapter);
        levelAdapter.setData(buildLevelItems());


        // Height is six times the anchor view's height, one row per level item; with a 48 px level
        // row the popup is 288 px tall.
        levelPopup = new PopupWindow(cityView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                popLayout.getHeight() * 6, true);

        //动画
        alphaInAnimation = AnimationUtils.loadAnimation(this, R.anim.comment_alpha_in);

        cityView.startAnimation(alphaInAnimation);
        //背景的透明度
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Dims the whole activity window to 40% opacity behind the popup; nothing in this method
        // restores it.
        lp.alpha = 0.4f;
        getWindow().setAttributes(lp);


        // 设置点击窗口外边窗口消
        levelPopup.setOutsideTouchable(true);
        levelPopup.setTouchable(true);
        levelPopup.setTouchInterceptor(new NoopTouchListener(this));
        // 显示窗口。 设置layout在PopupWindow中显示的位置
        levelPopup.showAtLocation(
                (View) popLayout.getParent(),
                Gravity.BOTTOM, 0, 0);
        // Focusability is changed after the popup is already showing, so update() is needed to
        // apply the new state to the visible window.
        levelPopup.setFocusable(true);
        levelPopup.update();
        // Listeners are attached after showing; until these lines run, taps on cancel, OK or list
        // rows do nothing.
        levelPopup.setOnDismissListener(new PopupDimResetListener(this));
        popupCancleView.setOnClickListener(new CancelPopupListener(this));
        cityListView.setOnItemClickListener(new CityItemClickListener2(this));
        popupOkView.setOnClickListener(new ConfirmPopupListener(this));
    }

    /**
     * Builds six fresh maps per call, each with a "name" label and its degree code, in the order 0
     * to 5, so list position equals the code.
     */
    final List<Map<String, Object>> buildLevelItems() {
        List<Map<String, Object>> levelItems = new ArrayList<Map<String, Object>>();
        Map<String, Object> levelItem1 = new HashMap<String, Object>();
        levelItem1.put("name", "大专");
        levelItem1.put("", "0");
        levelItems.add(levelItem1);

        Map<String, Object> levelItem2 = new HashMap<String, Object>();
        levelItem2.put("name", "本科");
        levelItem2.put("", "1");
        levelItems.add(levelItem2);

        Map<String, Object> levelItem3 = new HashMap<String, Object>();
        levelItem3.put("name", "研究生");
        levelItem3.put("", "2");
        levelItems.add(levelItem3);

        Map<String, Object> levelItem4 = new HashMap<String, Object>();
        levelItem4.put("name", "博士");
        levelItem4.put("", "3");
        levelItems.add(levelItem4);

        Map<String, Object> levelItem5 = new HashMap<String, Object>();
        levelItem5.put("name", "博士后");
        levelItem5.put("", "4");
        levelItems.add(levelItem5);

        Map<String, Object> levelItem6 = new HashMap<String, Object>();
        levelItem6.put("name", "其他");
        levelItem6.put("", "5");
        levelItems.add(levelItem6);

        return levelItems;
    }

    @SuppressLint("InflateParams")
    private void showCityPopup(Context context, View popLayout) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(LAYOUT_INFLATER_SERVICE);
        View cityView = inflater.inflate(R.layout.pop_select_city, null, false);
        TextView popupCancleView = (TextView) cityView.findViewById(R.id.pop_select_city_tv_cancle);
        TextView popupOkView = (TextView) cityView.findViewById(R.id.pop_select_city_tv_ok);
        ListView cityListView = (ListView) cityView.findViewById(R.id.pop_select_ciy_lv);
        cityAdapter = new CityListAdapter(this);
        cityListView.setAdapter(cityAdapter);
        // cityList is not filled anywhere in this activity; setData receives whatever the field
        // holds when the popup opens.
        cityAdapter.setData(cityList);


        // Five anchor-row heights tall; the popup is focusable from construction, so it takes key
        // and back events once shown.
        cityPopup = new PopupWindow(cityView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                popLayout.getHeight() * 5, true);
        // A fully transparent background drawable gives the popup a background, which
        // setOutsideTouchable needs before touches outside it can dismiss it.
        ColorDrawable dw = new ColorDrawable(0x00000000);

        //动画
        alphaInAnimation = AnimationUtils.loadAnimation(this, R.anim.comment_alpha_in);

        cityView.startAnimation(alphaInAnimation);
        //背景的透明度
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.4f;
        getWindow().setAttributes(lp);


        // 设置点击窗口外边窗口消
        cityPopup.setBackgroundDrawable(dw);
        // Listeners are set before showAtLocation below, so the popup is fully wired when it
        // appears; the anchor view only supplies the window token, and Gravity.BOTTOM places it
        // against the window's bottom edge.
        cityPopup.setOutsideTouchable(true);
        cityPopup.setFocusable(true);
        cityPopup.update();
        cityPopup.setOnDismissListener(new PopupDimFadeResetListener(this));
        popupCancleView.setOnClickListener(new DialogDismissListener(this));
        cityListView.setOnItemClickListener(new BasicInfoItemClickListener(this));
        popupOkView.setOnClickListener(new ConfirmSelectionListener(this));

        // 显示窗口。 设置layout在PopupWindow中显示的位置
        cityPopup.showAtLocation(popLayout,
                Gravity.BOTTOM, 0, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A new gender is shown and sent to the server at once, without waiting for Save; data is
        // assumed non-null when this result code arrives.
        if (requestCode == REQUEST_CODE_GENDER && resultCode == SelectGenderActivity.RESULT_GENDER_SELECTED) {
            String sex = data.getStringExtra("result_sex");
            // Any code other than 0 shows the second label, so an unexpected "2" would still
            // display it while sending 2.
            genderCode = Integer.parseInt(sex);
            if (genderCode == 0) {
                genderView.setText("男");
            } else {
                genderView.setText("女");
            }
            // The returned dialog replaces progressDialog; onDestroy dismisses whichever instance
            // is stored last.
            progressDialog = DialogUtils.showProgressDialog(BasicInfoActivity.this);
            JobApi.setGender(this, AccountPrefs.getSessionToken(BasicInfoActivity.this), genderCode);
        }

        // The city name only updates the label; it is sent to the server on the next Save.
        if (requestCode == REQUEST_CODE_CITY && resultCode == ChangeCityActivity.RESULT_CITY_SELECTED) {
            String cityName = data.getStringExtra("select_city");
            cityView.setText(cityName);
        }
        // The activity closes only when the warning dialog reports RESULT_EDIT_EXIT; any other
        // result leaves the edits in place.
        if (requestCode == REQUEST_EXIT_WARN && resultCode == DeleteVideoCardDialog.RESULT_EDIT_EXIT) {
            finish();
        }
    }

    /**
     * The activity field is passed along through the inner-class instance to the date listener
     * created below.
     */
    class BirthdayClickListener implements View.OnClickListener {
        final BasicInfoActivity activity = BasicInfoActivity.this;
        private BirthdayClickListener() {}

        @Override
        public void onClick(View v) {
            // A fresh date listener replaces the previous one on every click, so only the latest
            // one receives the picked date.
            birthdayDialog.show();
            birthdayDialog.setDateSelectListener(new BirthDateListener(this));
        }
    }

    class WorkTimeClickListener implements View.OnClickListener {
        final BasicInfoActivity activity = BasicInfoActivity.this;
        private WorkTimeClickListener() {}

        @Override
        public void onClick(View v) {
            workTimeDialog.show();
            workTimeDialog.setDateSelectListener(new DatePickedListener(this));
        }
    }

    /**
     * -1 marks "no gender chosen"; Save refuses to proceed while it holds -1.
     */
    int genderCode = -1;
    private String genderValue;

    private class GenderClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // The current gender label is passed as the "sex" extra, so the chooser gets display
            // text rather than the numeric code.
            openActivityForResult(SelectGenderActivity.class, REQUEST_CODE_GENDER, "sex", genderView.getText().toString());
        }
    }

    private class CityClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            openActivityForResult(ChangeCityActivity.class, REQUEST_CODE_CITY, null, null);
        }
    }
    private class LevelClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {

            // The level TextView is the anchor; showLevelPopup uses its height for the popup size
            // and its parent for placement.
            showLevelPopup(BasicInfoActivity.this, findViewById(R.id.basic_info_tv_level));
        }
    }

    private class ExitWarnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // The back icon does not finish directly; it asks through a warning activity, and
            // onActivityResult closes on confirmation.
            openActivityForResult(DeleteVideoCardDialog.class, REQUEST_EXIT_WARN, "delete", "editExitWarn");
        }
    }


    String cityId;
    String pendingDegreeName;
    CityListAdapter cityAdapter;
    PopupWindow cityPopup;
    List<Map<String, Object>> cityList;
    private Animation alphaInAnimation;

    /**
     * Shared by the gender update and Save; whichever call ran last owns the stored reference.
     */
    AlertDialog progressDialog;

    private class SaveClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // All values are trimmed, so whitespace-only input counts as empty in the checks
            // below.
            String fullName = nameEdit.getText().toString().trim();
            String birthday = birthdayView.getText().toString().trim();
            String level = levelView.getText().toString().trim();
            String start_work_time = workTimeView.getText().toString().trim();
            String telephone = phoneEdit.getText().toString().trim();
            String email = emailEdit.getText().toString().trim();
            String city = cityView.getText().toString().trim();
            String signature = signatureEdit.getText().toString().trim();

            // Checks run in a fixed order and only the first failure is shown, so fixing one field
            // may reveal the next message.
            if (genderCode == -1) {
                showToast("请选择性别！", 0);
            } else if (TextUtils.isEmpty(fullName)) {
                showToast("请输入姓名！", 0);
            } else if (TextUtils.isEmpty(birthday)) {
                showToast("请选择出生日期！", 0);
            } else if (TextUtils.isEmpty(level)) {
                showToast("请选择学历！", 0);
            } else if (TextUtils.isEmpty(start_work_time)) {
                showToast("请选择参加工作时间！", 0);
            } else if (TextUtils.isEmpty(telephone) || telephone.equals("null") || telephone.length() != 11 || !DialogUtils.isPhoneNumber(telephone)) {
                showToast("手机号码输入为空或格式不正确，请核对后在保存！", 0);
            } else if (TextUtils.isEmpty(email) || !DialogUtils.isValidEmail(email)) {
                showToast("邮箱输入为空或格式不正确，请核对后在保存！", 0);
            } else if (TextUtils.isEmpty(city)) {
                showToast("请选择所在城市！", 0);
            } else {

                // Each displayed date goes through parseDateToMillis, then formatTimestamp with
                // the yyyy.MM.dd pattern, so the value sent has a uniform form whatever text the
                // picker or the server left in the view.
                String newBirthday = DateTimeUtils.formatTimestamp(String.valueOf(DateTimeUtils.parseDateToMillis(birthday, "")), "yyyy.MM.dd");
                String newWorkTime = DateTimeUtils.formatTimestamp(String.valueOf(DateTimeUtils.parseDateToMillis(start_work_time, "")), "yyyy.MM.dd");
                String degree = null;

                // Maps the label back to the code that initListeners decoded; a label outside the
                // six leaves degree null, and it is sent as null.
                switch (level) {
                    case "本科":
                        degree = "1";
                        break;
                    case "其他":
                        degree = "5";
                        break;
                    case "博士":
                        degree = "3";
                        break;
                    case "大专":
                        degree = "0";
                        break;
                    case "博士后":
                        degree = "4";
                        break;
                    case "研究生":
                        degree = "2";
                        break;
                }
                // The request starts behind a progress dialog; dismissing it is not done in this
                // listener.
                progressDialog = DialogUtils.showProgressDialog(BasicInfoActivity.this);
                JobApi.setResumeBasicInfo(BasicInfoActivity.this, AccountPrefs.getSessionToken(BasicInfoActivity.this),
                    fullName, String.valueOf(genderCode),
                    newBirthday, degree, newWorkTime,
                    telephone, email, city, signature);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing on destroy keeps a still-showing progress dialog from outliving its activity
        // window.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
}
