package com.sytadex.duishi.messages;

import static com.sytadex.duishi.account_jobs.Accounts.post;

import android.content.Context;

import backend.BackendServer;

import cn.jpush.android.api.JPushInterface;

import com.sytadex.duishi.account_jobs.Accounts;

/** Test helper: the other party made through the backend's HTTP API, and the push service between. */
final class People {
    private People() {
    }

    /** Makes the company verified and VIP, posts a job, and the seeker (with a resume in 北京) applies to it; returns the sent resume's id. */
    static String apply(BackendServer backend, String companyToken, String seekerToken) {
        Accounts.verifiedVipCompany(backend, companyToken, "视频科技", "视频科技有限公司", "1");
        String job = Accounts.postJob(backend, companyToken, "3", "3", "1");
        post(backend, "resumes/set_basic_info", "session_token", seekerToken, "full_name", "李四", "city", "北京");
        post(backend, "sent_resumes/add", "session_token", seekerToken, "job_id", job);
        return Accounts.list(backend, "sent_resumes/list_by_company", "session_token", companyToken).optJSONObject(0).optString("id");
    }

    /** Plays the push service: hands the backend's queued pushes for the user to the device as JPush delivers them. */
    static void deliverPushes(BackendServer backend, Context ctx, String userId) {
        for (String push : backend.takePushes(userId)) {
            JPushInterface.pushMessage(ctx, userId, "", push);
        }
    }
}
