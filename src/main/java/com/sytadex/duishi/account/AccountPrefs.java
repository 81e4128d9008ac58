/*
 * Stores one user's account fields and app flags as key-value pairs in a single SharedPreferences
 * file named by PREFS_NAME, through static get/set pairs that each take a Context. Each call looks
 * the file up again, each setter writes one key and blocks on commit, and each getter returns a
 * fixed default when its key is absent. The private AccountKeys class holds the key strings shared
 * by each pair, and clearAll wipes the file so every getter falls back to its default.
 */
package com.sytadex.duishi.account;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

public class AccountPrefs {
    /**
     * File name for every read and write below; a different name would open a separate, empty
     * file, so every getter would return its default while the old values stay in the old file.
     */
    private static final String PREFS_NAME = "duishi_account";

    /**
     * Writes the flag read back by getRecvPrivateMsg; storing false is the only way that getter
     * can return false, since its default is true.
     */
    public static void setRecvPrivateMsg(Context context, boolean recvPrivateMsg) {
        // getSharedPreferences returns one process-wide instance per name, so the repeated lookups
        // in each method share one in-memory copy and see each other's writes at once.
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_APPEND);
        Editor editor = settings.edit();
        editor.putBoolean(AccountKeys.recvPrivateMsgKey, recvPrivateMsg);
        // commit updates the in-memory copy and writes the file synchronously on the calling
        // thread before returning.
        editor.commit();
    }

    /**
     * Returns false when the key was never written or after clearAll.
     */
    public static boolean isBussniessCardMember(Context context) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_APPEND);
        return settings.getBoolean(AccountKeys.bussniessCardMemberKey, false);
    }

    public static void setBussniessCardMember(Context context, boolean isMember) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_APPEND);
        Editor editor = settings.edit();
        editor.putBoolean(AccountKeys.bussniessCardMemberKey, isMember);
        editor.commit();
    }

    public static String getLocationCityId(Context context) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_APPEND);
        // Null when no city id was stored, so callers must handle that case.
        return settings.getString(AccountKeys.locationCityIdKey, null);
    }

    public static void setLocationCityId(Context context, String locationCityId) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_APPEND);
        Editor editor = settings.edit();
        editor.putString(AccountKeys.locationCityIdKey, locationCityId);
        editor.commit();
    }

    public static String getBussniessRenwse(Context context) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_APPEND);
        // Null default, like the other string getters except getCompanyVipEndtime.
        return settings.getString(AccountKeys.bussniessRenwseKey, null);
    }

    public static void setBussniessRenwse(Context context, String renwse) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_APPEND);
        Editor editor = settings.edit();
        editor.putString(AccountKeys.bussniessRenwseKey, renwse);
        editor.commit();
    }

    public static boolean getRecvPrivateMsg(Context context) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_APPEND);
        // Defaults to true, so an unset value, including one wiped by clearAll, reads as accepting
        // private messages.
        return settings.getBoolean(AccountKeys.recvPrivateMsgKey, true);
    }

    /**
     * Pairs with isRecvPush; false has to be stored explicitly because reading an unset key gives
     * true.
     */
    public static void setRecvPush(Context context, boolean recvPush) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_APPEND);
        Editor editor = settings.edit();
        editor.putBoolean(AccountKeys.recvPushKey, recvPush);
        editor.commit();
    }

    public static boolean isRecvPush(Context context) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_APPEND);
        return settings.getBoolean(AccountKeys.recvPushKey, true);
    }

    /**
     * Passing null removes the key, as putString with null does, so getSessionToken then returns
     * its null default; every string setter here behaves the same way.
     */
    public static void setSessionToken(Context context, String token) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_APPEND);
        Editor editor = settings.edit();
        editor.putString(AccountKeys.sessionTokenKey, token);
        editor.commit();
    }

    public static String getSessionToken(Context context) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_APPEND);
        return settings.getString(AccountKeys.sessionTokenKey, null);
    }

    public static void setLogin(Context context, boolean isLogin) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_APPEND);
        Editor editor = settings.edit();
        editor.putBoolean(AccountKeys.isLoginKey, isLogin);
        editor.commit();
    }

    public static boolean isLogin(Context context) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_APPEND);
        // False by default, so an empty file or one wiped by clearAll reads as logged out.
        return settings.getBoolean(AccountKeys.isLoginKey, false);
    }

    /**
     * Removes every key in the file in one commit, not only the login fields; afterwards isLogin
     * returns false, isRecvPush and getRecvPrivateMsg return true, getUserType returns -1 and
     * getCompanyVipEndtime returns "-1".
     */
    public static void clearAll(Context context) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_APPEND);
        Editor editor = settings.edit();
        editor.clear();
        editor.commit();
    }

    /**
     * Stored as an int; the key must keep this type, because reading it through a getter of
     * another type throws ClassCastException.
     */
    public static void setUserType(Context context, int value) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_APPEND);
        Editor editor = settings.edit();
        editor.putInt(AccountKeys.userTypeKey, value);
        editor.commit();
    }

    public static int getUserType(Context context) {
        SharedPreferences clubPrefs_settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_APPEND);
        // Returns -1 when unset, so a stored -1 and a missing value read the same.
        return clubPrefs_settings.getInt(AccountKeys.userTypeKey, -1);
    }

    public static void setUserName(Context context, String value) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_APPEND);
        Editor editor = settings.edit();
        editor.putString(AccountKeys.userNameKey, value);
        editor.commit();
    }

    public static String getUserName(Context context) {
        SharedPreferences clubPrefs_settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_APPEND);
        // Null when no name was stored or after clearAll.
        return clubPrefs_settings.getString(AccountKeys.userNameKey, null);
    }

    public static void setUserGender(Context context, String value) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_APPEND);
        Editor editor = settings.edit();
        editor.putString(AccountKeys.userGenderKey, value);
        editor.commit();
    }

    public static String getCompanyVipEndtime(Context context) {
        SharedPreferences clubPrefs_settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_APPEND);
        // Unlike the other string getters the default is the string "-1", not null, so
        // setCompanyVipEndtime(context, null) followed by this call yields "-1".
        return clubPrefs_settings.getString(AccountKeys.companyVipEndtimeKey, "-1");
    }

    public static void setCompanyVipEndtime(Context context, String value) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_APPEND);
        Editor editor = settings.edit();
        editor.putString(AccountKeys.companyVipEndtimeKey, value);
        editor.commit();
    }

    public static int getCompanyHasVip(Context context) {
        SharedPreferences clubPrefs_settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_APPEND);
        // An int rather than a boolean, with -1 when unset, the same convention as getUserType.
        return clubPrefs_settings.getInt(AccountKeys.companyHasVipKey, -1);
    }

    /**
     * Keeps any int as given; storing -1 is indistinguishable on read from never storing a value.
     */
    public static void setCompanyHasVip(Context context, int value) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_APPEND);
        Editor editor = settings.edit();
        editor.putInt(AccountKeys.companyHasVipKey, value);
        editor.commit();
    }

    public static String getUserGender(Context context) {
        SharedPreferences clubPrefs_settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_APPEND);
        return clubPrefs_settings.getString(AccountKeys.userGenderKey, null);
    }

    public static void setPhotoBig(Context context, String imgSavePath) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_APPEND);
        Editor editor = settings.edit();
        editor.putString(AccountKeys.photoBigKey, imgSavePath);
        editor.commit();
    }

    public static String getPhotoBig(Context context) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_APPEND);
        return settings.getString(AccountKeys.photoBigKey, null);
    }

    public static void setSignature(Context context, String signature) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_APPEND);
        Editor editor = settings.edit();
        editor.putString(AccountKeys.signatureKey, signature);
        editor.commit();
    }

    /**
     * Any Context of the same app reaches the same file, so the parameter name makes no difference
     * to the result.
     */
    public static String getSignature(Context appContext) {
        SharedPreferences settings = appContext.getSharedPreferences(PREFS_NAME, Context.MODE_APPEND);
        return settings.getString(AccountKeys.signatureKey, null);
    }

    public static void setOpenInterview(Context context, boolean isOpenInterview) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_APPEND);
        Editor editor = settings.edit();
        editor.putBoolean(AccountKeys.isOpenInterviewKey, isOpenInterview);
        editor.commit();
    }

    public static boolean isOpenInterview(Context context) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_APPEND);
        // True by default.
        return settings.getBoolean(AccountKeys.isOpenInterviewKey, true);
    }

    public static void setCompanyHasAuto(Context context, boolean value) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_APPEND);
        Editor editor = settings.edit();
        editor.putBoolean(AccountKeys.companyHasAutoKey, value);
        editor.commit();
    }

    /**
     * False unless setCompanyHasAuto stored true.
     */
    public static boolean isCompanyHasAuto(Context context) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_APPEND);
        return settings.getBoolean(AccountKeys.companyHasAutoKey, false);
    }

    public static void setCellPhone(Context context, String cellPhone) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_APPEND);
        Editor editor = settings.edit();
        editor.putString(AccountKeys.cellPhoneKey, cellPhone);
        editor.commit();
    }

    public static String getCellPhone(Context context) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_APPEND);
        return settings.getString(AccountKeys.cellPhoneKey, null);
    }

    public static void setUserId(Context context, String userId) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_APPEND);
        Editor editor = settings.edit();
        editor.putString(AccountKeys.userIdKey, userId);
        editor.commit();
    }

    /**
     * Null until setUserId is called, and again after clearAll or setUserId(context, null).
     */
    public static String getUserId(Context context) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_APPEND);
        return settings.getString(AccountKeys.userIdKey, null);
    }

    public static void setHasBusinessCard(Context context, boolean value) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_APPEND);
        Editor editor = settings.edit();
        editor.putBoolean(AccountKeys.hasBusinessCardKey, value);
        editor.commit();
    }

    public static boolean isHasBusinessCard(Context context) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_APPEND);
        return settings.getBoolean(AccountKeys.hasBusinessCardKey, false);
    }

    /**
     * Uses its own key, separate from hasBusinessCardKey, so this id and the boolean flag are
     * written and cleared independently; setting one leaves the other unchanged.
     */
    public static void setHasBusinessCardId(Context context, String value) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_APPEND);
        Editor editor = settings.edit();
        editor.putString(AccountKeys.hasBusinessCardIdKey, value);
        editor.commit();
    }

    /**
     * Null when unset.
     */
    public static String getHasBusinessCardId(Context context) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_APPEND);
        return settings.getString(AccountKeys.hasBusinessCardIdKey, null);
    }

    public static void setReadSystemMsg(Context context, boolean value) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_APPEND);
        Editor editor = settings.edit();
        editor.putBoolean(AccountKeys.isReadSystemMsgKey, value);
        editor.commit();
    }

    public static boolean isReadSystemMsg(Context context) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_APPEND);
        // False by default, so an unset flag reads as not read.
        return settings.getBoolean(AccountKeys.isReadSystemMsgKey, false);
    }

    public static void setGoodName(Context context, String value) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_APPEND);
        Editor editor = settings.edit();
        editor.putString(AccountKeys.goodNameKey, value);
        editor.commit();
    }

    public static String getGoodName(Context context) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_APPEND);
        return settings.getString(AccountKeys.goodNameKey, null);
    }

    public static void setShowNotDealHint(Context context, boolean value) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_APPEND);
        Editor editor = settings.edit();
        editor.putBoolean(AccountKeys.isShowNotDealHintKey, value);
        editor.commit();
    }

    public static boolean isShowNotDealHint(Context context) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_APPEND);
        // True by default.
        return settings.getBoolean(AccountKeys.isShowNotDealHintKey, true);
    }

    public static void setLastOpen(Context context, boolean value) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_APPEND);
        Editor editor = settings.edit();
        editor.putBoolean(AccountKeys.isLastOpenKey, value);
        editor.commit();
    }

    public static boolean isLastOpen(Context context) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_APPEND);
        // True by default, so the first read from an empty file or after clearAll returns true.
        return settings.getBoolean(AccountKeys.isLastOpenKey, true);
    }

    /**
     * Key strings for every stored field, each written with exactly one value type; changing a
     * string leaves values saved under the old key unread, so the getters return their defaults.
     */
    private class AccountKeys {
        private static final String isLoginKey = "is_login";
        private static final String sessionTokenKey = "session_token";
        private static final String recvPushKey = "recv_push";
        private static final String recvPrivateMsgKey = "recv_private_msg";
        private static final String userTypeKey = "user_type";
        private static final String userNameKey = "user_name";
        private static final String userGenderKey = "user_gender";
        private static final String cellPhoneKey = "cell_phone";
        private static final String photoBigKey = "photo_big";
        private static final String signatureKey = "signature";
        private static final String isOpenInterviewKey = "is_open_interview";
        private static final String userIdKey = "user_id";
        private static final String hasBusinessCardKey = "has_business_card";
        private static final String hasBusinessCardIdKey = "has_business_card_id";
        private static final String isReadSystemMsgKey = "is_read_system_msg";
        private static final String companyHasVipKey = "company_has_vip";
        private static final String companyHasAutoKey = "company_has_auto";
        private static final String companyVipEndtimeKey = "company_vip_endtime";
        private static final String bussniessCardMemberKey = "bussniess_card_member";
        private static final String bussniessRenwseKey = "bussniess_renwse";
        private static final String locationCityIdKey = "location_city_id";
        private static final String goodNameKey = "good_name";
        private static final String isShowNotDealHintKey = "is_show_not_deal_hint";
        private static final String isLastOpenKey = "is_last_open";
    }
}
