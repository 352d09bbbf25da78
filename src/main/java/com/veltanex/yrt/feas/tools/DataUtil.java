/*
 * Saves an object as Gson JSON under a PreferenceSettings field and reads it back into a given
 * class, so both calls must use the same key.
 */
package com.veltanex.yrt.feas.tools;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;

/**
 * description 数据本地保存及读取，帮助类
 */
public class DataUtil {

    public static <T> void saveAsJson(Context context, PreferenceSettings.SettingsField key, T value) {
        PreferenceSettings.setSettingString(context, key, new Gson().toJson(value));
    }

    public static <T> T readAsObj(Context context, PreferenceSettings.SettingsField key, Class<T> clazz) {
        // Defaults to empty, so a missing key gives null instead of a parse.
        String json = PreferenceSettings.getSettingString(context, key, "");
        if (TextUtils.isEmpty(json)) {
            return null;
        } else {
            return new Gson().fromJson(json, clazz);
        }
    }
}
