package com.sytadex.duishi.home;

import static com.sytadex.duishi.account_jobs.Accounts.post;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import backend.BackendServer;

import org.json.JSONObject;

/** Test helpers: data made through the backend's HTTP API (leaving the app's login alone) and list rows. */
final class HomeData {
    private HomeData() {
    }

    /** Registers phone as userType and returns its session token. */
    static String register(BackendServer backend, String phone, int userType) {
        post(backend, "verify_codes/send_for_register", "cell_phone", phone);
        JSONObject ticket = post(backend, "users/register_cell_phone", "cell_phone", phone, "vcode", backend.smsCode(phone));
        return post(backend, "users/register_password", "register_id", ticket.optString("register_id"),
                "password", "abc123", "login_type", String.valueOf(userType)).optString("session_token");
    }

    /** A verified VIP company in the city at the point; returns its session token. */
    static String company(BackendServer backend, String phone, String name, String cityId, double lat, double lng) {
        String token = register(backend, phone, 1);
        post(backend, "companies/set_basic_info", "session_token", token, "name", name, "firm", name + "有限公司",
                "job_type_id", "1", "scale", "1", "city_id", cityId);
        post(backend, "companies/set_address", "session_token", token, "address", name + "路1号",
                "lat", String.valueOf(lat), "lng", String.valueOf(lng));
        backend.markOrderPaid(post(backend, "vip_orders/create", "session_token", token, "vip_product_id", "1",
                "has_invoice", "false").optString("trade_no"));
        backend.approveCompany(post(backend, "users/info", "session_token", token).optString("id"));
        return token;
    }

    /** Posts a job of the type in the city; returns its id. */
    static String job(BackendServer backend, String companyToken, String jobTypeId, String cityId) {
        return post(backend, "jobs/add", "session_token", companyToken, "job_type_id", jobTypeId, "salary", "3",
                "city_id", cityId, "degree", "2", "work_years", "1", "work_type", "0", "intro", "招聘").optString("id");
    }

    /** A seeker's open resume in the city (by name) wanting the job type; returns the resume id. */
    static String resume(BackendServer backend, String phone, String fullName, String cityName, String jobTypeId) {
        String token = register(backend, phone, 0);
        post(backend, "resumes/set_basic_info", "session_token", token, "full_name", fullName, "gender", "0",
                "birthday", "1990.01.01", "degree", "2", "start_work_time", "2012.07.01", "telephone", phone,
                "email", phone + "@example.com", "city", cityName, "signature", "");
        post(backend, "resumes/set_intention", "session_token", token, "job_type_id", jobTypeId,
                "intention_city_id", "1", "salary", "3");
        return post(backend, "resumes/detail", "session_token", token).optString("id");
    }

    /** The list's first row below its headers (bound afresh by its adapter) that shows the text, or null. */
    static View row(ListView list, String text) {
        ListAdapter adapter = list.getAdapter();
        for (int i = list.getHeaderViewsCount(); i < adapter.getCount() - list.getFooterViewsCount(); i++) {
            View row = adapter.getView(i, null, list);
            if (shadowOf(row).innerText().contains(text)) {
                return row;
            }
        }
        return null;
    }

    /** Taps the list's load-more footer. */
    static void clickFooter(ListView list) {
        ListAdapter adapter = list.getAdapter();
        adapter.getView(adapter.getCount() - 1, null, list).performClick();
    }
}
