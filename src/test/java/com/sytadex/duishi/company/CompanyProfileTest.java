/*
 * Tests the company profile hub and each editor it opens: basic info, address on a map, intro,
 * tags, and the company video with its review states. Each test registers and logs in a company
 * with last argument 1, sometimes seeds data over HTTP, and then opens the hub with hub(). Editors
 * are reached with open, filled through type and the pickers, and send their result back with
 * giveResult. The test then waits for the hub's new text. The video test also sets the backend's
 * review outcome directly with approveVideo and rejectVideo.
 */
package com.sytadex.duishi.company;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.sytadex.duishi.AppTest;
import com.sytadex.duishi.R;
import com.sytadex.duishi.account_jobs.Accounts;
import com.sytadex.duishi.activities.AddTagsActivity;
import com.sytadex.duishi.activities.ChangeCityActivity;
import com.sytadex.duishi.activities.ClickHelpActivity;
import com.sytadex.duishi.activities.CompanyTagsActivity;
import com.sytadex.duishi.activities.EditCompanyBasicActivity;
import com.sytadex.duishi.activities.EditCompanyInfoActivity;
import com.sytadex.duishi.activities.EditCompanyInformeActivity;
import com.sytadex.duishi.activities.EditCompanyLocationActivity;
import com.sytadex.duishi.activities.RecordingVideoActivity;
import com.sytadex.duishi.activities.ResumeVideoPreviewActivity;
import com.sytadex.duishi.activities.SelectAddressActivity;
import com.sytadex.duishi.activities.SelectCompanyTypeActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The company profile hub and its editors. */
public class CompanyProfileTest extends AppTest {

    /**
     * Application context for the account helpers and for the preview's intent.
     */
    private final Context ctx = RuntimeEnvironment.getApplication();

    private EditCompanyInfoActivity hub() {
        // A hub is built fresh on each call, so one made after a backend change shows the new
        // state, which the video test relies on.
        EditCompanyInfoActivity hub = Robolectric.buildActivity(EditCompanyInfoActivity.class).setup().get();
        // the answer shows either the video or the add-video entry
        waitFor("company info", () -> hub.findViewById(R.id.edit_company_ll_video_content).getVisibility() == View.GONE
                || hub.findViewById(R.id.edit_company_ll_add_video).getVisibility() == View.GONE);
        return hub;
    }

    @Test
    public void hubShowsEachSectionFromCompanyInfo() {
        Accounts.registerAndLogin(backend, ctx, "13500000001", "secret1", 1);
        String token = Accounts.sessionToken(ctx);
        // Scale 2 shows on the hub as 100~499人. No address or video is set, so their add entries
        // stay visible.
        Accounts.post(backend, "companies/set_basic_info", "session_token", token,
                "name", "星辰科技", "firm", "星辰", "job_type_id", "1", "scale", "2", "city_id", "1");
        Accounts.post(backend, "companies/set_intro", "session_token", token, "intro", "我们做视频招聘");

        EditCompanyInfoActivity hub = hub();
        waitFor("basic info", () -> "星辰科技".equals(text(hub, R.id.edit_company_tv_basic_name)));
        assertEquals("星辰", text(hub, R.id.edit_company_tv_basic_trade_name));
        assertEquals("100~499人", text(hub, R.id.edit_company_tv_basic_scale));
        assertEquals("我们做视频招聘", text(hub, R.id.edit_company_tv_intro));
        assertEquals(View.VISIBLE, hub.findViewById(R.id.edit_company_ll_add_addrs).getVisibility());
        assertEquals(View.VISIBLE, hub.findViewById(R.id.edit_company_ll_add_video).getVisibility());
        assertEquals(View.VISIBLE, hub.findViewById(R.id.edit_company_tv_basic_edit).getVisibility());
    }

