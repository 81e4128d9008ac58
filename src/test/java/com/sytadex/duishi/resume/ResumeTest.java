/*
 * Robolectric tests for the resume hub (EditInterviewActivity) and its section editors. Each test
 * either seeds the resume with backend posts and checks what the hub shows, or fills an editor the
 * way a person would. It then checks the reloaded hub and resumes/detail. Every editor is opened
 * through open and returned with back or saveAndReturn, which pass its result to the opener; the
 * hub reload the tests wait for comes after that hand-back. The assertions also fix how stored
 * codes map to labels: gender 1 is 女 and 0 is 男; degree 1, 2 and 4 are 本科, 研究生 and 博士后; salary
 * codes match the salary popup's position.
 */
package com.sytadex.duishi.resume;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.sytadex.duishi.R;
import com.sytadex.duishi.account_jobs.Accounts;
import com.sytadex.duishi.activities.AddTagsActivity;
import com.sytadex.duishi.activities.BasicInfoActivity;
import com.sytadex.duishi.activities.DeleteVideoCardDialog;
import com.sytadex.duishi.activities.EditInterviewActivity;
import com.sytadex.duishi.activities.JobIntentionActivity;
import com.sytadex.duishi.activities.MyMarkersActivity;
import com.sytadex.duishi.activities.SelectGenderActivity;
import com.sytadex.duishi.activities.SelectJobActivity;
import com.sytadex.duishi.activities.TeachingExperienceActivity;
import com.sytadex.duishi.activities.WorkExperienceActivity;

import org.json.JSONObject;
import org.junit.Test;

/** The resume hub and its section editors. */
public class ResumeTest extends ResumeScreens {

    /**
     * Each entry in a section is one child of its LinearLayout, so this count matches the entries
     * on the backend.
     */
    private static int rows(EditInterviewActivity hub, int listId) {
        return ((LinearLayout) hub.findViewById(listId)).getChildCount();
    }

    /** Picks first level (auto-selected), second and third level in the job-type picker. */
    private static void pickJob(android.app.Activity from, int viewId, int second, int third) {
        SelectJobActivity picker = open(from, viewId, SelectJobActivity.class);
        ListView two = picker.findViewById(R.id.select_job_lv_two_page);
        waitFor("second level", () -> two.getAdapter().getCount() > 0);
        tapRow(two, second);
        waitFor("third level", () -> picker.findViewById(R.id.select_job_lv_three) != null);
        tapRow((ListView) picker.findViewById(R.id.select_job_lv_three), third);
        back(picker, from);
    }

    @Test
    public void hubShowsSectionsAndCompletion() {
        Accounts.registerAndLogin(backend, ctx, "13900000021", "secret1", 0);
        // Basic info, intention and one work experience are filled in, while tags and education
        // are left out. For this resume the hub must show 50%, and both add entries must stay
        // visible. The codes map as follows: job_type_id 8 is 产品经理, intention_city_id 1 is 北京 and
        // salary 5 is 8~10K.
        post("resumes/set_basic_info", "full_name", "王芳", "gender", "1", "city", "上海", "degree", "2");
        post("resumes/set_intention", "job_type_id", "8", "intention_city_id", "1", "salary", "5");
        post("resumes/add_work_experience", "company", "星辰科技", "position", "产品助理", "start_date", "2016.3",
                "end_date", "2019.7", "description", "需求分析");

        EditInterviewActivity hub = open(mineTab("13900000021"), R.id.mine_job_record, EditInterviewActivity.class);
        waitFor("resume", () -> "王芳".equals(text(hub, R.id.mine_interview_tv_name)));
        assertEquals("简历完成50%", text(hub, R.id.interview_tv_finshed_num));
        assertEquals("女", text(hub, R.id.mine_interview_tv_sex));
        assertEquals("上海", text(hub, R.id.mine_interview_tv_city));
        assertEquals("研究生", text(hub, R.id.mine_interview_tv_xueli));
        assertEquals("产品经理", text(hub, R.id.mine_interview_tv_job));
        assertEquals("北京/8~10K", text(hub, R.id.mine_interview_tv_job_salary));
        assertEquals(1, rows(hub, R.id.mine_interview_ll_work_experience));
        assertEquals(View.VISIBLE, hub.findViewById(R.id.mine_interview_rl_add_tags).getVisibility());
        assertEquals(View.VISIBLE, hub.findViewById(R.id.mine_interview_add_edu_experience).getVisibility());
    }

