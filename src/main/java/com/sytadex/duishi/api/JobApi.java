/*
 * Wraps the job-app backend's endpoints as static void methods. Each request method packs its
 * arguments into a String map of form fields, plus a map of form names to local file paths for
 * uploads. It hands them to startRequest, which starts a RequestThread and returns at once. Each
 * call also gives a relative path, a method code from 0 to 3, a resultType from the RESULT_
 * constants, optional keyNames and a pair of message codes. buildQueryString, encodeValue and
 * buildNameValuePairs turn a params map into a query string or a list of pairs. parseResponse
 * turns a reply body into a map holding "success" and either "result" or "msg" and "rt_code"; the
 * static serverUrl is the only shared mutable state.
 */
package com.sytadex.duishi.api;

import android.content.Context;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.sytadex.duishi.account.AccountPrefs;
import com.sytadex.lib.hash.Md5Hasher;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every member is static and no instance field exists, so callers use JobApi.someMethod(...)
 * directly and nothing ties one request to another except serverUrl.
 */
public class JobApi {
    /**
     * With this type, parseResponse adds no "result" entry, so a successful reply yields a map
     * holding only "success" set to true.
     */
    private static final int RESULT_NONE = 0;
    /**
     * parseResponse reads the reply's "data" with getJSONObject, which throws JSONException if
     * "data" is missing or is an array rather than an object.
     */
    static final int RESULT_OBJECT = 1;
    /**
     * parseResponse reads "data" with getJSONArray, so the reply must carry a JSON array there or
     * parsing throws JSONException.
     */
    static final int RESULT_ARRAY = 2;
    /**
     * parseResponse treats this exactly like RESULT_OBJECT. The calls that use it also pass
     * keyNames such as "items" or "tags", and those names reach only RequestThread.
     */
    static final int RESULT_MIXED = 3;

    /**
     * Parsed as an array, like RESULT_ARRAY. Every call in this class that uses this type passes
     * the single key name "tags".
     */
    static final int RESULT_LIST_WITH_KEYS = 4;
    /**
     * parseResponse reads "data" as a JSONArray for this type too, sharing the case with
     * RESULT_ARRAY and RESULT_LIST_WITH_KEYS.
     */
    static final int RESULT_ARRAY_WITH_KEYS = 5;
    private static final String BASE_URL = "http://www.jobapp.example/";

    static String serverUrl;

    // The backend's address: the system property "duishi.api.base" (e.g. "http://127.0.0.1:8080/")
    // replaces each host that the code names; without it every call keeps its own host.
    public static String host(String named) {
        return System.getProperty("duishi.api.base", named);
    }

