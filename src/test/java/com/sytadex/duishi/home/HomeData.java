package com.sytadex.duishi.home;

import static com.sytadex.duishi.account_jobs.Accounts.post;

import backend.BackendServer;

import com.sytadex.duishi.account_jobs.Accounts;

/** Test helper: data made through the backend's HTTP API (leaving the app's login alone). */
final class HomeData {
    private HomeData() {
    }

    /** A verified VIP company in the city at the point; returns its session token. */
    static String company(BackendServer backend, String phone, String name, String cityId, double lat, double lng) {
        String token = Accounts.register(backend, phone, 1);
        Accounts.verifiedVipCompany(backend, token, name, name + "有限公司", cityId);
        post(backend, "companies/set_address", "session_token", token, "address", name + "路1号",
                "lat", String.valueOf(lat), "lng", String.valueOf(lng));
        return token;
    }

    /** A seeker's open resume in the city (by name) wanting the job type; returns the resume id. */
    static String resume(BackendServer backend, String phone, String fullName, String cityName, String jobTypeId) {
        String token = Accounts.register(backend, phone, 0);
        post(backend, "resumes/set_basic_info", "session_token", token, "full_name", fullName, "gender", "0",
                "birthday", "1990.01.01", "degree", "2", "start_work_time", "2012.07.01", "telephone", phone,
                "email", phone + "@example.com", "city", cityName, "signature", "");
        post(backend, "resumes/set_intention", "session_token", token, "job_type_id", jobTypeId,
                "intention_city_id", "1", "salary", "3");
        return post(backend, "resumes/detail", "session_token", token).optString("id");
    }
}