    @Test
    public void fillBasicInfo() {
        EditInterviewActivity hub = hub("13900000022");
        BasicInfoActivity basic = open(hub, R.id.mine_interview_add_info, BasicInfoActivity.class);
        // Gender is checked first. City is only demanded once every other field is filled in, as
        // the second toast below shows.
        basic.findViewById(R.id.include_tv_button).performClick();
        assertEquals("请选择性别！", toast());

        SelectGenderActivity gender = open(basic, R.id.basic_info_tv_sex, SelectGenderActivity.class);
        // The gender picker saves to users/info on its own, before the basic-info form is saved.
        gender.findViewById(R.id.edt_gender_rl_woman).performClick();
        gender.findViewById(R.id.include_tv_button).performClick();
        back(gender, basic);
        assertEquals("女", text(basic, R.id.basic_info_tv_sex));
        waitFor("gender saved", () -> "1".equals(post("users/info").optString("gender")));

        type(basic, R.id.basic_info_et_name, "李娜");
        // pickDate turns the year wheel to the current year minus 1992 and the month and day
        // wheels to 5 and 14. The form shows 1992年6月15日 and the hub shows 1992.06.15, and the work
        // start date is stored as 2014.07.01.
        pickDate(basic, R.id.basic_info_tv_date, 1992, 6, 15, false);
        assertEquals("1992年6月15日", text(basic, R.id.basic_info_tv_date));
        basic.findViewById(R.id.basic_info_tv_level).performClick();
        // Popup position 1 is 本科, which is stored as degree "1".
        pickInPopup(1);
        assertEquals("本科", text(basic, R.id.basic_info_tv_level));
        pickDate(basic, R.id.basic_info_tv_work_time, 2014, 7, 1, false);
        type(basic, R.id.basic_info_et_phone, "13912345678");
        type(basic, R.id.basic_info_et_email, "lina@example.com");
        basic.findViewById(R.id.include_tv_button).performClick();
        assertEquals("请选择所在城市！", toast());
        pickCity(basic, R.id.basic_info_ll_city, "广州");
        saveAndReturn(basic, R.id.include_tv_button, hub);

        waitFor("hub reloaded", () -> "李娜".equals(text(hub, R.id.mine_interview_tv_name)));
        assertEquals("广州", text(hub, R.id.mine_interview_tv_city));
        assertEquals("本科", text(hub, R.id.mine_interview_tv_xueli));
        assertEquals("1992.06.15", text(hub, R.id.mine_interview_tv_birthday));
        JSONObject r = resume();
        assertEquals("1", r.optString("degree"));
        assertEquals("2014.07.01", r.optString("start_work_time"));
        assertEquals("13912345678", r.optString("telephone"));
    }

    @Test
    public void editBasicInfoKeepsWhatIsShown() {
        Accounts.registerAndLogin(backend, ctx, "13900000030", "secret1", 0);
        // Every basic field is seeded, and the form must open showing them (degree 4 as 博士后,
        // gender 0 as 男). Only the name is changed. The save must keep degree, birthday and gender
        // rather than clearing what the user did not touch.
        post("resumes/set_basic_info", "full_name", "赵强", "gender", "0", "birthday", "1990.05.12", "degree", "4",
                "start_work_time", "2012.07.01", "telephone", "13911112222", "email", "zq@example.com", "city", "上海");
        EditInterviewActivity hub = openHub();
        BasicInfoActivity basic = open(hub, R.id.mine_interview_tv_edit_main_info, BasicInfoActivity.class);
        assertEquals("博士后", text(basic, R.id.basic_info_tv_level));
        assertEquals("男", text(basic, R.id.basic_info_tv_sex));
        type(basic, R.id.basic_info_et_name, "赵小强");
        saveAndReturn(basic, R.id.include_tv_button, hub);
        waitFor("hub reloaded", () -> "赵小强".equals(text(hub, R.id.mine_interview_tv_name)));
        JSONObject r = resume();
        assertEquals("4", r.optString("degree"));
        assertEquals("1990.05.12", r.optString("birthday"));
        assertEquals("0", r.optString("gender"));
    }

