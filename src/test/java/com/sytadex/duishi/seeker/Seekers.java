package com.sytadex.duishi.seeker;

import static com.sytadex.duishi.account_jobs.Accounts.post;

import backend.BackendServer;

import com.sytadex.duishi.account_jobs.Accounts;

/** Test helper: the companies a seeker meets, made through the backend's HTTP API as a company user would. */
final class Seekers {
    private Seekers() {
    }

    /**
     * A verified VIP company 星辰科技 (互联网/IT, 20-99人, 北京) with address, intro, tags 五险一金 and 双休 and an
     * approved video unless withVideo is false; returns its session token.
     */
    static String company(BackendServer backend, String phone) {
        return company(backend, phone, true);
    }

    static String company(BackendServer backend, String phone, boolean withVideo) {
        String token = Accounts.register(backend, phone, 1);
        Accounts.verifiedVipCompany(backend, token, "星辰科技", "星辰科技有限公司", "1");
        post(backend, "companies/set_address", "session_token", token, "address", "建国路1号", "lat", "39.9", "lng", "116.4");
        post(backend, "companies/set_intro", "session_token", token, "intro", "做视频招聘");
        post(backend, "companies/set_tags", "session_token", token, "tag_ids", "9__shuai_ge_meng__10");
        if (withVideo) {
            Accounts.multipart(backend, "companies/set_video", "video_cover", "cover.png", new byte[] {1, 2, 3, 4}, "session_token", token,
                    "transcoding_task_id", Accounts.uploadVideo(backend, token));
            backend.approveVideo("companies", Accounts.userId(backend, token));
        }
        return token;
    }

    /** Posts a job of the type (in 北京, 4~6k, 本科, 1~3年, full time); returns its id. */
    static String job(BackendServer backend, String companyToken, String jobTypeId) {
        return Accounts.postJob(backend, companyToken, jobTypeId, "3", "1");
    }

    /** Fills the resume's basic info (name, city 北京) for the seeker's token. */
    static void resume(BackendServer backend, String seekerToken) {
        post(backend, "resumes/set_basic_info", "session_token", seekerToken, "full_name", "李明", "city", "北京");
    }
}