    @Test
    public void basicInfoTakesIndustryScaleAndCity() {
        Accounts.registerAndLogin(backend, ctx, "13500000002", "secret1", 1);
        EditCompanyInfoActivity hub = hub();
        hub.findViewById(R.id.edit_company_ll_add_basic).performClick();
        EditCompanyBasicActivity basic = open(hub, EditCompanyBasicActivity.class);
        // A 60-character name, four characters repeated 15 times, checks that a long name is saved
        // and shown whole on the hub.
        String name = "星辰科技".repeat(15);
        type(basic, R.id.edit_basic_et_name, name);

        // Saving without a trade name is refused first, before the other pickers are used.
        basic.findViewById(R.id.include_tv_button).performClick();
        assertEquals("请填写公司商号", toast());
        type(basic, R.id.edit_basic_et_trade_name, "星辰");

        basic.findViewById(R.id.edit_basic_tv_type).performClick();
        SelectCompanyTypeActivity types = open(basic, SelectCompanyTypeActivity.class);
        ListView typeList = types.findViewById(R.id.select_company_type_lv);
        waitFor("industries", () -> typeList.getAdapter().getCount() > 0);
        // Industry position 1 becomes 金融 on the hub.
        typeList.performItemClick(null, 1, 1);
        giveResult(basic, types);

        basic.findViewById(R.id.edit_basic_tv_scale).performClick();
        // Scale popup row 3 is saved as 500~999人.
        pickInPopup(3);

        basic.findViewById(R.id.edit_basic_tv_city).performClick();
        ChangeCityActivity cities = open(basic, ChangeCityActivity.class);
        ListView cityList = cities.findViewById(R.id.change_city_lv);
        waitFor("hot cities", () -> cityList.getAdapter() != null
                && cityList.getAdapter().getView(0, null, cityList).findViewById(R.id.change_city_head_hot_city2).getTag() != null);
        // The second hot city is saved as 上海.
        cityList.getAdapter().getView(0, null, cityList).findViewById(R.id.change_city_head_hot_city2).performClick();
        giveResult(basic, cities);

        basic.findViewById(R.id.include_tv_button).performClick();
        waitFor("saved", basic::isFinishing);
        giveResult(hub, basic);
        // The long name marks the hub's reload; after it each picked value is checked.
        waitFor("hub reloaded", () -> name.equals(text(hub, R.id.edit_company_tv_basic_name)));
        assertEquals("金融", text(hub, R.id.edit_company_tv_basic_type));
        assertEquals("500~999人", text(hub, R.id.edit_company_tv_basic_scale));
        assertEquals("上海", text(hub, R.id.edit_company_tv_basic_city));
    }

    @Test
    public void aScaleTappedThenCancelledIsNotSaved() {
        Accounts.registerAndLogin(backend, ctx, "13500000008", "secret1", 1);
        Accounts.post(backend, "companies/set_basic_info", "session_token", Accounts.sessionToken(ctx),
                "name", "星辰科技", "firm", "星辰", "job_type_id", "1", "scale", "2", "city_id", "1");
        EditCompanyInfoActivity hub = hub();
        waitFor("basic info", () -> "星辰科技".equals(text(hub, R.id.edit_company_tv_basic_name)));
        hub.findViewById(R.id.edit_company_tv_basic_edit).performClick();
        EditCompanyBasicActivity basic = open(hub, EditCompanyBasicActivity.class);
        basic.findViewById(R.id.edit_basic_tv_scale).performClick();
        // Tapping scale row 3 and then cancelling keeps the 100~499人 from scale 2, where a pick
        // would have given 500~999人.
        tapAndCancelInPopup(3);
        assertEquals("100~499人", text(basic, R.id.edit_basic_tv_scale));

        // Only the trade name changes, so the saved scale must still read 100~499人.
        type(basic, R.id.edit_basic_et_trade_name, "星辰网");
        basic.findViewById(R.id.include_tv_button).performClick();
        waitFor("saved", basic::isFinishing);
        giveResult(hub, basic);
        waitFor("hub reloaded", () -> "星辰网".equals(text(hub, R.id.edit_company_tv_basic_trade_name)));
        assertEquals("100~499人", text(hub, R.id.edit_company_tv_basic_scale));
    }

