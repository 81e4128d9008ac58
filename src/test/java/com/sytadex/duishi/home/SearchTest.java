/*
 * Drives the search screens reached from the home tab's search box. SearchActivity takes a
 * keyword, a hot category, a history entry or a job type picked from a three-level tree, and
 * starts SearchResultActivvity. The tests check that screen's count label, footer paging, pull to
 * refresh and typed searches, with a seeker searching jobs and a company searching resumes. Result
 * screens started for result are finished and handed back with giveResult, after which
 * SearchActivity's history list and its clear label must change.
 */
package com.sytadex.duishi.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.sytadex.duishi.AppTest;
import com.sytadex.duishi.R;
import com.sytadex.duishi.account_jobs.Accounts;
import com.sytadex.duishi.activities.JobInfoActivity;
import com.sytadex.duishi.activities.MainActivity;
import com.sytadex.duishi.activities.ResumePreviewActivity;
import com.sytadex.duishi.activities.SearchActivity;
import com.sytadex.duishi.activities.SearchResultActivvity;
import com.sytadex.duishi.fragment.HomeFragment;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** Search from the home screen. */
public class SearchTest extends AppTest {

    /**
     * 21 distinct job type ids: one job of each gives a company 21 results, one more than the
     * first page holds.
     */
    private static final String[] TYPES = {"3", "4", "5", "6", "8", "9", "11", "12", "15", "16", "18", "19", "22",
            "23", "24", "26", "27", "30", "31", "32", "34"};

