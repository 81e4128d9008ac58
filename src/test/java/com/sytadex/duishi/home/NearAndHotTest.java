/*
 * Drives the home screen's nearby-or-new and hot sub-tabs in Robolectric against a backend seeded
 * through HomeData and Accounts. The tests check what a seeker and a company see, how many items
 * the first page holds, what the list footer loads next and which screen a tapped row opens. Each
 * test seeds the backend first, then builds MainActivity and reaches the tab's list through
 * RecommendTest.fragment. Answers arrive asynchronously, so every check waits on visible row text.
 * Logging in afterwards must reload the tab at its first page, and picking a city must replace the
 * list's contents.
 */
package com.sytadex.duishi.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sytadex.duishi.AppTest;
import com.sytadex.duishi.R;
import com.sytadex.duishi.account_jobs.Accounts;
import com.sytadex.duishi.activities.ChangeCityActivity;
import com.sytadex.duishi.activities.JobInfoActivity;
import com.sytadex.duishi.activities.LoginActivity;
import com.sytadex.duishi.activities.MainActivity;
import com.sytadex.duishi.fragment.HomeFragment;
import com.sytadex.duishi.fragment.HotFragment;
import com.sytadex.duishi.fragment.NearOrNewFragment;
import com.sytadex.duishi.fragment.RecommendFragment;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** The nearby-or-new and hot tabs of the home screen, with paging. */
public class NearAndHotTest extends AppTest {

    /** Opens the home sub-tab (its layout id) and returns its list once the first page shows text. */
    private static ListView openTab(MainActivity main, int tabId, Class<? extends Fragment> type, int listId, String firstText) {
        // The home fragment's sub-tab click must come first, because the sub-tab's fragment and
        // its view only exist after it, and RecommendTest.fragment waits for them.
        RecommendTest.fragment(main, HomeFragment.class).getView().findViewById(tabId).performClick();
        ListView list = (ListView) RecommendTest.fragment(main, type).getView().findViewById(listId);
        waitFor(firstText, () -> row(list, firstText) != null);
        return list;
    }

    /**
     * Starts the main screen and opens its nearby tab before the backend answers (as on a slow network, so the
     * recommend tab's city lookup answers late too); returns the tab's list once the first page shows text.
     */
    private ListView nearbyBeforeAnyAnswer(String firstText) {
        MainActivity main;
        // The screen is built, the nearby tab clicked and the main looper drained while this
        // thread holds the monitor of the backend's private api object. Any backend code that
        // synchronizes on that object waits until the block ends, so the requests made here are
        // answered only afterwards.
        synchronized (ReflectionHelpers.getField(backend, "api")) {
            main = Robolectric.buildActivity(MainActivity.class).setup().get();
            RecommendTest.fragment(main, HomeFragment.class).getView().findViewById(R.id.mine_home_rl_near_or_new).performClick();
            // Drains the main looper inside the lock so the tab switch and the requests it starts
            // are all issued before any answer can come back.
            shadowOf(Looper.getMainLooper()).idle();
        }
        ListView list = (ListView) RecommendTest.fragment(main, NearOrNewFragment.class).getView().findViewById(R.id.frag_near_or_new_lv);
        waitFor(firstText, () -> row(list, firstText) != null);
        return list;
    }

    /** Taps the footer and waits for the text of the next page. */
    private static void loadMore(ListView list, String text) {
        // The next page's text must be absent before the footer is tapped, so the wait that
        // follows proves that the tap loaded it.
        assertNull(row(list, text));
        clickFooter(list);
        waitFor(text, () -> row(list, text) != null);
    }

