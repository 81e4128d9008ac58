/*
 * An Android screen that shows the signed-in user's résumé and opens an editor for each part: the
 * video, basic details, job intention, tags, work history and education history, plus a completion
 * percentage. loadInterviewData shows a loading dialog and requests the résumé detail.
 * fillInterview takes a response map and redraws each section, switching between an "add" prompt
 * and a filled layout depending on whether the response carries data for it. Editors are opened
 * for a result with fixed request codes, and onActivityResult reloads the whole screen when a
 * matching result code comes back, so sections are rebuilt from fresh data rather than patched in
 * place. Video playback goes through VideoPlayerManager, which is paused, resumed and released
 * along with the activity lifecycle.
 */
package com.sytadex.duishi.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.sytadex.duishi.R;
import com.sytadex.duishi.api.JobApi;
import com.sytadex.duishi.account.AccountPrefs;
import com.sytadex.duishi.common.VideoPlayHelper;
import com.sytadex.duishi.common.videoview.VideoPlayerManager;
import com.sytadex.duishi.common.videoview.VideoSuperPlayer;
import com.sytadex.duishi.util.DialogUtils;
import com.sytadex.lib.LZActivity;
import com.sytadex.lib.http.JsonConverter;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class EditInterviewActivity extends LZActivity {
    private LinearLayout hasInfoLayout, tagsLayout, jobLayout, contentLayout, teachingLayout, teachingContentLayout,workExperienceLayout;
    private HorizontalScrollView tagsScroll;
    private LinearLayout addWorkExperienceLayout,addEduExperienceLayout;
    List<Map<String, Object>> tagList;
    private TextView nameText, sexText, birthdayText, cityText, phoneText, emailText, signatureText, workTimeText, degreeText,finishedNumText,noPassText,noPassMsgText;
    private RelativeLayout addInfoLayout, addJobLayout, addWorkLayout, addEduLayout, addTagsLayout,finishedNumLayout,videoLayout;
    private LinearLayout addVideoLayout,videoButtonsLayout,voiceEntryLayout;
    ScrollView contentScroll;
    private ImageView finishedDeleteIcon,videoPlayIcon;
    private TextView editMainInfoText,moreTagsText;
    /**
     * Collects the basic-info values shown on screen, keyed by the response field names. It is
     * never cleared, so keys from earlier loads stay in it across reloads.
     */
    HashMap<String, Object> infoValues = new HashMap<String, Object>();
    private ImageView backIcon,videoCoverIcon;
    private TextView titleText;
    /**
     * Set by fillVideo. videoUrl is only overwritten by a non-empty value, so a later response
     * without a URL keeps the old one; PlayVideoClickListener reads both values at click time.
     */
    private String videoUrl,videoStatus;
    private VideoSuperPlayer videoPlayer;

    /**
     * Each request code is matched in onActivityResult against specific result codes from the
     * editor it launches; the two edit codes each accept two different result codes.
     */
    static final int REQUEST_CODE_BASIC_INFO = 1001;
    static final int REQUEST_CODE_RECORD_VIDEO = 1002;
    static final int REQUEST_CODE_JOB_INTENTION = 1003;
    static final int REQUEST_CODE_MARKERS = 1004;
    static final int REQUEST_CODE_EDIT_WORK_EXPERIENCE = 1005;
    static final int REQUEST_CODE_WORK_EXPERIENCE = 1006;
    static final int REQUEST_CODE_TEACHING_EXPERIENCE = 1007;
    static final int REQUEST_CODE_EDIT_TEACHING_EXPERIENCE = 1008;
    Map<String, Object> extraInfo;
    AlertDialog loadingDialog;
    /**
     * Fields rather than locals, so a value from an earlier load is still used when a later
     * response omits "salary" or the intention city name.
     */
    private String salaryCode, cityName, salaryText;
    /**
     * Computed once in initViews and fixed for the life of the activity.
     */
    private int videoHeight;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_interview;
    }

    @Override
    protected void initViews() {

        // Every view is looked up here once; the fill methods rely on these references existing
        // before any response is drawn.
        contentScroll = (ScrollView) findViewById(R.id.interview_sv_content);
        editMainInfoText = (TextView) findViewById(R.id.mine_interview_tv_edit_main_info);
        backIcon = (ImageView) findViewById(R.id.include_iv_back);
        titleText = (TextView) findViewById(R.id.include_tv_title);
        finishedNumText = (TextView) findViewById(R.id.interview_tv_finshed_num);
        finishedDeleteIcon = (ImageView) findViewById(R.id.interview_iv_finshed_del);
        finishedNumLayout = (RelativeLayout) findViewById(R.id.interview_rl_finshed_num);
        addVideoLayout = (LinearLayout) findViewById(R.id.mine_interview_add_video_interview);
        addInfoLayout = (RelativeLayout) findViewById(R.id.mine_interview_add_info);
        addJobLayout = (RelativeLayout) findViewById(R.id.mine_interview_ll_add_job_intention);
        addTagsLayout = (RelativeLayout) findViewById(R.id.mine_interview_rl_add_tags);
        addWorkLayout = (RelativeLayout) findViewById(R.id.mine_interview_add_work_experience);
        addEduLayout = (RelativeLayout) findViewById(R.id.mine_interview_add_edu_experience);
        hasInfoLayout = (LinearLayout) findViewById(R.id.mine_interview_has_info);
        nameText = (TextView) findViewById(R.id.mine_interview_tv_name);
        sexText = (TextView) findViewById(R.id.mine_interview_tv_sex);
        birthdayText = (TextView) findViewById(R.id.mine_interview_tv_birthday);
        cityText = (TextView) findViewById(R.id.mine_interview_tv_city);
        workTimeText = (TextView) findViewById(R.id.mine_interview_tv_worktime);
        phoneText = (TextView) findViewById(R.id.mine_interview_tv_phone);
        emailText = (TextView) findViewById(R.id.mine_interview_tv_email);
        signatureText = (TextView) findViewById(R.id.mine_interview_tv_autograph);
        degreeText = (TextView) findViewById(R.id.mine_interview_tv_xueli);
        tagsLayout = (LinearLayout) findViewById(R.id.mine_interview_ll_tags);
        workExperienceLayout = (LinearLayout) findViewById(R.id.mine_interview_ll_work_experience);
        contentLayout = (LinearLayout) findViewById(R.id.mine_interview_ll_content);
        addWorkExperienceLayout = (LinearLayout) findViewById(R.id.add_workexperience_ll);
        teachingLayout = (LinearLayout) findViewById(R.id.mine_interview_ll_teaching);
        teachingContentLayout = (LinearLayout) findViewById(R.id.mine_interview_ll_content_teaching);
        addEduExperienceLayout = (LinearLayout) findViewById(R.id.add_eduExperience_ll);
        jobLayout = (LinearLayout) findViewById(R.id.mine_interview_ll_job);

        WindowManager wm = this.getWindowManager();
        tagsScroll = (HorizontalScrollView) findViewById(R.id.edit_interview_hsv_tags_content);
        videoLayout = (RelativeLayout) findViewById(R.id.mine_interview__rl_video);
        videoButtonsLayout = (LinearLayout) findViewById(R.id.mine_interview_ll_btn);
        videoPlayer = (VideoSuperPlayer) findViewById(R.id.mine_interview_playing_sv);
        videoPlayIcon = (ImageView) findViewById(R.id.mine_interview_iv_play);
        noPassText = (TextView) findViewById(R.id.edit_company_tv_no_pass);
        noPassMsgText = (TextView) findViewById(R.id.edit_company_tv_no_pass_msg);
        videoCoverIcon = (ImageView) findViewById(R.id.mine_interview_iv_video_bg);
        voiceEntryLayout = (LinearLayout) findViewById(R.id.voide_entry);

        // 16:9 video area based on screen width minus margins
        videoHeight = (wm.getDefaultDisplay().getWidth() - 80) * 9 /16;
        // With a 1080 px wide display the height is (1080 - 80) * 9 / 16 = 562 after integer
        // division. These params replace the layout's own size for the video container.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, videoHeight);
        videoLayout.setLayoutParams(layoutParams);
    }

    @Override
    protected void initData() {
        // One handler instance serves both codes of its pair, and a second instance serves the
        // video pair.
        EditInterviewHandler resumeDetailHandler = new EditInterviewHandler(this);
        registerCallback(420, resumeDetailHandler);
        registerCallback(421, resumeDetailHandler);

        EditInterviewRecordVideoHandler editInterviewRecordVideoHandler = new EditInterviewRecordVideoHandler(this);
        registerCallback(430,editInterviewRecordVideoHandler);
        registerCallback(431,editInterviewRecordVideoHandler);


    }

    @Override
    public void initListeners() {
        titleText.setText(R.string.interview);
        loadInterviewData();
    }

    private void loadInterviewData() {
        // Kept in a field so onDestroy can dismiss it if the screen closes while the request is
        // still pending.
        loadingDialog = DialogUtils.showLoadingDialog(this);
        // The two trailing arguments are passed as null.
        JobApi.getResumeDetail(this, AccountPrefs.getSessionToken(this), null, null);
    }

    void fillInterview(Map<String, Object> response) throws JSONException {

        // The percentage is shown only when the key is present and non-empty, so a missing value
        // leaves the previous text on screen.
        if (response.containsKey("complete_percent")){
            String completePercent = response.get("complete_percent").toString();
            if (!TextUtils.isEmpty(completePercent)){
                finishedNumText.setText("简历完成"+completePercent+"%");
            }
        }
        fillVideo(response);
        // The presence of "city" alone decides whether the basic info counts as filled;
        // fillBasicInfo also reads "telephone" and "gender" without checking for them.
        if(response.containsKey("city")) {
            fillBasicInfo(response);
        }else{
            // Without basic info, the stored gender still fills the info card: "0" and "1" pick a
            // label, and any other non-empty value except the text "null" shows the card with the
            // sex field left unchanged.
            String gender = AccountPrefs.getUserGender(this);
            if (!TextUtils.isEmpty(gender)&&!gender.equals("null")){
                infoValues.put("gender",gender);
                if (gender.equals("0")){
                    sexText.setText("男");
                }else if(gender.equals("1")){
                    sexText.setText("女");
                }
                editMainInfoText.setVisibility(View.VISIBLE);
                addInfoLayout.setVisibility(View.GONE);
                hasInfoLayout.setVisibility(View.VISIBLE);
            }
        }

        // Either key is enough to show the intention card; only when both are absent does the add
        // prompt replace it.
        if (response.containsKey("intention_city")||response.containsKey("job_type")) {
            fillJobIntention(response);
        } else {
            addJobLayout.setVisibility(View.VISIBLE);
            jobLayout.setVisibility(View.GONE);
        }
        // Each list section is first reset to its empty state, with old rows removed and the add
        // prompt shown, and only then filled. This keeps a reload after an editor returns from
        // duplicating rows or leaving a stale card visible.
        tagList = (List<Map<String, Object>>) response.get("tags");
        tagsLayout.removeAllViews();
        addTagsLayout.setVisibility(View.VISIBLE);
        tagsLayout.setVisibility(View.GONE);
        if (!tagList.isEmpty()) {
            fillTags(tagList);
        }
        List<Map<String, Object>> mapList = (List<Map<String, Object>>) response.get("work_experiences");
        workExperienceLayout.removeAllViews();
        contentLayout.setVisibility(View.GONE);
        addWorkLayout.setVisibility(View.VISIBLE);
        workExperienceLayout.setVisibility(View.GONE);
        if (!mapList.isEmpty()) {
            fillWorkExperiences(mapList);
        }
        // Education rows come from the "add_edu_experiences" key and are added to teachingLayout,
        // which is hidden and cleared before filling.
        List<Map<String, Object>> map = (List<Map<String, Object>>) response.get("add_edu_experiences");
        teachingContentLayout.setVisibility(View.GONE);
        addEduLayout.setVisibility(View.VISIBLE);
        teachingLayout.setVisibility(View.GONE);
        teachingLayout.removeAllViews();
        if (!map.isEmpty()) {
            fillEduExperiences(map);
        }
    }

    @Override
    protected void initLogic() {
        // Listeners are attached after the views exist. The two add-row listeners set here are
        // later replaced by the fill methods whenever the response contains a work or education
        // entry.
        backIcon.setOnClickListener(new BackClickListener());
        addVideoLayout.setOnClickListener(new ResumeShareClickListener());
        addInfoLayout.setOnClickListener(new BasicInfoClickListener());
        addJobLayout.setOnClickListener(new JobIntentionClickListener());
        addTagsLayout.setOnClickListener(new TagsClickListener());
        addWorkLayout.setOnClickListener(new WorkExperienceClickListener());
        addEduLayout.setOnClickListener(new TeachingClickListener());
        addWorkExperienceLayout.setOnClickListener(new WorkExperienceClickListener());
        addEduExperienceLayout.setOnClickListener(new TeachingClickListener());
        finishedDeleteIcon.setOnClickListener(new HideFinishedNumClickListener());
        voiceEntryLayout.setOnClickListener(new ResumeShareOnlineClickListener());

        // This listener receives the activity itself rather than a copy of infoValues.
        editMainInfoText.setOnClickListener(new EditInterviewBasicInfoClickListener(this));

    }

    /**
     * Shows the intention card, builds intentionValues from the response for the edit listener,
     * and writes the job name and a combined "city/salary" line.
     */
    private void fillJobIntention(Map<String, Object> response) throws JSONException {
        jobLayout.setVisibility(View.VISIBLE);
        addJobLayout.setVisibility(View.GONE);
        TextView editJobText = (TextView) findViewById(R.id.mine_interview_tv_edit_job_wish);
        TextView cityText = (TextView) findViewById(R.id.mine_interview_tv_job_salary);
        TextView jobText = (TextView) findViewById(R.id.mine_interview_tv_job);

        editJobText.setVisibility(View.VISIBLE);
        HashMap<String, Object> intentionValues = new HashMap<String, Object>();
        // The city is stored as JSON text, so it is parsed and its map form is kept for the
        // editor; a text that is not a JSON object makes the JSONObject constructor throw
        // JSONException, which this method passes on.
        if (response.containsKey("intention_city")) {
            String intentionCity = response.get("intention_city").toString();
            JSONObject jsonObject = new JSONObject(intentionCity);
            if (jsonObject!=null){
                intentionValues.put("intention_city", JsonConverter.toMap(jsonObject));
                if (jsonObject.has("name")) {
                    cityName = jsonObject.getString("name");
                }
            }

        }
        if(response.containsKey("salary")) {
            salaryCode = response.get("salary").toString();
            intentionValues.put("salary", salaryCode);
        }
        // The job type is parsed the same way, and its name replaces the job text only when it is
        // non-empty.
        if (response.containsKey("job_type")) {
            String jobType = response.get("job_type").toString();
            JSONObject jsonObject = new JSONObject(jobType);
            intentionValues.put("job_type", JsonConverter.toMap(jsonObject));
            if (jsonObject != null && jsonObject.has("name")) {
                String name = jsonObject.getString("name");
                if (!TextUtils.isEmpty(name)) {
                    jobText.setText(name);
                }
            }
        }

        // The combined line is written only when both parts are known. For example, salary code
        // "3" with city name C gives "C/4~6K", and code "0" gives C followed by the negotiable
        // label.
        if(!TextUtils.isEmpty(salaryCode)&&!TextUtils.isEmpty(cityName)) {
            if (salaryCode.equals("0")) {
                salaryText = "面议";
            } else if (salaryCode.equals("1")) {
                salaryText= "2K以下";
            } else if (salaryCode.equals("2")) {
                salaryText = "2~4K";
            } else if (salaryCode.equals("3")) {
                salaryText = "4~6K";
            } else if (salaryCode.equals("4")) {
                salaryText = "6~8K";
            } else if (salaryCode.equals("5")) {
                salaryText = "8~10K";
            } else if (salaryCode.equals("6")) {
                salaryText = "10~15K";
            } else if (salaryCode.equals("7")) {
                salaryText = "15~20K";
            } else if (salaryCode.equals("8")) {
                salaryText = "20~30K";
            } else if (salaryCode.equals("9")) {
                salaryText = "30K以上";
            }
            cityText.setText(cityName + "/" + salaryText);
        }

        // The edit link gets the intentionValues map built above, so the intention editor is
        // reached through this listener once the card is filled.
        editJobText.setOnClickListener(new EditInterviewIntentionClickListener(this,intentionValues));
    }


    /**
     * Reveals the horizontal tags scroll and a link whose click goes to
     * EditInterviewMyMarkersClickListener; it runs on each fill that has at least one tag.
     */
    private void showTagsScroll(){
        moreTagsText = (TextView) findViewById(2131493084);
        moreTagsText.setVisibility(View.VISIBLE);
        tagsScroll.setVisibility(View.VISIBLE);
        moreTagsText.setOnClickListener(new EditInterviewMyMarkersClickListener(this));
    }

    /**
     * Each editor triggers a reload only for its own request code paired with a listed result
     * code. Any other pair, including a cancelled editor, leaves the screen as it is. Pair
     * 6660/6661 stops playback instead of reloading.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the help screen and the recording screen can return to the record-video request,
        // and either result triggers a reload.
        if (requestCode == REQUEST_CODE_RECORD_VIDEO && resultCode == ClickHelpActivity.RESULT_HELP_RECORDED) {
            loadInterviewData();
        }
        if (requestCode == REQUEST_CODE_RECORD_VIDEO && resultCode == RecordingVideoActivity.RESULT_VIDEO_OK) {
            loadInterviewData();
        }
        if (requestCode == REQUEST_CODE_BASIC_INFO && resultCode == 2001) {
            loadInterviewData();
        }
        if (requestCode == REQUEST_CODE_JOB_INTENTION && resultCode == 2003) {
            loadInterviewData();
        }
        if (requestCode == REQUEST_CODE_MARKERS && resultCode == 2004) {
            loadInterviewData();
        }
        if (requestCode == REQUEST_CODE_EDIT_WORK_EXPERIENCE && resultCode == 2005) {
            loadInterviewData();
        }
        if (requestCode == REQUEST_CODE_WORK_EXPERIENCE && resultCode == 2006) {
            loadInterviewData();
        }
        if (requestCode == REQUEST_CODE_EDIT_WORK_EXPERIENCE && resultCode == 2010) {
            loadInterviewData();
        }
        if (requestCode == REQUEST_CODE_TEACHING_EXPERIENCE && resultCode == 2007) {
            loadInterviewData();
        }
        if(requestCode == REQUEST_CODE_EDIT_TEACHING_EXPERIENCE && resultCode == 2008){
            loadInterviewData();
        }
        if(requestCode == REQUEST_CODE_EDIT_TEACHING_EXPERIENCE && resultCode == 2009){
            loadInterviewData();
        }
        if (requestCode == 6660&&resultCode == 6661) {
            stopVideo();
        }
    }

    /**
     * Shows the work section and appends one inflated row per entry in list order. The caller has
     * already cleared the old rows, so the rows always match the latest response.
     */
    private void fillWorkExperiences(List<Map<String, Object>> workExperiences) {
        contentLayout.setVisibility(View.VISIBLE);
        addWorkLayout.setVisibility(View.GONE);
        workExperienceLayout.setVisibility(View.VISIBLE);
        for (int i = 0; i < workExperiences.size(); i++) {
            View childView = View.inflate(this, R.layout.item_add_workexperience,null);
            workExperienceLayout.addView(childView);
            fillWorkExperienceItem(childView, workExperiences.get(i));
        }
    }

    /**
     * Fills one work row from its map and wires its click targets; a missing or empty field leaves
     * that text view at its layout default.
     */
    private void fillWorkExperienceItem(View view, Map<String, Object> map) {
        LinearLayout workLayout = (LinearLayout) view.findViewById(R.id.add_ll_work_experience);
        TextView tvCompany = (TextView) view.findViewById(R.id.add_workexperience_tv_company);
        TextView tvWork = (TextView) view.findViewById(R.id.add_workexperience_tv_work);
        TextView tvTime = (TextView) view.findViewById(R.id.add_workexperience_tv_time);
        TextView delText = (TextView) view.findViewById(R.id.add_workexperience_tv_del);

        if (map.containsKey("company")) {
            String company = map.get("company").toString().trim();
            if (!TextUtils.isEmpty(company)) {
                tvCompany.setText(company);
            }
        }
        // "description" is read without a presence check whenever "position" exists. The position
        // stays in the default color and the description after the tab is grayed: for position
        // "Dev" and description "x", the text is "Dev\tx" and the gray span covers index 4 to 5.
        if (map.containsKey("position")) {
            String position = map.get("position").toString();
            String jobDescription = map.get("description").toString();
            if (!TextUtils.isEmpty(position)) {
                SpannableString spanText = new SpannableString(position + "\t" + jobDescription);
                spanText.setSpan(new ForegroundColorSpan(Color.GRAY), position.length() + 1, spanText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvWork.setText(spanText);
            }
        }
        if (map.containsKey("start_date") && map.containsKey("end_date")) {
            String startDate = map.get("start_date").toString();
            String endDate = map.get("end_date").toString();
            if (!TextUtils.isEmpty(startDate) && !TextUtils.isEmpty(endDate)) {
                // The end date "9999.01" marks an ongoing entry and is shown as the start date
                // followed by an open-ended label; any other end date is shown as "start-end".
                if (endDate.equals("9999.01")) {
                    tvTime.setText(startDate + "-" + "至今");
                } else {
                    tvTime.setText(startDate + "-" + endDate);
                }
            }
        }
        // The row layout carries its own data map as a tag.
        workLayout.setTag(map);
        // Each row reassigns the same add-row listener, so the last row's assignment is the one
        // that stays.
        addWorkExperienceLayout.setOnClickListener(new EditInterviewAddWorkClickListener(this));
        // The row's delete text gets a listener bound to this row's map.
        delText.setOnClickListener(new EditInterviewEditWorkClickListener(this,map));
    }

    /**
     * Mirrors fillWorkExperiences for education rows, added to teachingLayout.
     */
    private void fillEduExperiences(List<Map<String, Object>> eduExperiences) {
        teachingContentLayout.setVisibility(View.VISIBLE);
        addEduLayout.setVisibility(View.GONE);
        teachingLayout.setVisibility(View.VISIBLE);
        for (int i = 0; i < eduExperiences.size(); i++) {
            View childView = View.inflate(this, R.layout.item_add_edu_experience, null);
            teachingLayout.addView(childView);
            fillEduExperienceItem(childView, eduExperiences.get(i));
        }
    }

    /**
     * Fills one education row; school and major are shown only when non-empty, and the dates use
     * the same "9999.01" open-ended rule as work rows.
     */
    private void fillEduExperienceItem(View view, Map<String, Object> map) {
        LinearLayout eduExperienceLayout = (LinearLayout) view.findViewById(R.id.add_eduExperience_ll_teaching);
        TextView tvTime = (TextView) view.findViewById(R.id.add_eduExperience_tv_teaching_time);
        TextView tvShcoolName = (TextView) view.findViewById(R.id.add_eduExperience_tv_shcool_name);
        TextView tvEducation = (TextView) view.findViewById(R.id.add_eduExperience_tv_education);
        TextView tvMajor = (TextView) view.findViewById(R.id.add_eduExperience_tv_major);
        TextView delText = (TextView) view.findViewById(R.id.add_eduExperience_tv_del);

        if (map.containsKey("school")) {
            String school = map.get("school").toString().trim();
            if (!TextUtils.isEmpty(school)) {
                tvShcoolName.setText(school);
            }
        }
        if (map.containsKey("major")) {
            String major = map.get("major").toString();
            if (!TextUtils.isEmpty(major)) {
                tvMajor.setText(major);
            }
        }
        if (map.containsKey("start_date") && map.containsKey("end_date")) {
            String startDate = map.get("start_date").toString();
            String endDate = map.get("end_date").toString();
            if (!TextUtils.isEmpty(startDate) && !TextUtils.isEmpty(endDate)) {
                if (endDate.equals("9999.01")) {
                    tvTime.setText(startDate + "-" + "至今");
                } else {
                    tvTime.setText(startDate + "-" + endDate);
                }
            }
        }
        // Degree codes "0" to "5" map to fixed labels, the same mapping fillBasicInfo uses; other
        // codes leave the layout default.
        if (map.containsKey("degree")) {
            String degree = map.get("degree").toString();
            if (!TextUtils.isEmpty(degree)) {
                if (degree.equals("0")) {
                    tvEducation.setText("大专");
                } else if (degree.equals("1")) {
                    tvEducation.setText("本科");
                } else if (degree.equals("2")) {
                    tvEducation.setText("研究生");
                } else if (degree.equals("3")) {
                    tvEducation.setText("博士");
                } else if (degree.equals("4")) {
                    tvEducation.setText("博士后");
                } else if (degree.equals("5")) {
                    tvEducation.setText("其他");
                }
            }
        }
        // Tags the row with its map; as with work rows, the add listener is reassigned per row and
        // the delete text is bound to this entry's map.
        eduExperienceLayout.setTag(map);
        addEduExperienceLayout.setOnClickListener(new EditInterviewAddTeachingClickListener(this));
        delText.setOnClickListener(new EditInterviewEditTeachingClickListener(this,map));
    }

    /**
     * Shows the tags row in place of the add prompt and inflates one tag view per entry in list
     * order.
     */
    private void fillTags(List<Map<String, Object>> tagList) {
        tagsLayout.setVisibility(View.VISIBLE);
        addTagsLayout.setVisibility(View.GONE);
        showTagsScroll();

        for (int i = 0; i < tagList.size(); i++) {
            View childView = View.inflate(this, R.layout.item_tags_tab,null);
            tagsLayout.addView(childView);
            fillTagItem(childView, tagList.get(i));
        }
    }

    /**
     * A tag with a missing or blank name keeps the text from the item layout.
     */
    private void fillTagItem(View view, Map<String, Object> map) {
        TextView tagText = (TextView) view.findViewById(R.id.item_tags_tv);
        if (map.containsKey("name")) {
            String name = map.get("name").toString().trim();
            if (!TextUtils.isEmpty(name)) {
                tagText.setText(name);
            }
        }
    }

    /**
     * Updates the video area: a usable cover swaps the add prompt for the cover and play buttons,
     * and the review status sets the status label.
     */
    private void fillVideo(Map<String,Object> map){
        if (map.containsKey("video_cover")){
            String cover = map.get("video_cover").toString();
            // A cover that is empty or the text "null" counts as no video. If the "video_cover"
            // key is missing altogether, the visibility of both layouts is left as it was.
            if (!TextUtils.isEmpty(cover)&&!cover.equals("null")){
                ImageLoader.getInstance().displayImage(cover, videoCoverIcon);
                addVideoLayout.setVisibility(View.GONE);
                videoButtonsLayout.setVisibility(View.VISIBLE);
                videoPlayIcon.setOnClickListener(new PlayVideoClickListener());
            }else{
                addVideoLayout.setVisibility(View.VISIBLE);
                videoButtonsLayout.setVisibility(View.GONE);
            }
        }
        if (map.containsKey("video")){
            String video = map.get("video").toString();
            if (!TextUtils.isEmpty(video)){
                videoUrl = video;
            }
        }
        // Statuses 1 to 3 show the in-review text and 4 shows the rejected text with its help
        // link. Statuses 5 to 7 show the passed text; any other number leaves the label unchanged,
        // and a non-numeric value makes parseInt throw NumberFormatException.
        if (map.containsKey("video_status")){
            videoStatus = map.get("video_status").toString();
            if (!TextUtils.isEmpty(videoStatus)&&!TextUtils.isEmpty(videoStatus)&&!videoStatus.equals("null")) {
                switch (Integer.parseInt(videoStatus)) {
                    case 1:
                    case 2:
                    case 3:
                        noPassText.setText("视频审核中");
                        noPassMsgText.setVisibility(View.GONE);
                        break;
                    case 4:
                        noPassText.setText("审核未通过");
                        noPassMsgText.setVisibility(View.VISIBLE);
                        noPassMsgText.setOnClickListener(new EditInterviewClickHelpListener(this));
                        break;
                    case 5:
                    case 6:
                    case 7:
                        noPassText.setText("视频审核通过");
                        noPassMsgText.setVisibility(View.GONE);
                        break;
                }
            }

        }
    }

    /**
     * Writes the basic-info card and mirrors each value into infoValues. A value that is the text
     * "null" is blanked on screen but still stored as that text.
     */
    private void fillBasicInfo(Map<String, Object> response) throws JSONException {
        String fullName=null, city=null,gender = null, birthday=null,email=null,
                signature=null,telephone=null, worktime=null,degree=null;

        addInfoLayout.setVisibility(View.GONE);
        hasInfoLayout.setVisibility(View.VISIBLE);

        if (response.containsKey("full_name")) {
            fullName = response.get("full_name").toString();
        }
        if (response.containsKey("email")) {
            email = response.get("email").toString();
        }

        // "telephone" is read without a presence check, unlike the optional fields above it.
        telephone = response.get("telephone").toString();
        if (response.containsKey("degree")) {
            degree = response.get("degree").toString();
        }
        if (response.containsKey("signature")) {
            signature = response.get("signature").toString();
        }

        if (response.containsKey("work_years")) {
            worktime = response.get("work_years").toString();
        }
        if (response.containsKey("start_work_time")) {
            infoValues.put("start_work_time", response.get("start_work_time").toString());
        }
        if (response.containsKey("birthday")) {
            birthday = response.get("birthday").toString();
        }
        // "city" is guaranteed here because the caller only enters this method when that key is
        // present.
        String cityString = response.get("city").toString();

        // full_name is stored even when absent, as a null value, so the key always exists in
        // infoValues after a load.
        infoValues.put("full_name", fullName);
        if (!TextUtils.isEmpty(fullName)) {
            nameText.setText(response.get("full_name").toString());
            if (fullName.equals("null")){
                nameText.setText("");
            }
        }

        JSONObject jsonObject = new JSONObject(cityString);
        if (jsonObject!=null&&jsonObject.has("name")) {
            city = jsonObject.getString("name");
            infoValues.put("city", city);
            if (!TextUtils.isEmpty(city)) {
                cityText.setText(city);
            }
        }
        // "gender" is also read without a presence check; "0" and "1" pick a label, and other
        // values are stored but leave the sex text unchanged.
        gender = response.get("gender").toString();
        infoValues.put("gender", gender);
        if (gender.equals("0")) {
            sexText.setText("男");
        } else if (gender.equals("1")) {
            sexText.setText("女");
        }
        infoValues.put("birthday", birthday);
        if (!TextUtils.isEmpty(birthday)) {
            birthdayText.setText(birthday);
            if (birthday.equals("null")){
                birthdayText.setText("");
            }
        }
        // Work years get a year suffix, so "3" becomes "3年"; an empty value or the text "null"
        // leaves the previous text in place.
        if (!TextUtils.isEmpty(worktime)&&!worktime.equals("null")) {
            workTimeText.setText(worktime+"年");
        }
        infoValues.put("degree", degree);
        if (!TextUtils.isEmpty(degree)) {
            // Same code-to-label mapping as education rows; the text "null" clears the field
            // instead.
            if (degree.equals("0"))
                degreeText.setText("大专");
            else if (degree.equals("1")) {
                degreeText.setText("本科");
            } else if (degree.equals("2")) {
                degreeText.setText("研究生");
            } else if (degree.equals("3")) {
                degreeText.setText("博士");
            } else if (degree.equals("4")) {
                degreeText.setText("博士后");
            } else if (degree.equals("5")) {
                degreeText.setText("其他");
            }
            if (degree.equals("null")){
                degreeText.setText("");
            }
        }
        infoValues.put("email", email);
        if (!TextUtils.isEmpty(email)) {
            emailText.setText(email);
            if (email.equals("null")){
                emailText.setText("");
            }
        }
        infoValues.put("telephone", telephone);
        if (!TextUtils.isEmpty(telephone)) {
            phoneText.setText(telephone);
            if (telephone.equals("null")){
                phoneText.setText("");
            }
        }

        infoValues.put("signature", signature);
        if (!TextUtils.isEmpty(signature)) {
            signatureText.setText(signature);
            if (signature.equals("null")){
                signatureText.setText("");
            }
        }
        // By this point infoValues always has entries, because several keys are put
        // unconditionally above, so the edit link is shown on every pass through this method.
        if (infoValues.size()>0){
            editMainInfoText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        VideoPlayerManager.release();
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        VideoPlayerManager.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        VideoPlayerManager.resume();
    }

    /**
     * Tears playback down and restores the still cover and play icon, leaving the screen as it was
     * before play was pressed; reached from the 6660/6661 result pair.
     */
    private void stopVideo(){
        VideoPlayerManager.release();
        videoPlayer.close();
        videoPlayIcon.setVisibility(View.VISIBLE);
        videoCoverIcon.setVisibility(View.VISIBLE);
        videoPlayer.setVisibility(View.GONE);
    }
    /**
     * Closes the screen without reloading or saving anything.
     */
    public class BackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            finish();
        }
    }

    /**
     * Sends a user who is not logged in to the login screen; otherwise it requests the settings
     * with the session token. ResumeShareOnlineClickListener does the same for the voice entry.
     */
    public class ResumeShareClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (!AccountPrefs.isLogin(EditInterviewActivity.this)) {
                openActivity(LoginActivity.class, false, null, null);
            } else {
                JobApi.getSettings(EditInterviewActivity.this,AccountPrefs.getSessionToken(EditInterviewActivity.this));
            }

        }
    }

    public class ResumeShareOnlineClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (!AccountPrefs.isLogin(EditInterviewActivity.this)) {
                openActivity(LoginActivity.class, false, null, null);
            } else {
                JobApi.getSettings(EditInterviewActivity.this,AccountPrefs.getSessionToken(EditInterviewActivity.this));
            }
        }
    }

    /**
     * Like the other add listeners below, it checks the login first, then opens the editor with
     * "type" = "add" and its request code, so that onActivityResult can match the result and
     * reload.
     */
    public class BasicInfoClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (!AccountPrefs.isLogin(EditInterviewActivity.this)) {
                openActivity(LoginActivity.class, false, null, null);
            } else {
                openActivityForResultWithExtras(BasicInfoActivity.class, REQUEST_CODE_BASIC_INFO, "type", "add", null, null);
            }
        }
    }

    public class JobIntentionClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (!AccountPrefs.isLogin(EditInterviewActivity.this)) {
                openActivity(LoginActivity.class, false, null, null);
            } else {
                openActivityForResultWithExtras(JobIntentionActivity.class, REQUEST_CODE_JOB_INTENTION, "type", "add", null, null);
            }
        }
    }

    public class TagsClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (!AccountPrefs.isLogin(EditInterviewActivity.this)) {
                openActivity(LoginActivity.class, false, null, null);
            } else {
                openActivityForResultWithExtras(MyMarkersActivity.class, REQUEST_CODE_MARKERS, "type", "add", null, null);
            }
        }
    }

    public class WorkExperienceClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (!AccountPrefs.isLogin(EditInterviewActivity.this)) {
                openActivity(LoginActivity.class, false, null, null);
            } else {
                openActivityForResultWithExtras(WorkExperienceActivity.class, REQUEST_CODE_WORK_EXPERIENCE, "type", "add", null, null);
            }
        }
    }

    public class TeachingClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (!AccountPrefs.isLogin(EditInterviewActivity.this)) {
                openActivity(LoginActivity.class, false, null, null);
            } else {
                openActivityForResultWithExtras(TeachingExperienceActivity.class, REQUEST_CODE_TEACHING_EXPERIENCE, "type", "add", null, null);
            }
        }
    }

    /**
     * Hides the completion banner for the rest of this screen's life; reloads update the
     * percentage text but do not show the banner again.
     */
    public class HideFinishedNumClickListener implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            finishedNumLayout.setVisibility(View.GONE);
        }
    }

    public class PlayVideoClickListener implements View.OnClickListener{

        /**
         * Status is re-read at click time, so a reload that changes videoStatus affects the next
         * click. For example, "2" shows the transcoding toast, while "3", which fillVideo labels
         * as in review, goes straight to playback.
         */
        @Override
        public void onClick(View v) {
            // statuses below 3 mean the video is still being transcoded
            if (!TextUtils.isEmpty(videoStatus)&&!videoStatus.equals("null")&&Integer.parseInt(videoStatus)<3){
                showToast("视频转码中,请稍后再试",0);
            }else {
                // Playback is handed to VideoPlayHelper, which is passed the player, the URL and
                // both icons.
                VideoPlayHelper.playWithNetworkCheck(EditInterviewActivity.this,videoPlayer, videoUrl,videoPlayIcon,videoCoverIcon);
            }
        }
    }

}
