/*
 * Robolectric tests of `ChangeCityActivity` and how `MainActivity`'s home screen uses its result.
 * One test searches the city list by characters and pinyin, returns a city, and checks that the
 * recommended jobs reload for it. Another feeds a located city through system properties, then
 * picks from the hot cities and scrolls by the side bar. A last test uses the search and the side
 * bar without network, when no city list exists. `clearLocation` removes the location properties
 * after each test.
 */
package com.sytadex.duishi.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.sytadex.duishi.AppTest;
import com.sytadex.duishi.R;
import com.sytadex.duishi.account_jobs.Accounts;
import com.sytadex.duishi.activities.ChangeCityActivity;
import com.sytadex.duishi.activities.MainActivity;
import com.sytadex.duishi.adapter.ChangeCityAdapter;
import com.sytadex.duishi.fragment.HomeFragment;
import com.sytadex.duishi.fragment.RecommendFragment;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** Changing the home screen's city. */
public class ChangeCityTest extends AppTest {

    @After
    public void clearLocation() {
        // `hotCitiesLocatedCityAndSideBar` sets these properties as the device's located city, and
        // they would otherwise stay set for later tests.
        System.clearProperty("duishi.location.city");
        System.clearProperty("duishi.location.cityCode");
    }

    /**
     * Builds the picker from the given intent and returns it once its list holds more than two
     * entries.
     */
    private static ChangeCityActivity open(Intent intent) {
        ChangeCityActivity picker = Robolectric.buildActivity(ChangeCityActivity.class, intent).setup().get();
        ListView list = (ListView) picker.findViewById(R.id.change_city_lv);
        waitFor("cities", () -> list.getAdapter() != null && list.getAdapter().getCount() > 2);
        return picker;
    }

    @Test
    public void searchByPinyinPicksCityAndHomeReloadsForIt() {
        // The company and its two jobs are seeded for Beijing, and a seeker is logged in to view
        // them.
        String company = HomeData.company(backend, "13600006001", "城市科技", "1", 39.9, 116.4);
        Accounts.postJob(backend, company, "4", "3", "1");
        Accounts.postJob(backend, company, "8", "3", "2");
        Accounts.registerAndLogin(backend, RuntimeEnvironment.getApplication(), "13600006002", "abc123", 0);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecommendFragment recommend = RecommendTest.fragment(main, RecommendFragment.class);
        ListView jobs = (ListView) recommend.getView().findViewById(R.id.frag_recommend_lv);
        // Before the switch, the recommended list shows the Beijing job Android开发.
        waitFor("Beijing jobs", () -> row(jobs, "Android开发") != null);

        HomeFragment home = RecommendTest.fragment(main, HomeFragment.class);
        home.getView().findViewById(R.id.mine_home_rl_location).performClick();
        // The home location button starts the picker for a result, passing the current city as the
        // `city` extra.
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        assertEquals("北京", request.intent.getStringExtra("city"));

        ChangeCityActivity picker = open(request.intent);
        EditText search = (EditText) picker.findViewById(R.id.change_city_et_search);
        ListView cities = (ListView) picker.findViewById(R.id.change_city_lv);
        // A character search matches 苏州 but not 上海.
        search.setText("州");
        assertNotNull(row(cities, "苏州"));
        assertNull(row(cities, "上海"));
        // The pinyin initials "sh" match 深圳 and 上海 but not 苏州.
        search.setText("sh");
        assertNotNull(row(cities, "深圳"));
        assertNull(row(cities, "苏州"));
        // Tapping a city's title finishes the picker with that city as the result.
        row(cities, "上海").findViewById(R.id.title).performClick();
        assertTrue(picker.isFinishing());

        // Handing the result to the main screen updates the home label and reloads the jobs for
        // 上海. Only 产品经理 is listed there, without the Beijing job.
        giveResult(main, picker);
        assertEquals("上海", text(home.getView(), R.id.mine_home_tv_location));
        waitFor("Shanghai jobs", () -> row(jobs, "产品经理") != null);
        assertNull(row(jobs, "Android开发"));
    }

    @Test
    public void hotCitiesLocatedCityAndSideBar() {
        System.setProperty("duishi.location.city", "杭州");
        System.setProperty("duishi.location.cityCode", "179");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChangeCityActivity.class).putExtra("city", "杭州");

        ChangeCityActivity picker = open(intent);
        TextView located = (TextView) picker.findViewById(R.id.change_city_head_now_local);
        assertEquals("杭州", located.getText().toString());
        // The lambda below needs an effectively final variable, and `picker` is reassigned later.
        ChangeCityActivity first = picker;
        // the located city's id arrives from the backend after its name: until then a tap does nothing
        waitFor("located city picked", () -> located.performClick() && shadowOf(first).getResultIntent() != null);
        // The located city's id from the backend is returned as `city_id`.
        assertEquals("5", shadowOf(picker).getResultIntent().getStringExtra("city_id"));

        picker = open(intent);
        TextView hot = (TextView) picker.findViewById(R.id.change_city_head_hot_city2);
        waitFor("hot cities", () -> hot.getText().length() > 0);
        assertEquals("上海", hot.getText().toString());
        hot.performClick();
        // The second hot city returns its id with the result code `RESULT_CITY_SELECTED`.
        assertEquals("2", shadowOf(picker).getResultIntent().getStringExtra("city_id"));
        assertEquals(ChangeCityActivity.RESULT_CITY_SELECTED, shadowOf(picker).getResultCode());

        picker = open(intent);
        View side = picker.findViewById(R.id.sidrbar);
        // The side bar is split into 27 equal slots, and 18.5/27 of its height is the middle of
        // slot 18, counted from 0, which holds S. With a 270 px bar this gives y = 185, inside the
        // 180–190 band.
        float y = side.getHeight() * 18.5f / 27;
        side.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 5, y, 0));
        assertEquals("S", text(picker, R.id.dialog));
        ListView cities = (ListView) picker.findViewById(R.id.change_city_lv);
        // The main looper is run until idle so the list's scroll to the section takes effect
        // before its position is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The expected first row is the list's header count plus the adapter's position for
        // section S.
        int shanghai = cities.getHeaderViewsCount() + ((ChangeCityAdapter) ((HeaderViewListAdapter) cities.getAdapter()).getWrappedAdapter()).getPositionForSection('S');
        assertEquals(shanghai, cities.getFirstVisiblePosition());
    }

    @Test
    public void typingAndSideBarWithoutTheCityListDoNothing() {
        Context app = RuntimeEnvironment.getApplication();
        // Without an active network, the city list is never loaded and the adapter stays null.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ChangeCityActivity picker = Robolectric.buildActivity(ChangeCityActivity.class, new Intent(app, ChangeCityActivity.class)).setup().get();
        settle();
        ((EditText) picker.findViewById(R.id.change_city_et_search)).setText("sh");
        View side = picker.findViewById(R.id.sidrbar);
        side.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 5, side.getHeight() * 18.5f / 27, 0));
        // Typing and touching the side bar leave the list with no adapter.
        assertNull(((ListView) picker.findViewById(R.id.change_city_lv)).getAdapter());
    }
}
