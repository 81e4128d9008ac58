/*
 * Exercises the home screen's recommend tab in Robolectric: a seeker sees banners and the jobs of
 * his city, and a company sees the resumes of its city. The upload and card prompts open different
 * screens for each role, and the login screen when logged out. The static fragment helper, which
 * the other home tests also use, polls the activity's support fragment manager until a fragment of
 * the wanted type has a view. Two tests steer the located city, one with system properties and one
 * by pausing the screen before location finishes.
 */
package com.sytadex.duishi.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.sytadex.duishi.AppTest;
import com.sytadex.duishi.R;
import com.sytadex.duishi.account.AccountPrefs;
import com.sytadex.duishi.account_jobs.Accounts;
import com.sytadex.duishi.activities.AdvertisingActivity;
import com.sytadex.duishi.activities.EditCompanyInfoActivity;
import com.sytadex.duishi.activities.EditInterviewActivity;
import com.sytadex.duishi.activities.JobInfoActivity;
import com.sytadex.duishi.activities.LoginActivity;
import com.sytadex.duishi.activities.MadeVideoCardActivity;
import com.sytadex.duishi.activities.MainActivity;
import com.sytadex.duishi.activities.MineVideoCardActivity;
import com.sytadex.duishi.activities.ResumePreviewActivity;
import com.sytadex.duishi.fragment.HomeFragment;
import com.sytadex.duishi.fragment.RecommendFragment;

import java.time.Duration;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/** The recommend tab of the home screen. */
public class RecommendTest extends AppTest {

    /** The main screen's fragment of the type, once its view exists. */
    static <T extends Fragment> T fragment(MainActivity main, Class<T> type) {
        // find is called again in the condition because the first call can still return null, or a
        // fragment whose view has not been created yet.
        waitFor(type.getSimpleName(), () -> find(main, type) != null && find(main, type).getView() != null);
        return find(main, type);
    }