    @Test
    public void setJobIntention() {
        EditInterviewActivity hub = hub("13900000023");
        JobIntentionActivity intention = open(hub, R.id.mine_interview_ll_add_job_intention, JobIntentionActivity.class);
        intention.findViewById(R.id.include_tv_button).performClick();
        assertEquals("请选择意向城市", toast());
        // Second-level row 0, third-level row 1 gives Android开发.
        pickJob(intention, R.id.job_intention_tv_position, 0, 1);
        assertEquals("Android开发", text(intention, R.id.job_intention_tv_position));
        pickCity(intention, R.id.job_intention_tv_city, "深圳");
        intention.findViewById(R.id.job_intention_tv_pay).performClick();
        // Popup position 4 shows 6~8K and is stored as salary "4".
        pickInPopup(4);
        assertEquals("6~8K", text(intention, R.id.job_intention_tv_pay));
        saveAndReturn(intention, R.id.include_tv_button, hub);

        waitFor("hub reloaded", () -> "Android开发".equals(text(hub, R.id.mine_interview_tv_job)));
        assertEquals("深圳/6~8K", text(hub, R.id.mine_interview_tv_job_salary));
        assertEquals("4", resume().optString("salary"));
    }

    @Test
    public void editingIntentionKeepsTheSalary() {
        Accounts.registerAndLogin(backend, ctx, "13900000024", "secret1", 0);
        // Salary 7 shows as 15~20K. Only the city is changed, and saving must keep code 7.
        post("resumes/set_intention", "job_type_id", "8", "intention_city_id", "1", "salary", "7");
        EditInterviewActivity hub = openHub();
        assertEquals("产品经理", text(hub, R.id.mine_interview_tv_job));
        JobIntentionActivity edit = open(hub, R.id.mine_interview_tv_edit_job_wish, JobIntentionActivity.class);
        assertEquals("15~20K", text(edit, R.id.job_intention_tv_pay));
        pickCity(edit, R.id.job_intention_tv_city, "上海");
        saveAndReturn(edit, R.id.include_tv_button, hub);
        waitFor("hub reloaded", () -> "上海/15~20K".equals(text(hub, R.id.mine_interview_tv_job_salary)));
        assertEquals("7", resume().optString("salary"));
    }

    @Test
    public void aSalaryTappedThenCancelledIsNotSaved() {
        Accounts.registerAndLogin(backend, ctx, "13900000037", "secret1", 0);
        post("resumes/set_intention", "job_type_id", "8", "intention_city_id", "1", "salary", "7");
        EditInterviewActivity hub = openHub();
        JobIntentionActivity edit = open(hub, R.id.mine_interview_tv_edit_job_wish, JobIntentionActivity.class);
        edit.findViewById(R.id.job_intention_tv_pay).performClick();
        // Tapping a salary and then cancelling must leave both the shown salary and the stored
        // code as they were.
        tapAndCancelInPopup(2);
        assertEquals("15~20K", text(edit, R.id.job_intention_tv_pay));
        saveAndReturn(edit, R.id.include_tv_button, hub);
        waitFor("hub reloaded", () -> "北京/15~20K".equals(text(hub, R.id.mine_interview_tv_job_salary)));
        assertEquals("7", resume().optString("salary"));
    }

    @Test
    public void chooseTagsAndAddOwnTag() {
        EditInterviewActivity hub = hub("13900000025");
        MyMarkersActivity markers = open(hub, R.id.mine_interview_rl_add_tags, MyMarkersActivity.class);
        GridView grid = markers.findViewById(R.id.my_markers_gv);
        // Nine cells appear: the preset tags, plus the add-your-own cell at position 8.
        waitFor("tags", () -> grid.getAdapter().getCount() == 9);
        tapTag(grid, 0);
        tapTag(grid, 2);
        grid.getAdapter().getView(8, null, grid).findViewById(R.id.gv_item_markers_ll).performClick();

        // The add cell started AddTagsActivity. Whitespace alone is refused and the screen stays
        // open. A real tag is returned with TAG_RESULT_CODE and the "tag" extra, which adds a
        // tenth cell. Two presets plus the new tag give three saved tags.
        AddTagsActivity add = open(markers, AddTagsActivity.class);
        type(add, R.id.add_tag_et, "   ");
        add.findViewById(R.id.add_tags_ok).performClick();
        assertFalse(add.isFinishing());
        type(add, R.id.add_tag_et, "会做饭");
        add.findViewById(R.id.add_tags_ok).performClick();
        assertEquals(AddTagsActivity.TAG_RESULT_CODE, shadowOf(add).getResultCode());
        assertEquals("会做饭", shadowOf(add).getResultIntent().getStringExtra("tag"));
        back(add, markers);
        assertEquals(10, grid.getAdapter().getCount());
        saveAndReturn(markers, R.id.include_tv_button, hub);

        waitFor("hub reloaded", () -> rows(hub, R.id.mine_interview_ll_tags) == 3);
        assertEquals(3, resume().optJSONArray("tags").length());
        assertTrue(resume().optJSONArray("tags").toString().contains("会做饭"));
    }

