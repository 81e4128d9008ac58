/*
 * Each call stores the request's parameters and uploads in shared fields, routes the path through
 * one switch to a handler that reads them, and wraps the result in the JSON envelope; a Fail
 * becomes its code, any other runtime error becomes 952, and an unknown path gives null. The
 * methods are synchronized so those shared fields and the in-memory tables stay consistent for one
 * request at a time.
 */
package backend;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

/**
 * Part of the stand-in for the app's backend server: the endpoints that the app's JobApi posts to,
 * answered from the in-memory store in the envelope {"rt_code":0,"data":...}. Failures carry
 * rt_codes that the app's MessageCodes knows; 1 only for a missing or expired session.
 */
final class Api {
    private static final String SEP = "__shuai_ge_meng__";
    private static final String CARD_SHARE = "http://www.cardshare.example/business_cards/m_share?id=";
    private static final long MINUTE = 60000L, DAY = 86400000L;
    private static final Object NOT_FOUND = new Object();

    static final class Fail extends RuntimeException {
        final int code;

        Fail(int code) {
            super("rt_code " + code, null, false, false);
            this.code = code;
        }
    }

    final Store db = new Store();
    private final BackendServer server;
    private final Random random = new Random();
    private List<Object> hotCompanyTypes, hotIndividualTypes;
    private Map<String, Object> exampleCard;
    private Map<String, String> in;
    private Map<String, BackendServer.Upload> up;

    Api(BackendServer server) {
        this.server = server;
    }

    // ---- reference data --------------------------------------------------------------------

    @SuppressWarnings("unchecked")
    void seed(Map<String, Object> data) {
        for (Map.Entry<String, Object> e : data.entrySet()) {
            Object v = media(e.getValue());
            if (e.getKey().startsWith("hot_") || !(v instanceof List)) continue;
            for (Object r : (List<Object>) v) db.insert(e.getKey(), (Map<String, Object>) r);
        }
        for (Map<String, Object> t : db.all("tags")) if (!t.containsKey("tag_type")) t.put("tag_type", "0");
        hotCompanyTypes = (List<Object>) data.get("hot_job_types_company");
        hotIndividualTypes = (List<Object>) data.get("hot_job_types_individual");
        exampleCard = (Map<String, Object>) media(data.get("example_business_card"));
    }

    /** Turns the data file's "media/..." paths into absolute URLs on this server. */
    @SuppressWarnings("unchecked")
    private Object media(Object v) {
        if (v instanceof String && ((String) v).startsWith("media/")) return server.baseUrl() + v;
        if (v instanceof Map) for (Map.Entry<String, Object> e : ((Map<String, Object>) v).entrySet()) e.setValue(media(e.getValue()));
        if (v instanceof List) {
            List<Object> l = (List<Object>) v;
            for (int i = 0; i < l.size(); i++) l.set(i, media(l.get(i)));
        }
        return v;
    }

    // ---- dispatch --------------------------------------------------------------------------

    /** The response body for an API path, or null when the path is not an endpoint. */
    synchronized String call(String path, Map<String, String> params, Map<String, BackendServer.Upload> files) {
        in = params;
        up = files;
        Map<String, Object> env = new LinkedHashMap<String, Object>();
        try {
            Object data = route(path);
            if (data == NOT_FOUND) return null;
            env.put("rt_code", 0);
            env.put("data", data == null ? new LinkedHashMap<String, Object>() : data);
        } catch (Fail f) {
            env.put("rt_code", f.code);
            env.put("data", new LinkedHashMap<String, Object>());
        } catch (RuntimeException e) {
            e.printStackTrace();
            env.put("rt_code", 952);
            env.put("data", new LinkedHashMap<String, Object>());
        }
        return Json.write(env);
    }

    private Object route(String path) {
        switch (path) {
            // registration, login, passwords
            case "verify_codes/send_for_register": return sendCode("register");
            case "users/register_cell_phone": return registerPhone();
            case "users/register_password": return registerPassword();
            case "sessions/user_login": return login();
            case "sessions/user_logout": return logout();
            case "verify_codes/send_for_forget_pwd": return sendCode("forget_pwd");
            case "verify_codes/forget_pwd_check_vcode": return checkForgetCode();
            case "users/reset_password": return resetPassword();
            // users, follows, settings
            case "users/info": return userInfoCall();
            case "users/set_nickname": return setUserText("nickname", 24, 53, 52);
            case "users/set_signature": return setUserText("signature", 100, 51, 50);
            case "users/set_identity": return setUserText("identity", 20, 59, 60);
            case "users/set_gender": return setGender();
            case "users/set_photo": return setPhoto();
            case "users/follow": return follow();
            case "users/dis_follow": return unfollow();
            case "users/list_follow": return listFollows(true);
            case "users/list_follower": return listFollows(false);
            case "users/list_new_fans": return listNewFans();
            case "users/read_all_fans": return readAllFans();
            case "users/get_not_read_num": return unreadCounts();
            case "settings/get": return getSettings();
            case "settings/set": return setSettings();
            case "feedbacks/feedback": return feedback();
            case "app_versions/get_last_version": return lastVersion();
            // reference data
            case "job_types/list_by_parent": return jobTypes();
            case "job_types/search_hots_company": return hotTypes(hotCompanyTypes);
            case "job_types/search_hots_individual": return hotTypes(hotIndividualTypes);
            case "cities/all": return allCities();
            case "cities/list_hots": return hotCities();
            case "cities/get_by_code": return cityByCode();
            case "tags/all": return allTags();
            case "job_show_types/list": return rows("job_show_types", "id", "name", "icon");
            case "banners/list": return rows("banners", "id", "img", "banner_type", "url", "record_id");
            case "sys_notices/list": return sysNotices();
            case "vip_products/list": return rows("vip_products", "id", "name", "price", "ori_price", "months");
            case "business_card_products/list": return rows("business_card_products", "id", "name", "price", "months");
            // resumes
            case "resumes/detail": return resumeDetail();
            case "resumes/set_basic_info": return setResumeBasic();
            case "resumes/set_intention": return setIntention();
            case "resumes/set_tags": return setTags(ownResume(need()), "0");
            case "resumes/add_work_experience": return saveWork(false);
            case "resumes/modify_work_experience": return saveWork(true);
            case "resumes/delete_work_experience": return deleteExperience("work_experiences", 121, 123);
            case "resumes/add_edu_experience": return saveEdu(false);
            case "resumes/modify_edu_experience": return saveEdu(true);
            case "resumes/delete_edu_experience": return deleteExperience("edu_experiences", 129, 130);
            case "resumes/open": return openResume(true);
            case "resumes/close": return openResume(false);
            case "resumes/set_video": return setVideo(ownResume(need()), 0);
            case "resumes/list_recommends": return recommendedResumes();
            case "resumes/list_lasts": return latestResumes();
            case "resumes/list_hots": return hotResumes();
            case "resumes/search": return searchResumes(false);
            case "resumes/list_by_job_type": return searchResumes(true);
            // companies
            case "companies/info": return companyInfoCall();
            case "companies/set_basic_info": return setCompanyBasic();
            case "companies/set_address": return setCompanyAddress();
            case "companies/set_intro": return setCompanyIntro();
            case "companies/set_tags": return setTags(ownCompany(need()), "1");
            case "companies/set_video": setVideo(ownCompany(need()), 136); return null;
            case "companies/auth_info": return authInfo();
            case "companies/apply_to_auth": return applyAuth();
            case "companies/is_vip": return isVip();
            case "companies/list_nearby": return nearby();
            case "companies/collect": return collect("company_collections", "company_id", companyArg(), 274);
            case "companies/dis_collect": return discollect("company_collections", "company_id", companyArg(), 275);
            case "companies/list_collection": return companyCollections();
            case "vip_orders/create": return createVipOrder();
            // jobs
            case "jobs/info": return jobInfo();
            case "jobs/add": return saveJob(null);
            case "jobs/edit": saveJob(ownJob(need())); return null;
            case "jobs/close": return closeJob();
            case "jobs/add_same": return addSameJob();
            case "jobs/list_by_company": return companyJobs();
            case "jobs/list_recommended": return recommendedJobs();
            case "jobs/list_hots": return hotJobs();
            case "jobs/search": return searchJobs(false);
            case "jobs/list_by_job_type": return searchJobs(true);
            case "jobs/collect": return collect("job_collections", "job_id", jobArg(), 271);
            case "jobs/dis_collect": return discollect("job_collections", "job_id", jobArg(), 272);
            case "jobs/list_collection": return jobCollections();
            // sent resumes, invitations, interviews
            case "sent_resumes/add": return sendResume();
            case "sent_resumes/list_by_user": return mySentResumes();
            case "sent_resumes/get_history": return sentHistory();
            case "sent_resumes/list_by_company": return receivedResumes();
            case "sent_resumes/set_under_interview": return setUnderInterview();
            case "sent_resumes/set_not_fit": companySent(need()).put("status", 3); return null;
            case "sent_resumes/list_under_interviews": return underInterviews();
            case "invite_sends/create": return invite();
            case "invite_sends/list_mine": return myInvites();
            case "online_interviews/add": return addInterview();
            case "online_interviews/accept": return interviewStep(false, "accepted", null);
            case "online_interviews/individual_reject": return interviewStep(false, "rejected", "13");
            case "online_interviews/individual_no_response": return interviewStep(false, "individual_no_response", "10");
            case "online_interviews/individual_close": return interviewStep(false, "closed", "14");
            case "online_interviews/company_hang_up": return interviewStep(true, "company_hang_up", "12");
            case "online_interviews/company_no_response": return interviewStep(true, "timeout", "12");
            // job shows and comments
            case "job_shows/add": return addJobShow();
            case "job_shows/get_by_id": return show(liveShow(p("id")), me(), true);
            case "job_shows/delete": return deleteJobShow();
            case "job_shows/list_by_type": return showList("job_show_type_id", p("job_show_type_id"));
            case "job_shows/list_hots": return hotShows();
            case "job_shows/list_follows": return followedShows();
            case "job_shows/search": return searchShows();
            case "job_shows/list_by_user": return userShows();
            case "job_shows/list_collection": return showCollections();
            case "job_shows/like": return mark("job_show_likes", 205, 206, true, "like_num");
            case "job_shows/dislike": return mark("job_show_likes", 205, 206, false, "like_num");
            case "job_shows/collect": return mark("job_show_collections", 207, 208, true, "collection_num");
            case "job_shows/dis_collect": return mark("job_show_collections", 207, 208, false, "collection_num");
            case "job_shows/add_comment": return addComment();
            case "job_shows/list_comments": return showComments();
            case "comments/list": return myComments();
            // video upload
            case "transcoding_servers/get_free_transcoding_server": need(); return m("ip_addr", "127.0.0.1", "port", String.valueOf(server.port()));
            case "transcoding_servers/upload_video": return uploadVideo();
            // business cards and orders
            case "business_cards/create": return saveCard(true);
            case "business_cards/edit": return saveCard(false);
            case "business_cards/info": return cardInfo();
            case "business_cards/get_example": return new LinkedHashMap<String, Object>(exampleCard);
            case "business_cards/delete": return deleteCard();
            case "business_card_orders/create": return createCardOrder();
            // chat: the two app endpoints, then the chat page's history (it sends over ChatSocket)
            case "chat_msgs/list_chatters": return chatters();
            case "chat_msgs/delete_chatter": return deleteChatter();
            case "chat_msgs/list_with": return chatWith();
            default: return NOT_FOUND;
        }
    }