    private static <T extends Fragment> T find(MainActivity main, Class<T> type) {
        // The support manager's fragment list may be null before any fragment is added, which here
        // simply means not yet.
        if (main.getSupportFragmentManager().getFragments() == null) {
            return null;
        }
        // Returns the first fragment of the type in the manager's order, so if there are two of
        // one type, the earlier one wins.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    @Test
    public void seekerSeesTurningBannersAndJobsOfHisCity() {
        String company = HomeData.company(backend, "13600001001", "对视科技", "1", 39.92, 116.41);
        // The second job is posted with 2 as the last argument, and the seeker's list is expected
        // to show Android开发 but not 产品经理.
        Accounts.postJob(backend, company, "4", "3", "1");
        Accounts.postJob(backend, company, "8", "3", "2");
        Accounts.registerAndLogin(backend, RuntimeEnvironment.getApplication(), "13600001002", "abc123", 0);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecommendFragment recommend = fragment(main, RecommendFragment.class);
        ListView list = (ListView) recommend.getView().findViewById(R.id.frag_recommend_lv);
        waitFor("jobs", () -> row(list, "Android开发") != null);
        assertEquals(null, row(list, "产品经理"));

        // The pager and the indicator are found through the list because they sit in its header
        // view.
        ViewPager pager = (ViewPager) list.findViewById(R.id.frag_recommend_vp);
        waitFor("banners", () -> pager.getAdapter() != null);
        assertEquals(2, pager.getAdapter().getCount());
        // Advancing the main looper's clock by three seconds must turn the two-page banner from
        // page 0 to page 1, and the indicator's private position field has to follow it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(1, pager.getCurrentItem());
        Object indicator = list.findViewById(R.id.frag_recommend_page_indicator);
        assertEquals(1, (int) ReflectionHelpers.getField(indicator, "position"));

        // The first banner page's image opens the advertising screen, which must load
        // media/about.html from the backend's base URL.
        pager.getChildAt(0).findViewById(R.id.list_item_recommend_img).performClick();
        AdvertisingActivity page = open(main, AdvertisingActivity.class);
        assertEquals(backend.baseUrl() + "media/about.html", shadowOf((WebView) page.findViewById(R.id.ad_webview)).getLastLoadedUrl());

        View row = row(list, "Android开发");
        row.findViewById(R.id.list_item_recommend_ll_left).performClick();
        Intent job = shadowOf(main).getNextStartedActivity();
        assertEquals(JobInfoActivity.class.getName(), job.getComponent().getClassName());
        assertNotNull(((Map<?, ?>) job.getSerializableExtra("job_info")).get("id"));

        // For a seeker, the upload prompt opens the interview editor. The card prompt opens the
        // seeker's own card screen once the has-card preference is true.
        recommend.getView().findViewById(R.id.frag_recommend_ll_upload_info).performClick();
        assertEquals(EditInterviewActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        AccountPrefs.setHasBusinessCard(main, true);
        recommend.getView().findViewById(R.id.frag_recommend_ll_make_card).performClick();
        assertEquals(MineVideoCardActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void companySeesResumesOfItsCityAndThePrompts() {
        // The two resumes are in different cities, and the company must see only the 北京 one.
        String resume = HomeData.resume(backend, "13600001011", "王小明", "北京", "4");
        HomeData.resume(backend, "13600001012", "李小红", "上海", "8");
        Accounts.registerAndLogin(backend, RuntimeEnvironment.getApplication(), "13600001013", "abc123", 1);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecommendFragment recommend = fragment(main, RecommendFragment.class);
        ListView list = (ListView) recommend.getView().findViewById(R.id.frag_recommend_lv);
        waitFor("resumes", () -> row(list, "王小明") != null);
        assertEquals(null, row(list, "李小红"));

        row(list, "王小明").findViewById(R.id.list_item_recommend_ll_left).performClick();
        Intent preview = shadowOf(main).getNextStartedActivity();
        assertEquals(ResumePreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(resume, preview.getStringExtra("id"));

        // For a company, the same two prompts open the company editor and the card maker instead.
        list.findViewById(R.id.frag_recommend_ll_upload_info).performClick();
        assertEquals(EditCompanyInfoActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        list.findViewById(R.id.frag_recommend_ll_make_card).performClick();
        assertEquals(MadeVideoCardActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void unknownLocatedCityShowsTheBackendsMessage() {
        // The properties set the located city to 拉萨 with code 100. The test expects the backend's
        // message 城市不存在, while the home tab still shows 拉萨.
        System.setProperty("duishi.location.city", "拉萨");
        System.setProperty("duishi.location.cityCode", "100");
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            fragment(main, RecommendFragment.class);
            waitFor("toast", () -> "城市不存在".equals(toast()));
            TextView city = (TextView) fragment(main, HomeFragment.class).getView().findViewById(R.id.mine_home_tv_location);
            assertEquals("拉萨", city.getText().toString());
        } finally {
            // The properties are cleared in finally, so a failed assertion cannot leave the
            // override set for later tests.
            System.clearProperty("duishi.location.city");
            System.clearProperty("duishi.location.cityCode");
        }
    }

    @Test
    public void leavingBeforeTheCityIsLocatedLocatesItOnReturn() {
        // The screen is built without visible(), so only the tasks run below advance it.
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).create().start().postCreate(null).resume();
        MainActivity main = screen.get();
        // runs the main looper task by task until the home tab has asked for the location, not further
        for (int i = 0; i < 100 && (find(main, HomeFragment.class) == null || find(main, HomeFragment.class).getView() == null); i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        // Pausing and resuming before location completes must still end in a located city; the
        // test passes once the recommend fragment's view appears.
        screen.pause().resume().visible();
        fragment(main, RecommendFragment.class);
    }

    @Test
    public void loggedOutPromptsOpenLogin() {
        // Nothing is registered or logged in, so both prompts must open the login screen.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecommendFragment recommend = fragment(main, RecommendFragment.class);
        recommend.getView().findViewById(R.id.frag_recommend_ll_upload_info).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        recommend.getView().findViewById(R.id.frag_recommend_ll_make_card).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