    private static void tapTag(GridView grid, int position) {
        grid.getAdapter().getView(position, null, grid).findViewById(R.id.gv_item_rl_tags).performClick();
    }

    @Test
    public void atMostFourTags() {
        EditInterviewActivity hub = hub("13900000026");
        MyMarkersActivity markers = open(hub, R.id.mine_interview_rl_add_tags, MyMarkersActivity.class);
        GridView grid = markers.findViewById(R.id.my_markers_gv);
        waitFor("tags", () -> grid.getAdapter().getCount() == 9);
        // Five taps, but the saved count below is 4, so the fifth selection is not kept. Tapping
        // the add cell at the limit toasts and starts nothing.
        for (int i = 0; i < 5; i++) tapTag(grid, i);
        grid.getAdapter().getView(8, null, grid).findViewById(R.id.gv_item_markers_ll).performClick();
        assertEquals("抱歉，添加的标签不能超过4个！", toast());
        assertNull(shadowOf(markers).getNextStartedActivity());
        saveAndReturn(markers, R.id.include_tv_button, hub);
        assertEquals(4, resume().optJSONArray("tags").length());
    }

    @Test
    public void addEditAndDeleteWorkExperience() {
        EditInterviewActivity hub = hub("13900000027");
        WorkExperienceActivity work = open(hub, R.id.mine_interview_add_work_experience, WorkExperienceActivity.class);
        type(work, R.id.work_experience_et_company_name, "云帆网络");
        // Row 0 at both levels gives Java开发, which the editor shows again when the entry is
        // edited. The form writes 2015.3, while the hub shows 2015.03-2018.06.
        pickJob(work, R.id.work_experience_ll_job, 0, 0);
        pickDate(work, R.id.work_experience_tv_start_time, 2015, 3, 1, false);
        pickDate(work, R.id.work_experience_tv_end_time, 2018, 6, 1, false);
        assertEquals("2015.3", text(work, R.id.work_experience_tv_start_time));
        type(work, R.id.work_experience_et_job_info, "负责后台开发");
        saveAndReturn(work, R.id.include_tv_button, hub);
        waitFor("added", () -> rows(hub, R.id.mine_interview_ll_work_experience) == 1);
        assertEquals("云帆网络", text(hub, R.id.add_workexperience_tv_company));
        assertEquals("2015.03-2018.06", text(hub, R.id.add_workexperience_tv_time));

        // The entry's add_workexperience_tv_del view opens the editor filled in with that entry.
        WorkExperienceActivity edit = open(hub, R.id.add_workexperience_tv_del, WorkExperienceActivity.class);
        assertEquals("Java开发", text(edit, R.id.work_experience_et_job));
        type(edit, R.id.work_experience_et_company_name, "云帆科技");
        saveAndReturn(edit, R.id.include_tv_button, hub);
        waitFor("edited", () -> "云帆科技".equals(text(hub, R.id.add_workexperience_tv_company)));

        WorkExperienceActivity del = open(hub, R.id.add_workexperience_tv_del, WorkExperienceActivity.class);
        // The confirmation's result goes back to the editor, which then deletes the entry and
        // finishes. The editor's result is handed back to the hub so that it reloads.
        DeleteVideoCardDialog confirm = open(del, R.id.work_experience_ll_del, DeleteVideoCardDialog.class);
        assertEquals("确定要删除此工作经历吗？", text(confirm, R.id.video_card_content));
        confirm.findViewById(R.id.video_card_delete).performClick();
        back(confirm, del);
        waitFor("deleted", del::isFinishing);
        back(del, hub);
        waitFor("hub reloaded", () -> rows(hub, R.id.mine_interview_ll_work_experience) == 0);
        assertEquals(0, resume().optJSONArray("work_experiences").length());
    }

