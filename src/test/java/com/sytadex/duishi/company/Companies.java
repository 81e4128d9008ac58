package com.sytadex.duishi.company;

import android.content.Context;

import backend.BackendServer;

import com.sytadex.duishi.account_jobs.Accounts;

import org.robolectric.shadows.ShadowDialog;

/** Test helper: companies and seekers in the states the jobs need, set up through the backend's HTTP API. */
final class Companies {
    private Companies() {
    }

    /** Registers and logs in a company with basic info, verified and VIP (its order paid); returns its id. */
    static String verifiedVip(BackendServer backend, Context ctx, String phone) {
        String id = Accounts.registerAndLogin(backend, ctx, phone, "secret1", 1);
        Accounts.verifiedVipCompany(backend, Accounts.sessionToken(ctx), "星辰科技", "星辰", "1");
        return id;
    }

    /** Posts a job (Java开发, 8~10k, 北京, 本科, 1~3年, full time) for the logged-in company; returns its id. */
    static String postJob(BackendServer backend, Context ctx) {
        return Accounts.postJob(backend, Accounts.sessionToken(ctx), "3", "5", "1");
    }

    /**
     * Registers a seeker with a filled resume and an approved resume video (not logged in on the
     * device); returns {user id, session token, resume id}.
     */
    static String[] seeker(BackendServer backend, Context ctx, String phone) {
        String id = Accounts.registerAndLogin(backend, ctx, phone, "secret1", 0);
        String token = Accounts.sessionToken(ctx);
        Accounts.post(backend, "resumes/set_basic_info", "session_token", token, "full_name", "李明", "gender", "0",
                "birthday", "1995.05.01", "degree", "1", "start_work_time", "2018.07.01", "telephone", "13912345678",
                "email", "liming@example.com", "city", "北京", "signature", "踏实肯干");
        Accounts.post(backend, "resumes/set_intention", "session_token", token, "job_type_id", "3",
                "intention_city_id", "1", "salary", "5");
        Accounts.multipart(backend, "resumes/set_video", "video_cover", "cover.png", new byte[] {1, 2, 3, 4}, "session_token", token,
                "transcoding_task_id", Accounts.uploadVideo(backend, token));
        String resumeId = Accounts.post(backend, "resumes/detail", "session_token", token).optString("id");
        backend.approveVideo("resumes", resumeId);
        return new String[] {id, token, resumeId};
    }

    /** True once no dialog shows (the loading dialog is dismissed when the backend has answered). */
    static boolean dialogsDone() {
        return ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing();
    }
}
