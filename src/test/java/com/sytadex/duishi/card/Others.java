package com.sytadex.duishi.card;

import static com.sytadex.duishi.account_jobs.Accounts.post;

import backend.BackendServer;

import com.sytadex.duishi.account_jobs.Accounts;

/** Test helper: other people and their video cards, made through the backend's HTTP API. */
final class Others {
    private Others() {
    }

    /** Registers a seeker not on this device with a nickname (null: none); returns the session token. */
    static String register(BackendServer backend, String phone, String nickname) {
        String token = Accounts.register(backend, phone, 0);
        if (nickname != null) post(backend, "users/set_nickname", "session_token", token, "nickname", nickname);
        return token;
    }

    /** Makes the token's user's video card (video and cover uploaded), approved; returns the card's id. */
    static String makeCard(BackendServer backend, String token, String title, String intro) {
        String id = addCard(backend, token, title, intro);
        backend.approveVideo("business_cards", id);
        return id;
    }

    /** As makeCard, but the card's video stays under review. */
    static String addCard(BackendServer backend, String token, String title, String intro) {
        return Accounts.multipart(backend, "business_cards/create", "video_cover", "cover.png", new byte[] {1, 2, 3, 4},
                "session_token", token, "title", title, "intro", intro, "name", "王芳", "telephone", "13912345678",
                "email", "wf@example.com", "company", "星辰科技", "address", "北京市朝阳区",
                "transcoding_task_id", Accounts.uploadVideo(backend, token)).optString("id");
    }
}