    @Test
    public void workExperienceRules() {
        EditInterviewActivity hub = hub("13900000028");
        WorkExperienceActivity work = open(hub, R.id.mine_interview_add_work_experience, WorkExperienceActivity.class);
        StringBuilder longText = new StringBuilder();
        // 301 characters is over the description limit, so the form itself refuses with a toast
        // before anything is sent.
        for (int i = 0; i < 301; i++) longText.append('字');
        type(work, R.id.work_experience_et_job_info, longText.toString());
        work.findViewById(R.id.include_tv_button).performClick();
        assertEquals("抱歉，工作描述内容不能太长！", toast());

        // the form has no checks of its own: the backend refuses a missing company
        type(work, R.id.work_experience_et_job_info, "负责后台开发");
        work.findViewById(R.id.include_tv_button).performClick();
        waitFor("refused", () -> "公司名称为空".equals(toast()));
        assertFalse(work.isFinishing());
        assertEquals(0, resume().optJSONArray("work_experiences").length());
    }

    @Test
    public void addEditAndDeleteEducation() {
        EditInterviewActivity hub = hub("13900000029");
        TeachingExperienceActivity edu = open(hub, R.id.mine_interview_add_edu_experience, TeachingExperienceActivity.class);
        // The school name is demanded first. After the school, major and dates are filled in, the
        // highest degree is still demanded before saving.
        edu.findViewById(R.id.include_tv_button).performClick();
        assertEquals("请输入毕业院校", toast());
        type(edu, R.id.teaching_experience_et_school_name, "武汉大学");
        type(edu, R.id.teaching_experience_et_zhuanye, "计算机科学");
        pickDate(edu, R.id.teaching_experience_tv_start_time, 2012, 9, 1, false);
        // untilNow chooses the year wheel's first entry, 至今. The hub then shows the period as
        // 2012.09-至今.
        pickDate(edu, R.id.teaching_experience_tv_end_time, 0, 0, 0, true);
        assertEquals("至今", text(edu, R.id.teaching_experience_tv_end_time));
        edu.findViewById(R.id.include_tv_button).performClick();
        assertEquals("请输入最高学历", toast());
        edu.findViewById(R.id.teaching_experience_et_xueli).performClick();
        // Popup position 2 is 研究生.
        pickInPopup(2);
        saveAndReturn(edu, R.id.include_tv_button, hub);
        waitFor("added", () -> rows(hub, R.id.mine_interview_ll_teaching) == 1);
        assertEquals("2012.09-至今", text(hub, R.id.add_eduExperience_tv_teaching_time));
        assertEquals("研究生", text(hub, R.id.add_eduExperience_tv_education));

        TeachingExperienceActivity edit = open(hub, R.id.add_eduExperience_tv_del, TeachingExperienceActivity.class);
        // Only the major is changed, and the degree chosen earlier must survive the edit.
        type(edit, R.id.teaching_experience_et_zhuanye, "软件工程");
        saveAndReturn(edit, R.id.include_tv_button, hub);
        waitFor("edited", () -> "软件工程".equals(text(hub, R.id.add_eduExperience_tv_major)));
        assertEquals("研究生", text(hub, R.id.add_eduExperience_tv_education));

        TeachingExperienceActivity del = open(hub, R.id.add_eduExperience_tv_del, TeachingExperienceActivity.class);
        DeleteVideoCardDialog confirm = open(del, R.id.teaching_experience_ll_del, DeleteVideoCardDialog.class);
        confirm.findViewById(R.id.video_card_delete).performClick();
        back(confirm, del);
        waitFor("deleted", del::isFinishing);
        back(del, hub);
        waitFor("hub reloaded", () -> rows(hub, R.id.mine_interview_ll_teaching) == 0);
        assertEquals(0, resume().optJSONArray("add_edu_experiences").length());
    }
}
