/*
 * Serializes any object to JSON through one shared default Gson instance.
 */
package com.veltanex.yrt.feas.tools;

import com.google.gson.Gson;

public class JsonUtil {

    private static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }
}