    /**
     * Sends only cell_phone and expects no data back (RESULT_NONE); codes 100 and 101 go to
     * RequestThread with the request.
     */
    public static void sendRegisterCode(Context context, String cellPhone) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("cell_phone", cellPhone);
        startRequest(context, "verify_codes/send_for_register", 1, params,
                null, RESULT_NONE, null, 100, 101);
    }

    /**
     * The phone number and the verification code travel together in one request. RESULT_OBJECT
     * makes a successful parse return the reply's data object under "result".
     */
    public static void register(Context context, String cellPhone, String vcode) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("cell_phone", cellPhone);
        params.put("vcode", vcode);
        startRequest(context, "users/register_cell_phone", 1, params,
                null, RESULT_OBJECT, null, 110, 111);
    }

    /**
     * No session token is involved; the platform string is forwarded as given. The reply's data
     * object is returned under codes 1460 and 1461.
     */
    public static void getLastVersion(Context context, String platform) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("platform", platform);
        startRequest(context, "app_versions/get_last_version", 1, params,
                null, RESULT_OBJECT, null, 1460, 1461);
    }

    /**
     * Four values go in one request. The password is replaced by its hex MD5 digest before it
     * enters the map, and loginType is turned into text, for example 2 becomes "2".
     */
    public static void registerWithPassword(Context context, String registerId, String password,
                                            int loginType, String registrationId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("register_id", registerId);
        // login, resetPassword and modifyPassword all run the password through Md5Hasher.md5Hex in
        // the same way. A change to the hashing here must be made in all four places, or the
        // values sent will no longer match.
        params.put("password", Md5Hasher.md5Hex(password));
        params.put("login_type", String.valueOf(loginType));
        params.put("registration_id", registrationId);

        startRequest(context, "users/register_password", 1, params,
                null, RESULT_OBJECT, null, 120, 121);
    }

    /**
     * Unlike setCompanyAddress, which takes coordinates as strings, this call takes doubles and a
     * long and turns them into text itself. referDistance is passed on unchanged.
     */
    public static void listNearbyCompanies(Context context, String sessionToken,
                                           double longitude, double latitude, String referDistance,
                                           long limit) {
        Map<String, String> params = new HashMap<String, String>();
        // The condition tests a constant, so the token is always added.
        if (!TextUtils.isEmpty("psSessionToken")) {
            params.put("psSessionToken", sessionToken);
        }

        // String.valueOf on a double gives Java's shortest form. For example, 116.397 becomes
        // "116.397", while 0.00001 becomes "1.0E-5" in scientific notation.
        params.put("lng", String.valueOf(longitude));
        params.put("lat", String.valueOf(latitude));
        params.put("refer_distance", referDistance);
        // A long limit such as 20L is sent as "20".
        params.put("limit", String.valueOf(limit));

        // The single key "tags" goes to RequestThread together with RESULT_LIST_WITH_KEYS.
        // parseResponse itself only returns the data array.
        String[] keyNames = new String[1];
        keyNames[0] = "tags";
        startRequest(context, "companies/list_nearby", 1, params,
                null, RESULT_LIST_WITH_KEYS, keyNames, 780, 781);
    }


    /**
     * Only the hashed password is placed in the map, never the plain text. registrationId is
     * stored as given, so a null value is kept as null in the map.
     */
    public static void login(Context context, String cellPhone, String password,
                             String registrationId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("cell_phone", cellPhone);
        params.put("password", Md5Hasher.md5Hex(password));
        params.put("registration_id", registrationId);

        startRequest(context, "sessions/user_login", 1, params,
                null, RESULT_OBJECT, null, 140, 141);
    }

    /**
     * The token is put without an emptiness check, unlike getUserInfo. An empty or null token is
     * still sent under "session_token".
     */
    public static void logout(Context context, String sessionToken) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("session_token", sessionToken);

        startRequest(context, "sessions/user_logout", 1, params,
                null, RESULT_NONE, null, 150, 151);
    }

    /**
     * This is the same shape as sendRegisterCode but uses a different path and the codes 210 and
     * 211. No data is expected back.
     */
    public static void sendForgetPasswordCode(Context context, String cellPhone) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("cell_phone", cellPhone);
        startRequest(context, "verify_codes/send_for_forget_pwd", 1, params,
                null, RESULT_NONE, null, 210, 211);
    }

    /**
     * The reply's data object is returned (RESULT_OBJECT). resetPassword afterwards takes a
     * vcode_id rather than the code itself.
     */
    public static void checkForgetPasswordCode(Context context, String cellPhone, String vcode) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("cell_phone", cellPhone);
        params.put("vcode", vcode);
        startRequest(context, "verify_codes/forget_pwd_check_vcode", 1, params,
                null, RESULT_OBJECT, null, 220, 221);
    }

    /**
     * Sends the phone, a vcode_id and the hashed password. The code itself is not sent, unlike
     * modifyPassword, which sends vcode.
     */
    public static void resetPassword(Context context, String cellPhone, String vcodeId,
                                     String password) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("cell_phone", cellPhone);
        params.put("vcode_id", vcodeId);
        params.put("password", Md5Hasher.md5Hex(password));
        startRequest(context, "users/reset_password", 1, params,
                null, RESULT_NONE, null, 310, 311);
    }

    /**
     * Both fields are optional. An empty or null token or id leaves its key out entirely, so with
     * both empty the request carries an empty map rather than null.
     */
    public static void getUserInfo(Context context, String sessionToken, String id) {
        Map<String, String> params = new HashMap<String, String>();
        if (!TextUtils.isEmpty(sessionToken)) {
            params.put("session_token", sessionToken);
        }
        if (!TextUtils.isEmpty(id)) {
            params.put("id", id);
        }
        startRequest(context, "users/info", 1, params,
                null, RESULT_OBJECT, null, 160, 161);
    }

    /**
     * The token is added only when non-empty. The nickname is always put, even when null or empty.
     */
    public static void setNickname(Context context, String sessionToken, String nickname) {
        Map<String, String> params = new HashMap<String, String>();
        if (!TextUtils.isEmpty(sessionToken)) {
            params.put("session_token", sessionToken);
        }
        params.put("nickname", nickname);
        startRequest(context, "users/set_nickname", 1, params,
                null, RESULT_NONE, null, 170, 171);
    }

    public static void setGender(Context context, String sessionToken, int gender) {
        Map<String, String> params = new HashMap<String, String>();
        if (!TextUtils.isEmpty(sessionToken)) {
            params.put("session_token", sessionToken);
        }
        // The int gender is sent as text, for example 1 becomes "1". No range check is made here.
        params.put("gender", String.valueOf(gender));
        startRequest(context, "users/set_gender", 1, params,
                null, RESULT_NONE, null, 180, 181);
    }

    /**
     * This follows the same pattern as setNickname: an optional token, and a signature that is
     * always sent, under codes 190 and 191.
     */
    public static void setSignature(Context context, String sessionToken, String signature) {
        Map<String, String> params = new HashMap<String, String>();
        if (!TextUtils.isEmpty(sessionToken)) {
            params.put("session_token", sessionToken);
        }
        params.put("signature", signature);
        startRequest(context, "users/set_signature", 1, params,
                null, RESULT_NONE, null, 190, 191);
    }

    /**
     * The token is optional, but cell_phone is always put. No data is expected back (codes 230 and
     * 231).
     */
    public static void sendModifyPasswordCode(Context context, String cellPhone,
                                              String sessionToken) {
        Map<String, String> params = new HashMap<String, String>();
        if (!TextUtils.isEmpty(sessionToken)) {
            params.put("session_token", sessionToken);
        }
        params.put("cell_phone", cellPhone);
        startRequest(context, "verify_codes/send_for_modify_pwd", 1 ,
        params, null, RESULT_NONE, null, 230, 231);
    }

    /**
     * Sends the optional token, the phone and the code. The reply's data object is returned under
     * codes 240 and 241.
     */
    public static void checkModifyPasswordCode(Context context, String sessionToken,
                                               String cellPhone, String vcode) {
        Map<String, String> params = new HashMap<String, String>();
        if (!TextUtils.isEmpty(sessionToken)) {
            params.put("session_token", sessionToken);
        }
        params.put("cell_phone", cellPhone);
        params.put("vcode", vcode);
        startRequest(context, "verify_codes/modify_pwd_check_vcode",
        1, params, null, RESULT_OBJECT, null, 240, 241);
    }

    /**
     * The code and the hashed password are sent together in one request. Compare resetPassword,
     * which sends vcode_id instead of vcode.
     */
    public static void modifyPassword(Context context, String sessionToken, String cellPhone,
                                  String vcode, String password) {
        Map<String, String> params = new HashMap<String, String>();
        if (!TextUtils.isEmpty(sessionToken)) {
            params.put("session_token", sessionToken);
        }
        params.put("cell_phone", cellPhone);
        params.put("vcode", vcode);
        params.put("password", Md5Hasher.md5Hex(password));
        startRequest(context, "users/modify_password", 1, params,
                null, RESULT_NONE, null, 250, 251);
    }

    /**
     * Method code 2 is the one used whenever a files map is passed. Here the form name "photo"
     * maps to the local photoPath, and the reply's data object is returned.
     */
    public static void setPhoto(Context context, String sessionToken, String photoPath) {
        Map<String, String> params = new HashMap<String, String>();
        if (!TextUtils.isEmpty(sessionToken)) {
            params.put("session_token", sessionToken);
        }

        Map<String, String> files = new HashMap<String, String>();
        files.put("photo", photoPath);
        startRequest(context, "users/set_photo", 2, params,
                files, RESULT_OBJECT, null, 200, 201);
    }

    /**
     * The id is always put. The reply is parsed as a single object under codes 1370 and 1371.
     */
    public static void getJobShowById(Context context, String id, String sessionToken) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("id", id);
        // The condition tests a constant, so the token is always added.
        if (!TextUtils.isEmpty("job_shows/get_by_id")) {
            params.put("session_token", sessionToken);
        }
        startRequest(context, "job_shows/get_by_id", 1, params,
                null, RESULT_OBJECT, null, 1370, 1371);
    }

    /** 简历 */

    public static void setResumeBasicInfo(Context context, String sessionToken, String fullName,
                                          String gender, String birthday, String degree,
                                          String startWorkTime, String telephone, String email,
                                          String city, String signature) {
        // All ten fields and the token are put unconditionally, so a null argument is still sent
        // under its key. The dates and the degree are plain strings whose format the caller
        // decides.
        Map<String, String> params = new HashMap<String, String>();
        params.put("session_token", sessionToken);
        params.put("full_name", fullName);
        params.put("gender", gender);
        params.put("birthday", birthday);
        params.put("degree", degree);
        params.put("start_work_time", startWorkTime);
        params.put("telephone", telephone);
        params.put("email", email);
        params.put("city", city);
        params.put("signature", signature);
        startRequest(context, "resumes/set_basic_info", 1, params,
                null, RESULT_NONE, null, 260, 261);
    }

    /**
     * Hits the same path as listJobTypesByParent but with null params instead of a map, so no
     * parent_id is sent. It has its own codes, 270 and 271.
     */
    public static void listJobTypes(Context context) {
        startRequest(context, "job_types/list_by_parent", 1, null,
                null, RESULT_ARRAY, null, 270, 271);
    }

    /**
     * parent_id is always put, even when null. The reply is parsed as a data array under codes 600
     * and 601.
     */
    public static void listJobTypesByParent(Context context, String parentId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("parent_id", parentId);
        startRequest(context, "job_types/list_by_parent", 1, params,
                null, RESULT_ARRAY, null, 600, 601);
    }

    /**
     * No parameters are sent; params is null, not an empty map. The reply must carry a JSON array
     * in "data".
     */
    public static void listCities(Context context) {
        startRequest(context, "cities/all", 1, null,
                null, RESULT_ARRAY, null, 280, 281);
    }

    /**
     * The token is optional. The job type, the city id and the salary are always put, as the
     * strings the caller supplies.
     */
    public static void setIntention(Context context, String sessionToken, String jobTypeId,
                                    String intentionCityId, String salary) {
        Map<String, String> params = new HashMap<String, String>();
        if (!TextUtils.isEmpty(sessionToken)) {
            params.put("session_token", sessionToken);
        }
        params.put("job_type_id", jobTypeId);
        params.put("intention_city_id", intentionCityId);
        params.put("salary", salary);
        startRequest(context, "resumes/set_intention", 1, params,
                null, RESULT_NONE, null, 290, 291);
    }

    public static void listTags(Context context, String sessionToken, int parentType) {
        Map<String, String> params = new HashMap<String, String>();
        if (!TextUtils.isEmpty(sessionToken)) {
            params.put("session_token", sessionToken);
        }
        // parentType is sent as text, for example 3 becomes "3". The reply is parsed as an array.
        params.put("parent_type", String.valueOf(parentType));
        startRequest(context, "tags/all", 1, params,
                null, RESULT_ARRAY, null, 300, 301);
    }

    /**
     * tagIds and customTags are each sent as one string, whose separator the caller chooses. Both
     * are always put, whereas setCompanyTags omits them when empty.
     */
    public static void setResumeTags(Context context, String sessionToken, String tagIds,
                                     String customTags) {
        Map<String, String> params = new HashMap<String, String>();
        if (!TextUtils.isEmpty(sessionToken)) {
            params.put("session_token", sessionToken);
        }
        params.put("tag_ids", tagIds);
        params.put("custom_tags", customTags);
        startRequest(context, "resumes/set_tags", 1, params,
                null, RESULT_NONE, null, 330, 331);
    }

    /**
     * The token is optional. The five experience fields are always sent, and the date formats are
     * left to the caller.
     */
    public static void addWorkExperience(Context context, String sessionToken, String company,
                                         String position, String startDate, String endDate,
                                         String description) {
        Map<String, String> params = new HashMap<String, String>();
        if (!TextUtils.isEmpty(sessionToken)) {
            params.put("session_token", sessionToken);
        }
        params.put("company", company);
        params.put("position", position);
        params.put("start_date", startDate);
        params.put("end_date", endDate);
        params.put("description", description);
        startRequest(context, "resumes/add_work_experience", 1, params,
                null, RESULT_NONE, null, 320, 321);
    }

    /**
     * The same fields as addWorkExperience, plus "id" to select the entry. No data comes back
     * (codes 340 and 341).
     */
    public static void modifyWorkExperience(Context context, String sessionToken, String id,
                                            String company, String position, String startDate,
                                            String endDate, String description) {
        Map<String, String> params = new HashMap<String, String>();
        if (!TextUtils.isEmpty(sessionToken)) {
            params.put("session_token", sessionToken);
        }
        params.put("id", id);
        params.put("company", company);
        params.put("position", position);
        params.put("start_date", startDate);
        params.put("end_date", endDate);
        params.put("description", description);
        startRequest(context, "resumes/modify_work_experience", 1, params,
                null, RESULT_NONE, null, 340, 341);
    }

    /**
     * Only the optional token and the id are sent. RESULT_NONE means a successful reply carries no
     * data.
     */
    public static void deleteWorkExperience(Context context, String sessionToken, String id) {
        Map<String, String> params = new HashMap<String, String>();
        if (!TextUtils.isEmpty(sessionToken)) {
            params.put("session_token", sessionToken);
        }
        params.put("id", id);
        startRequest(context, "resumes/delete_work_experience", 1, params,
                null, RESULT_NONE, null, 350, 351);
    }

    /**
     * The path is resumes/add_edu_experience. Its fields match modifyEducationExperience, minus
     * the id.
     */
    public static void addEducationExperience(Context context, String sessionToken, String school,
                                              String major, String startDate,
                                              String endDate, String degree) {
        Map<String, String> params = new HashMap<String, String>();
        if (!TextUtils.isEmpty(sessionToken)) {
            params.put("session_token", sessionToken);
        }
        params.put("school", school);
        params.put("major", major);
        params.put("start_date", startDate);
        params.put("end_date", endDate);
        params.put("degree", degree);
        startRequest(context, "resumes/add_edu_experience", 1, params,
                null, RESULT_NONE, null, 360, 361);
    }

    /**
     * Unlike addEducationExperience, this method puts the token without an emptiness check, so an
     * empty token is still sent.
     */
    public static void modifyEducationExperience(Context context, String sessionToken, String id,
                                                 String school, String major,
                                                 String startDate, String endDate, String degree) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("session_token", sessionToken);
        params.put("id", id);
        params.put("school", school);
        params.put("major", major);
        params.put("start_date", startDate);
        params.put("end_date", endDate);
        params.put("degree", degree);
        startRequest(context, "resumes/modify_edu_experience", 1, params,
                null, RESULT_NONE, null, 370, 371);
    }

    /**
     * The token and the id are always put, with no emptiness checks.
     */
    public static void deleteEducationExperience(Context context, String sessionToken, String id) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("session_token", sessionToken);
        params.put("id", id);
        startRequest(context, "resumes/delete_edu_experience", 1, params,
                null, RESULT_NONE, null, 380, 381);
    }

    /**
     * Sends just the token and expects no data. closeResume has the same shape under codes 400 and
     * 401.
     */
    public static void openResume(Context context, String sessionToken) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("session_token", sessionToken);
        startRequest(context, "resumes/open", 1, params,
                null, RESULT_NONE, null, 390, 391);
    }

    public static void closeResume(Context context, String sessionToken) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("session_token", sessionToken);
        startRequest(context, "resumes/close", 1, params,
                null, RESULT_NONE, null, 400, 401);
    }

    /**
     * The transcoding task id travels as a form field, while the cover image is given as a local
     * path under "video_cover" with method code 2. The reply's data object is returned.
     */
    public static void setResumeVideo(Context context, String sessionToken,
                                      String transcodingTaskId, String videoCover) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("session_token", sessionToken);
        params.put("transcoding_task_id", transcodingTaskId);

        Map<String, String> files = new HashMap<String, String>();
        files.put("video_cover", videoCover);
        startRequest(context, "resumes/set_video", 2, params, files,
                RESULT_OBJECT, null, 410, 411);
    }

    /**
     * The token is always sent. id and sentResumeId are each added only when non-empty, so the
     * call can identify the resume either way or by both.
     */
    public static void getResumeDetail(Context context, String sessionToken, String id,
                                       String sentResumeId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("session_token", sessionToken);
        if (!TextUtils.isEmpty(id)) {
            params.put("id", id);
        }
        if (!TextUtils.isEmpty(sentResumeId)) {
            params.put("sent_resume_id", sentResumeId);
        }
        // Three key names go to RequestThread with RESULT_MIXED, while parseResponse returns the
        // whole data object. The order in this array is the order RequestThread receives.
        String[] keyNames = new String[3];
        keyNames[0] = "tags";
        keyNames[1] = "work_experiences";
        keyNames[2] = "add_edu_experiences";
        startRequest(context, "resumes/detail", 1, params,
                null, RESULT_MIXED, keyNames, 420, 421);
    }

    /**
     * limit arrives as a string and is sent unchanged. refer_id is added only when non-empty, so
     * the first page omits it.
     */
    public static void listSentResumes(Context context, String sessionToken, String limit,
                                       String referId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("session_token", sessionToken);
        params.put("limit", limit);
        if (!TextUtils.isEmpty(referId)) {
            params.put("refer_id", referId);
        }
        startRequest(context, "sent_resumes/list_by_user", 1, params,
                null, RESULT_ARRAY, null, 1180, 1181);
    }

    /**
     * Both the token and the id are always sent. The history comes back as one data object.
     */
    public static void getSentResumeHistory(Context context, String sessionToken, String id) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("session_token", sessionToken);
        params.put("id", id);

        startRequest(context, "sent_resumes/get_history", 1, params,
                null, RESULT_OBJECT, null, 1190, 1191);
    }

    /** 设置 */

    public static void getSettings(Context context, String sessionToken) {
        // The token is always put. The settings come back as one data object under codes 430 and
        // 431.
        Map<String, String> params = new HashMap<String, String>();
        params.put("session_token", sessionToken);
        startRequest(context, "settings/get", 1, params,
                null, RESULT_OBJECT, null, 430, 431);
    }

    /**
     * Both flags are strings passed through unchanged. The caller decides their values.
     */
    public static void setSettings(Context context, String sessionToken, String recvPrivateMsg,
                                   String recvPush) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("session_token", sessionToken);
        params.put("recv_private_msg", recvPrivateMsg);
        params.put("recv_push", recvPush);
        startRequest(context, "settings/set", 1, params,
                null, RESULT_NONE, null, 440, 441);
    }

    /** 反馈 */

    public static void sendFeedback(Context context, String sessionToken, String content) {
        // Sends the token and the feedback text, with no emptiness checks. No data is expected
        // back.
        Map<String, String> params = new HashMap<String, String>();
        params.put("session_token", sessionToken);
        params.put("content", content);
        startRequest(context, "feedbacks/feedback", 1, params,
                null, RESULT_NONE, null, 450, 451);
    }

    /** 言秀 */

    public static void listJobShowTypes(Context context, int limit) {
        // An int limit of 10 is sent as "10". No session token is involved.
        Map<String, String> params = new HashMap<String, String>();
        params.put("limit", String.valueOf(limit));
        startRequest(context, "job_show_types/list", 1, params,
                null, RESULT_ARRAY, null, 460, 461);
    }

    public static void addJobShow(Context context, String sessionToken, String description,
                                  String videoCover, String jobShowTypeId, String transcodingTaskId) {
        // The description goes under the key "desc", not "description". The transcoding task id is
        // a field, and the cover travels as a file with method code 2.
        Map<String, String> params = new HashMap<String, String>();
        params.put("session_token", sessionToken);
        params.put("desc", description);
        params.put("job_show_type_id", jobShowTypeId);
        params.put("transcoding_task_id", transcodingTaskId);
        Map<String, String> files = new HashMap<String, String>();
        files.put("video_cover", videoCover);
        startRequest(context, "job_shows/add", 2, params,
                files, RESULT_OBJECT, null, 470, 471);
    }

    /** 转发言秀 */

    public static void forwardJobShow(Context context, String sessionToken, String description,
                                      String id, String jobShowTypeId) {
        // Uses the same "desc" key as addJobShow but sends no file, so it uses method code 1. No
        // data comes back.
        Map<String, String> params = new HashMap<String, String>();
        params.put("session_token", sessionToken);
        params.put("desc", description);
        params.put("id", id);
        params.put("job_show_type_id", jobShowTypeId);

        startRequest(context, "job_shows/forward", 1, params,
                null, RESULT_NONE, null, 480, 481);
    }

     /** 删除言秀 */

    public static void deleteJobShow(Context context, String sessionToken, String id) {
        // Sends the token and the id. No data comes back (codes 490 and 491).
        Map<String, String> params = new HashMap<String, String>();
        params.put("session_token", sessionToken);
        params.put("id", id);

        startRequest(context, "job_shows/delete", 1, params,
                null, RESULT_NONE, null, 490, 491);
    }


    /** 获取指定类型的言秀列表 **/

    public static void listJobShowsByType(Context context, int limit, String jobShowTypeId,
                                          String sessionToken, String referId) {
        // limit and job_show_type_id are always sent. The cursor and the token are optional.
        Map<String, String> params = new HashMap<String, String>();
        params.put("limit", String.valueOf(limit));
        params.put("job_show_type_id", jobShowTypeId);

        // Besides being empty, the literal text "null" is also treated as absent. This matters
        // because encodeValue would otherwise send a real null value as that same text.
        if (!TextUtils.isEmpty(referId) && !referId.equals("null")) {
            params.put("refer_id", referId);
        }
        // The same "null" text check applies to the token, so a token that was stored as that
        // string is left out.
        if (!TextUtils.isEmpty(sessionToken) && !sessionToken.equals("null")) {
            params.put("session_token", sessionToken);
        }
        startRequest(context, "job_shows/list_by_type", 1, params,
                null, RESULT_ARRAY, null, 500, 501);
    }

    /** 获取热度言秀列表 ***/

    public static void listHotJobShows(Context context, String sessionToken) {
        // With a token, the request carries a one-entry map. Without one, it passes null rather
        // than the empty map, and buildQueryString throws on an empty map.
        Map<String, String> params = new HashMap<String, String>();
        if (!TextUtils.isEmpty(sessionToken)) {
            params.put("session_token", sessionToken);
            startRequest(context, "job_shows/list_hots", 1, params,
                    null, RESULT_ARRAY, null, 510, 511);
        } else {
            // Both branches use the same path, result type and codes, and differ only in params.
            startRequest(context, "job_shows/list_hots", 1, null,
                    null, RESULT_ARRAY, null, 510, 511);
        }
    }

    /** 赞言秀 ***/

    public static void likeJobShow(Context context, String sessionToken, String id) {
        // Returns the reply's data object (RESULT_OBJECT), as do dislikeJobShow, collectJobShow
        // and discollectJobShow.
        Map<String, String> params = new HashMap<String, String>();
        params.put("session_token", sessionToken);
        params.put("id", id);
        startRequest(context, "job_shows/like", 1, params,
                null, RESULT_OBJECT, null, 520, 521);
    }

    /** 踩言秀 ***/

    public static void dislikeJobShow(Context context, String sessionToken, String id) {
        // This is the same shape as likeJobShow but uses its own path and the codes 530 and 531.
        Map<String, String> params = new HashMap<String, String>();
        params.put("session_token", sessionToken);
        params.put("id", id);
        startRequest(context, "job_shows/dislike", 1, params,
                null, RESULT_OBJECT, null, 530, 531);
    }


    /** 收藏言秀 **/

    public static void collectJobShow(Context context, String sessionToken, String id) {
        // The token and the id are always put. The reply's data object is returned.
        Map<String, String> params = new HashMap<String, String>();
        params.put("session_token", sessionToken);
        params.put("id", id);
        startRequest(context, "job_shows/collect", 1, params,
                null, RESULT_OBJECT, null, 540, 541);
    }


    /** 取消收藏言秀 **/

    public static void discollectJobShow(Context context, String sessionToken, String id) {
        // The path is job_shows/dis_collect. The method otherwise mirrors collectJobShow.
        Map<String, String> params = new HashMap<String, String>();
        params.put("session_token", sessionToken);
        params.put("id", id);
        startRequest(context, "job_shows/dis_collect", 1, params,
                null, RESULT_OBJECT, null, 550, 551);
    }


    /** 添加言秀评论 **/

    public static void addJobShowComment(Context context, String sessionToken, String id,
                                         String content, String commentId) {
        // The token, the job show id and the content are always sent. comment_id is optional, so
        // the same call serves both top-level comments and replies.
        Map<String, String> params = new HashMap<String, String>();
        params.put("session_token", sessionToken);
        params.put("id", id);
        params.put("content", content);
        // Both empty text and the literal text "null" leave comment_id out of the request.
        if (!TextUtils.isEmpty(commentId) && !commentId.equals("null")) {
            params.put("comment_id", commentId);
        }
        startRequest(context, "job_shows/add_comment", 1, params,
                null, RESULT_OBJECT, null, 560, 561);
    }

    /** 删除言秀评论 **/

    public static void deleteJobShowComment(Context context, String sessionToken, String id) {
        // Sends the token and the comment id. No data comes back.
        Map<String, String> params = new HashMap<String, String>();
        params.put("session_token", sessionToken);
        params.put("id", id);
        startRequest(context, "job_shows/delete_comment", 1, params,
                null, RESULT_NONE, null, 570, 571);
    }

    /** 获取言秀评论列表**/

    public static void listJobShowComments(Context context, String sessionToken, String jobShowId,
                                           int limit, String referId) {
        // The token is skipped when empty or equal to the text "null", so anonymous callers get
        // the list too.
        Map<String, String> params = new HashMap<String, String>();
        if (!TextUtils.isEmpty(sessionToken) && !sessionToken.equals("null")) {
            params.put("session_token", sessionToken);
        }
        params.put("job_show_id", jobShowId);
        params.put("limit", String.valueOf(limit));

        if (!TextUtils.isEmpty(referId) && !referId.equals("null")) {
            params.put("refer_id", referId);
        }

        // With RESULT_MIXED, the data object is returned whole, and "items" goes to RequestThread
        // as the key of interest.
        String[] keyNames = new String[1];
        keyNames[0] = "items";
        startRequest(context, "job_shows/list_comments", 1, params,
                null, RESULT_MIXED, keyNames, 580, 581);
    }

    /** 添加关注 **/

    public static void followUser(Context context, String sessionToken, String id) {
        // Both the token and the id are always sent. No data comes back (codes 910 and 911).
        Map<String, String> params = new HashMap<String, String>();
        params.put("session_token", sessionToken);
        params.put("id", id);

        startRequest(context, "users/follow", 1, params,
                null, RESULT_NONE, null, 910, 911);
    }

    /** 取消关注 **/

    public static void unfollowUser(Context context, String sessionToken, String id) {
        // The path is users/dis_follow. The method otherwise mirrors followUser.
        Map<String, String> params = new HashMap<String, String>();
        params.put("session_token", sessionToken);
        params.put("id", id);

        startRequest(context, "users/dis_follow", 1, params,
                null, RESULT_NONE, null, 920, 921);
    }

    /** 取得已关注用户的言秀列表 ***/

    public static void listFollowedJobShows(Context context, int limit, String referId,
                                            String sessionToken) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("limit", String.valueOf(limit));
        // The cursor is dropped when empty or equal to the text "null". limit is always sent.
        if (!TextUtils.isEmpty(referId) && !referId.equals("null")) {
            params.put("refer_id", referId);
        }

        // The token is put last and without any check, even though this list is keyed to the
        // caller's follows.
        params.put("session_token", sessionToken);
        startRequest(context, "job_shows/list_follows", 1, params,
                null, RESULT_ARRAY, null, 590, 591);
    }

    /** 获取空闲服务器 ***/

    public static void getFreeTranscodingServer(Context context, String sessionToken) {
        // This is the only call in this class that uses method code 0. The reply comes back as one
        // data object under codes 610 and 611.
        Map<String, String> params = new HashMap<String, String>();
        params.put("session_token", sessionToken);
        startRequest(context, "transcoding_servers/get_free_transcoding_server", 0,
                params, null, RESULT_OBJECT, null, 610, 611);
    }

    /** 上传视频 ***/

    public static void uploadVideo(Context context, String host, String port,
                                   String sessionToken, String videoPath) {
        serverUrl = "http://" + host + ":" + port + "/";
        Map<String, String> params = new HashMap<String, String>();
        params.put("session_token", sessionToken);

        Map<String, String> files = new HashMap<String, String>();
        files.put("video", videoPath);
        // Method code 3 is used only here, together with the serverUrl just set. The video travels
        // as the file part "video".
        startRequest(context, "transcoding_servers/upload_video", 3,
                params, files, RESULT_OBJECT, null, 620, 621);
    }

    /** 获取企业信息 **/

    public static void getCompanyInfo(Context context, String sessionToken, String id,
                                      String inviteSendId) {
        // Every field is optional, and an empty one leaves its key out. invite_send_id is sent
        // only when the caller supplies one.
        Map<String, String> params = new HashMap<String, String>();
        if (!TextUtils.isEmpty(sessionToken)) {
            params.put("session_token", sessionToken);
        }
        if (!TextUtils.isEmpty(id)) {
            params.put("id", id);
        }
        if (!TextUtils.isEmpty(inviteSendId)) {
            params.put("invite_send_id", inviteSendId);
        }
        // RESULT_MIXED with the key "tags" means the company data comes back as one object.
        String[] keyNames = new String[1];
        keyNames[0] = "tags";

        startRequest(context, "companies/info", 1, params,
                null, RESULT_MIXED, keyNames, 660, 661);
    }

    /** 获取粉丝列表 ***/

    public static void listFollowers(Context context, String sessionToken, String id, int limit,
                                     String referId) {
        // Parameter order here is (sessionToken, id), whereas listFollowing takes (id,
        // sessionToken). Callers must match each method's order, because both are Strings and the
        // compiler cannot catch a swap.
        Map<String, String> params = new HashMap<String, String>();
        if (!TextUtils.isEmpty(sessionToken)) {
            params.put("session_token", sessionToken);
        }
        params.put("limit", String.valueOf(limit));
        if (!TextUtils.isEmpty(id)) {
            params.put("id", id);
        }
        if (!TextUtils.isEmpty(referId)) {
            params.put("refer_id", referId);
        }
        startRequest(context, "users/list_follower", 1, params,
                null, RESULT_ARRAY, null, 640, 641);
    }

    /** 获取关注列表 ***/

    public static void listFollowing(Context context, String id, String sessionToken, int limit,
                                     String referId) {
        // id comes before sessionToken here, the reverse of listFollowers. The empty-value rules
        // are otherwise the same.
        Map<String, String> params = new HashMap<String, String>();
        if (!TextUtils.isEmpty(sessionToken)) {
            params.put("session_token", sessionToken);
        }
        params.put("limit", String.valueOf(limit));
        if (!TextUtils.isEmpty(id)) {
            params.put("id", id);
        }
        if (!TextUtils.isEmpty(referId)) {
            params.put("refer_id", referId);
        }
        startRequest(context, "users/list_follow", 1, params,
                null, RESULT_ARRAY, null, 630, 631);
    }

    /** 获取公司的招聘列表 **/

    public static void listJobsByCompany(Context context, String sessionToken, String status,
                                         String companyId, String referId, int limit) {
        // Token, status, company id and cursor are each optional. limit is always sent as text.
        Map<String, String> params = new HashMap<String, String>();
        if (!TextUtils.isEmpty(sessionToken)) {
            params.put("session_token", sessionToken);
        }
        if (!TextUtils.isEmpty(status)) {
            params.put("status", status);
        }
        if (!TextUtils.isEmpty(companyId)) {
            params.put("company_id", companyId);
        }
        if (!TextUtils.isEmpty(referId)) {
            params.put("refer_id", referId);
        }
        params.put("limit", String.valueOf(limit));
        startRequest(context, "jobs/list_by_company", 1, params,
                null, RESULT_ARRAY, null, 670, 671);
    }

    /** 创建名片 ***/

    public static void createBusinessCard(Context context, String sessionToken, String title,
                                          String intro, String transcodingTaskId,
                                          String videoCover, String name,
                                          String telephone, String email, String company,
                                          String address) {
        // The token sent comes from AccountPrefs for this context, not from the sessionToken
        // argument. email and address are added only when non-empty.
        Map<String, String> params = new HashMap<String, String>();
        params.put("session_token", AccountPrefs.getSessionToken(context));
        params.put("title", title);
        // The condition tests a constant, so the intro is always added.
        if (!TextUtils.isEmpty("asdasd")) {
            params.put("intro", intro);
        }
        params.put("transcoding_task_id", transcodingTaskId);
        params.put("name", name);
        params.put("telephone", telephone);
        if (!TextUtils.isEmpty(email)) {
            params.put("email", email);
        }
        params.put("company", company);
        if (!TextUtils.isEmpty(address)) {
            params.put("address", address);
        }

        // The cover goes as a file part with method code 2, so the request always carries a files
        // map.
        Map<String, String> files = new HashMap<String, String>();
        files.put("video_cover", videoCover);

        startRequest(context, "business_cards/create", 2, params, files,
                        RESULT_OBJECT, null, 1070, 1071);
    }

    /** 编辑名片 **/

    public static void editBusinessCard(Context context, String sessionToken, String title,
                                        String intro, String transcodingTaskId,
                                        String videoCover, String name,
                                        String telephone, String email, String company,
                                        String address) {
        // Unlike createBusinessCard, this method uses the sessionToken argument. intro,
        // transcodingTaskId, email and address are each left out when empty.
        Map<String, String> params = new HashMap<String, String>();
        params.put("session_token", sessionToken);
        params.put("title", title);
        if (!TextUtils.isEmpty(intro)) {
            params.put("intro", intro);
        }
        if (!TextUtils.isEmpty(transcodingTaskId)) {
            params.put("transcoding_task_id", transcodingTaskId);
        }
        params.put("name", name);
        params.put("telephone", telephone);
        if (!TextUtils.isEmpty(email)) {
            params.put("email", email);
        }
        params.put("company", company);
        if (!TextUtils.isEmpty(address)) {
            params.put("address", address);
        }

        // The two branches differ in transport. With a cover path, the request uses method code 2
        // and sends the path as a file part. Otherwise it uses method code 1 and sends
        // "video_cover" as a plain field holding the empty or null value. Both branches share
        // codes 1090 and 1091.
        Map<String, String> files = new HashMap<String, String>();
        if (!TextUtils.isEmpty(videoCover)) {
            files.put("video_cover", videoCover);
            startRequest(context, "business_cards/edit", 2, params, files,
                            RESULT_OBJECT, null, 1090, 1091);
        } else {
            params.put("video_cover", videoCover);
            startRequest(context, "business_cards/edit", 1, params,
                            null, RESULT_OBJECT, null, 1090, 1091);
        }
    }
    /** 获取名片 **/

    public static void getBusinessCardInfo(Context context, String sessionToken, String userId,
                                           String id) {
        // All three fields are optional, so a card can be looked up by user_id, by id, or by
        // neither.
        Map<String, String> params = new HashMap<String, String>();
        if (!TextUtils.isEmpty(sessionToken)) {
            params.put("session_token", sessionToken);
        }
        if (!TextUtils.isEmpty(userId)) {
            params.put("user_id", userId);
        }
        if (!TextUtils.isEmpty(id)) {
            params.put("id", id);
        }
        startRequest(context, "business_cards/info", 1, params,
                null, RESULT_OBJECT, null, 1080, 1081);
    }

    /** 获取名片示例 **/

    public static void getBusinessCardExample(Context context, String sessionToken) {
        // Only the optional token is sent. The example card comes back as one data object.
        Map<String, String> params = new HashMap<String, String>();
        if (!TextUtils.isEmpty(sessionToken)) {
            params.put("session_token", sessionToken);
        }
        startRequest(context, "business_cards/get_example", 1, params,
                null, RESULT_OBJECT, null, 1450, 1451);
    }

    /** 删除名片 **/

    public static void deleteBusinessCard(Context context, String sessionToken) {
        // Sends only the token. No data is expected back.
        Map<String, String> params = new HashMap<String, String>();
        params.put("session_token", sessionToken);
        startRequest(context, "business_cards/delete", 1, params,
                null, RESULT_NONE, null, 1100, 1101);
    }

    /** 获取招聘信息 **/

    public static void getJobInfo(Context context, String sessionToken, String id) {
        // The token is optional, but the id is always put.
        Map<String, String> params = new HashMap<String, String>();
        if (!TextUtils.isEmpty(sessionToken)) {
            params.put("session_token", sessionToken);
        }
        params.put("id", id);
        startRequest(context, "jobs/info", 1, params,
                null, RESULT_OBJECT, null, 700, 701);
    }

    /** 关闭招聘 **/

    public static void closeJob(Context context, String sessionToken, String id) {
        // Both the token and the id are always sent. No data comes back (codes 710 and 711).
        Map<String, String> params = new HashMap<String, String>();
        params.put("session_token", sessionToken);
        params.put("id", id);

        startRequest(context, "jobs/close", 1, params,
                null, RESULT_NONE, null, 710, 711);
    }

    /** 添加相似招聘 **/

    public static void addSameJob(Context context, String sessionToken, String id) {
        // Sends the id of an existing job. The reply's data object is returned under codes 720 and
        // 721.
        Map<String, String> params = new HashMap<String, String>();
        params.put("session_token", sessionToken);
        params.put("id", id);

        startRequest(context, "jobs/add_same", 1, params,
                null, RESULT_OBJECT, null, 720, 721);
    }

    /** 获取转码任务列表 ***/

    public static void listTranscodingTasks(Context context, String sessionToken, int limit,
                                            String referId) {
        // The token and limit are always sent, and refer_id only when non-empty.
        Map<String, String> params = new HashMap<String, String>();
        params.put("session_token", sessionToken);
        params.put("limit", String.valueOf(limit));
        if (!TextUtils.isEmpty(referId)) {
            params.put("refer_id", referId);
        }
        startRequest(context, "transcoding_tasks/list", 1, params,
                null, RESULT_ARRAY, null, 680, 681);
    }
    /** *删除转码服务器 **/

    public static void deleteTranscodingServer(Context context, String sessionToken, String id) {
        // Sends the token and the server id. No data comes back.
        Map<String, String> params = new HashMap<String, String>();
        params.put("session_token", sessionToken);
        params.put("id", id);
        startRequest(context, "transcoding_servers/delete", 1, params,
                null, RESULT_NONE, null, 690, 691);
    }
    /** 申请企业认证 ***/

    public static void applyCompanyAuth(Context context, String sessionToken, String license,
                                        String cert, String telephone) {
        // The token and the telephone are fields, and the license path is always a file part.
        Map<String, String> params = new HashMap<String, String>();
        params.put("session_token", sessionToken);
        params.put("telephone", telephone);

        Map<String, String> files = new HashMap<String, String>();
        files.put("license", license);
        // The cert file is optional. Empty text or the literal text "null" leaves it out, so only
        // the license is uploaded.
        if (!TextUtils.isEmpty(cert) && !cert.equals("null")) {
            files.put("cert", cert);
        }

        startRequest(context, "companies/apply_to_auth", 2, params,
                files, RESULT_NONE, null, 730, 731);
    }

    public static void addJob(Context context, String sessionToken, String jobTypeId, String salary,
                              String cityId, String degree, String workYears, String workType,
                              String intro) {
        // Every value is a caller-supplied string and is put unconditionally. Compare editJob,
        // which takes ints.
        Map<String, String> params = new HashMap<String, String>();
        params.put("session_token", sessionToken);
        params.put("job_type_id", jobTypeId);
        params.put("salary", salary);
        params.put("city_id", cityId);
        params.put("degree", degree);
        params.put("work_years", workYears);
        params.put("work_type", workType);
        params.put("intro", intro);
        startRequest(context, "jobs/add", 1, params,
                null, RESULT_OBJECT, null, 750, 751);
    }

    public static void editJob(Context context, String sessionToken, int id, int jobTypeId,
                               int salary, int cityId, int degree, int workYears, int workType,
                               String intro) {
        // The numeric fields arrive as ints and are turned into text, for example salary 8000
        // becomes "8000".
        Map<String, String> params = new HashMap<String, String>();
        params.put("session_token", sessionToken);
        params.put("id", String.valueOf(id));
        params.put("job_type_id", String.valueOf(jobTypeId));
        params.put("salary", String.valueOf(salary));
        params.put("city_id", String.valueOf(cityId));
        params.put("degree", String.valueOf(degree));
        params.put("work_years", String.valueOf(workYears));
        params.put("work_type", String.valueOf(workType));
        // String.valueOf on a null intro gives the text "null", so a missing intro is sent as that
        // word rather than left out.
        params.put("intro", String.valueOf(intro));
        startRequest(context, "jobs/edit", 1, params,
                null, RESULT_NONE, null, 760, 761);
    }

    public static void listJobShowsByUser(Context context, int limit, String referId,
                                          String sessionToken, String userId) {
        // limit is always sent. The cursor, the token and user_id are each optional.
        Map<String, String> params = new HashMap<String, String>();
        params.put("limit", String.valueOf(limit));

        if (!TextUtils.isEmpty(referId)) {
            params.put("refer_id", referId);
        }

        if (!TextUtils.isEmpty(sessionToken)) {
            params.put("session_token", sessionToken);
        }

        if (!TextUtils.isEmpty(userId)) {
            params.put("user_id", userId);
        }
        // "items" goes with RESULT_MIXED, and the page comes back as one data object.
        String[] keyNames = new String[1];
        keyNames[0] = "items";

        startRequest(context, "job_shows/list_by_user", 1, params,
                null, RESULT_MIXED, keyNames, 770, 771);
    }

    public static void listJobShowCollections(Context context, int limit, String referId,
                                          String sessionToken, String userId) {

        // This method has the same optional-field rules as listJobShowsByUser but a different path
        // and the codes 790 and 791.
        Map<String, String> params = new HashMap<String, String>();
        params.put("limit", String.valueOf(limit));
        if (!TextUtils.isEmpty(sessionToken)) {
            params.put("session_token", sessionToken);
        }

        if (!TextUtils.isEmpty(referId)) {
            params.put("refer_id", referId);
        }

        if (!TextUtils.isEmpty(userId)) {
            params.put("user_id", userId);
        }

        String[] keyNames = new String[1];
        keyNames[0] = "items";
        startRequest(context, "job_shows/list_collection", 1, params,
                null, RESULT_MIXED, keyNames, 790, 791);
    }

    public static void collectJob(Context context, String sessionToken, String id) {
        // Both the token and the id are optional here, so an empty id is not sent at all.
        Map<String, String> params = new HashMap<String, String>();
        if (!TextUtils.isEmpty(sessionToken)) {
            params.put("session_token", sessionToken);
        }

        if (!TextUtils.isEmpty(id)) {
            params.put("id", id);
        }
        startRequest(context, "jobs/collect", 1, params,
                null, RESULT_NONE, null, 950, 951);
    }

    public static void discollectJob(Context context, String sessionToken, String id) {
        // This mirrors collectJob under jobs/dis_collect.
        Map<String, String> params = new HashMap<String, String>();

        if (!TextUtils.isEmpty(sessionToken)) {
            params.put("session_token", sessionToken);
        }

        if (!TextUtils.isEmpty(id)) {
            params.put("id", id);
        }

        startRequest(context, "jobs/dis_collect", 1, params,
                null, RESULT_NONE, null, 960, 961);
    }

    public static void collectCompany(Context context, String sessionToken, String id) {

        // This method follows the same optional pattern as collectJob but targets a company.
        Map<String, String> params = new HashMap<String, String>();
        if (!TextUtils.isEmpty(sessionToken)) {
            params.put("session_token", sessionToken);
        }

        if (!TextUtils.isEmpty(id)) {
            params.put("id", id);
        }
        startRequest(context, "companies/collect", 1, params,
                null, RESULT_NONE, null, 980, 981);
    }

    public static void discollectCompany(Context context, String sessionToken, String id) {
        // This mirrors collectCompany under companies/dis_collect.
        Map<String, String> params = new HashMap<String, String>();

        if (!TextUtils.isEmpty(sessionToken)) {
            params.put("session_token", sessionToken);
        }

        if (!TextUtils.isEmpty(id)) {
            params.put("id", id);
        }

        startRequest(context, "companies/dis_collect", 1, params,
                null, RESULT_NONE, null, 990, 991);
    }

    public static void listCollectedJobs(Context context, String limit, String referId,
                                         String sessionToken) {

        // limit arrives as a string. The page of collected jobs is parsed as an array, with "tags"
        // passed to RequestThread.
        Map<String, String> params = new HashMap<String, String>();
        params.put("session_token", sessionToken);
        params.put("limit", limit);

        if (!TextUtils.isEmpty(referId)) {
            params.put("refer_id", referId);
        }

        String[] keyNames = new String[1];
        keyNames[0] = "tags";
        startRequest(context, "jobs/list_collection", 1, params,
                null, RESULT_LIST_WITH_KEYS, keyNames, 970, 971);
    }

    public static void listCollectedCompanies(Context context, String limit, String referId,
                                         String sessionToken) {

        // This has the same shape as listCollectedJobs but for companies, under codes 1000 and
        // 1001.
        Map<String, String> params = new HashMap<String, String>();
        params.put("session_token", sessionToken);
        params.put("limit", limit);

        if (!TextUtils.isEmpty(referId)) {
            params.put("refer_id", referId);
        }

        String[] keyNames = new String[1];
        keyNames[0] = "tags";
        startRequest(context, "companies/list_collection", 1, params,
                null, RESULT_LIST_WITH_KEYS, keyNames, 1000, 1001);
    }

    public static void setCompanyVideo(Context context, String sessionToken,
                                       String transcodingTaskId, String videoCover) {

        // Same inputs as setResumeVideo, but RESULT_NONE means no data object is parsed from the
        // reply.
        Map<String, String> params = new HashMap<String, String>();
        params.put("session_token", sessionToken);
        params.put("transcoding_task_id", transcodingTaskId);

        Map<String, String> files = new HashMap<String, String>();
        files.put("video_cover", videoCover);

        startRequest(context, "companies/set_video", 2, params,
                        files, RESULT_NONE, null, 810, 811);
    }

    public static void setCompanyBasicInfo(Context context, String sessionToken, String name,
            String firm, String jobTypeId, int scale, int cityId) {
        // scale and cityId are ints turned into text, while jobTypeId is passed as a string.
        Map<String, String> params = new HashMap<String, String>();
        params.put("session_token", sessionToken);
        params.put("name", name);
        params.put("firm", firm);
        params.put("job_type_id", jobTypeId);
        params.put("scale", String.valueOf(scale));
        params.put("city_id", String.valueOf(cityId));
        startRequest(context, "companies/set_basic_info", 1, params,
                null, RESULT_NONE, null, 820, 821);
    }

    public static void setCompanyAddress(Context context, String sessionToken,
                                         String address, String lng, String lat) {
        // Unlike listNearbyCompanies, this method takes coordinates as strings and sends them
        // unchanged, with no double formatting.
        Map<String, String> params = new HashMap<String, String>();
        params.put("session_token", sessionToken);
        params.put("address", address);
        params.put("lng", lng);
        params.put("lat", lat);
        startRequest(context, "companies/set_address", 1, params,
                null, RESULT_NONE, null, 830, 831);
    }

    public static void setCompanyIntro(Context context, String sessionToken, String intro) {
        // Sends the token and the intro, with no emptiness checks.
        Map<String, String> params = new HashMap<String, String>();
        params.put("session_token", sessionToken);
        params.put("intro", intro);
        startRequest(context, "companies/set_intro", 1, params,
                null, RESULT_NONE, null, 840, 841);
    }

    public static void setCompanyTags(Context context, String sessionToken,
                                      String tagIds, String customTags) {
        // tag_ids and custom_tags are each left out when empty, unlike setResumeTags, which always
        // sends both.
        Map<String, String> params = new HashMap<String, String>();
        params.put("session_token", sessionToken);

        if (!TextUtils.isEmpty(tagIds)) {
            params.put("tag_ids", tagIds);
        }

        if (!TextUtils.isEmpty(customTags)) {
            params.put("custom_tags", customTags);
        }

        startRequest(context, "companies/set_tags", 1, params,
                null, RESULT_NONE, null, 850, 851);

    }

    public static void getCompanyAuthInfo(Context context, String sessionToken) {
        // Sends only the token. The auth details come back as one data object.
        Map<String, String> params = new HashMap<String, String>();
        params.put("session_token", sessionToken);
        startRequest(context, "companies/auth_info", 1, params,
                null, RESULT_OBJECT, null, 860, 861);
    }

    public static void listVipProducts(Context context) {
        // No parameters are sent (params is null). The product list must be a JSON array.
        startRequest(context, "vip_products/list", 1, null,
                null, RESULT_ARRAY, null, 870, 871);
    }

    public static void createVipOrder(Context context, String sessionToken, String vipProductId,
                                      String hasInvoice, String header, String content,
                                      String address, String fullName,
                                      String cellPhone, String postcode) {
        // The token, the product id and hasInvoice are always sent. The six invoice and delivery
        // fields are each added only when non-empty, so a no-invoice order can omit them all.
        Map<String, String> params = new HashMap<String, String>();
        params.put("session_token", sessionToken);
        params.put("vip_product_id", vipProductId);
        params.put("has_invoice", hasInvoice);

        if (!TextUtils.isEmpty(header)) {
            params.put("header", header);
        }

        if (!TextUtils.isEmpty(content)) {
            params.put("content", content);
        }

        if (!TextUtils.isEmpty(address)) {
            params.put("address", address);
        }

        if (!TextUtils.isEmpty(fullName)) {
            params.put("full_name", fullName);
        }

        if (!TextUtils.isEmpty(cellPhone)) {
            params.put("cell_phone", cellPhone);
        }

        if (!TextUtils.isEmpty(postcode)) {
            params.put("postcode", postcode);
        }

        startRequest(context, "vip_orders/create", 1, params,
                null, RESULT_OBJECT, null, 880, 881);
    }

    /**
     * identity is a string passed through unchanged. No data comes back.
     */
    public static void setIdentity(Context context, String sessionToken, String identity) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("session_token", sessionToken);
        params.put("identity", identity);
        startRequest(context, "users/set_identity", 1, params,
                null, RESULT_NONE, null, 890, 891);
    }

    public static void isCompanyVip(Context context, String sessionToken) {
        // Sends only the token. The VIP status comes back as one data object.
        Map<String, String> params = new HashMap<String, String>();
        params.put("session_token", sessionToken);
        startRequest(context, "companies/is_vip", 1, params,
                null, RESULT_OBJECT, null, 900, 901);
    }

    public static void listRecommendedJobs(Context context, String sessionToken, String cityId) {
        // city_id is always put, and the token only when non-empty. "tags" goes with
        // RESULT_LIST_WITH_KEYS.
        Map<String, String> params = new HashMap<String, String>();
        params.put("city_id", cityId);
        if (!TextUtils.isEmpty(sessionToken)) {
            params.put("session_token", sessionToken);
        }

        String[] keyNames = new String[1];
        keyNames[0] = "tags";
        startRequest(context, "jobs/list_recommended", 1, params,
                null, RESULT_LIST_WITH_KEYS, keyNames, 930, 931);
    }

    public static void addSentResume(Context context, String sessionToken, String jobId) {
        // Sends the token and the job id. No data is expected back.
        Map<String, String> params = new HashMap<String, String>();
        params.put("session_token", sessionToken);
        params.put("job_id", jobId);
        startRequest(context, "sent_resumes/add", 1, params,
                null, RESULT_NONE, null, 940, 941);
    }

    public static void listHotJobs(Context context, int page, int limit) {
        // This list pages by page number, not by refer_id like most others. For example, page 2
        // with limit 20 sends "2" and "20".
        Map<String, String> params = new HashMap<String, String>();
        params.put("page", String.valueOf(page));
        params.put("limit", String.valueOf(limit));

        String[] keyNames = new String[1];
        keyNames[0] = "tags";
        startRequest(context, "jobs/list_hots", 1, params,
                null, RESULT_LIST_WITH_KEYS, keyNames, 1010, 1011);
    }

    public static void listRecommendedResumes(Context context, String sessionToken, String cityId) {
        // The token and city_id are always put. The recommended resumes come back as an array.
        Map<String, String> params = new HashMap<String, String>();
        params.put("session_token", sessionToken);
        params.put("city_id", cityId);
        String[] keyNames = new String[1];
        keyNames[0] = "tags";
        startRequest(context, "resumes/list_recommends", 1, params,
                null, RESULT_LIST_WITH_KEYS, keyNames, 1020, 1021);
    }

    public static void listLatestResumes(Context context, String sessionToken, int page,
                                         int limit, String cityId) {
        // This method is page-based, like listHotJobs, but also sends the token and city_id every
        // time.
        Map<String, String> params = new HashMap<String, String>();
        params.put("session_token", sessionToken);
        params.put("page", String.valueOf(page));
        params.put("limit", String.valueOf(limit));
        params.put("city_id", cityId);
        String[] keyNames = new String[1];
        keyNames[0] = "tags";
        startRequest(context, "resumes/list_lasts", 1, params,
                null, RESULT_LIST_WITH_KEYS, keyNames, 1030, 1031);
    }

    public static void listHotResumes(Context context, String sessionToken, int page, int limit) {
        // This is page-based as well and always sends the token. "tags" goes with
        // RESULT_LIST_WITH_KEYS.
        Map<String, String> params = new HashMap<String, String>();
        params.put("session_token", sessionToken);
        params.put("page", String.valueOf(page));
        params.put("limit", String.valueOf(limit));
        String[] keyNames = new String[1];
        keyNames[0] = "tags";
        startRequest(context, "resumes/list_hots", 1, params,
                null, RESULT_LIST_WITH_KEYS, keyNames, 1040, 1041);
    }

    public static void getCityByCode(Context context, String cityCode) {
        // Sends only city_code. The city comes back as one data object.
        Map<String, String> params = new HashMap<String, String>();
        params.put("city_code", cityCode);
        startRequest(context, "cities/get_by_code", 1, params,
                null, RESULT_OBJECT, null, 1050, 1051);
    }

    public static void listBanners(Context context, String sessionToken) {
        // With no token, null params are sent instead of an empty map. This is the same split as
        // listHotJobShows.
        Map<String, String> params = new HashMap<String, String>();
        if (!TextUtils.isEmpty(sessionToken)) {
            params.put("session_token", sessionToken);
            startRequest(context, "banners/list", 1, params,
                    null, RESULT_ARRAY, null, 1060, 1061);
        } else {
            startRequest(context, "banners/list", 1, null,
                    null, RESULT_ARRAY, null, 1060, 1061);
        }
    }

    public static void listSysNotices(Context context, String sessionToken,
                                      String  referId, int limit) {
            // The token and limit are always put. The cursor is added only when non-empty.
            Map<String, String> params = new HashMap<String, String>();
            params.put("session_token", sessionToken);
            if (!TextUtils.isEmpty(referId)) {
                params.put("refer_id", referId);
            }
            params.put("limit", String.valueOf(limit));
            startRequest(context, "sys_notices/list", 1, params,
                            null, RESULT_ARRAY, null, 1110, 1111);
    }

    public static void listChatters(Context context, String sessionToken, int limit) {
        // Sends the token and limit. The chatters come back as an array.
        Map<String, String> params = new HashMap<String, String>();
        params.put("session_token", sessionToken);
        params.put("limit", String.valueOf(limit));
        startRequest(context, "chat_msgs/list_chatters", 1, params,
                null, RESULT_ARRAY, null, 1120, 1121);
    }

    public static void getUnreadCount(Context context, String sessionToken) {
        // Sends only the token. The counts come back as one data object.
        Map<String, String> params = new HashMap<String, String>();
        params.put("session_token", sessionToken);
        startRequest(context, "users/get_not_read_num", 1, params,
                null, RESULT_OBJECT, null, 1130, 1131);
    }

    public static void readAllFans(Context context, String sessionToken) {
        // Sends only the token and expects no data back.
        Map<String, String> params = new HashMap<String, String>();
        params.put("session_token", sessionToken);
        startRequest(context, "users/read_all_fans", 1, params,
                null, RESULT_NONE, null, 1140, 1141);
    }

    public static void listNewFans(Context context, String sessionToken, int limit, String referId) {
        // This method uses the usual cursor pattern: token, limit, and refer_id only when
        // non-empty.
        Map<String, String> params = new HashMap<String, String>();
        params.put("session_token", sessionToken);
        params.put("limit", String.valueOf(limit));
        if (!TextUtils.isEmpty(referId)) {
            params.put("refer_id", referId);
        }
        startRequest(context, "users/list_new_fans", 1, params,
                null, RESULT_ARRAY, null, 1150, 1151);
    }

    public static void listCompanySentResumes(Context context, String sessionToken,
                                       int limit, String referId, int status) {
        // status is an int sent as text, for example 1 becomes "1". The cursor is optional.
        Map<String, String> params = new HashMap<String, String>();
        params.put("session_token", sessionToken);
        params.put("limit", String.valueOf(limit));
        if (!TextUtils.isEmpty(referId)) {
            params.put("refer_id", referId);
        }
        params.put("status", String.valueOf(status));
        startRequest(context, "sent_resumes/list_by_company", 1, params,
                null, RESULT_ARRAY, null, 1160, 1161);
    }

    public static void setUnderInterview(Context context, String sessionToken, String id,
                                         String underInterviewTime) {
        // under_interview_time is a caller-formatted string, always sent with the token and the
        // id.
        Map<String, String> params = new HashMap<String, String>();
        params.put("session_token", sessionToken);
        params.put("id", id);
        params.put("under_interview_time", underInterviewTime);
        startRequest(context, "sent_resumes/set_under_interview", 1, params,
                null, RESULT_NONE, null, 1170, 1171);
    }

    public static void addOnlineInterview(Context context, String sessionToken, String sentResumeId) {
        // Sends the token and sent_resume_id. The reply's data object is returned under codes 1200
        // and 1201.
        Map<String, String> params = new HashMap<String, String>();
        params.put("session_token", sessionToken);
        params.put("sent_resume_id", sentResumeId);
        startRequest(context, "online_interviews/add", 1, params,
                null, RESULT_OBJECT, null, 1200, 1201);
    }

    public static void acceptInterview(Context context, String sessionToken, String interviewId) {
        // This method and the interview calls after it each send the token and interview_id to
        // their own path. They expect no data, and each has its own code pair.
        Map<String, String> params = new HashMap<String, String>();
        params.put("session_token", sessionToken);
        params.put("interview_id", interviewId);
        startRequest(context, "online_interviews/accept", 1, params,
                null, RESULT_NONE, null, 1210, 1211);
    }

    public static void individualRejectInterview(Context context, String sessionToken,
                                                 String interviewId) {
        // This has the same shape as acceptInterview but posts to individual_reject under codes
        // 1220 and 1221.
        Map<String, String> params = new HashMap<String, String>();
        params.put("session_token", sessionToken);
        params.put("interview_id", interviewId);
        startRequest(context, "online_interviews/individual_reject", 1, params,
                null, RESULT_NONE, null, 1220, 1221);
    }

    public static void individualNoResponseInterview(Context context, String sessionToken,
                                                     String interviewId) {
        // The path is individual_no_response, with codes 1230 and 1231.
        Map<String, String> params = new HashMap<String, String>();
        params.put("session_token", sessionToken);
        params.put("interview_id", interviewId);
        startRequest(context, "online_interviews/individual_no_response", 1, params,
                null, RESULT_NONE, null, 1230, 1231);
    }

    public static void companyHangUpInterview(Context context, String sessionToken, String interviewId) {
        // The path is company_hang_up, with codes 1240 and 1241.
        Map<String, String> params = new HashMap<String, String>();
        params.put("session_token", sessionToken);
        params.put("interview_id", interviewId);
        startRequest(context, "online_interviews/company_hang_up", 1, params,
                null, RESULT_NONE, null, 1240, 1241);
    }

    public static void companyNoResponseInterview(Context context, String sessionToken, String interviewId) {
        // The path is company_no_response, with codes 1250 and 1251.
        Map<String, String> params = new HashMap<String, String>();
        params.put("session_token", sessionToken);
        params.put("interview_id", interviewId);
        startRequest(context, "online_interviews/company_no_response", 1, params,
                null, RESULT_NONE, null, 1250, 1251);
    }

    public static void individualPublishInterview(Context context, String sessionToken, String interviewId) {
        // The path is individual_pub, with codes 1260 and 1261.
        Map<String, String> params = new HashMap<String, String>();
        params.put("session_token", sessionToken);
        params.put("interview_id", interviewId);
        startRequest(context, "online_interviews/individual_pub", 1, params,
                null, RESULT_NONE, null, 1260, 1261);
    }

    public static void companyPublishInterview(Context context, String sessionToken, String interviewId) {
        // The path is company_pub, with codes 1270 and 1271.
        Map<String, String> params = new HashMap<String, String>();
        params.put("session_token", sessionToken);
        params.put("interview_id", interviewId);
        startRequest(context, "online_interviews/company_pub", 1, params,
                null, RESULT_NONE, null, 1270, 1271);
    }

    public static void companyCloseInterview(Context context,
                                             String sessionToken, String interviewId) {
        // The path is company_close, with codes 1280 and 1281.
        Map<String, String> params = new HashMap<String, String>();
        params.put("session_token", sessionToken);
        params.put("interview_id", interviewId);
        startRequest(context, "online_interviews/company_close", 1, params,
                null, RESULT_NONE, null, 1280, 1281);
    }

    public static void individualCloseInterview(Context context,
                                             String sessionToken, String interviewId) {
        // The path is individual_close, with codes 1290 and 1291.
        Map<String, String> params = new HashMap<String, String>();
        params.put("session_token", sessionToken);
        params.put("interview_id", interviewId);
        startRequest(context, "online_interviews/individual_close", 1, params,
                null, RESULT_NONE, null, 1290, 1291);
    }

    public static void listMyInvites(Context context,
                                     String sessionToken, String limit, String referId) {
        // limit is a string sent as given. refer_id is added only when non-empty.
        Map<String, String> params = new HashMap<String, String>();
        params.put("session_token", sessionToken);
        params.put("limit", limit);
        if (!TextUtils.isEmpty(referId)) {
            params.put("refer_id", referId);
        }
        startRequest(context, "invite_sends/list_mine", 1, params,
                null, RESULT_ARRAY, null, 1410, 1411);
    }

    public static void listUnderInterviewResumes(Context context,
                                     String sessionToken, String limit, String referId) {
        // This has the same shape as listMyInvites but a different path and the codes 1430 and
        // 1431.
        Map<String, String> params = new HashMap<String, String>();
        params.put("session_token", sessionToken);
        params.put("limit", limit);
        if (!TextUtils.isEmpty(referId)) {
            params.put("refer_id", referId);
        }
        startRequest(context, "sent_resumes/list_under_interviews", 1, params,
                null, RESULT_ARRAY, null, 1430, 1431);
    }

    public static void searchJobs(Context context, String keyword, int limit, String referId) {
        // The keyword is always put, even when null. The page comes back as one object, with
        // "items" passed to RequestThread.
        Map<String, String> params = new HashMap<String, String>();
        params.put("keyword", keyword);
        params.put("limit", String.valueOf(limit));
        if (!TextUtils.isEmpty(referId)) {
            params.put("refer_id", referId);
        }
        String[] keyNames = new String[1];
        keyNames[0] = "items";
        startRequest(context, "jobs/search", 1, params,
                null, RESULT_MIXED, keyNames, 1300, 1301);
    }

    public static void listJobsByJobType(Context context, String jobTypeId,
                                         int limit, String referId) {
        // job_type_id and limit are always sent. The cursor is optional, and "items" goes with
        // RESULT_MIXED.
        Map<String, String> params = new HashMap<String, String>();
        params.put("job_type_id", jobTypeId);
        params.put("limit", String.valueOf(limit));
        if (!TextUtils.isEmpty(referId)) {
            params.put("refer_id", referId);
        }
        String[] keyNames = new String[1];
        keyNames[0] = "items";
        startRequest(context, "jobs/list_by_job_type", 1, params,
                null, RESULT_MIXED, keyNames, 1310, 1311);
    }

    public static void searchResumes(Context context, String keyword, int limit, String referId) {
        // This mirrors searchJobs for resumes, under codes 1330 and 1331.
        Map<String, String> params = new HashMap<String, String>();
        params.put("keyword", keyword);
        params.put("limit", String.valueOf(limit));
        if (!TextUtils.isEmpty(referId)) {
            params.put("refer_id", referId);
        }
        String[] keyNames = new String[1];
        keyNames[0] = "items";
        startRequest(context, "resumes/search", 1, params,
                null, RESULT_MIXED, keyNames, 1330, 1331);
    }

    public static void listResumesByJobType(Context context, String jobTypeId,
                                            int limit, String referId) {
        // This mirrors listJobsByJobType for resumes.
        Map<String, String> params = new HashMap<String, String>();
        params.put("job_type_id", jobTypeId);
        params.put("limit", String.valueOf(limit));
        if (!TextUtils.isEmpty(referId)) {
            params.put("refer_id", referId);
        }
        String[] keyNames = new String[1];
        keyNames[0] = "items";
        startRequest(context, "resumes/list_by_job_type", 1, params,
                null, RESULT_MIXED, keyNames, 1340, 1341);
    }

    public static void listHotCompanySearchTypes(Context context) {
        // No parameters are sent (null params). The reply must carry an array.
        startRequest(context, "job_types/search_hots_company", 1, null,
                null, RESULT_ARRAY, null, 1340, 1341);
    }

    public static void listHotIndividualSearchTypes(Context context) {
        // Like listHotCompanySearchTypes, this sends null params and reads an array, but from the
        // individual path.
        startRequest(context, "job_types/search_hots_individual", 1, null,
                null, RESULT_ARRAY, null, 1340, 1341);
    }

    public static void searchJobShows(Context context, String keyword, int limit, String referId,
                                      String sessionToken) {
        // Unlike searchJobs, this method uses RESULT_ARRAY with no keyNames, and adds the token
        // only when non-empty.
        Map<String, String> params = new HashMap<String, String>();
        if (!TextUtils.isEmpty(sessionToken)) {
            params.put("session_token", sessionToken);
        }
        params.put("keyword", keyword);
        params.put("limit", String.valueOf(limit));
        if (!TextUtils.isEmpty(referId)) {
            params.put("refer_id", referId);
        }

        startRequest(context, "job_shows/search", 1, params,
                null, RESULT_ARRAY, null, 1320, 1321);
    }

    public static void listComments(Context context, String sessionToken, int limit, String referId) {
        // The token and limit are always put. The cursor is optional.
        Map<String, String> params = new HashMap<String, String>();
        params.put("session_token", sessionToken);
        params.put("limit", String.valueOf(limit));
        if (!TextUtils.isEmpty(referId)) {
            params.put("refer_id", referId);
        }

        startRequest(context, "comments/list", 1, params,
                null, RESULT_ARRAY, null, 1350, 1351);
    }

    public static void listHotCities(Context context) {
        // No parameters are sent. The hot cities come back as an array.
        startRequest(context, "cities/list_hots", 1, null,
                null, RESULT_ARRAY, null, 1360, 1361);
    }

    public static void deleteChatter(Context context, String sessionToken, String userId) {
        // Sends the token and the user_id of the chatter. No data comes back.
        Map<String, String> params = new HashMap<String, String>();
        params.put("session_token", sessionToken);
        params.put("user_id", userId);

        startRequest(context, "chat_msgs/delete_chatter", 1, params,
                null, RESULT_NONE, null, 1380, 1381);
    }

    public static void listBusinessCardProducts(Context context, String sessionToken) {
        // Sends only the token. The products come back as an array.
        Map<String, String> params = new HashMap<String, String>();
        params.put("session_token", sessionToken);

        startRequest(context, "business_card_products/list", 1, params,
                null, RESULT_ARRAY, null, 1390, 1391);
    }

    public static void createBusinessCardOrder(Context context, String sessionToken,
                                               String businessCardProductId) {
        // Sends the token and the product id. The order comes back as one data object.
        Map<String, String> params = new HashMap<String, String>();
        params.put("session_token", sessionToken);
        params.put("business_card_product_id", businessCardProductId);

        startRequest(context, "business_card_orders/create", 1, params,
                null, RESULT_OBJECT, null, 1400, 1401);
    }

    public static void createInviteSend(Context context, String sessionToken, String resumeId) {
        // Sends the token and resume_id. No data comes back.
        Map<String, String> params = new HashMap<String, String>();
        params.put("session_token", sessionToken);
        params.put("resume_id", resumeId);

        startRequest(context, "invite_sends/create", 1, params,
                null, RESULT_NONE, null, 1420, 1421);
    }

    public static void setNotFit(Context context, String sessionToken, String id) {
        // Sends the token and the sent-resume id. No data comes back (codes 1440 and 1441).
        Map<String, String> params = new HashMap<String, String>();
        params.put("session_token", sessionToken);
        params.put("id", id);

        startRequest(context, "sent_resumes/set_not_fit", 1, params,
                null, RESULT_NONE, null, 1440, 1441);
    }



    // Sends the request on its own thread.
    private static void startRequest(Context context, String path, int method,
                                     Map<String, String> params, Map<String, String> files,
                                     int resultType, String[] keyNames, int successWhat,
                                     int what) {
        // RequestThread takes "what" first and successWhat near the end, in the reverse of this
        // method's parameter order. Nothing is returned to the caller, so any result handling
        // belongs to the thread.
        new RequestThread(what, context, method, path, params, files, resultType,
                successWhat, keyNames).start();
    }

    /**
     * Builds "k=v&k=v" from the map, in HashMap iteration order, which callers should not rely on.
     * For example, {limit=10, refer_id="a b"} can give "limit=10&refer_id=a+b". A null map throws
     * NullPointerException.
     */
    static String buildQueryString(Map<String, String> params) {
        String query = "";

        for (Map.Entry<String, String> entry : params.entrySet()) {
            // Each pair ends with "&", so the loop always leaves one trailing separator to remove
            // afterwards.
            query += encodeValue(entry.getKey()) + "=" + encodeValue(entry.getValue()) + "&";
        }

        // Removes the trailing "&". With an empty map, query is "" and substring(0, -1) throws
        // StringIndexOutOfBoundsException.
        query = query.substring(0, query.length() - 1);

        return query;
    }

    /**
     * Percent-encodes both keys and values. For example, "a&b c" becomes "a%26b+c", since
     * URLEncoder turns a space into "+".
     */
    private static String encodeValue(String value) {
        try {
            // String.valueOf turns a null value into the four-letter text "null" before encoding.
            // That is why several callers test for that text.
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support, so in practice this branch is
            // not reached. If it were, the checked exception would be rethrown unchecked.
            throw new RuntimeException(e);
        }
    }

    /**
     * Makes one BasicNameValuePair per map entry, in iteration order. A null map throws
     * NullPointerException, and an empty map yields an empty list.
     */
    static List<NameValuePair> buildNameValuePairs(Map<String, String> nameValuePairs) {
        List<NameValuePair> list = new ArrayList<NameValuePair>();

        for (Map.Entry<String, String> entry : nameValuePairs.entrySet()) {
            // Values pass through unchanged, so a null value stays null here instead of becoming
            // "null" as in encodeValue.
            BasicNameValuePair nameValuePair = new BasicNameValuePair(entry.getKey(),
                    entry.getValue());
            list.add(nameValuePair);
        }

        return list;
    }

    /**
     * Turns a reply body into a map. A successful reply gives "success" true, plus "result" unless
     * the type is RESULT_NONE. A failed reply gives "success" false, "msg" and "rt_code".
     */
    public static Map<String, Object> parseResponse(int resultType, String body)
            throws JSONException {

        // Malformed or non-object JSON throws JSONException here, and nothing is added to the map.
        JSONObject json = new JSONObject(body);
        Map<String, Object> map = new HashMap<String, Object>();

        // getInt throws JSONException when "rt_code" is missing or not numeric, so every reply
        // must carry it.
        int rtCode = json.getInt("rt_code");

        // Only the code MessageCodes.CODE_0 counts as success. Any other value takes the failure
        // branch.
        if (rtCode == MessageCodes.CODE_0) {
            map.put("success", true);
            // keyNames are not consulted here. An unknown resultType falls through the switch and
            // leaves the map with only "success".
            switch (resultType) {
                case RESULT_NONE:
                    break;
                case RESULT_OBJECT:
                case RESULT_MIXED:
                    map.put("result", json.getJSONObject("data"));
                    break;
                case RESULT_ARRAY:
                case RESULT_LIST_WITH_KEYS:
                case RESULT_ARRAY_WITH_KEYS:
                    map.put("result", json.getJSONArray("data"));
                    break;
            }
        } else {
            // On failure no "result" is added. Callers get a readable message from MessageCodes
            // plus the raw code.
            map.put("success", false);
            map.put("msg", MessageCodes.getMessage(rtCode));
            map.put("rt_code", rtCode);
        }
        return map;
    }
}