    /** Opens SearchActivity from the home screen's search box. */
    private static SearchActivity openSearch() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecommendTest.fragment(main, HomeFragment.class).getView().findViewById(R.id.mine_home_ll_search).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, next).setup().get();
        settle();
        return search;
    }

    private static SearchResultActivvity results(Intent intent, String count) {
        // Fails on the intent's class first, before an activity is built from it.
        assertEquals(SearchResultActivvity.class.getName(), intent.getComponent().getClassName());
        SearchResultActivvity result = Robolectric.buildActivity(SearchResultActivvity.class, intent).setup().get();
        TextView num = (TextView) result.findViewById(R.id.search_result_num);
        // The count label is filled when the answer arrives, so its exact text, e.g. 共有21个搜索结果,
        // shows that the first page is bound.
        waitFor(count, () -> num.getText().toString().equals(count));
        return result;
    }

    /** Taps the result row showing the text and returns the screen it opens. */
    private static Intent open(SearchResultActivvity result, String text) {
        ListView list = (ListView) result.findViewById(R.id.search_resault_show);
        int i = position(list, text);
        // A fresh view for the position is passed, with the position also used as the id, so the
        // list's item listener fires as for a tap.
        list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
        return shadowOf(result).getNextStartedActivity();
    }

    @Test
    public void seekerSearchesJobsByKeywordPagesAndSearchesAgain() {
        String company = HomeData.company(backend, "13600007001", "搜索科技", "1", 39.9, 116.4);
        for (String type : TYPES) {
            Accounts.postJob(backend, company, type, "3", "1");
        }
        String other = HomeData.company(backend, "13600007003", "检索网络", "1", 39.9, 116.4);
        for (String type : TYPES) {
            Accounts.postJob(backend, other, type, "3", "1");
        }
        Accounts.registerAndLogin(backend, RuntimeEnvironment.getApplication(), "13600007002", "abc123", 0);
        SearchActivity search = openSearch();

        EditText box = (EditText) search.findViewById(R.id.home_search_et);
        // Searching with an empty box must start nothing.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertNull(shadowOf(search).getNextStartedActivity());
        box.setText("搜索科技");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A typed keyword starts the result screen for result, with REQUEST_SEARCH as the request
        // code.
        ShadowActivity.IntentForResult request = shadowOf(search).getNextStartedActivityForResult();
        assertEquals(SearchActivity.REQUEST_SEARCH, request.requestCode);
        SearchResultActivvity result = results(request.intent, "共有21个搜索结果");
        ListView list = (ListView) result.findViewById(R.id.search_resault_show);
        // There are 21 matching jobs but only 20 on the first page, so Java开发 is left off.
        assertNull(row(list, "Java开发"));
        assertEquals("本科", text(row(list, "Android开发"), R.id.search_item_job_degree));

        // After a full page, a typed search with no hits turns load-more off.
        EditText input = (EditText) result.findViewById(R.id.search_result_input);
        input.setText("无此职位");
        // Typing on the result screen searches again in place and starts no new screen.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor("no hits", () -> text(result, R.id.search_result_num).equals("共有0个搜索结果"));
        // With no hits, the footer must load nothing, so the list stays at 0 items.
        clickFooter(list);
        assertEquals(0, items(list));

        // Load-more pages the typed keyword; a typed search after a load-more starts from its first page.
        input.setText("检索网络");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor("typed keyword", () -> text(result, R.id.search_result_num).equals("共有21个搜索结果"));
        // With 21 hits, the footer adds the 21st row to the first 20.
        clickFooter(list);
        waitFor("page 2", () -> items(list) > 20);
        assertEquals(21, items(list));
        input.setText("Android");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A new typed keyword starts again from page one. Android开发 from each of the two companies
        // gives exactly 2 items, not 21 plus 2.
        waitFor("new keyword", () -> text(result, R.id.search_result_num).equals("共有2个搜索结果"));
        assertEquals(2, items(list));
        Intent job = open(result, "Android开发");
        assertEquals(JobInfoActivity.class.getName(), job.getComponent().getClassName());
        // The first Android开发 row must belong to 检索网络.
        assertEquals("检索网络", ((Map<?, ?>) job.getSerializableExtra("job_info")).get("company"));
    }

    /** A result row reused for a job asking 1~3 years does not keep the "0年" of the job it showed before. */
    @Test
    public void reusedJobRowDoesNotKeepFormerExperience() {
        String company = HomeData.company(backend, "13600007101", "经验科技", "1", 39.9, 116.4);
        // This job has work_years 0, which is shown as 0年; the second job, made through postJob,
        // must show no experience.
        Accounts.post(backend, "jobs/add", "session_token", company, "job_type_id", "3", "salary", "3", "city_id", "1",
                "degree", "1", "work_years", "0", "work_type", "0", "intro", "不限经验");
        Accounts.postJob(backend, company, "4", "3", "1");
        Accounts.registerAndLogin(backend, RuntimeEnvironment.getApplication(), "13600007102", "abc123", 0);
        SearchActivity search = openSearch();
        EditText box = (EditText) search.findViewById(R.id.home_search_et);
        box.setText("经验科技");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        SearchResultActivvity result = results(shadowOf(search).getNextStartedActivityForResult().intent, "共有2个搜索结果");
        ListView list = (ListView) result.findViewById(R.id.search_resault_show);
        View row = row(list, "Java开发");
        assertEquals("0年", text(row, R.id.search_item_work_experence));
        // Rebinds the 0年 row for the other job, as a recycled convertView would be.
        list.getAdapter().getView(position(list, "Android开发"), row, list);
        assertEquals("", text(row, R.id.search_item_work_experence));
    }

    @Test
    public void hotCategoriesAndHistory() {
        // A single type-8 job from 历史科技, which the typed search 历史 and the 产品经理 category must each
        // find once.
        Accounts.postJob(backend, HomeData.company(backend, "13600008001", "历史科技", "1", 39.9, 116.4), "8", "3", "1");
        Accounts.registerAndLogin(backend, RuntimeEnvironment.getApplication(), "13600008002", "abc123", 0);
        SearchActivity search = openSearch();
        // The recommend tab loads its hot categories asynchronously. The second one must read
        // 产品经理, and with no history the clear label reads 暂无记录.
        search.findViewById(R.id.search_recommend_rl).performClick();
        waitFor("hot categories", () -> search.findViewById(R.id.search_hot_job2) != null
                && text(search, R.id.search_hot_job2).equals("产品经理"));
        TextView hot = (TextView) search.findViewById(R.id.search_hot_job2);
        TextView clear = (TextView) search.findViewById(R.id.clear_tv_search_history);
        assertEquals("暂无记录", clear.getText().toString());

        // A search from the job tab shows in the recommend tab's history.
        search.findViewById(R.id.search_job_rl).performClick();
        EditText box = (EditText) search.findViewById(R.id.home_search_et);
        box.setText("历史");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        SearchResultActivvity result = results(shadowOf(search).getNextStartedActivityForResult().intent, "共有1个搜索结果");
        // The result screen is finished and its result handed to SearchActivity. After that, the
        // recommend tab's history holds the one keyword and the label reads 清除历史记录.
        result.finish();
        giveResult(search, result);
        search.findViewById(R.id.search_recommend_rl).performClick();
        ListView history = (ListView) search.findViewById(R.id.search_lv_history);
        assertEquals(1, history.getAdapter().getCount());
        assertEquals("清除历史记录", clear.getText().toString());

        // So does a search typed on a result screen that the tab opened.
        hot.performClick();
        ShadowActivity.IntentForResult request = shadowOf(search).getNextStartedActivityForResult();
        assertEquals(SearchActivity.REQUEST_SEARCH, request.requestCode);
        result = results(request.intent, "共有1个搜索结果");
        EditText input = (EditText) result.findViewById(R.id.search_result_input);
        input.setText("产品");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        result.finish();
        giveResult(search, result);
        assertEquals(2, history.getAdapter().getCount());

        // The newest keyword, 产品, comes first. Tapping it searches for it again, and the keyword
        // is carried as searchkey in the searchResult extra.
        history.performItemClick(history.getAdapter().getView(0, null, history), 0, 0);
        request = shadowOf(search).getNextStartedActivityForResult();
        assertEquals("产品", ((Map<?, ?>) request.intent.getSerializableExtra("searchResult")).get("searchkey"));

        // At 20 keywords, searching a stored one again (here or on a result screen) keeps the oldest.
        for (int i = 1; i <= 18; i++) {
            box.setText("词" + i);
            box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        }
        // 产品 here, and then 词5 on the result screen, are both already stored, so the count must
        // stay at 20.
        box.setText("产品");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        result = results(shadowOf(search).getNextStartedActivityForResult().intent, "共有1个搜索结果");
        input = (EditText) result.findViewById(R.id.search_result_input);
        input.setText("词5");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        result.finish();
        giveResult(search, result);
        assertEquals(20, history.getAdapter().getCount());

        // Clearing must restore 暂无记录 and hide the history list.
        clear.performClick();
        assertEquals("暂无记录", clear.getText().toString());
        assertEquals(View.GONE, history.getVisibility());
    }

    @Test
    public void companyPicksJobTypeFromTreeAndPagesResumes() {
        String last = null;
        for (int i = 1; i <= 21; i++) {
            // Creates 21 Android resumes, from 安卓101 to 安卓121, plus one type-8 resume that the
            // Android search must leave out.
            last = HomeData.resume(backend, "136000090" + (i < 10 ? "0" : "") + i, "安卓" + (100 + i), "北京", "4");
        }
        HomeData.resume(backend, "13600009050", "产品人", "北京", "8");
        Accounts.registerAndLogin(backend, RuntimeEnvironment.getApplication(), "13600009100", "abc123", 1);
        SearchActivity search = openSearch();

        ListView second = (ListView) search.findViewById(R.id.select_job_lv_two_page);
        // The tree's second level is loaded asynchronously and must have 3 entries. Picking the
        // first entry loads a third level of 4, whose second entry is Android开发.
        waitFor("second level", () -> second.getAdapter().getCount() == 3);
        second.performItemClick(second.getAdapter().getView(0, null, second), 0, 0);
        waitFor("third level", () -> search.findViewById(R.id.select_job_lv_three) != null
                && ((ListView) search.findViewById(R.id.select_job_lv_three)).getAdapter().getCount() == 4);
        ListView third = (ListView) search.findViewById(R.id.select_job_lv_three);
        third.performItemClick(third.getAdapter().getView(1, null, third), 1, 1);
        // A tree pick starts the result screen with a plain start, not for result, and passes the
        // type's name in searchResult.
        Intent next = shadowOf(search).getNextStartedActivity();
        assertEquals("Android开发", ((Map<?, ?>) next.getSerializableExtra("searchResult")).get("name"));

        SearchResultActivvity result = results(next, "共有21个搜索结果");
        // The result screen's input is prefilled with the picked type's name.
        assertEquals("Android开发", text(result, R.id.search_result_input));
        ListView list = (ListView) result.findViewById(R.id.search_resault_show);
        // There are 21 resumes and 20 on the first page, so the footer brings the oldest one,
        // 安卓101.
        clickFooter(list);
        waitFor("page 2", () -> row(list, "安卓101") != null);
        assertNull(row(list, "产品人"));

        // 安卓121 is the last resume created, so its id must be the preview's "id" extra.
        Intent preview = open(result, "安卓121");
        assertEquals(ResumePreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(last, preview.getStringExtra("id"));

        // A pull to refresh repeats the typed search, not the job type the screen was opened with.
        EditText input = (EditText) result.findViewById(R.id.search_result_input);
        input.setText("产品人");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor("typed search", () -> text(result, R.id.search_result_num).equals("共有1个搜索结果"));
        // pull returns the refresh progress view. Once it hides, the count and the list must still
        // be those of the typed 产品人 search.
        View progress = pull(list);
        waitFor("refreshed", () -> progress.getVisibility() != View.VISIBLE);
        assertEquals("共有1个搜索结果", text(result, R.id.search_result_num));
        assertEquals(1, items(list));

        // After a full page of resumes, a typed search with no hits turns load-more off.
        input.setText("安卓");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor("full page", () -> text(result, R.id.search_result_num).equals("共有21个搜索结果"));
        // A full page of 21 comes first, so the no-hits search has to switch off a footer that
        // still had more to load.
        input.setText("无此人");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor("no hits", () -> text(result, R.id.search_result_num).equals("共有0个搜索结果"));
        clickFooter(list);
        assertEquals(0, items(list));
    }
}