    // ---- helpers ---------------------------------------------------------------------------

    /** A parameter, or null when absent, empty or the text "null". */
    private String p(String k) {
        String v = in.get(k);
        return v == null || v.trim().isEmpty() || v.equals("null") ? null : v;
    }

    private String req(String k, int code) {
        String v = p(k);
        if (v == null) throw new Fail(code);
        return v;
    }

    private int num(String k, int def) {
        try {
            return p(k) == null ? def : Integer.parseInt(p(k).trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static Map<String, Object> m(Object... kv) {
        Map<String, Object> r = new LinkedHashMap<String, Object>();
        for (int i = 0; i < kv.length; i += 2) r.put((String) kv[i], kv[i + 1]);
        return r;
    }

    private static String s(Object o) {
        return o == null ? "" : o.toString();
    }

    private static long l(Object o) {
        try {
            return Long.parseLong(s(o));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static boolean truth(Object o) {
        return "true".equals(s(o)) || "1".equals(s(o));
    }

    private static long ms() {
        return System.currentTimeMillis();
    }

    private static String stamp(long t) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(t);
    }

    private static String stamp() {
        return stamp(ms());
    }

    private static void check(boolean ok, int code) {
        if (!ok) throw new Fail(code);
    }

    private static List<Map<String, Object>> newest(List<Map<String, Object>> l) {
        List<Map<String, Object>> r = new ArrayList<Map<String, Object>>(l);
        Collections.reverse(r);
        return r;
    }

    /** Cursor paging: newest first, items with key below refer_id, at most limit. */
    private List<Map<String, Object>> cursor(List<Map<String, Object>> items, final String key) {
        Collections.sort(items, new Comparator<Map<String, Object>>() {
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                return Long.compare(l(b.get(key)), l(a.get(key)));
            }
        });
        String refer = p("refer_id");
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> it : items) {
            if (out.size() >= num("limit", 20)) break;
            if (refer == null || l(it.get(key)) < l(refer)) out.add(it);
        }
        return out;
    }

    /** Page paging: page (0-based) of limit items. */
    private List<Map<String, Object>> paged(List<Map<String, Object>> items) {
        int limit = num("limit", 20), from = num("page", 0) * limit;
        return new ArrayList<Map<String, Object>>(items.subList(Math.min(from, items.size()), Math.min(from + limit, items.size())));
    }

    private Map<String, Object> found(List<Map<String, Object>> items) {
        int total = items.size();
        return m("total", total, "items", cursor(items, "id"));
    }

    private List<Map<String, Object>> rows(String table, String... keys) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> r : db.all(table)) {
            Map<String, Object> o = new LinkedHashMap<String, Object>();
            for (String k : keys) o.put(k, r.get(k));
            out.add(o);
        }
        return out;
    }

    private String saveFile(String field) {
        BackendServer.Upload u = up.get(field);
        return u == null ? null : server.saveFile(u);
    }

    private void push(Object userId, Map<String, Object> message) {
        Map<String, Object> u = db.get("users", userId);
        if (u == null || !truth(u.get("recv_push"))) return;
        if ("3".equals(message.get("code")) && !truth(u.get("recv_private_msg"))) return;
        db.add("pushes", "user_id", s(userId), "message", Json.write(message));
    }

    // ---- names and reference lookups -------------------------------------------------------

    private Map<String, Object> user(Object id) {
        return db.get("users", id);
    }

    private Map<String, Object> company(Object id) {
        return db.get("companies", id);
    }

    /** Display name: nickname, else the company's name, else the cell phone. */
    private String name(Map<String, Object> u) {
        if (u == null) return "";
        if (!s(u.get("nickname")).isEmpty()) return s(u.get("nickname"));
        Map<String, Object> c = company(u.get("id"));
        if (c != null && !s(c.get("name")).isEmpty()) return s(c.get("name"));
        return s(u.get("cell_phone"));
    }

    private String photo(Object userId) {
        Map<String, Object> u = user(userId);
        return u == null ? "" : s(u.get("photo"));
    }

    private String cityName(Object id) {
        Map<String, Object> c = db.get("cities", id);
        return c == null ? "" : s(c.get("name"));
    }

    private String typeName(Object id) {
        Map<String, Object> t = db.get("job_types", id);
        return t == null ? "" : s(t.get("name"));
    }

    private Object ref(String table, Object id) {
        Map<String, Object> r = db.get(table, id);
        return m("id", r.get("id"), "name", r.get("name"));
    }

    /** Whether job type id is filter or lies under it. */
    private boolean under(Object id, String filter) {
        for (Map<String, Object> t = db.get("job_types", id); t != null; t = db.get("job_types", t.get("parent_id"))) {
            if (s(t.get("id")).equals(filter)) return true;
        }
        return false;
    }