    @Test
    public void addressIsPickedOnTheMapAndSaved() {
        Accounts.registerAndLogin(backend, ctx, "13500000003", "secret1", 1);
        EditCompanyInfoActivity hub = hub();
        hub.findViewById(R.id.edit_company_ll_add_addrs).performClick();
        EditCompanyLocationActivity location = open(hub, EditCompanyLocationActivity.class);
        type(location, R.id.edit_basic_locationdetail_text, "建国路1号");
        // With only the detail address typed, saving is refused until a map position is chosen.
        location.findViewById(R.id.include_tv_button).performClick();
        assertEquals("请选择位置", toast());

        location.findViewById(R.id.edit_add_company_location).performClick();
        SelectAddressActivity map = open(location, SelectAddressActivity.class);
        ListView places = map.findViewById(R.id.select_address_lv);
        // The main looper is idled 400 ms of virtual time before the list of places is polled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        waitFor("reverse-geocoded places", () -> places.getAdapter().getCount() > 0);
        View first = places.getAdapter().getView(0, null, places);
        // The first place is a position entry named [位置], with the city and coordinates as its
        // address.
        assertEquals("[位置]", text(first, R.id.place_name));
        assertEquals("北京 39.915119,116.403963", text(first, R.id.place_adress));
        map.findViewById(R.id.include_tv_button).performClick();
        // The chosen place fills the location text in the editor.
        giveResult(location, map);
        assertEquals("北京 39.915119,116.403963", text(location, R.id.edit_basic_location_text));

        // The typed detail, not the map's coordinates, is what the hub shows as the address.
        type(location, R.id.edit_basic_locationdetail_text, "北京 建国路1号");
        location.findViewById(R.id.include_tv_button).performClick();
        waitFor("saved", location::isFinishing);
        giveResult(hub, location);
        waitFor("address shown", () -> "北京 建国路1号".equals(text(hub, R.id.edit_company_tv_addrs)));
    }

    @Test
    public void savingTheMapBeforeItsPlacesArriveKeepsItOpen() {
        Accounts.registerAndLogin(backend, ctx, "13500000007", "secret1", 1);
        EditCompanyInfoActivity hub = hub();
        hub.findViewById(R.id.edit_company_ll_add_addrs).performClick();
        EditCompanyLocationActivity location = open(hub, EditCompanyLocationActivity.class);
        location.findViewById(R.id.edit_add_company_location).performClick();
        SelectAddressActivity map = open(location, SelectAddressActivity.class);
        // No place has been listed yet, so saving leaves the map screen open.
        map.findViewById(R.id.include_tv_button).performClick();
        assertFalse(map.isFinishing());
    }

    @Test
    public void introIsSavedAndAnUnchangedIntroRefused() {
        Accounts.registerAndLogin(backend, ctx, "13500000004", "secret1", 1);
        Accounts.post(backend, "companies/set_intro", "session_token", Accounts.sessionToken(ctx), "intro", "旧的介绍");
        EditCompanyInfoActivity hub = hub();
        waitFor("intro", () -> "旧的介绍".equals(text(hub, R.id.edit_company_tv_intro)));
        hub.findViewById(R.id.edit_company_tv_intro_edit).performClick();
        EditCompanyInformeActivity intro = open(hub, EditCompanyInformeActivity.class);
        assertEquals("旧的介绍", text(intro, R.id.edit_basic_company_information));
        // Saving the intro unchanged is refused with a toast asking for a change.
        intro.findViewById(R.id.include_tv_button).performClick();
        assertEquals("请修改后保存", toast());

        type(intro, R.id.edit_basic_company_information, "新的介绍：视频招聘平台");
        intro.findViewById(R.id.include_tv_button).performClick();
        waitFor("saved", intro::isFinishing);
        giveResult(hub, intro);
        waitFor("intro shown", () -> "新的介绍：视频招聘平台".equals(text(hub, R.id.edit_company_tv_intro)));
    }

    @Test
    public void tagsArePickedWithACustomOneAndSaved() {
        Accounts.registerAndLogin(backend, ctx, "13500000005", "secret1", 1);
        EditCompanyInfoActivity hub = hub();
        hub.findViewById(R.id.edit_company_ll_add_tags).performClick();
        CompanyTagsActivity tags = open(hub, CompanyTagsActivity.class);
        GridView grid = tags.findViewById(R.id.company_tags_gv);
        waitFor("tags", () -> grid.getAdapter().getCount() > 1);
        View firstTag = grid.getAdapter().getView(0, null, grid);
        String firstName = text(firstTag, R.id.gv_item_markers_tv);
        // Tapping the first tag selects it, and its name is kept for the final check.
        firstTag.findViewById(R.id.gv_item_rl_tags).performClick();

        // The grid's last cell is the add-tag entry, which opens the custom tag screen.
        int last = grid.getAdapter().getCount() - 1;
        grid.getAdapter().getView(last, null, grid).findViewById(R.id.gv_item_markers_ll).performClick();
        AddTagsActivity add = open(tags, AddTagsActivity.class);
        type(add, R.id.add_tag_et, "弹性工作");
        add.findViewById(R.id.add_tags_ok).performClick();
        giveResult(tags, add);

        tags.findViewById(R.id.include_tv_button).performClick();
        waitFor("saved", tags::isFinishing);
        giveResult(hub, tags);
        android.widget.LinearLayout row = hub.findViewById(R.id.edit_company_ll_tags_tab);
        // Two tags are shown, the first tag and the custom one. The check uses contains, so it
        // holds in either order.
        waitFor("tags shown", () -> row.getChildCount() == 2);
        String shown = text(row.getChildAt(0), R.id.item_tags_tv) + "," + text(row.getChildAt(1), R.id.item_tags_tv);
        assertTrue(shown, shown.contains(firstName) && shown.contains("弹性工作"));
    }

