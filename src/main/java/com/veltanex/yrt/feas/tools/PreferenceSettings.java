/*
 * Typed read and write wrappers over one private SharedPreferences file, with each key being the
 * name() of a SettingsField constant. Writes use apply.
 */
package com.veltanex.yrt.feas.tools;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地配置保存，所有值存在同一个SharedPreferences文件中，键为SettingsField的名称
 */
public class PreferenceSettings {

    /**
     * Changing this name points at a new, empty file and leaves the stored values behind.
     */
    private static final String PREFERENCE_NAME = "feas_settings";

    /**
     * Keys come from name(), so renaming a constant loses its stored value.
     */
    public enum SettingsField {
        AGREEMENT_AGGRED_SPLASH,
        AGREEMENT_AGGRED_USER_LOGIN,
        CREATE_AREA_PURCHASE_PLAN_EXIST_SKUIDS_TMP_CACHE,
        EMPLOYEECODE,
        EMPLOYEE_ASSESS,
        FINISH_STORE_SY_TIME,
        GOODS_SPREAD,
        HUO_PAN_PHOTOS,
        IMEI,
        INTO_STORE_SY_TIME,
        JOB_ID,
        LAT,
        LON,
        LOCATION_CITY,
        LOGIN_FILE_URL,
        LOGIN_YD_STATUS,
        MOBILE,
        NAME,
        ORG_CODE,
        ORG_NAME,
        ORG_TYPE,
        OSSURL,
        PROFIT_RATIO,
        REGION,
        REGION_CODE,
        SHOP_SATUS_LIST,
        STORE_ASSESS,
        TEMP_CART_LIST,
        TOKEN,
        USER_ID,
        USER_LINE_NUM,
        USER_NUM,
        USER_PSWD
    }

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    public static String getSettingString(Context context, SettingsField field, String defaultValue) {
        // A key stored under a different type makes SharedPreferences throw ClassCastException.
        return getPreferences(context).getString(field.name(), defaultValue);
    }

    public static void setSettingString(Context context, SettingsField field, String value) {
        // apply updates memory at once and writes to disk in the background, so the value can be
        // read back immediately.
        getPreferences(context).edit().putString(field.name(), value).apply();
    }

    public static long getSettingLong(Context context, SettingsField field, long defaultValue) {
        return getPreferences(context).getLong(field.name(), defaultValue);
    }

    public static void setSettingLong(Context context, SettingsField field, long value) {
        getPreferences(context).edit().putLong(field.name(), value).apply();
    }

    public static boolean getSettingBoolean(Context context, SettingsField field, boolean defaultValue) {
        return getPreferences(context).getBoolean(field.name(), defaultValue);
    }

    public static void setSettingBoolean(Context context, SettingsField field, boolean value) {
        getPreferences(context).edit().putBoolean(field.name(), value).apply();
    }

    /**
     * 清除所有保存的配置（退出登录）
     */
    public static void clearAll(Context context) {
        // Every field in the enum is removed, not only the login ones.
        getPreferences(context).edit().clear().apply();
    }
}
