package com.sytadex.duishi.resume;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ListView;

import com.sytadex.duishi.AppTest;
import com.sytadex.duishi.R;
import com.sytadex.duishi.account_jobs.Accounts;
import com.sytadex.duishi.activities.ChangeCityActivity;
import com.sytadex.duishi.activities.EditInterviewActivity;
import com.sytadex.duishi.common.wheel.views.WheelView;

import java.util.Calendar;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Base of this area's tests: moves between screens and works their pickers as a person would. */
abstract class ResumeScreens extends AppTest {

    final Context ctx = RuntimeEnvironment.getApplication();

    /** Posts the form to the backend as the logged-in user; returns the envelope's data. */
    JSONObject post(String path, String... nameValues) {
        String[] all = new String[nameValues.length + 2];
        all[0] = "session_token";
        all[1] = Accounts.sessionToken(ctx);
        System.arraycopy(nameValues, 0, all, 2, nameValues.length);
        return Accounts.post(backend, path, all);
    }

    JSONObject resume() {
        return post("resumes/detail");
    }

    /** Registers and logs in a seeker, opens the resume hub and waits for its data. */
    EditInterviewActivity hub(String phone) {
        Accounts.registerAndLogin(backend, ctx, phone, "secret1", 0);
        return openHub();
    }

    EditInterviewActivity openHub() {
        EditInterviewActivity hub = Robolectric.buildActivity(EditInterviewActivity.class).setup().get();
        waitFor("resume", () -> text(hub, R.id.interview_tv_finshed_num).startsWith("简历完成"));
        return hub;
    }

    /** Clicks the view and builds the screen that the click started. */
    static <T extends Activity> T open(Activity from, int viewId, Class<T> type) {
        from.findViewById(viewId).performClick();
        return open(from, type);
    }

    /** Hands the finished screen's result back to the screen that opened it. */
    static void back(Activity child, Activity opener) {
        assertTrue(child.isFinishing());
        giveResult(opener, child);
    }

    /** Taps the button and waits until the screen has finished, then hands its result back. */
    static void saveAndReturn(Activity screen, int buttonId, Activity opener) {
        screen.findViewById(buttonId).performClick();
        waitFor("saved", screen::isFinishing);
        back(screen, opener);
    }

    /** Taps the row of an adapter view. */
    static void tapRow(AdapterView<?> list, int position) {
        Adapter a = list.getAdapter();
        list.performItemClick(a.getView(position, null, list), position, a.getItemId(position));
    }

    /** Turns the open date picker's wheels to the date and confirms; untilNow picks its "至今" entry. */
    static void pickDate(Activity a, int viewId, int year, int month, int day, boolean untilNow) {
        a.findViewById(viewId).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        WheelView years = d.findViewById(R.id.wv_year);
        if (untilNow) {
            years.setCurrentItem(0);
        } else {
            years.setCurrentItem(Calendar.getInstance().get(Calendar.YEAR) - year);
            ((WheelView) d.findViewById(R.id.wv_month)).setCurrentItem(month - 1);
            ((WheelView) d.findViewById(R.id.wv_day)).setCurrentItem(day - 1);
        }
        d.findViewById(R.id.btn_sure).performClick();
    }

    /** Picks the city by name in the city picker that the view opens and hands it back. */
    static void pickCity(Activity from, int viewId, String name) {
        ChangeCityActivity picker = open(from, viewId, ChangeCityActivity.class);
        ListView list = picker.findViewById(R.id.change_city_lv);
        waitFor("cities", () -> list.getAdapter() != null && list.getAdapter().getCount() > 2);
        row(list, name).findViewById(R.id.title).performClick();
        back(picker, from);
    }
}