    @Test
    public void companyVideoIsRecordedReviewedPlayedAndHelpedWhenRejected() throws Exception {
        String id = Accounts.registerAndLogin(backend, ctx, "13500000006", "secret1", 1);
        EditCompanyInfoActivity hub = hub();
        hub.findViewById(R.id.edit_company_ll_add_video).performClick();
        waitFor("recorder", () -> shadowOf(hub).peekNextStartedActivity() != null);
        Intent record = shadowOf(hub).getNextStartedActivity();
        assertEquals(RecordingVideoActivity.class.getName(), record.getComponent().getClassName());
        // record_type 2 marks the company video, where the video card uses 3.
        assertEquals(2, record.getIntExtra("record_type", -1));

        // The preview is built from recording("video_2.mp4", 2). Its upload screen's result is fed
        // back, after which the preview returns RESULT_CODE.
        ResumeVideoPreviewActivity preview = Robolectric.buildActivity(ResumeVideoPreviewActivity.class,
                new Intent(ctx, ResumeVideoPreviewActivity.class).putExtra("video_info", recording("video_2.mp4", 2))).setup().get();
        preview.findViewById(R.id.include_tv_button).performClick();
        giveResult(preview, coverAndUpload(preview));
        assertEquals(ResumeVideoPreviewActivity.RESULT_CODE, shadowOf(preview).getResultCode());
        // The hub receives the recorder's result as if recording had finished, and then shows the
        // under-review state.
        shadowOf(hub).receiveResult(record, RecordingVideoActivity.RESULT_VIDEO_OK, null);
        waitFor("under review", () -> "视频审核中".equals(text(hub, R.id.edit_company_tv_no_pass)));
        assertEquals(View.VISIBLE, hub.findViewById(R.id.edit_company_ll_video_content).getVisibility());
        hub.findViewById(R.id.edit_company_iv_play).performClick();
        // Under review, play only toasts that transcoding is still running.
        assertEquals("视频转码中,请稍后再试", toast());

        // After approval a new hub shows the passed state and plays the video URL the backend
        // reports.
        backend.approveVideo("companies", id);
        EditCompanyInfoActivity approved = hub();
        waitFor("approved", () -> "视频审核通过".equals(text(approved, R.id.edit_company_tv_no_pass)));
        String url = Accounts.post(backend, "companies/info", "session_token", Accounts.sessionToken(ctx)).optString("video");
        playOffWifi(approved.getWindow().getDecorView(), url, R.id.edit_company_iv_play, R.id.edit_company_video);

        // After rejection, the help screen's recover button starts recording again with the same
        // record_type 2.
        backend.rejectVideo("companies", id);
        EditCompanyInfoActivity rejected = hub();
        waitFor("rejected", () -> "审核未通过".equals(text(rejected, R.id.edit_company_tv_no_pass)));
        rejected.findViewById(R.id.edit_company_tv_no_pass_msg).performClick();
        ClickHelpActivity help = open(rejected, ClickHelpActivity.class);
        help.findViewById(R.id.click_help_recover).performClick();
        waitFor("recorder again", () -> shadowOf(help).peekNextStartedActivity() != null);
        Intent again = shadowOf(help).getNextStartedActivity();
        assertEquals(RecordingVideoActivity.class.getName(), again.getComponent().getClassName());
        assertEquals(2, again.getIntExtra("record_type", -1));
    }
}