    private String level1(Object id) {
        Map<String, Object> t = db.get("job_types", id);
        while (t != null && !s(t.get("parent_id")).isEmpty()) t = db.get("job_types", t.get("parent_id"));
        return t == null ? "" : s(t.get("id"));
    }

    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> tagsOf(Map<String, Object> owner) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Object id : (List<Object>) owner.get("tag_ids")) out.add((Map<String, Object>) ref("tags", id));
        return out;
    }

    private static boolean has(String text, String keyword) {
        return text.toLowerCase().contains(keyword.toLowerCase());
    }

    // ---- registration, login, passwords ----------------------------------------------------

    private String phone() {
        String phone = s(p("cell_phone"));
        check(phone.matches("1\\d{10}"), 2);
        return phone;
    }

    private Map<String, Object> lastCode(String phone, String purpose) {
        List<Map<String, Object>> l = db.find("verify_codes", "cell_phone", phone, "purpose", purpose);
        return l.isEmpty() ? null : l.get(l.size() - 1);
    }

    private Object sendCode(String purpose) {
        String phone = phone();
        boolean known = db.first("users", "cell_phone", phone) != null;
        check(purpose.equals("register") ? !known : known, purpose.equals("register") ? 9 : 11);
        Map<String, Object> last = lastCode(phone, purpose);
        check(last == null || ms() - l(last.get("sent_ms")) >= MINUTE, 7);
        String code = String.format("%06d", random.nextInt(1000000));
        db.add("verify_codes", "cell_phone", phone, "purpose", purpose, "code", code, "sent_ms", ms(), "used", false);
        // the SMS gateway's part: the code goes to the console
        System.out.println("[SMS] " + phone + ": 您的验证码是 " + code + "，10分钟内有效。");
        return null;
    }

    private void checkCode(String phone, String purpose) {
        Map<String, Object> c = lastCode(phone, purpose);
        check(c != null && !truth(c.get("used")), 4);
        check(ms() - l(c.get("sent_ms")) <= 10 * MINUTE, 5);
        check(c.get("code").equals(s(p("vcode")).trim()), 6);
        c.put("used", true);
    }

    private Object registerPhone() {
        String phone = phone();
        check(db.first("users", "cell_phone", phone) == null, 9);
        checkCode(phone, "register");
        return m("register_id", db.add("register_tickets", "cell_phone", phone, "used", false).get("id"));
    }

    private Object registerPassword() {
        Map<String, Object> t = db.get("register_tickets", p("register_id"));
        check(t != null && !truth(t.get("used")), 10);
        check(db.first("users", "cell_phone", t.get("cell_phone")) == null, 9);
        t.put("used", true);
        int type = num("login_type", 0) == 1 ? 1 : 0;
        Map<String, Object> u = db.add("users", "cell_phone", t.get("cell_phone"), "password", s(p("password")),
                "login_type", type, "nickname", "", "gender", "", "signature", "", "identity", "", "photo", "",
                "registration_id", s(p("registration_id")), "card_end_ms", 0L, "recv_private_msg", true,
                "recv_push", true, "created_at", stamp());
        if (type == 1) {
            db.add("companies", "id", u.get("id"), "name", "", "firm", "", "job_type_id", "", "scale", 0, "city_id", "",
                    "address", "", "lat", "", "lng", "", "intro", "", "tag_ids", new ArrayList<Object>(), "video", "",
                    "video_cover", "", "video_status", "", "status", 0, "license", "", "certificate", "",
                    "telephone", "", "vip_end_ms", 0L);
        }
        return loginInfo(u);
    }

    private Map<String, Object> loginInfo(Map<String, Object> u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        db.add("sessions", "token", token, "user_id", u.get("id"));
        return m("id", u.get("id"), "session_token", token, "login_type", u.get("login_type"),
                "cell_phone", u.get("cell_phone"), "nickname", u.get("nickname"),
                "has_business_card", card(u.get("id")) != null, "business_card_member", member(u));
    }

    private Object login() {
        Map<String, Object> u = db.first("users", "cell_phone", phone());
        check(u != null, 11);
        check(u.get("password").equals(s(p("password"))), 8);
        if (p("registration_id") != null) u.put("registration_id", p("registration_id"));
        return loginInfo(u);
    }

    private Object logout() {
        need();
        db.remove("sessions", db.first("sessions", "token", p("session_token")));
        return null;
    }

    private Object checkForgetCode() {
        String phone = phone();
        check(db.first("users", "cell_phone", phone) != null, 11);
        checkCode(phone, "forget_pwd");
        return m("vcode_id", db.add("reset_tickets", "cell_phone", phone, "used", false, "at", ms()).get("id"));
    }

    private Object resetPassword() {
        String phone = phone();
        Map<String, Object> u = db.first("users", "cell_phone", phone);
        check(u != null, 11);
        Map<String, Object> t = db.get("reset_tickets", p("vcode_id"));
        check(t != null && !truth(t.get("used")) && phone.equals(t.get("cell_phone")), 4);
        check(ms() - l(t.get("at")) <= 10 * MINUTE, 5);
        check(p("password") != null, 8);
        t.put("used", true);
        u.put("password", p("password"));
        return null;
    }

    // ---- sessions and users ----------------------------------------------------------------

    private Map<String, Object> me() {
        String token = p("session_token") != null ? p("session_token") : p("psSessionToken");
        Map<String, Object> s = token == null ? null : db.first("sessions", "token", token);
        return s == null ? null : user(s.get("user_id"));
    }

    private Map<String, Object> need() {
        Map<String, Object> u = me();
        if (u == null) throw new Fail(1);
        return u;
    }

    private boolean member(Map<String, Object> u) {
        return l(u.get("card_end_ms")) > ms();
    }

    private Object userInfoCall() {
        Map<String, Object> viewer = me();
        Map<String, Object> u;
        if (p("id") != null) {
            u = user(p("id"));
            check(u != null, 11);
        } else {
            u = need();
        }
        String ph = s(u.get("photo"));
        Object uid = u.get("id");
        return m("id", uid, "nickname", u.get("nickname"), "cell_phone", u.get("cell_phone"), "gender", u.get("gender"),
                "signature", u.get("signature"), "identity", u.get("identity"), "photo_small", ph, "photo_normal", ph,
                "photo_big", ph, "photo_large", ph, "fans_num", db.find("follows", "followee_id", uid).size(),
                "idol_num", db.find("follows", "follower_id", uid).size(),
                "has_followed", viewer != null && db.first("follows", "follower_id", viewer.get("id"), "followee_id", uid) != null,
                "login_type", u.get("login_type"), "has_business_card", card(uid) != null, "business_card_member", member(u));
    }

    private Object setUserText(String key, int max, int emptyCode, int longCode) {
        Map<String, Object> u = need();
        String v = req(key, emptyCode).trim();
        check(v.length() <= max, longCode);
        u.put(key, v);
        return null;
    }

    private Object setGender() {
        Map<String, Object> u = need();
        String g = num("gender", 0) == 1 ? "1" : "0";
        u.put("gender", g);
        Map<String, Object> r = db.first("resumes", "user_id", u.get("id"));
        if (r != null) r.put("gender", g);
        return null;
    }

    private Object setPhoto() {
        Map<String, Object> u = need();
        String url = saveFile("photo");
        if (url != null) u.put("photo", url);
        String ph = s(u.get("photo"));
        return m("photo_small", ph, "photo_normal", ph, "photo_big", ph, "photo_large", ph);
    }

    private Object follow() {
        Map<String, Object> u = need();
        Map<String, Object> other = user(p("id"));
        check(other != null, 11);
        check(!other.get("id").equals(u.get("id")), 58);
        check(db.first("follows", "follower_id", u.get("id"), "followee_id", other.get("id")) == null, 56);
        db.add("follows", "follower_id", u.get("id"), "followee_id", other.get("id"), "read", false, "created_at", stamp());
        push(other.get("id"), m("code", "1", "user_id", u.get("id"), "user", name(u)));
        return null;
    }

    private Object unfollow() {
        Map<String, Object> u = need();
        check(user(p("id")) != null, 11);
        Map<String, Object> f = db.first("follows", "follower_id", u.get("id"), "followee_id", p("id"));
        check(f != null, 57);
        db.remove("follows", f);
        return null;
    }

    private List<Map<String, Object>> followItems(List<Map<String, Object>> follows, String otherKey) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> f : follows) {
            Map<String, Object> o = user(f.get(otherKey));
            out.add(m("id", f.get("id"), "user_id", o.get("id"), "user", name(o), "photo", s(o.get("photo")),
                    "identity", o.get("identity"), "signature", o.get("signature"), "created_at", f.get("created_at")));
        }
        return cursor(out, "id");
    }

    private Object listFollows(boolean following) {
        Object uid = p("id") != null ? p("id") : need().get("id");
        check(user(uid) != null, 11);
        return following ? followItems(db.find("follows", "follower_id", uid), "followee_id")
                : followItems(db.find("follows", "followee_id", uid), "follower_id");
    }

    private Object listNewFans() {
        return followItems(db.find("follows", "followee_id", need().get("id"), "read", false), "follower_id");
    }

    private Object readAllFans() {
        for (Map<String, Object> f : db.find("follows", "followee_id", need().get("id"))) f.put("read", true);
        return null;
    }

    private Object unreadCounts() {
        Object uid = need().get("id");
        int underInterviews = 0;
        for (Map<String, Object> sr : db.find("sent_resumes", "user_id", uid, "status", 1)) {
            if (!truth(sr.get("under_interview_read"))) underInterviews++;
        }
        return m("new_fans", db.find("follows", "followee_id", uid, "read", false).size(),
                "comments", db.find("comments", "to_user_id", uid, "read", false).size(),
                "recv_resumes", db.find("sent_resumes", "company_id", uid, "read", false).size(),
                "chat_msg", db.find("chat_msgs", "to_user_id", uid, "read", false).size(),
                "invite_sends", db.find("invite_sends", "user_id", uid, "status", 0).size(),
                "recv_under_interviews", underInterviews);
    }

    private Object getSettings() {
        Map<String, Object> u = need();
        Map<String, Object> r = db.first("resumes", "user_id", u.get("id"));
        return m("recv_private_msg", truth(u.get("recv_private_msg")), "recv_push", truth(u.get("recv_push")),
                "is_open_interview", r == null || truth(r.get("is_open")));
    }

    private Object setSettings() {
        Map<String, Object> u = need();
        if (p("recv_private_msg") != null) u.put("recv_private_msg", truth(p("recv_private_msg")));
        if (p("recv_push") != null) u.put("recv_push", truth(p("recv_push")));
        return null;
    }

    private Object feedback() {
        Map<String, Object> u = need();
        String content = req("content", 150);
        check(content.length() <= 500, 151);
        db.add("feedbacks", "user_id", u.get("id"), "content", content, "created_at", stamp());
        return null;
    }

    private Object lastVersion() {
        String platform = p("platform") == null ? "0" : p("platform");
        List<Map<String, Object>> l = db.find("app_versions", "platform", platform);
        check(!l.isEmpty(), 650);
        Map<String, Object> v = l.get(l.size() - 1);
        return m("id", v.get("id"), "name", v.get("name"), "code", v.get("code"), "force", v.get("force"),
                "desc", v.get("desc"), "file", v.get("file"), "created_at", v.get("created_at"));
    }

    // ---- reference data --------------------------------------------------------------------

    private Object jobTypes() {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> t : db.find("job_types", "parent_id", s(p("parent_id")))) {
            int level = 1;
            for (Map<String, Object> a = db.get("job_types", t.get("parent_id")); a != null; a = db.get("job_types", a.get("parent_id"))) level++;
            out.add(m("id", t.get("id"), "name", t.get("name"), "parent_id", t.get("parent_id"), "level", level));
        }
        return out;
    }

    private Object hotTypes(List<Object> ids) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Object id : ids) out.add(m("id", s(id), "name", typeName(id)));
        return out;
    }

    private Object allCities() {
        Map<String, List<Map<String, Object>>> groups = new java.util.TreeMap<String, List<Map<String, Object>>>();
        for (Map<String, Object> c : db.all("cities")) {
            String letter = s(c.get("short_name")).substring(0, 1).toUpperCase();
            if (!groups.containsKey(letter)) groups.put(letter, new ArrayList<Map<String, Object>>());
            groups.get(letter).add(m("id", c.get("id"), "name", c.get("name"), "short_name", c.get("short_name")));
        }
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Map.Entry<String, List<Map<String, Object>>> e : groups.entrySet()) out.add(m("letter", e.getKey(), "cities", e.getValue()));
        return out;
    }

    private Object hotCities() {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> c : db.find("cities", "hot", true)) if (out.size() < 6) out.add(m("id", c.get("id"), "name", c.get("name")));
        return out;
    }

    private Object cityByCode() {
        Map<String, Object> c = db.first("cities", "code", s(p("city_code")));
        check(c != null, 105);
        return m("id", c.get("id"), "name", c.get("name"), "short_name", c.get("short_name"), "code", c.get("code"));
    }

    /** The record that holds the session user's tags of that type: resume (0) or company (1). */
    private Map<String, Object> tagOwner(Map<String, Object> u, String type) {
        if (u == null) return null;
        return type.equals("1") ? company(u.get("id")) : resumeOf(u);
    }

    @SuppressWarnings("unchecked")
    private Object allTags() {
        String type = num("parent_type", 0) == 1 ? "1" : "0";
        Map<String, Object> u = me();
        Map<String, Object> owner = tagOwner(u, type);
        List<Object> selected = owner == null ? new ArrayList<Object>() : (List<Object>) owner.get("tag_ids");
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> t : db.find("tags", "parent_type", type)) {
            boolean custom = "1".equals(t.get("tag_type"));
            if (custom && (u == null || !s(u.get("id")).equals(t.get("owner_id")))) continue;
            out.add(m("id", t.get("id"), "name", t.get("name"), "tag_type", t.get("tag_type"),
                    "selected", selected.contains(t.get("id"))));
        }
        return out;
    }

    /** Replaces the owner's tags with the posted system tag ids and custom tag names. */
    private Object setTags(Map<String, Object> owner, String type) {
        Map<String, Object> u = need();
        List<Object> ids = new ArrayList<Object>();
        for (String id : s(p("tag_ids")).split(SEP)) {
            Map<String, Object> t = db.get("tags", id.trim());
            if (t != null && type.equals(t.get("parent_type")) && "0".equals(t.get("tag_type")) && !ids.contains(t.get("id"))) ids.add(t.get("id"));
        }
        List<Map<String, Object>> customs = db.find("tags", "parent_type", type, "tag_type", "1", "owner_id", u.get("id"));
        for (String name : s(p("custom_tags")).split(SEP)) {
            if (name.trim().isEmpty()) continue;
            Map<String, Object> t = db.first("tags", "parent_type", type, "tag_type", "1", "owner_id", u.get("id"), "name", name.trim());
            if (t == null) t = db.add("tags", "name", name.trim(), "parent_type", type, "tag_type", "1", "owner_id", s(u.get("id")));
            if (!ids.contains(t.get("id"))) ids.add(t.get("id"));
        }
        for (Map<String, Object> t : customs) if (!ids.contains(t.get("id"))) db.remove("tags", t);
        owner.put("tag_ids", ids);
        owner.put("updated_ms", ms());
        return null;
    }

    private Object sysNotices() {
        Object uid = need().get("id");
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> n : db.all("sys_notices")) {
            if (s(n.get("user_id")).isEmpty() || s(n.get("user_id")).equals(uid)) {
                out.add(m("id", n.get("id"), "content", n.get("content"), "created_at", n.get("created_at")));
            }
        }
        return cursor(out, "id");
    }

    // ---- resumes ---------------------------------------------------------------------------

    /** The user's resume, made on first use; only a job seeker (user type 0) has one. */
    private Map<String, Object> resumeOf(Map<String, Object> u) {
        Map<String, Object> r = db.first("resumes", "user_id", u.get("id"));
        if (r == null && l(u.get("login_type")) == 0) {
            r = db.add("resumes", "user_id", u.get("id"), "full_name", "", "gender", s(u.get("gender")), "birthday", "",
                    "degree", "", "start_work_time", "", "telephone", "", "email", "", "city_id", "", "signature", "",
                    "job_type_id", "", "intention_city_id", "", "salary", "", "tag_ids", new ArrayList<Object>(),
                    "video", "", "video_cover", "", "video_status", "", "is_open", true, "views", 0,
                    "updated_ms", ms());
        }
        return r;
    }

    private Map<String, Object> ownResume(Map<String, Object> u) {
        Map<String, Object> r = resumeOf(u);
        check(r != null, 122);
        return r;
    }

    private static String years(Map<String, Object> r) {
        String start = s(r.get("start_work_time"));
        if (start.isEmpty()) return "";
        Calendar c = Calendar.getInstance();
        String[] ymd = start.split("\\.");
        int y = c.get(Calendar.YEAR) - Integer.parseInt(ymd[0]);
        if (c.get(Calendar.MONTH) + 1 < Integer.parseInt(ymd[1])) y--;
        return String.valueOf(Math.max(0, y));
    }

    private Object resumeDetail() {
        Map<String, Object> viewer = need();
        Map<String, Object> r, sent = null;
        if (p("sent_resume_id") != null) {
            sent = db.get("sent_resumes", p("sent_resume_id"));
            check(sent != null && s(sent.get("company_id")).equals(viewer.get("id")), 137);
            r = db.get("resumes", sent.get("resume_id"));
            sent.put("read", true);
            if (s(sent.get("company_view_time")).isEmpty()) sent.put("company_view_time", stamp());
        } else if (p("id") != null) {
            r = db.get("resumes", p("id"));
            check(r != null, 120);
        } else {
            r = ownResume(viewer);
        }
        boolean own = s(r.get("user_id")).equals(viewer.get("id"));
        if (!own) r.put("views", l(r.get("views")) + 1);
        Object rid = r.get("id");
        List<Map<String, Object>> works = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> w : db.find("work_experiences", "resume_id", rid)) {
            works.add(m("id", w.get("id"), "company", w.get("company"), "position", w.get("position"),
                    "description", w.get("description"), "start_date", w.get("start_date"), "end_date", w.get("end_date")));
        }
        List<Map<String, Object>> edus = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> e : db.find("edu_experiences", "resume_id", rid)) {
            edus.add(m("id", e.get("id"), "school", e.get("school"), "major", e.get("major"),
                    "start_date", e.get("start_date"), "end_date", e.get("end_date"), "degree", e.get("degree")));
        }
        boolean video = !s(r.get("video")).isEmpty(), basic = !s(r.get("city_id")).isEmpty(), intention = !s(r.get("job_type_id")).isEmpty();
        boolean tags = !tagsOf(r).isEmpty();
        int parts = (video ? 1 : 0) + (basic ? 1 : 0) + (intention ? 1 : 0) + (tags ? 1 : 0) + (works.isEmpty() ? 0 : 1) + (edus.isEmpty() ? 0 : 1);
        Map<String, Object> o = m("id", rid, "complete_percent", parts * 100 / 6,
                "video", shownVideo(r, own, "video"), "video_cover", shownVideo(r, own, "video_cover"),
                "video_status", r.get("video_status"), "full_name", r.get("full_name"), "email", r.get("email"),
                "signature", r.get("signature"), "birthday", r.get("birthday"), "start_work_time", r.get("start_work_time"),
                "work_years", years(r), "degree", r.get("degree"), "telephone", r.get("telephone"),
                "gender", r.get("gender"), "salary", r.get("salary"));
        if (basic) o.put("city", ref("cities", r.get("city_id")));
        if (intention) {
            o.put("intention_city", ref("cities", r.get("intention_city_id")));
            o.put("job_type", ref("job_types", r.get("job_type_id")));
        }
        o.put("tags", tagsOf(r));
        o.put("work_experiences", works);
        o.put("add_edu_experiences", edus);
        if (!own && l(viewer.get("login_type")) == 1) {
            o.put("sent_resume_status", sent == null ? "" : sent.get("status"));
            if (sent == null) o.put("has_invited", db.first("invite_sends", "company_id", viewer.get("id"), "resume_id", rid) != null);
        }
        return o;
    }

    /** A video shows to others only once a person at the backend approved it (status 5). */
    private static String shownVideo(Map<String, Object> r, boolean own, String key) {
        return own || "5".equals(s(r.get("video_status"))) ? s(r.get(key)) : "";
    }

    private static boolean date(String v, String pattern) {
        SimpleDateFormat f = new SimpleDateFormat(pattern);
        f.setLenient(false);
        try {
            f.parse(v);
            return true;
        } catch (ParseException e) {
            return false;
        }
    }

    private Object setResumeBasic() {
        Map<String, Object> r = ownResume(need());
        String[] keys = {"full_name", "gender", "birthday", "degree", "start_work_time", "telephone", "email", "city", "signature"};
        boolean any = false;
        for (String k : keys) any |= p(k) != null;
        check(any, 107);
        String name = s(p("full_name")), birthday = s(p("birthday")), start = s(p("start_work_time"));
        String tel = s(p("telephone")), email = s(p("email")), sign = s(p("signature"));
        check(name.length() <= 20, 100);
        check(birthday.isEmpty() || date(birthday, "yyyy.MM.dd"), 101);
        check(start.isEmpty() || date(start, "yyyy.MM.dd"), 102);
        check(tel.isEmpty() || tel.matches("[0-9+\\- ]{5,20}"), 103);
        check(email.isEmpty() || email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+"), 104);
        Map<String, Object> city = db.first("cities", "name", s(p("city")).trim());
        check(city != null, 105);
        check(sign.length() <= 100, 106);
        r.put("full_name", name);
        if (p("gender") != null) r.put("gender", num("gender", 0) == 1 ? "1" : "0");
        r.put("birthday", birthday);
        r.put("degree", p("degree") == null ? "" : String.valueOf(Math.min(5, Math.max(0, num("degree", 5)))));
        r.put("start_work_time", start);
        r.put("telephone", tel);
        r.put("email", email);
        r.put("city_id", city.get("id"));
        r.put("signature", sign);
        r.put("updated_ms", ms());
        return null;
    }

    private Object setIntention() {
        Map<String, Object> r = ownResume(need());
        check(db.get("job_types", p("job_type_id")) != null, 108);
        check(db.get("cities", p("intention_city_id")) != null, 105);
        r.put("job_type_id", p("job_type_id"));
        r.put("intention_city_id", p("intention_city_id"));
        r.put("salary", String.valueOf(Math.min(9, Math.max(0, num("salary", 0)))));
        r.put("updated_ms", ms());
        return null;
    }

    /** A month "yyyy.M" as "yyyy.MM", or null when it is not one. */
    private static String month(String v) {
        if (v == null || !v.trim().matches("\\d{4}\\.\\d{1,2}")) return null;
        String[] ym = v.trim().split("\\.");
        int mo = Integer.parseInt(ym[1]);
        return mo < 1 || mo > 12 ? null : ym[0] + "." + (mo < 10 ? "0" : "") + mo;
    }

    private String[] period() {
        String start = month(req("start_date", 111)), end = month(req("end_date", 112));
        check(start != null, 116);
        check(end != null, 117);
        check(start.compareTo(end) < 0, 119);
        return new String[]{start, end};
    }

    private Map<String, Object> experience(String table, Map<String, Object> r, int missing, int notYours) {
        Map<String, Object> e = db.get(table, p("id"));
        check(e != null, missing);
        check(s(e.get("resume_id")).equals(r.get("id")), notYours);
        return e;
    }

    private Object saveWork(boolean modify) {
        Map<String, Object> r = ownResume(need());
        Map<String, Object> e = modify ? experience("work_experiences", r, 121, 123) : null;
        String company = req("company", 109).trim(), position = req("position", 110).trim();
        check(company.length() <= 50, 114);
        check(position.length() <= 50, 115);
        String[] dates = period();
        String description = req("description", 113);
        check(description.length() <= 300, 118);
        if (e == null) e = db.add("work_experiences", "resume_id", r.get("id"));
        e.put("company", company);
        e.put("position", position);
        e.put("start_date", dates[0]);
        e.put("end_date", dates[1]);
        e.put("description", description);
        r.put("updated_ms", ms());
        return null;
    }

    private Object saveEdu(boolean modify) {
        Map<String, Object> r = ownResume(need());
        Map<String, Object> e = modify ? experience("edu_experiences", r, 129, 130) : null;
        String school = req("school", 124).trim(), major = req("major", 126).trim();
        check(school.length() <= 50, 125);
        check(major.length() <= 50, 127);
        String[] dates = period();
        int degree = num("degree", -1);
        check(degree >= 0 && degree <= 5, 128);
        if (e == null) e = db.add("edu_experiences", "resume_id", r.get("id"));
        e.put("school", school);
        e.put("major", major);
        e.put("start_date", dates[0]);
        e.put("end_date", dates[1]);
        e.put("degree", String.valueOf(degree));
        r.put("updated_ms", ms());
        return null;
    }

    private Object deleteExperience(String table, int missing, int notYours) {
        db.remove(table, experience(table, ownResume(need()), missing, notYours));
        return null;
    }

    private Object openResume(boolean open) {
        ownResume(need()).put("is_open", open);
        return null;
    }

    /** Attaches an uploaded video (transcoding task) and a cover; a person approves it later. */
    private Object setVideo(Map<String, Object> owner, int noCoverCode) {
        Map<String, Object> task = task(need());
        String cover = saveFile("video_cover");
        if (noCoverCode != 0) check(cover != null, noCoverCode);
        owner.put("video", task.get("video"));
        if (cover != null) owner.put("video_cover", cover);
        owner.put("video_status", "1");
        owner.put("updated_ms", ms());
        return m("video", owner.get("video"), "video_cover", owner.get("video_cover"), "video_status", "1");
    }

    private Map<String, Object> task(Map<String, Object> u) {
        Map<String, Object> t = db.get("transcoding_tasks", p("transcoding_task_id"));
        check(t != null && s(t.get("user_id")).equals(u.get("id")), 132);
        return t;
    }

    /** Open resumes with basic info, newest change first. */
    private List<Map<String, Object>> openResumes(String cityId) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> r : db.all("resumes")) {
            if (truth(r.get("is_open")) && !s(r.get("city_id")).isEmpty() && (cityId == null || cityId.equals(r.get("city_id")))) out.add(r);
        }
        Collections.sort(out, new Comparator<Map<String, Object>>() {
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                return Long.compare(l(b.get("updated_ms")), l(a.get("updated_ms")));
            }
        });
        return out;
    }

    private Map<String, Object> resumeCard(Map<String, Object> r, boolean clamp) {
        String years = years(r);
        if (clamp && !years.isEmpty()) years = String.valueOf(Math.min(6, Integer.parseInt(years)));
        return m("id", r.get("id"), "user_id", r.get("user_id"), "video_cover", shownVideo(r, false, "video_cover"),
                "job_type", typeName(r.get("job_type_id")), "salary", r.get("salary"), "city", cityName(r.get("city_id")),
                "work_years", years, "degree", r.get("degree"), "tags", tagsOf(r), "full_name", r.get("full_name"));
    }

    private Object recommendedResumes() {
        Map<String, Object> u = me();
        Map<String, Object> c = u == null ? null : company(u.get("id"));
        final String industry = c == null ? "" : s(c.get("job_type_id"));
        List<Map<String, Object>> rs = openResumes(p("city_id"));
        if (!industry.isEmpty()) {
            Collections.sort(rs, new Comparator<Map<String, Object>>() {
                public int compare(Map<String, Object> a, Map<String, Object> b) {
                    return Boolean.compare(industry.equals(level1(b.get("job_type_id"))), industry.equals(level1(a.get("job_type_id"))));
                }
            });
        }
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> r : rs) if (out.size() < 20) out.add(resumeCard(r, true));
        return out;
    }

    private Object latestResumes() {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> r : openResumes(p("city_id"))) out.add(resumeCard(r, false));
        return paged(out);
    }

    private Object hotResumes() {
        List<Map<String, Object>> rs = openResumes(null);
        Collections.sort(rs, new Comparator<Map<String, Object>>() {
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                return Long.compare(popularity(b), popularity(a));
            }
        });
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> r : rs) out.add(resumeCard(r, false));
        return paged(out);
    }

    private long popularity(Map<String, Object> r) {
        return l(r.get("views")) + db.find("sent_resumes", "resume_id", r.get("id")).size();
    }

    @SuppressWarnings("unchecked")
    private Object searchResumes(boolean byType) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        String keyword = s(p("keyword")).trim(), type = s(p("job_type_id"));
        for (Map<String, Object> r : openResumes(null)) {
            boolean hit;
            if (byType) {
                hit = under(r.get("job_type_id"), type);
            } else {
                StringBuilder text = new StringBuilder(s(r.get("full_name")) + " " + typeName(r.get("job_type_id")) + " " + cityName(r.get("city_id")));
                for (Map<String, Object> t : tagsOf(r)) text.append(' ').append(t.get("name"));
                for (Map<String, Object> w : db.find("work_experiences", "resume_id", r.get("id"))) {
                    text.append(' ').append(w.get("company")).append(' ').append(w.get("position")).append(' ').append(w.get("description"));
                }
                hit = has(text.toString(), keyword);
            }
            if (!hit) continue;
            String years = years(r);
            out.add(m("id", r.get("id"), "photo_large", photo(r.get("user_id")), "full_name", r.get("full_name"),
                    "job_type", typeName(r.get("job_type_id")), "city", cityName(r.get("city_id")), "salary", r.get("salary"),
                    "degree", r.get("degree"), "work_years", years.isEmpty() ? "" : String.valueOf(Integer.parseInt(years) * 12)));
        }
        return found(out);
    }

    // ---- companies -------------------------------------------------------------------------

    private Map<String, Object> ownCompany(Map<String, Object> u) {
        Map<String, Object> c = company(u.get("id"));
        check(c != null, 261);
        return c;
    }

    private boolean vip(Map<String, Object> c) {
        return l(c.get("vip_end_ms")) > ms();
    }

    private Object companyInfoCall() {
        Map<String, Object> viewer = me(), c;
        if (p("id") != null) {
            c = company(p("id"));
        } else if (p("invite_send_id") != null) {
            Map<String, Object> inv = db.get("invite_sends", p("invite_send_id"));
            c = inv == null ? null : company(inv.get("company_id"));
            if (inv != null && viewer != null && s(inv.get("user_id")).equals(viewer.get("id"))) inv.put("status", 1);
        } else {
            c = company(need().get("id"));
        }
        check(c != null, 261);
        boolean own = viewer != null && s(viewer.get("id")).equals(c.get("id"));
        Map<String, Object> owner = user(c.get("id"));
        String ph = s(owner.get("photo"));
        long vipEnd = l(c.get("vip_end_ms"));
        return m("id", c.get("id"), "name", c.get("name"), "firm", c.get("firm"), "job_type", typeName(c.get("job_type_id")),
                "job_type_id", c.get("job_type_id"), "city", cityName(c.get("city_id")), "city_id", c.get("city_id"),
                "scale", c.get("scale"), "address", c.get("address"), "lat", c.get("lat"), "lng", c.get("lng"),
                "intro", c.get("intro"), "tags", tagsOf(c), "video", shownVideo(c, own, "video"),
                "video_cover", shownVideo(c, own, "video_cover"), "video_status", c.get("video_status"),
                "photo_small", ph, "photo_normal", ph, "photo_big", ph, "photo_large", ph, "status", c.get("status"),
                "is_vip", vip(c), "vip_end_time", vipEnd == 0 ? "" : stamp(vipEnd), "business_card_member", member(owner),
                "has_collect", viewer != null && db.first("company_collections", "user_id", viewer.get("id"), "company_id", c.get("id")) != null);
    }

    private Object setCompanyBasic() {
        Map<String, Object> c = ownCompany(need());
        String name = req("name", 251).trim(), firm = req("firm", 282).trim();
        check(name.length() <= 60, 250);
        check(firm.length() <= 50, 283);
        Map<String, Object> t = db.get("job_types", req("job_type_id", 253));
        check(t != null && s(t.get("parent_id")).isEmpty(), 252);
        int scale = num("scale", -1);
        check(scale >= 0 && scale <= 4, 254);
        check(db.get("cities", req("city_id", 260)) != null, 105);
        c.put("name", name);
        c.put("firm", firm);
        c.put("job_type_id", t.get("id"));
        c.put("scale", scale);
        c.put("city_id", p("city_id"));
        return null;
    }

    private Object setCompanyAddress() {
        Map<String, Object> c = ownCompany(need());
        String address = req("address", 256).trim();
        check(address.length() <= 100, 255);
        c.put("address", address);
        c.put("lat", s(p("lat")));
        c.put("lng", s(p("lng")));
        return null;
    }

    private Object setCompanyIntro() {
        Map<String, Object> c = ownCompany(need());
        String intro = req("intro", 259);
        check(intro.length() <= 1000, 257);
        c.put("intro", intro);
        return null;
    }

    private Object authInfo() {
        Map<String, Object> c = ownCompany(need());
        return m("status", c.get("status"), "license", c.get("license"), "certificate", c.get("certificate"), "telephone", c.get("telephone"));
    }

    private Object applyAuth() {
        Map<String, Object> c = ownCompany(need());
        check(l(c.get("status")) != 1, 276);
        check(l(c.get("status")) != 2, 277);
        check(up.containsKey("license"), 278);
        String tel = req("telephone", 279);
        c.put("license", saveFile("license"));
        c.put("certificate", up.containsKey("cert") ? saveFile("cert") : "");
        c.put("telephone", tel);
        c.put("status", 1);
        return null;
    }

    private Object isVip() {
        Map<String, Object> c = ownCompany(need());
        long end = l(c.get("vip_end_ms"));
        return m("is_vip", vip(c), "vip_end_time", end == 0 ? "" : stamp(end));
    }

    private static double distance(double lat1, double lng1, double lat2, double lng2) {
        double r = Math.toRadians(1), a = Math.pow(Math.sin((lat2 - lat1) * r / 2), 2)
                + Math.cos(lat1 * r) * Math.cos(lat2 * r) * Math.pow(Math.sin((lng2 - lng1) * r / 2), 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private Object nearby() {
        double lat = Double.parseDouble(s(p("lat")).isEmpty() ? "0" : p("lat")), lng = Double.parseDouble(s(p("lng")).isEmpty() ? "0" : p("lng"));
        double after = p("refer_distance") == null ? -1 : Double.parseDouble(p("refer_distance"));
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> c : db.all("companies")) {
            if (s(c.get("lat")).isEmpty() || s(c.get("lng")).isEmpty() || s(c.get("name")).isEmpty()) continue;
            long d = Math.round(distance(lat, lng, Double.parseDouble(s(c.get("lat"))), Double.parseDouble(s(c.get("lng")))));
            if (d <= after) continue;
            out.add(m("id", c.get("id"), "video_cover", shownVideo(c, false, "video_cover"), "name", c.get("name"),
                    "job_type", typeName(c.get("job_type_id")), "scale", c.get("scale"), "city", cityName(c.get("city_id")),
                    "tags", tagsOf(c), "distance", d, "distance_show", d < 1000 ? d + "m" : String.format("%.1fkm", d / 1000.0)));
        }
        Collections.sort(out, new Comparator<Map<String, Object>>() {
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                return Long.compare(l(a.get("distance")), l(b.get("distance")));
            }
        });
        return new ArrayList<Map<String, Object>>(out.subList(0, Math.min(out.size(), num("limit", 20))));
    }

    private Map<String, Object> companyArg() {
        Map<String, Object> c = company(p("id"));
        check(c != null, 261);
        return c;
    }

    private Object collect(String table, String key, Map<String, Object> target, int already) {
        Map<String, Object> u = need();
        if (key.equals("company_id")) check(!s(u.get("id")).equals(target.get("id")), 273);
        check(db.first(table, "user_id", u.get("id"), key, target.get("id")) == null, already);
        db.add(table, "user_id", u.get("id"), key, target.get("id"), "created_at", stamp());
        return null;
    }

    private Object discollect(String table, String key, Map<String, Object> target, int notYet) {
        Map<String, Object> r = db.first(table, "user_id", need().get("id"), key, target.get("id"));
        check(r != null, notYet);
        db.remove(table, r);
        return null;
    }

    private Object companyCollections() {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> col : db.find("company_collections", "user_id", need().get("id"))) {
            Map<String, Object> c = company(col.get("company_id"));
            out.add(m("id", col.get("id"), "company_id", c.get("id"), "video_cover", shownVideo(c, false, "video_cover"),
                    "name", c.get("name"), "job_type", typeName(c.get("job_type_id")), "scale", c.get("scale"),
                    "city", cityName(c.get("city_id")), "tags", tagsOf(c)));
        }
        return cursor(out, "id");
    }

    private Object createVipOrder() {
        Map<String, Object> u = need();
        ownCompany(u);
        Map<String, Object> product = db.get("vip_products", p("vip_product_id"));
        check(product != null, 350);
        boolean invoice = truth(p("has_invoice"));
        if (invoice) {
            invoiceField("header", 352, 50);
            invoiceField("content", 354, 50);
            invoiceField("address", 356, 100);
            invoiceField("full_name", 358, 20);
            String phone = invoiceField("cell_phone", 360, 11);
            check(phone.matches("1\\d{10}"), 362);
            check(s(p("postcode")).length() <= 6, 363);
        }
        return order("vip", u, product, "header", s(p("header")), "content", s(p("content")), "address", s(p("address")),
                "full_name", s(p("full_name")), "cell_phone", s(p("cell_phone")), "postcode", s(p("postcode")), "has_invoice", invoice);
    }

    /** Invoice fields: the empty code is followed by the too-long code. */
    private String invoiceField(String key, int emptyCode, int max) {
        String v = req(key, emptyCode).trim();
        check(v.length() <= max, emptyCode + 1);
        return v;
    }

    /** A pending order; only BackendServer.markOrderPaid (a test's call) pays it. */
    private Map<String, Object> order(String kind, Map<String, Object> u, Map<String, Object> product, Object... extra) {
        Map<String, Object> o = db.add("orders", "kind", kind, "user_id", u.get("id"), "product_id", product.get("id"),
                "price", product.get("price"), "months", product.get("months"), "status", "pending", "created_at", stamp());
        for (int i = 0; i < extra.length; i += 2) o.put((String) extra[i], extra[i + 1]);
        o.put("trade_no", new SimpleDateFormat("yyyyMMddHHmmss").format(ms()) + kind.toUpperCase() + o.get("id"));
        return m("trade_no", o.get("trade_no"), "price", o.get("price"), "name", product.get("name"));
    }

    // ---- jobs ------------------------------------------------------------------------------

    private Map<String, Object> jobArg() {
        Map<String, Object> j = db.get("jobs", p("id"));
        check(j != null, 270);
        return j;
    }

    private Map<String, Object> ownJob(Map<String, Object> u) {
        Map<String, Object> j = jobArg();
        check(s(j.get("company_id")).equals(u.get("id")), 270);
        return j;
    }

    private Object jobInfo() {
        Map<String, Object> j = jobArg(), viewer = me();
        Map<String, Object> c = company(j.get("company_id"));
        boolean own = viewer != null && s(viewer.get("id")).equals(c.get("id"));
        if (!own) j.put("views", l(j.get("views")) + 1);
        Object vid = viewer == null ? "" : viewer.get("id");
        return m("id", j.get("id"), "video", shownVideo(c, own, "video"), "video_cover", shownVideo(c, own, "video_cover"),
                "job_type", typeName(j.get("job_type_id")), "job_type_id", j.get("job_type_id"), "salary", j.get("salary"),
                "city", cityName(j.get("city_id")), "city_id", j.get("city_id"), "work_years", j.get("work_years"),
                "degree", j.get("degree"), "work_type", j.get("work_type"), "intro", j.get("intro"),
                "created_at", j.get("created_at"), "status", j.get("status"), "company_id", c.get("id"),
                "has_sent_resume", db.first("sent_resumes", "user_id", vid, "job_id", j.get("id")) != null,
                "has_collect", db.first("job_collections", "user_id", vid, "job_id", j.get("id")) != null,
                "logo_normal", photo(c.get("id")), "company_name", c.get("name"), "company_city", cityName(c.get("city_id")),
                "company_job_type", typeName(c.get("job_type_id")), "company_scale", c.get("scale"));
    }

    /** jobs/add (job == null) and jobs/edit. */
    private Object saveJob(Map<String, Object> job) {
        Map<String, Object> c = ownCompany(need());
        check(vip(c), 351);
        check(l(c.get("status")) == 2, 281);
        check(!s(c.get("name")).isEmpty(), 280);
        String type = req("job_type_id", 265);
        check(db.get("job_types", type) != null, 108);
        req("salary", 264);
        check(db.get("cities", req("city_id", 260)) != null, 105);
        String intro = req("intro", 267);
        check(intro.length() <= 1000, 268);
        if (job == null) {
            check(db.first("jobs", "company_id", c.get("id"), "job_type_id", type, "status", 0) == null, 269);
            job = db.add("jobs", "company_id", c.get("id"), "status", 0, "views", 0, "created_at", stamp());
        }
        job.put("job_type_id", type);
        job.put("salary", String.valueOf(Math.min(9, Math.max(0, num("salary", 0)))));
        job.put("city_id", p("city_id"));
        job.put("degree", String.valueOf(Math.min(5, Math.max(0, num("degree", 0)))));
        job.put("work_years", String.valueOf(Math.min(6, Math.max(0, num("work_years", 0)))));
        job.put("work_type", num("work_type", 0) == 1 ? 1 : 0);
        job.put("intro", intro);
        return m("id", job.get("id"));
    }

    private Object closeJob() {
        Map<String, Object> j = ownJob(need());
        check(vip(company(j.get("company_id"))), 351);
        j.put("status", 1);
        return null;
    }

    private Object addSameJob() {
        Map<String, Object> j = ownJob(need());
        check(vip(company(j.get("company_id"))), 351);
        check(db.first("jobs", "company_id", j.get("company_id"), "job_type_id", j.get("job_type_id"), "status", 0) == null, 269);
        Map<String, Object> copy = new LinkedHashMap<String, Object>(j);
        copy.remove("id");
        copy.put("status", 0);
        copy.put("views", 0);
        copy.put("created_at", stamp());
        return m("id", db.insert("jobs", copy).get("id"));
    }

    private Object companyJobs() {
        String companyId = p("company_id");
        String status = companyId == null ? p("status") : "0";
        if (companyId == null) companyId = s(ownCompany(need()).get("id"));
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> j : db.find("jobs", "company_id", companyId)) {
            if (status != null && !status.equals(s(j.get("status")))) continue;
            out.add(m("id", j.get("id"), "job_type", typeName(j.get("job_type_id")), "salary", j.get("salary"),
                    "city", cityName(j.get("city_id")), "created_at", j.get("created_at"), "work_years", j.get("work_years"),
                    "degree", j.get("degree"), "status", j.get("status"), "work_type", j.get("work_type"), "intro", j.get("intro"),
                    "job_type_id", j.get("job_type_id"), "city_id", j.get("city_id"), "company_id", j.get("company_id")));
        }
        return cursor(out, "id");
    }

    private List<Map<String, Object>> openJobs() {
        return newest(db.find("jobs", "status", 0));
    }

    private Map<String, Object> jobCard(Map<String, Object> j) {
        Map<String, Object> c = company(j.get("company_id"));
        return m("id", j.get("id"), "company_id", c.get("id"), "video_cover", shownVideo(c, false, "video_cover"),
                "job_type", typeName(j.get("job_type_id")), "salary", j.get("salary"), "city", cityName(j.get("city_id")),
                "work_years", j.get("work_years"), "degree", j.get("degree"), "tags", tagsOf(c), "company_name", c.get("name"));
    }

    private Object recommendedJobs() {
        Map<String, Object> u = me();
        Map<String, Object> r = u == null ? null : db.first("resumes", "user_id", u.get("id"));
        final String want = r == null ? "" : s(r.get("job_type_id"));
        List<Map<String, Object>> jobs = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> j : openJobs()) if (p("city_id") == null || p("city_id").equals(j.get("city_id"))) jobs.add(j);
        Collections.sort(jobs, new Comparator<Map<String, Object>>() {
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                return Integer.compare(match(b, want), match(a, want));
            }
        });
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> j : jobs) if (out.size() < 20) out.add(jobCard(j));
        return out;
    }

    /** 2 for the wanted job type, 1 for its industry, else 0. */
    private int match(Map<String, Object> job, String want) {
        if (want.isEmpty()) return 0;
        if (want.equals(job.get("job_type_id"))) return 2;
        return level1(want).equals(level1(job.get("job_type_id"))) ? 1 : 0;
    }

    private Object hotJobs() {
        List<Map<String, Object>> jobs = openJobs();
        Collections.sort(jobs, new Comparator<Map<String, Object>>() {
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                return Long.compare(jobPopularity(b), jobPopularity(a));
            }
        });
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> j : jobs) out.add(jobCard(j));
        return paged(out);
    }

    private long jobPopularity(Map<String, Object> j) {
        return l(j.get("views")) + db.find("sent_resumes", "job_id", j.get("id")).size() + db.find("job_collections", "job_id", j.get("id")).size();
    }

    private Object searchJobs(boolean byType) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        String keyword = s(p("keyword")).trim(), type = s(p("job_type_id"));
        for (Map<String, Object> j : openJobs()) {
            Map<String, Object> c = company(j.get("company_id"));
            boolean hit = byType ? under(j.get("job_type_id"), type)
                    : has(typeName(j.get("job_type_id")) + " " + c.get("name") + " " + j.get("intro") + " " + cityName(j.get("city_id")), keyword);
            if (!hit) continue;
            out.add(m("id", j.get("id"), "photo_large", photo(c.get("id")), "job_type", typeName(j.get("job_type_id")),
                    "city", cityName(j.get("city_id")), "company", c.get("name"), "salary", j.get("salary"),
                    "degree", j.get("degree"), "work_years", j.get("work_years")));
        }
        return found(out);
    }

    private Object jobCollections() {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> col : db.find("job_collections", "user_id", need().get("id"))) {
            Map<String, Object> j = db.get("jobs", col.get("job_id"));
            Map<String, Object> c = company(j.get("company_id"));
            out.add(m("id", col.get("id"), "job_id", j.get("id"), "job_type", typeName(j.get("job_type_id")),
                    "company_name", c.get("name"), "company_video_cover", shownVideo(c, false, "video_cover"),
                    "salary", j.get("salary"), "city", cityName(j.get("city_id")), "work_years", j.get("work_years"),
                    "degree", j.get("degree"), "tags", tagsOf(c)));
        }
        return cursor(out, "id");
    }

    // ---- sent resumes, invitations, interviews ---------------------------------------------

    private Object sendResume() {
        Map<String, Object> u = need();
        Map<String, Object> r = ownResume(u);
        check(!s(r.get("city_id")).isEmpty(), 135);
        Map<String, Object> j = db.get("jobs", p("job_id"));
        check(j != null && l(j.get("status")) == 0, 270);
        check(!s(j.get("company_id")).equals(u.get("id")), 134);
        for (Map<String, Object> old : db.find("sent_resumes", "user_id", u.get("id"), "job_id", j.get("id"))) {
            check(ms() - l(old.get("created_ms")) > 30 * DAY, 133);
        }
        db.add("sent_resumes", "user_id", u.get("id"), "resume_id", r.get("id"), "job_id", j.get("id"),
                "company_id", j.get("company_id"), "status", 0, "read", false, "company_view_time", "",
                "under_interview_time", "", "under_interview_read", true, "interview_time", "",
                "created_at", stamp(), "created_ms", ms());
        push(j.get("company_id"), m("code", "4", "job", typeName(j.get("job_type_id")), "user", name(u)));
        return null;
    }

    /** The applicant's view of a sent resume: the job and its company. */
    private Map<String, Object> sentItem(Map<String, Object> sr) {
        Map<String, Object> j = db.get("jobs", sr.get("job_id"));
        Map<String, Object> c = company(sr.get("company_id"));
        return m("id", sr.get("id"), "photo_large", photo(c.get("id")), "company", c.get("name"), "firm", c.get("firm"),
                "job", typeName(j.get("job_type_id")), "job_id", j.get("id"), "city", cityName(j.get("city_id")),
                "salary", j.get("salary"), "degree", j.get("degree"), "work_years", j.get("work_years"),
                "status", sr.get("status"), "created_at", sr.get("created_at"));
    }

    private Object mySentResumes() {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> sr : db.find("sent_resumes", "user_id", need().get("id"))) out.add(sentItem(sr));
        return cursor(out, "id");
    }

    private Object sentHistory() {
        Map<String, Object> sr = db.get("sent_resumes", p("id"));
        check(sr != null && s(sr.get("user_id")).equals(need().get("id")), 137);
        sr.put("under_interview_read", true);
        Map<String, Object> o = sentItem(sr);
        o.put("company_view_time", sr.get("company_view_time"));
        o.put("under_interview_time", sr.get("under_interview_time"));
        o.put("interview_time", sr.get("interview_time"));
        return o;
    }

    private Object receivedResumes() {
        Object cid = ownCompany(need()).get("id");
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> sr : db.find("sent_resumes", "company_id", cid)) {
            if (p("status") != null && num("status", 0) != l(sr.get("status"))) continue;
            Map<String, Object> r = db.get("resumes", sr.get("resume_id"));
            Map<String, Object> j = db.get("jobs", sr.get("job_id"));
            out.add(m("id", sr.get("id"), "photo_large", photo(r.get("user_id")), "name", s(r.get("full_name")).isEmpty() ? name(user(r.get("user_id"))) : r.get("full_name"),
                    "created_at", sr.get("created_at"), "salary", r.get("salary"), "city", cityName(r.get("city_id")),
                    "job", typeName(j.get("job_type_id")), "work_years", years(r), "degree", r.get("degree"),
                    "under_interview_time", sr.get("under_interview_time"), "interview_time", sr.get("interview_time"),
                    "read", sr.get("read"), "status", sr.get("status")));
        }
        return cursor(out, "id");
    }

    private Map<String, Object> companySent(Map<String, Object> u) {
        Map<String, Object> sr = db.get("sent_resumes", p("id"));
        check(sr != null && s(sr.get("company_id")).equals(u.get("id")), 137);
        return sr;
    }

    private Object setUnderInterview() {
        Map<String, Object> sr = companySent(need());
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd H:mm:ss");
        f.setLenient(false);
        long at;
        try {
            at = f.parse(s(p("under_interview_time")).trim()).getTime();
        } catch (ParseException e) {
            throw new Fail(138);
        }
        check(at > ms(), 139);
        sr.put("status", 1);
        sr.put("under_interview_time", stamp(at));
        sr.put("under_interview_read", false);
        Map<String, Object> c = company(sr.get("company_id"));
        push(sr.get("user_id"), m("code", "17", "sent_resume_id", sr.get("id"), "company", c.get("name"), "under_interview_time", stamp(at)));
        return null;
    }

    private Object underInterviews() {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> sr : db.find("sent_resumes", "user_id", need().get("id"), "status", 1)) {
            Map<String, Object> o = sentItem(sr);
            o.put("under_interview_read", truth(sr.get("under_interview_read")));
            o.put("under_interview_time", sr.get("under_interview_time"));
            out.add(o);
        }
        return cursor(out, "id");
    }

    private Object invite() {
        Map<String, Object> c = ownCompany(need());
        Map<String, Object> r = db.get("resumes", p("resume_id"));
        check(r != null, 120);
        if (db.first("invite_sends", "company_id", c.get("id"), "resume_id", r.get("id")) == null) {
            Map<String, Object> inv = db.add("invite_sends", "company_id", c.get("id"), "resume_id", r.get("id"),
                    "user_id", r.get("user_id"), "status", 0, "created_at", stamp());
            push(r.get("user_id"), m("code", "16", "invite_send_id", inv.get("id"), "company", c.get("name")));
        }
        return null;
    }

    private Object myInvites() {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> inv : db.find("invite_sends", "user_id", need().get("id"))) {
            Map<String, Object> c = company(inv.get("company_id"));
            out.add(m("id", inv.get("id"), "photo_large", photo(c.get("id")), "status", inv.get("status"), "firm", c.get("firm"),
                    "created_at", inv.get("created_at"), "city", cityName(c.get("city_id")), "job_type", typeName(c.get("job_type_id")),
                    "scale", c.get("scale"), "company", c.get("name"), "company_id", c.get("id")));
        }
        return cursor(out, "id");
    }

    private boolean busy(Object userId) {
        for (Map<String, Object> i : db.all("online_interviews")) {
            boolean party = s(i.get("company_user_id")).equals(userId) || s(i.get("individual_user_id")).equals(userId);
            if (party && ("calling".equals(i.get("status")) || "accepted".equals(i.get("status")))) return true;
        }
        return false;
    }

    private Object addInterview() {
        Map<String, Object> u = need();
        Map<String, Object> sr = db.get("sent_resumes", p("sent_resume_id"));
        check(sr != null && s(sr.get("company_id")).equals(u.get("id")), 137);
        Object candidate = sr.get("user_id");
        check(db.first("sessions", "user_id", candidate) != null, 452);
        check(!busy(u.get("id")) && !busy(candidate), 453);
        Map<String, Object> i = db.add("online_interviews", "sent_resume_id", sr.get("id"), "company_user_id", u.get("id"),
                "individual_user_id", candidate, "status", "calling", "created_at", stamp());
        sr.put("interview_time", stamp());
        Map<String, Object> c = company(u.get("id")), r = db.get("resumes", sr.get("resume_id"));
        push(candidate, m("code", "11", "interview_id", i.get("id"), "company", c.get("name"), "photo_large", photo(c.get("id"))));
        return m("interview_id", i.get("id"), "to_user", s(r.get("full_name")).isEmpty() ? name(user(candidate)) : r.get("full_name"),
                "photo_large", photo(candidate), "job_type", typeName(db.get("jobs", sr.get("job_id")).get("job_type_id")));
    }

    /** One party's step in an online interview; the other party gets a push with pushCode. */
    private Object interviewStep(boolean byCompany, String status, String pushCode) {
        Map<String, Object> u = need();
        Map<String, Object> i = db.get("online_interviews", p("interview_id"));
        check(i != null && s(i.get(byCompany ? "company_user_id" : "individual_user_id")).equals(u.get("id")), 451);
        if (status.equals(i.get("status"))) return null;
        if (!status.equals("closed")) check("calling".equals(i.get("status")), 451);
        i.put("status", status);
        if (status.equals("accepted")) db.get("sent_resumes", i.get("sent_resume_id")).put("status", 2);
        if (pushCode != null) {
            push(i.get(byCompany ? "individual_user_id" : "company_user_id"), m("code", pushCode, "interview_id", i.get("id")));
        }
        return null;
    }

    // ---- job shows and comments ------------------------------------------------------------

    private Object addJobShow() {
        Map<String, Object> u = need();
        String desc = req("desc", 200);
        check(desc.length() <= 140, 201);
        check(db.get("job_show_types", p("job_show_type_id")) != null, 202);
        Map<String, Object> t = task(u);
        String cover = saveFile("video_cover");
        // status 0 (under review) until a person at the backend approves the video
        Map<String, Object> js = db.add("job_shows", "user_id", u.get("id"), "job_show_type_id", p("job_show_type_id"),
                "desc", desc, "video", t.get("video"), "video_cover", cover == null ? "" : cover, "status", 0, "created_at", stamp());
        return m("id", js.get("id"));
    }

    /** A job show that is not deleted. */
    private Map<String, Object> liveShow(Object id) {
        Map<String, Object> js = db.get("job_shows", id);
        check(js != null && l(js.get("status")) != 3, 203);
        return js;
    }

    private Map<String, Object> show(Map<String, Object> js, Map<String, Object> viewer, boolean withViewer) {
        Map<String, Object> a = user(js.get("user_id"));
        Object id = js.get("id");
        Map<String, Object> o = m("id", id, "user_id", a.get("id"), "user", name(a), "user_photo", s(a.get("photo")),
                "user_identity", a.get("identity"), "video", js.get("video"), "video_cover", js.get("video_cover"),
                "desc", js.get("desc"), "job_show_type", s(db.get("job_show_types", js.get("job_show_type_id")).get("name")),
                "job_show_type_id", js.get("job_show_type_id"), "like_num", db.find("job_show_likes", "job_show_id", id).size(),
                "comment_num", db.find("comments", "job_show_id", id).size(),
                "collection_num", db.find("job_show_collections", "job_show_id", id).size(),
                "status", js.get("status"), "created_at", js.get("created_at"));
        if (withViewer && viewer != null) {
            o.put("has_like", db.first("job_show_likes", "job_show_id", id, "user_id", viewer.get("id")) != null);
            o.put("has_collect", db.first("job_show_collections", "job_show_id", id, "user_id", viewer.get("id")) != null);
        }
        return o;
    }

    private List<Map<String, Object>> shows(List<Map<String, Object>> rows) {
        Map<String, Object> viewer = me();
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> js : rows) out.add(show(js, viewer, true));
        return out;
    }

    private Object showList(String key, Object value) {
        return cursor(shows(db.find("job_shows", "status", 1, key, value)), "id");
    }

    private Object deleteJobShow() {
        Map<String, Object> js = liveShow(p("id"));
        check(s(js.get("user_id")).equals(need().get("id")), 213);
        js.put("status", 3);
        return null;
    }

    private Object hotShows() {
        List<Map<String, Object>> out = shows(newest(db.find("job_shows", "status", 1)));
        Collections.sort(out, new Comparator<Map<String, Object>>() {
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                return Long.compare(score(b), score(a));
            }
        });
        return new ArrayList<Map<String, Object>>(out.subList(0, Math.min(20, out.size())));
    }

    private static long score(Map<String, Object> show) {
        return l(show.get("like_num")) + l(show.get("comment_num")) + l(show.get("collection_num"));
    }

    private Object followedShows() {
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> f : db.find("follows", "follower_id", need().get("id"))) {
            rows.addAll(db.find("job_shows", "status", 1, "user_id", f.get("followee_id")));
        }
        return cursor(shows(rows), "id");
    }

    private Object searchShows() {
        String keyword = s(p("keyword")).trim();
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> o : shows(db.find("job_shows", "status", 1))) {
            if (has(o.get("desc") + " " + o.get("job_show_type") + " " + o.get("user"), keyword)) out.add(o);
        }
        return cursor(out, "id");
    }

    private Object userShows() {
        Object uid = p("user_id") != null ? p("user_id") : need().get("id");
        Map<String, Object> viewer = me();
        boolean own = viewer != null && s(viewer.get("id")).equals(uid);
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> js : db.find("job_shows", "user_id", uid)) {
            if (own ? l(js.get("status")) != 3 : l(js.get("status")) == 1) rows.add(js);
        }
        return found(shows(rows));
    }

    private Object showCollections() {
        Object uid = p("user_id") != null ? p("user_id") : need().get("id");
        Map<String, Object> viewer = me();
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> col : db.find("job_show_collections", "user_id", uid)) {
            Map<String, Object> js = db.get("job_shows", col.get("job_show_id"));
            if (l(js.get("status")) != 1) continue;
            Map<String, Object> o = show(js, viewer, true);
            o.put("collection_id", col.get("id"));
            out.add(o);
        }
        int total = out.size();
        return m("total", total, "items", cursor(out, "collection_id"));
    }

    /** Like/dislike and collect/dis_collect: answers the show's new count under countKey. */
    private Object mark(String table, int already, int notYet, boolean add, String countKey) {
        Map<String, Object> u = need();
        Map<String, Object> js = liveShow(p("id"));
        Map<String, Object> r = db.first(table, "job_show_id", js.get("id"), "user_id", u.get("id"));
        if (add) {
            check(r == null, already);
            db.add(table, "job_show_id", js.get("id"), "user_id", u.get("id"), "created_at", stamp());
        } else {
            check(r != null, notYet);
            db.remove(table, r);
        }
        return m(countKey, db.find(table, "job_show_id", js.get("id")).size());
    }

    private Object addComment() {
        Map<String, Object> u = need();
        Map<String, Object> js = liveShow(p("id"));
        check(l(js.get("status")) == 1, 203);
        String content = req("content", 211).trim();
        check(!content.isEmpty(), 211);
        check(content.length() <= 200, 210);
        Map<String, Object> target = null;
        if (p("comment_id") != null) {
            target = db.get("comments", p("comment_id"));
            check(target != null && s(target.get("job_show_id")).equals(js.get("id")), 209);
        }
        Object to = target != null ? target.get("user_id") : js.get("user_id");
        boolean self = s(to).equals(u.get("id"));
        Map<String, Object> c = db.add("comments", "job_show_id", js.get("id"), "user_id", u.get("id"), "content", content,
                "reply_to_comment_id", target == null ? "" : target.get("id"), "to_user_id", self ? "" : to,
                "read", self, "created_at", stamp());
        if (!self) push(to, m("code", "2", "job_show_id", js.get("id"), "user", name(u), "content", content));
        return commentItem(c);
    }

    private Map<String, Object> commentItem(Map<String, Object> c) {
        Map<String, Object> a = user(c.get("user_id"));
        Map<String, Object> o = m("id", c.get("id"), "user", name(a), "user_id", a.get("id"), "user_photo", s(a.get("photo")),
                "content", c.get("content"), "created_at", c.get("created_at"));
        Map<String, Object> target = db.get("comments", c.get("reply_to_comment_id"));
        if (target != null) o.put("to_user", name(user(target.get("user_id"))));
        return o;
    }

    private Object showComments() {
        Map<String, Object> js = liveShow(p("job_show_id"));
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> c : db.find("comments", "job_show_id", js.get("id"))) out.add(commentItem(c));
        return found(out);
    }

    private Object myComments() {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        List<Map<String, Object>> mine = db.find("comments", "to_user_id", need().get("id"));
        for (Map<String, Object> c : mine) {
            Map<String, Object> a = user(c.get("user_id")), js = db.get("job_shows", c.get("job_show_id"));
            Map<String, Object> target = db.get("comments", c.get("reply_to_comment_id"));
            out.add(m("id", c.get("id"), "jow_show_id", js.get("id"), "job_show_id", js.get("id"), "user_id", a.get("id"),
                    "photo_small", s(a.get("photo")), "user", name(a), "created_at", c.get("created_at"), "content", c.get("content"),
                    "my_comment", target == null ? "" : target.get("content"), "video_cover", js.get("video_cover"),
                    "job_show_author", name(user(js.get("user_id"))), "job_show_desc", js.get("desc")));
        }
        List<Map<String, Object>> page = cursor(out, "id");
        for (Map<String, Object> c : mine) c.put("read", true);
        return page;
    }

    // ---- video upload ----------------------------------------------------------------------

    private Object uploadVideo() {
        Map<String, Object> u = need();
        BackendServer.Upload v = up.get("video");
        check(v != null && v.filename.toLowerCase().matches(".*\\.(mp4|3gp|mov)"), 131);
        Map<String, Object> t = db.add("transcoding_tasks", "user_id", u.get("id"), "video", saveFile("video"),
                "status", "done", "created_at", stamp());
        return m("transcoding_task_id", t.get("id"));
    }

    // ---- business cards and orders ---------------------------------------------------------

    private Map<String, Object> card(Object userId) {
        return db.first("business_cards", "user_id", userId);
    }

    private Object saveCard(boolean create) {
        Map<String, Object> u = need();
        Map<String, Object> c = card(u.get("id"));
        check(create || c != null, 413);
        String title = req("title", 401).trim();
        check(title.length() <= 20, 402);
        check(s(p("intro")).length() <= 200, 403);
        String name = req("name", 405).trim();
        String tel = req("telephone", 407).trim();
        check(tel.length() <= 20, 408);
        check(s(p("email")).length() <= 50, 409);
        String company = req("company", 410).trim();
        check(company.length() <= 50, 411);
        check(s(p("address")).length() <= 100, 412);
        Map<String, Object> task = create || p("transcoding_task_id") != null ? task(u) : null;
        check(!create || up.containsKey("video_cover"), 404);
        if (c == null) c = db.add("business_cards", "user_id", u.get("id"), "video", "", "video_cover", "", "created_at", stamp());
        if (task != null) {
            c.put("video", task.get("video"));
            c.put("status", 0);
        }
        if (up.containsKey("video_cover")) c.put("video_cover", saveFile("video_cover"));
        c.put("title", title);
        c.put("intro", s(p("intro")));
        c.put("name", name);
        c.put("telephone", tel);
        c.put("email", s(p("email")));
        c.put("company", company);
        c.put("address", s(p("address")));
        return cardOut(c);
    }

    private Map<String, Object> cardOut(Map<String, Object> c) {
        Map<String, Object> owner = user(c.get("user_id"));
        long end = l(owner.get("card_end_ms"));
        return m("id", c.get("id"), "user_id", owner.get("id"), "title", c.get("title"), "intro", c.get("intro"),
                "video", c.get("video"), "video_cover", c.get("video_cover"), "name", c.get("name"),
                "telephone", c.get("telephone"), "email", c.get("email"), "company", c.get("company"),
                "address", c.get("address"), "photo_normal", s(owner.get("photo")), "identity", owner.get("identity"),
                "status", c.get("status"), "end_time", end == 0 ? "" : new SimpleDateFormat("yyyy年MM月dd日 HH时mm分").format(end));
    }

    private Object cardInfo() {
        Map<String, Object> c;
        if (p("user_id") != null) {
            c = card(p("user_id"));
            if (c == null) c = db.get("business_cards", p("user_id"));
        } else if (p("id") != null) {
            c = db.get("business_cards", p("id"));
        } else {
            c = card(need().get("id"));
        }
        check(c != null, 413);
        return cardOut(c);
    }

    private Object deleteCard() {
        Map<String, Object> c = card(need().get("id"));
        check(c != null, 413);
        db.remove("business_cards", c);
        return null;
    }

    private Object createCardOrder() {
        Map<String, Object> u = need();
        Map<String, Object> product = db.get("business_card_products", p("business_card_product_id"));
        check(product != null, 414);
        return order("card", u, product);
    }

    /** The card's share link, which its QR code carries; null when there is no such card. */
    synchronized String cardShareLink(String id) {
        return db.get("business_cards", id) == null && !exampleCard.get("id").equals(id) ? null : CARD_SHARE + id;
    }

    // ---- chat ------------------------------------------------------------------------------

    private Object chatters() {
        Object me = need().get("id");
        Map<String, Map<String, Object>> rows = new LinkedHashMap<String, Map<String, Object>>();
        for (Map<String, Object> msg : newest(db.all("chat_msgs"))) {
            boolean sent = s(msg.get("from_user_id")).equals(me), got = s(msg.get("to_user_id")).equals(me);
            if (!(sent && !truth(msg.get("del_by_from")) || got && !truth(msg.get("del_by_to")))) continue;
            String other = s(msg.get(sent ? "to_user_id" : "from_user_id"));
            Map<String, Object> row = rows.get(other);
            if (row == null) {
                Map<String, Object> o = user(other);
                row = m("user_id", other, "nickname", name(o), "created_at", msg.get("created_at"), "photo", s(o.get("photo")),
                        "content", msg.get("content"), "not_read", 0);
                rows.put(other, row);
            }
            if (got && !truth(msg.get("read"))) row.put("not_read", (Integer) row.get("not_read") + 1);
        }
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>(rows.values());
        return new ArrayList<Map<String, Object>>(out.subList(0, Math.min(out.size(), num("limit", 20))));
    }

    private Object deleteChatter() {
        Object me = need().get("id");
        String other = s(p("user_id"));
        for (Map<String, Object> msg : db.all("chat_msgs")) {
            if (s(msg.get("from_user_id")).equals(me) && other.equals(msg.get("to_user_id"))) msg.put("del_by_from", true);
            if (s(msg.get("to_user_id")).equals(me) && other.equals(msg.get("from_user_id"))) {
                msg.put("del_by_to", true);
                msg.put("read", true);
            }
        }
        return null;
    }

    /** ChatSocket's two users: {the session's user id, the other user's id}, or null when either is unknown. */
    synchronized String[] chatUsers(String token, String toUserId) {
        Map<String, Object> session = token == null ? null : db.first("sessions", "token", token);
        Map<String, Object> to = user(toUserId);
        return session == null || to == null ? null : new String[] {s(session.get("user_id")), s(to.get("id"))};
    }

    /** A message sent over ChatSocket (read when the other has the chat open): stored, push "3"; its item, or null when empty. */
    synchronized Map<String, Object> sendChat(String from, String to, String content, boolean seen) {
        if (content.trim().isEmpty()) return null;
        Map<String, Object> u = user(from);
        Map<String, Object> msg = db.add("chat_msgs", "from_user_id", from, "to_user_id", to, "content", content,
                "read", seen, "del_by_from", false, "del_by_to", false, "created_at", stamp());
        push(to, m("code", "3", "from_user_id", from, "from_user", name(u), "created_at", msg.get("created_at"),
                "content", content, "photo_normal", s(u.get("photo"))));
        return chatItem(msg);
    }

    /** The chat page's history: messages with the other user, oldest first; marks them read. */
    private Object chatWith() {
        Object me = need().get("id");
        String other = s(p("to_user_id"));
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> msg : db.all("chat_msgs")) {
            boolean sent = s(msg.get("from_user_id")).equals(me) && other.equals(msg.get("to_user_id")) && !truth(msg.get("del_by_from"));
            boolean got = s(msg.get("to_user_id")).equals(me) && other.equals(msg.get("from_user_id")) && !truth(msg.get("del_by_to"));
            if (sent || got) {
                if (got) msg.put("read", true);
                out.add(chatItem(msg));
            }
        }
        return out;
    }

    private static Map<String, Object> chatItem(Map<String, Object> msg) {
        return m("id", msg.get("id"), "from_user_id", msg.get("from_user_id"), "to_user_id", msg.get("to_user_id"),
                "content", msg.get("content"), "created_at", msg.get("created_at"));
    }

    // ---- a person's steps at the backend, and payments (BackendServer's test-only calls) ----

    synchronized void approveCompany(String companyId) {
        company(companyId).put("status", 2);
    }

    synchronized void approveVideo(String table, String id) {
        Map<String, Object> r = db.get(table, id);
        if (table.equals("job_shows") || table.equals("business_cards")) r.put("status", 1);
        else r.put("video_status", "5");
    }

    synchronized void rejectVideo(String table, String id) {
        db.get(table, id).put("video_status", "4");
    }

    synchronized void markOrderPaid(String tradeNo) {
        Map<String, Object> o = db.first("orders", "trade_no", tradeNo);
        if (o == null || "paid".equals(o.get("status"))) return;
        o.put("status", "paid");
        o.put("paid_at", stamp());
        boolean vip = "vip".equals(o.get("kind"));
        Map<String, Object> holder = vip ? company(o.get("user_id")) : user(o.get("user_id"));
        String key = vip ? "vip_end_ms" : "card_end_ms";
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(Math.max(ms(), l(holder.get(key))));
        c.add(Calendar.MONTH, (int) l(o.get("months")));
        holder.put(key, c.getTimeInMillis());
    }

    synchronized List<String> tradeNos(String userId) {
        List<String> out = new ArrayList<String>();
        for (Map<String, Object> o : db.find("orders", "user_id", userId)) out.add(s(o.get("trade_no")));
        return out;
    }

    synchronized void setVersion(String name, int code, boolean force, String desc, String file) {
        db.add("app_versions", "platform", "0", "name", name, "code", code, "force", force, "desc", desc, "file", file, "created_at", stamp());
    }

    synchronized String smsCode(String cellPhone) {
        List<Map<String, Object>> l = db.find("verify_codes", "cell_phone", cellPhone);
        return l.isEmpty() ? null : s(l.get(l.size() - 1).get("code"));
    }

    synchronized void addNotice(String userId, String content) {
        db.add("sys_notices", "user_id", s(userId), "content", content, "created_at", stamp());
        for (Map<String, Object> u : userId == null ? db.all("users") : db.find("users", "id", userId)) push(u.get("id"), m("code", "0"));
    }

    synchronized List<String> takePushes(String userId) {
        List<String> out = new ArrayList<String>();
        for (Map<String, Object> p : db.find("pushes", "user_id", userId)) {
            out.add(s(p.get("message")));
            db.remove("pushes", p);
        }
        return out;
    }
}