    /** Logs the registered phone in on the login screen (password abc123). */
    private static void logIn(String phone) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        logIn(login, phone, "abc123");
        // The login screen finishing itself is what the callers take as a completed login.
        waitFor("logged in", login::isFinishing);
    }

    /**
     * Taps the left half of a row and returns the started activity's short class name plus the
     * named extra, e.g. ".activities.CompanyInfoActivity 42" when the extra is 42.
     */
    private static String opened(MainActivity main, View row, String extra) {
        row.findViewById(R.id.list_item_ll_left).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        return next.getComponent().getShortClassName() + " " + next.getExtras().get(extra);
    }

    @Test
    public void seekerPagesNearbyCompaniesFromHisPoint() {
        String nearest = null;
        // Seeds 21 companies at 0.001° steps of latitude north of one point, so company i is about
        // i × 111 m away and they sort from 101, the nearest, to 121, the farthest. Phones run
        // from 13600002001 to 13600002021, and the zero padding keeps each one at 11 digits.
        for (int i = 1; i <= 21; i++) {
            String token = HomeData.company(backend, "136000020" + (i < 10 ? "0" : "") + i, "近邻" + (100 + i) + "号",
                    "1", 39.915119 + i * 0.001, 116.403963);
            if (i == 1) {
                // Only the nearest company posts a job, so the recommend tab shows its job later,
                // and its user id is what the first row must open.
                nearest = Accounts.userId(backend, token);
                Accounts.postJob(backend, token, "4", "3", "1");
            }
        }
        // A seeker is registered but not logged in, so the first listing is the logged-out one.
        Accounts.register(backend, "13600002100", 0);
        ListView list = nearbyBeforeAnyAnswer("近邻101号");
        MainActivity main = (MainActivity) list.getContext();
        View first = row(list, "近邻101号");
        // One thousandth of a degree of latitude is about 111.2 m, which gives the first company
        // its expected 111m when measured from the loop's base point.
        assertEquals("111m", text(first, R.id.list_item_tv_left_distance));
        // Companies 101 to 120 make up the 20 of the first page; 121 only comes with the footer.
        assertNotNull(row(list, "近邻120号"));
        loadMore(list, "近邻121号");

        assertEquals(".activities.CompanyInfoActivity " + nearest, opened(main, first, "company_id"));
        ListView jobs = (ListView) RecommendTest.fragment(main, RecommendFragment.class).getView().findViewById(R.id.frag_recommend_lv);
        // The recommend tab's late city lookup must still produce its jobs, even after the nearby
        // tab was answered first.
        waitFor("the recommend tab's jobs", () -> row(jobs, "Android开发") != null);

        // logging in lists the first page again (20, two a row)
        logIn("13600002100");
        // Waiting for the second-page company to vanish shows that the list was replaced, not
        // appended to.
        waitFor("first page", () -> row(list, "近邻121号") == null);
        assertEquals(10, items(list));
    }

    @Test
    public void companyPagesNewestResumesOfItsCity() {
        String newest = null;
        for (int i = 1; i <= 21; i++) {
            // Resumes are created from 求职者101 to 求职者121, and newest keeps the id of the last one,
            // which the newest-first list shows on top.
            newest = HomeData.resume(backend, "136000030" + (i < 10 ? "0" : "") + i, "求职者" + (100 + i), "北京", "4");
        }
        // This resume is in another city, so the default city's list must leave it out.
        HomeData.resume(backend, "13600003050", "上海人", "上海", "4");
        Accounts.registerAndLogin(backend, RuntimeEnvironment.getApplication(), "13600003100", "abc123", 1);
        ListView list = nearbyBeforeAnyAnswer("求职者121");
        MainActivity main = (MainActivity) list.getContext();
        assertNull(row(list, "上海人"));
        // With 21 city resumes shown newest first, the oldest one, 求职者101, is left for the second
        // page.
        loadMore(list, "求职者101");
        ListView resumes = (ListView) RecommendTest.fragment(main, RecommendFragment.class).getView().findViewById(R.id.frag_recommend_lv);
        waitFor("the recommend tab's resumes", () -> row(resumes, "求职者") != null);

        assertEquals(".activities.ResumePreviewActivity " + newest,
                opened(main, row(list, "求职者121"), "id"));

        // Tapping the location starts ChangeCityActivity for result. The test builds that activity
        // from the recorded intent and hands its result back with giveResult.
        RecommendTest.fragment(main, HomeFragment.class).getView().findViewById(R.id.mine_home_rl_location).performClick();
        ChangeCityActivity picker = Robolectric.buildActivity(ChangeCityActivity.class,
                shadowOf(main).getNextStartedActivityForResult().intent).setup().get();
        TextView shanghai = picker.findViewById(R.id.change_city_head_hot_city2);
        // The hot-city labels are filled asynchronously, so the test waits until the second one
        // reads 上海 before tapping it.
        waitFor("hot cities", () -> "上海".equals(shanghai.getText().toString()));
        shanghai.performClick();
        giveResult(main, picker);
        // After the switch to 上海, the list must end with exactly one item, the Shanghai resume.
        waitFor("Shanghai resumes", () -> items(list) == 1 && row(list, "上海人") != null);
    }

    /** A resume row reused for resumes without an intention shows none of the job types and salaries it showed before. */
    @Test
    public void reusedResumeRowDropsTheFormerIntention() {
        // These two resumes get basic info only and never set_intention, so they have no job type
        // or salary.
        for (String phone : new String[] {"13600003201", "13600003202"}) {
            Accounts.post(backend, "resumes/set_basic_info", "session_token", Accounts.register(backend, phone, 0), "full_name", "无意向",
                    "gender", "0", "birthday", "1990.01.01", "degree", "2", "start_work_time", "2012.07.01", "telephone", phone,
                    "email", phone + "@example.com", "city", "北京", "signature", "");
        }
        // These two resumes, both named 有意向, have an intention for job type 4 and are created
        // after the two without one.
        HomeData.resume(backend, "13600003203", "有意向", "北京", "4");
        HomeData.resume(backend, "13600003204", "有意向", "北京", "4");
        Accounts.registerAndLogin(backend, RuntimeEnvironment.getApplication(), "13600003200", "abc123", 1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        ListView list = openTab(main, R.id.mine_home_rl_near_or_new, NearOrNewFragment.class, R.id.frag_near_or_new_lv, "有意向");
        View row = row(list, "有意向");
        assertEquals("Android开发", text(row, R.id.list_item_tv_right_position));
        // Rebinds the 有意向 row as the convertView for the 无意向 item's position, as ListView
        // recycling would, so every intention field the row showed must be cleared.
        list.getAdapter().getView(position(list, "无意向"), row, list);
        for (int id : new int[] {R.id.list_item_tv_left_position, R.id.list_item_tv_left_salary,
                R.id.list_item_tv_right_position, R.id.list_item_tv_right_salary}) {
            assertEquals("", text(row, id));
        }
    }

    @Test
    public void seekerPagesHotJobs() {
        String company = HomeData.company(backend, "13600004001", "热门科技", "1", 39.9, 116.4);
        // 21 job types give 21 jobs from one company, shown two a row. 20 jobs fill the first
        // page's 10 items, and the remaining one, Java开发, needs the footer.
        String[] types = {"3", "4", "5", "6", "8", "9", "11", "12", "15", "16", "18", "19", "22", "23", "24", "26", "27", "30", "31", "32", "34"};
        for (String type : types) {
            Accounts.postJob(backend, company, type, "3", "1");
        }
        Accounts.register(backend, "13600004002", 0);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        ListView list = openTab(main, R.id.mine_home_rl_hot, HotFragment.class, R.id.frag_hot_lv, "市场专员");
        loadMore(list, "Java开发");

        View row = row(list, "Java开发");
        row.findViewById(R.id.list_item_ll_left).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(JobInfoActivity.class.getName(), next.getComponent().getClassName());
        assertNotNull(((Map<?, ?>) next.getSerializableExtra("job_info")).get("id"));

        // logging in lists the first page again (20, two a row)
        logIn("13600004002");
        waitFor("first page", () -> row(list, "Java开发") == null);
        assertEquals(10, items(list));
    }

    @Test
    public void hotListStopsLoadingMoreWhenThePageFails() {
        String company = HomeData.company(backend, "13600004101", "热门科技", "1", 39.9, 116.4);
        for (String type : new String[] {"3", "4", "5", "6", "8", "9", "11", "12", "15", "16", "18", "19", "22", "23", "24", "26", "27", "30", "31", "32", "34"}) {
            Accounts.postJob(backend, company, type, "3", "1");
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = openTab(main, R.id.mine_home_rl_hot, HotFragment.class, R.id.frag_hot_lv, "市场专员");
        // 20 jobs at two a row make 10 items on the first page.
        waitFor("first page", () -> items(list) == 10);

        // Clearing the active network info makes the footer's next request fail, and the toast
        // 网络不可用 is the sign the test waits for.
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        clickFooter(list);
        waitFor("failure", () -> "网络不可用".equals(toast()));
        // The footer is the adapter's last position. Its progress bar must be invisible after the
        // failure, so a failed page does not leave the footer spinning.
        View footer = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        assertEquals(View.INVISIBLE, footer.findViewById(R.id.xlistview_footer_progressbar).getVisibility());
    }

    @Test
    public void companySeesHotResumes() {
        // A single resume is enough for the hot tab's first page to show it. Opening it passes the
        // resume id as the "id" extra.
        String resume = HomeData.resume(backend, "13600005001", "热门求职者", "上海", "8");
        Accounts.registerAndLogin(backend, RuntimeEnvironment.getApplication(), "13600005002", "abc123", 1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        ListView list = openTab(main, R.id.mine_home_rl_hot, HotFragment.class, R.id.frag_hot_lv, "热门求职者");
        assertEquals(".activities.ResumePreviewActivity " + resume,
                opened(main, row(list, "热门求职者"), "id"));
    }
}
