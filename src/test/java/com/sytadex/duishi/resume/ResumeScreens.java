package com.sytadex.duishi.resume;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.sytadex.duishi.AppTest;
import com.sytadex.duishi.R;
import com.sytadex.duishi.account_jobs.Accounts;
import com.sytadex.duishi.activities.ChangeCityActivity;
import com.sytadex.duishi.activities.EditInterviewActivity;
import com.sytadex.duishi.common.wheel.views.WheelView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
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

    /** Posts the fields and one file part (multipart) as the logged-in user; returns the envelope's data. */
    JSONObject upload(String path, String fileField, String fileName, byte[] data, String... nameValues) throws Exception {
        String b = "----resume" + System.nanoTime();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        String[] fields = Arrays.copyOf(nameValues, nameValues.length + 2);
        fields[nameValues.length] = "session_token";
        fields[nameValues.length + 1] = Accounts.sessionToken(ctx);
        for (int i = 0; i < fields.length; i += 2) {
            body.write(("--" + b + "\r\nContent-Disposition: form-data; name=\"" + fields[i] + "\"\r\n\r\n" + fields[i + 1] + "\r\n").getBytes("UTF-8"));
        }
        body.write(("--" + b + "\r\nContent-Disposition: form-data; name=\"" + fileField + "\"; filename=\"" + fileName + "\"\r\n\r\n").getBytes("UTF-8"));
        body.write(data);
        body.write(("\r\n--" + b + "--\r\n").getBytes("UTF-8"));
        HttpURLConnection c = (HttpURLConnection) new URL(backend.baseUrl() + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + b);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toByteArray());
        }
        try (InputStream in = c.getInputStream()) {
            JSONObject env = new JSONObject(new String(in.readAllBytes(), "UTF-8"));
            assertEquals(path, 0, env.getInt("rt_code"));
            return env.optJSONObject("data");
        }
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
        return started(from, type);
    }

    /** Builds the screen that the activity started last. */
    static <T extends Activity> T started(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** Hands the finished screen's result back to the screen that opened it. */
    static void back(Activity child, Activity opener) {
        assertTrue(child.isFinishing());
        shadowOf(opener).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /** Taps the button and waits until the screen has finished, then hands its result back. */
    static void saveAndReturn(Activity screen, int buttonId, Activity opener) {
        screen.findViewById(buttonId).performClick();
        waitFor("saved", screen::isFinishing);
        back(screen, opener);
    }

    /** The text of a TextView, "" while it is not there. */
    static String text(Activity a, int id) {
        TextView v = a.findViewById(id);
        return v == null ? "" : v.getText().toString();
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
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

    /** Picks the row of the open list popup and confirms it. */
    static void pickFromPopup(Activity a, int viewId, int position) {
        a.findViewById(viewId).performClick();
        View content = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        tapRow((ListView) content.findViewById(R.id.pop_select_ciy_lv), position);
        content.findViewById(R.id.pop_select_city_tv_ok).performClick();
    }

    /** Picks the city by name in the city picker that the view opens and hands it back. */
    static void pickCity(Activity from, int viewId, String name) {
        ChangeCityActivity picker = open(from, viewId, ChangeCityActivity.class);
        ListView list = picker.findViewById(R.id.change_city_lv);
        waitFor("cities", () -> list.getAdapter() != null && list.getAdapter().getCount() > 2);
        for (int i = 0; i < list.getAdapter().getCount() && !picker.isFinishing(); i++) {
            TextView title = list.getAdapter().getView(i, null, list).findViewById(R.id.title);
            if (title != null && name.equals(title.getText().toString())) title.performClick();
        }
        back(picker, from);
    }
}
